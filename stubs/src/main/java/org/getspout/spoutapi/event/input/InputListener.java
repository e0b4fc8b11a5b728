package org.getspout.spoutapi.event.input;

import org.bukkit.event.Listener;

// Stand-in for SpoutAPI: registered under Event.Type.CUSTOM_EVENT; a plug-in overrides what it handles.
public class InputListener implements Listener {
	public void onKeyPressedEvent(KeyPressedEvent event) {}
}

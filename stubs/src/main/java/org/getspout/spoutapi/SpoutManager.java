package org.getspout.spoutapi;

import org.getspout.spoutapi.player.AppearanceManager;
import org.getspout.spoutapi.sound.SoundManager;

// Stand-in for SpoutAPI: the managers of the Spout client extensions.
public class SpoutManager {
	private static final AppearanceManager appearance = new AppearanceManager();
	private static final SoundManager sound = new SoundManager();

	public static AppearanceManager getAppearanceManager() { return appearance; }
	public static SoundManager getSoundManager() { return sound; }
}

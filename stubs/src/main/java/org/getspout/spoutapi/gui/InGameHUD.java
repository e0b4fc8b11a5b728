package org.getspout.spoutapi.gui;

import java.util.ArrayList;
import java.util.List;

// Stand-in for SpoutAPI: a player's main screen and the widgets attached to it.
public class InGameHUD {
	private final List<GenericLabel> widgets = new ArrayList<GenericLabel>();

	public void attachWidget(GenericLabel widget) { widgets.add(widget); }
	public void removeWidget(GenericLabel widget) { widgets.remove(widget); }
	public List<GenericLabel> getAttachedWidgets() { return widgets; }
}

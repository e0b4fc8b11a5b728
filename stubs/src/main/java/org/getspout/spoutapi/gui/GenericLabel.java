package org.getspout.spoutapi.gui;

// Stand-in for SpoutAPI: a text label on a player's screen.
public class GenericLabel {
	private String text = "";
	private int x, y;
	private boolean visible = true;
	private boolean dirty;

	public String getText() { return text; }
	public void setText(String text) { this.text = text; }
	public void setX(int x) { this.x = x; }
	public void setY(int y) { this.y = y; }
	public boolean isVisible() { return visible; }
	public void setVisible(boolean visible) { this.visible = visible; }
	public boolean isDirty() { return dirty; }
	/**
	 * Only stores the flag here; SpoutAPI then resends the widget.
	 */
	public void setDirty(boolean dirty) { this.dirty = dirty; }
}

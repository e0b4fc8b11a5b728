package org.getspout.spoutapi.keyboard;

// Stand-in for SpoutAPI: the keys the plug-in reads.
public enum Keyboard {
	KEY_1, KEY_2, KEY_3, KEY_4, KEY_5, KEY_6, KEY_B, KEY_R
}

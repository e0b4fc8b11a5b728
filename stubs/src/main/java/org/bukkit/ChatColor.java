package org.bukkit;

// Stand-in for the Bukkit API: chat colour codes.
public enum ChatColor {
	BLUE('9'), GRAY('7'), GREEN('a'), RED('c');

	private final char code;

	private ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}

	public static String stripColor(String text) {
		return text.replaceAll("\u00A7.", "");
	}
}

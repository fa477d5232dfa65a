/*
 * Stand-in for the host game's text formatting codes: each prints as the section sign and its
 * code character.
 */
package net.minecraft.core.net.command;

public enum TextFormatting {
	LIGHT_BLUE('9'), WHITE('f'), RED('c');

	private final char code;

	TextFormatting(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "§" + code;
	}
}

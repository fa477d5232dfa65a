/*
 * Stand-in for the host game's popup builder: fills a GuiPopup with the shown texts, buttons,
 * colours and listener. It lays nothing out, so the sizes it is given are not kept.
 */
package net.minecraft.client.gui.popup;

import net.minecraft.client.gui.GuiScreen;

public class PopupBuilder {
	private final GuiPopup popup;

	public PopupBuilder(GuiScreen parent, int width) {
		popup = new GuiPopup(parent);
	}

	public PopupBuilder withLabel(String key) {
		popup.label = GuiPopup.text(key);
		return this;
	}

	public PopupBuilder withMessageBox(String key, int width, String text, int height) {
		popup.messageTitle = GuiPopup.text(key);
		popup.message = text;
		return this;
	}

	public PopupBuilder withButtonGroup(String key, String[] buttonKeys, int[] statusCodes) {
		popup.choiceKey = key;
		popup.choiceTitle = GuiPopup.text(key);
		for (int i = 0; i < buttonKeys.length; i++) {
			popup.buttons.add(new GuiPopup.Button(buttonKeys[i], GuiPopup.text(buttonKeys[i]), statusCodes[i]));
		}
		return this;
	}

	/** The flags choose how the host draws each button; this stand-in draws none. */
	public PopupBuilder withButtonGroup(String key, String[] buttonKeys, int[] statusCodes, boolean[] flags) {
		return withButtonGroup(key, buttonKeys, statusCodes);
	}

	public PopupBuilder withBackgroundColor(int first, int second) {
		popup.backgroundColors = new int[]{first, second};
		return this;
	}

	public PopupBuilder withOnCloseListener(PopupCloseListener listener) {
		popup.listener = listener;
		return this;
	}

	public GuiPopup build() {
		return popup;
	}
}

/*
 * Stand-in for the host game's popup screen: it draws nothing, but holds what PopupBuilder put in
 * it, with each translation key's text from lang/en_US.lang, and lets the host press a button.
 */
package net.minecraft.client.gui.popup;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.minecraft.client.gui.GuiScreen;

public class GuiPopup extends GuiScreen {
	private static final Properties TEXTS = new Properties();

	static {
		try (InputStream in = GuiPopup.class.getResourceAsStream("/lang/en_US.lang")) {
			TEXTS.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public record Button(String key, String text, int statusCode) {
	}

	public final GuiScreen parent;
	public String label;
	public String messageTitle;
	public String message;
	public String choiceKey;
	public String choiceTitle;
	public final List<Button> buttons = new ArrayList<>();
	/** The two background colours, or null for the host's default. */
	public int[] backgroundColors;
	PopupCloseListener listener;

	GuiPopup(GuiScreen parent) {
		this.parent = parent;
	}

	static String text(String key) {
		return TEXTS.getProperty(key, key);
	}

	/** Presses the button with this translation key, which closes the popup: tells the listener. */
	public void press(String buttonKey) {
		Button button = buttons.stream().filter(b -> b.key().equals(buttonKey)).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("no button " + buttonKey));
		if (listener != null) {
			listener.onClosed(button.statusCode(), Map.of(choiceKey, buttonKey));
		}
	}
}

/*
 * Plays the host game's part for GuiException: with the stand-in game and an OpenGL window, it
 * throws an exception, builds the crash popup, displays it and presses one of its buttons.
 * Arguments: the factory (create, fatal or startup), the button (back, copy_error or
 * copy_error_and_quit) and the exception's message.
 */
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiException;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.popup.GuiPopup;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

public class CrashPopupExample {

	public static void main(String[] args) throws Exception {
		Minecraft mc = new Minecraft();
		Display.setDisplayMode(new DisplayMode(256, 256));
		Display.create();
		mc.hasCrashed = true;

		GuiPopup popup;
		try {
			throw new IllegalStateException(args[2]);
		} catch (IllegalStateException e) {
			popup = switch (args[0]) {
				case "create" -> GuiException.create(new GuiScreen(), e, mc);
				case "fatal" -> GuiException.createFatal(e, mc);
				case "startup" -> GuiException.createStartupError(e, mc);
				default -> throw new IllegalArgumentException("factory: create, fatal or startup");
			};
		}
		mc.displayGuiScreen(popup);

		System.out.println("== " + popup.label + " ==");
		System.out.println("-- " + popup.messageTitle + " --");
		System.out.println(popup.message);
		System.out.println("-- " + popup.choiceTitle + " --");
		for (GuiPopup.Button button : popup.buttons) {
			System.out.println("[" + button.text() + "] " + button.key() + ", status " + button.statusCode());
		}

		System.out.println("pressing " + args[1]);
		popup.press("gui.exception.button." + args[1]);
		System.out.println("hasCrashed: " + mc.hasCrashed);
		System.out.println("shut down: " + !mc.running);
		Transferable clip = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
		boolean hasText = clip != null && clip.isDataFlavorSupported(DataFlavor.stringFlavor);
		System.out.println("clipboard: " + (hasText ? clip.getTransferData(DataFlavor.stringFlavor) : "(empty)"));

		Display.destroy();
		System.exit(0);
	}
}

/*
 * Drives the three GuiException factories against a Minecraft object and the system clipboard,
 * pressing popup buttons and checking the crash flag, the running flag and the copied report. One
 * OpenGL window serves the whole class, and before each test the crash flag is set and the
 * clipboard holds "before", so a test can tell whether a press cleared the flag or copied
 * anything. The last test builds a popup on a thread with no OpenGL context to check the report's
 * fallback text.
 */
package net.minecraft.client.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.popup.GuiPopup;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

public class GuiExceptionTest {
	private static final String BUTTON = "gui.exception.button.";

	/**
	 * JUnit builds a new instance for each test, so each test gets a fresh Minecraft and
	 * exception.
	 */
	private final Minecraft mc = new Minecraft();
	private final Exception error = new IllegalStateException("disk on fire");
	private final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

	/** The game has an OpenGL window when it shows a crash popup. */
	@BeforeClass
	public static void openWindow() throws Exception {
		Display.setDisplayMode(new DisplayMode(64, 64));
		Display.create();
	}

	@AfterClass
	public static void closeWindow() {
		Display.destroy();
	}

	@Before
	public void crash() {
		mc.hasCrashed = true;
		clipboard.setContents(new StringSelection("before"), null);
	}

	/**
	 * Throws if the clipboard holds no text.
	 */
	private String clipboardText() throws Exception {
		return (String) clipboard.getData(DataFlavor.stringFlavor);
	}

	@Test
	public void createGoesBackOrCopiesThePlainReport() throws Exception {
		GuiScreen parent = new GuiScreen();
		GuiPopup popup = GuiException.create(parent, error, mc);
		assertSame(parent, popup.parent);
		assertEquals("An Error Occurred", popup.label);
		popup.press(BUTTON + "back");
		assertFalse(mc.hasCrashed);
		assertEquals("before", clipboardText());

		// Pressing back cleared the flag, so it is set again for the second popup.
		mc.hasCrashed = true;
		popup = GuiException.create(parent, error, mc);
		popup.press(BUTTON + "copy_error");
		assertFalse(mc.hasCrashed);
		String copied = clipboardText();
		assertTrue(popup.message.contains("§c" + error));
		// The popup's message keeps the § formatting codes, but the copied report has them
		// removed.
		assertFalse(copied.contains("§"));
		assertTrue(copied.startsWith("Minecraft ran into an unexpected problem!\n\n"));
		assertTrue(copied.contains("forum thread at https://forum.example/threads/mod-thread, or join"));
		assertTrue(copied.contains("\nOpenGL: "));
		assertTrue(copied.contains("\n\n" + error + "\n    at "));
	}

	@Test
	public void createFatalShowsABlankScreenCopiesAndQuits() throws Exception {
		GuiPopup popup = GuiException.createFatal(error, mc);
		assertTrue(mc.currentScreen instanceof GuiBlank);
		assertSame(mc.currentScreen, popup.parent);
		assertEquals("Fatal Error", popup.label);
		assertArrayEquals(new int[]{0xFF402020, 0xFF501010}, popup.backgroundColors);
		popup.press(BUTTON + "copy_error");
		assertTrue(mc.running);
		assertTrue(clipboardText().startsWith(
				"Minecraft ran into an unexpected problem that it cannot recover from!\n\n"));

		// Resets the flag and puts "before" back, so the second prefix check cannot pass on the
		// first press's copy.
		crash();
		popup = GuiException.createFatal(error, mc);
		popup.press(BUTTON + "copy_error_and_quit");
		// Only copy_error_and_quit shuts down; copy_error above left running true.
		assertFalse(mc.running);
		assertTrue(clipboardText().startsWith(
				"Minecraft ran into an unexpected problem that it cannot recover from!\n\n"));
	}

	@Test
	public void createStartupErrorCopiesAndGoesOn() throws Exception {
		GuiPopup popup = GuiException.createStartupError(error, mc);
		assertEquals("Startup Error", popup.label);
		popup.press(BUTTON + "copy_error");
		assertFalse(mc.hasCrashed);
		assertTrue(mc.running);
		assertTrue(clipboardText().startsWith(
				"An error has prevented Minecraft from starting up correctly!\n\n"));
	}

	@Test
	public void withoutOpenGlTheReportNotesTheFailureAndKeepsTheTrace() throws Exception {
		AtomicReference<GuiPopup> popup = new AtomicReference<>();
		// Display.create made the context current only on the JUnit thread, so this new thread
		// builds the report without one.
		Thread noContext = new Thread(() -> popup.set(GuiException.create(new GuiScreen(), error, mc)));
		noContext.start();
		noContext.join();
		String message = popup.get().message;
		assertTrue(message.contains("[failed to get system properties ("));
		// The message must end with the error in red, each frame on its own line after four spaces
		// and "at", then the white code: with one frame X that is "§c" + error + "\n    at X§f".
		StringBuilder end = new StringBuilder("§c" + error);
		for (StackTraceElement frame : error.getStackTrace()) {
			end.append("\n    at ").append(frame);
		}
		assertTrue(message.endsWith(end + "§f"));
	}
}

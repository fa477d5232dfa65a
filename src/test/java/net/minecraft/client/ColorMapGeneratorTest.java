/*
 * Checks by screen capture that ColorMapGenerator draws its triangle: its main runs on a second
 * thread while the test thread reads four window pixels every 100 ms through an AWT Robot, passing
 * once all four match and failing after 30 seconds or once that thread throws.
 */
package net.minecraft.client;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.awt.Color;
import java.awt.Robot;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.lwjgl.opengl.Display;

public class ColorMapGeneratorTest {

	@Test
	public void drawsTheTriangleOnWhite() throws Exception {
		String arch = System.getProperty("os.arch");
		// On another processor such as aarch64 the pattern does not match and the test is skipped
		// rather than failed.
		assumeTrue("LWJGL 2.9.3 ships Linux natives for x86 only, and this processor is " + arch,
				arch.matches("amd64|x86_64|x86|i[3-6]86"));
		AtomicReference<Throwable> failure = new AtomicReference<>();
		Thread window = new Thread(() -> {
			try {
				ColorMapGenerator.main(new String[0]);
			} catch (Throwable e) {
				failure.set(e);
			}
		});
		// As a daemon, the window thread cannot keep the JVM running after the test returns.
		window.setDaemon(true);
		window.start();

		Robot robot = new Robot();
		String seen = "no window";
		long deadline = System.currentTimeMillis() + 30_000;
		while (System.currentTimeMillis() < deadline && failure.get() == null) {
			if (Display.isCreated()) {
				// Pixels a little inside each corner, and inside the triangle's slanted edge.
				int x = Display.getX(), y = Display.getY();
				Color[] corners = {robot.getPixelColor(x + 4, y + 251), robot.getPixelColor(x + 2, y + 16),
						robot.getPixelColor(x + 240, y + 253), robot.getPixelColor(x + 251, y + 4)};
				if (near(corners[0], Color.RED) && near(corners[1], Color.GREEN)
						&& near(corners[2], Color.BLUE) && near(corners[3], Color.WHITE)) {
					return;
				}
				seen = "bottom-left, top-left, bottom-right, top-right: " + java.util.Arrays.toString(corners);
			}
			Thread.sleep(100);
		}
		// A throwable from the window thread is reported ahead of the pixel colours.
		assertTrue("window failed: " + failure.get(), failure.get() == null);
		throw new AssertionError("the triangle was not drawn; " + seen);
	}

	/**
	 * Each channel must lie within 39 of the expected one: (220, 30, 30) passes as red, since its
	 * differences are 35, 30 and 30.
	 */
	private static boolean near(Color actual, Color expected) {
		return Math.abs(actual.getRed() - expected.getRed()) < 40
				&& Math.abs(actual.getGreen() - expected.getGreen()) < 40
				&& Math.abs(actual.getBlue() - expected.getBlue()) < 40;
	}
}

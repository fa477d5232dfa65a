/*
 * Stand-in for the host game's client class, which no registry serves: it holds only what
 * GuiException uses. It runs no game; it records the current screen and whether it was shut down.
 */
package net.minecraft.client;

import net.minecraft.client.gui.GuiScreen;

public class Minecraft {
	public final Resolution resolution = new Resolution();
	public boolean hasCrashed;
	public GuiScreen currentScreen;
	public boolean running = true;

	public void displayGuiScreen(GuiScreen screen) {
		currentScreen = screen;
	}

	public void shutdownMinecraftApplet() {
		running = false;
	}

	/** The GUI scale that popup sizes are divided by. */
	public static class Resolution {
		public int scale;
	}
}

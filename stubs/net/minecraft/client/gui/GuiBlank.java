/*
 * Stand-in for the host game's empty screen.
 */
package net.minecraft.client.gui;

public class GuiBlank extends GuiScreen {
}

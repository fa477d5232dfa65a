/*
 * Stand-in for the host game's screen base class: a screen that draws nothing.
 */
package net.minecraft.client.gui;

public class GuiScreen {
}

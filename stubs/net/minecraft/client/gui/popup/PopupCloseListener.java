/*
 * Stand-in for the host game's popup callback: told the pressed button's status code and the
 * popup's results when it closes.
 */
package net.minecraft.client.gui.popup;

import java.util.Map;

public interface PopupCloseListener {
	void onClosed(int statusCode, Map<String, ?> results);
}

/*
 * Builds crash-report popups for three cases: a recoverable error over an existing screen, a fatal
 * error, and an error at startup. Each factory builds the same text in a StringBuilder: a headline
 * and instructions, then game, OS, Java, VM, LWJGL and OpenGL details, then the throwable and its
 * stack frames in red. The text is shown in a PopupBuilder message box, and a copy with formatting
 * codes removed goes to a PopupListener. That listener acts on the status code of the pressed
 * button, copying the plain text to the system clipboard and then either clearing mc.hasCrashed or
 * shutting the game down.
 */
package net.minecraft.client.gui;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.popup.GuiPopup;
import net.minecraft.client.gui.popup.PopupBuilder;
import net.minecraft.client.gui.popup.PopupCloseListener;
import net.minecraft.core.net.command.TextFormatting;

import org.lwjgl.Sys;
import org.lwjgl.opengl.GL11;

/**
 * Holds only static factories with no shared state; each call builds a new report and a new
 * listener.
 */
public class GuiException {

    /**
     * Shows the error over the given parent screen. Its two buttons report status 0 and 1, which
     * the listener handles by clearing the crash flag; status 1 also copies the report to the
     * clipboard.
     */
    public static GuiPopup create(GuiScreen parent, Throwable e, Minecraft mc) {
        // Clamped to at least 1 because the popup sizes below divide by it, and a scale of 0 would
        // throw ArithmeticException. With scale 2 the popup is 860 / 2 = 430 wide and the message
        // box sizes are 200 and 75.
        int scale = Math.max(mc.resolution.scale, 1);

        StringBuilder s = new StringBuilder(
                "Minecraft ran into an unexpected problem!\n\n");
        s.append("To prevent more problems, "
                + "the current game has quit, but you can try to keep playing.\n\n");
        s.append("If you wish to report this, please copy this entire text and post it on the forum thread at ").append(
                TextFormatting.LIGHT_BLUE)
                .append("https://forum.example/threads/mod-thread")
                .append(TextFormatting.WHITE).append(", or join the Discord server at ")
                .append(TextFormatting.LIGHT_BLUE)
                .append("https://chat.example/invite").append(TextFormatting.WHITE)
                .append(" and post it in ")
                .append(TextFormatting.LIGHT_BLUE).append("#bug-reports").append(TextFormatting.WHITE).append(".\n\n");
        // Each lookup runs inside the try, so a failure, for example in the OpenGL string queries,
        // loses only this block. The catch writes a one-line note instead, and the stack trace
        // below is still added. A missing system property is appended as the text null.
        try {
            s.append("Generated ").append(new SimpleDateFormat().format(new Date())).append("\n\n");
            s.append("Minecraft: Better than Adventure! ").append("7.1_01").append("\n");
            s.append("OS: ").append(System.getProperty("os.name")).append(" (").append(System.getProperty("os.arch")).append(") version ").append(System.getProperty("os.version"))
                    .append("\n");
            s.append("Java: ").append(System.getProperty("java.version")).append(", ").append(System.getProperty("java.vendor"))
                    .append("\n");
            s.append("VM: ").append(System.getProperty("java.vm.name")).append(" (").append(System.getProperty("java.vm.info"))
                    .append("), ").append(System.getProperty("java.vm.vendor"))
                    .append("\n");
            s.append("LWJGL: ").append(Sys.getVersion()).append("\n");
            s.append("OpenGL: ").append(GL11.glGetString(GL11.GL_RENDERER)).append(" version ")
                    .append(GL11.glGetString(GL11.GL_VERSION)).append(", ").append(GL11.glGetString(GL11.GL_VENDOR)).append("\n\n");
        } catch (Throwable throwable) {
            s.append("[failed to get system properties (").append(throwable).append(")]\n\n");
        }

        // Only the throwable's own toString and frames are written, one indented frame per line.
        // The red formatting code set before them is reset to white after the last frame.
        s.append(TextFormatting.RED).append(e);
        for (StackTraceElement traceElement : e.getStackTrace()) {
            s.append("\n    at ").append(traceElement);
        }

        s.append(TextFormatting.WHITE);

        // The same string feeds two places. The visible message box keeps its colour codes. The
        // clipboard copy held by the listener has each section sign and the code character after
        // it removed by the regex.
        return new PopupBuilder(parent, 860 / scale)
                .withLabel("gui.exception.label.exception_occurred")
                .withMessageBox("gui.exception.list", 400 / scale, s.toString(),
                        150 / scale)
                .withButtonGroup("gui.exception.choice",
                        new String[]{"gui.exception.button.back", "gui.exception.button.copy_error"},
                        new int[]{0, 1})
                .withOnCloseListener(new PopupListener(mc,
                        s.toString().replaceAll("§[0-9a-f|klmnor]", ""))).build();
    }

    /**
     * Unlike create, this takes no caller screen. A blank screen is displayed first and becomes
     * the popup's parent, and the popup gets a dark red background. Its buttons report status 1
     * and 2: status 1 copies the report and clears the crash flag, status 2 copies it and shuts
     * the game down.
     */
    public static GuiPopup createFatal(Throwable e, Minecraft mc) {
        int scale = Math.max(mc.resolution.scale, 1);

        StringBuilder s = new StringBuilder(
                "Minecraft ran into an unexpected problem that it cannot recover from!\n\n");
        s.append("The current game has quit, please restart the game.\n\n");
        s.append("If you wish to report this, please copy this entire text and post it on the forum thread at ").append(
                TextFormatting.LIGHT_BLUE)
                .append("https://forum.example/threads/mod-thread")
                .append(TextFormatting.WHITE).append(", or join the Discord server at ")
                .append(TextFormatting.LIGHT_BLUE)
                .append("https://chat.example/invite").append(TextFormatting.WHITE)
                .append(" and post it in ")
                .append(TextFormatting.LIGHT_BLUE).append("#bug-reports").append(TextFormatting.WHITE).append(".\n\n");
        try {
            s.append("Generated ").append(new SimpleDateFormat().format(new Date())).append("\n\n");
            s.append("Minecraft: Better than Adventure! ").append("7.1_01").append("\n");
            s.append("OS: ").append(System.getProperty("os.name")).append(" (").append(System.getProperty("os.arch")).append(") version ").append(System.getProperty("os.version"))
                    .append("\n");
            s.append("Java: ").append(System.getProperty("java.version")).append(", ").append(System.getProperty("java.vendor"))
                    .append("\n");
            s.append("VM: ").append(System.getProperty("java.vm.name")).append(" (").append(System.getProperty("java.vm.info"))
                    .append("), ").append(System.getProperty("java.vm.vendor"))
                    .append("\n");
            s.append("LWJGL: ").append(Sys.getVersion()).append("\n");
            s.append("OpenGL: ").append(GL11.glGetString(GL11.GL_RENDERER)).append(" version ")
                    .append(GL11.glGetString(GL11.GL_VERSION)).append(", ").append(GL11.glGetString(GL11.GL_VENDOR)).append("\n\n");
        } catch (Throwable throwable) {
            s.append("[failed to get system properties (").append(throwable).append(")]\n\n");
        }

        s.append(TextFormatting.RED).append(e);
        for (StackTraceElement traceElement : e.getStackTrace()) {
            s.append("\n    at ").append(traceElement);
        }

        s.append(TextFormatting.WHITE);

        // Displayed before the popup is built because the builder takes this screen as the popup's
        // parent.
        GuiBlank gui = new GuiBlank();
        mc.displayGuiScreen(gui);
        return new PopupBuilder(gui, 860 / scale)
                .withLabel("gui.exception.label.fatal_error")
                .withMessageBox("gui.exception.list", 400 / scale, s.toString(),
                        150 / scale)
                .withButtonGroup("gui.exception.choice",
                        new String[]{"gui.exception.button.copy_error", "gui.exception.button.copy_error_and_quit"},
                        new int[]{1, 2},
                new boolean[] {false, true}).withBackgroundColor(0xFF402020, 0xFF501010)
                .withOnCloseListener(new PopupListener(mc,
                        s.toString().replaceAll("§[0-9a-f|klmnor]", ""))).build();
    }

    /**
     * Follows the same steps as createFatal and differs only in the headline, the instructions and
     * the label key. Any change to the report layout has to be made in all three factories.
     */
    public static GuiPopup createStartupError(Throwable e, Minecraft mc) {
        int scale = Math.max(mc.resolution.scale, 1);

        StringBuilder s = new StringBuilder(
                "An error has prevented Minecraft from starting up correctly!\n\n");
        s.append("The game cannot continue, please restart the game.\n\n");
        s.append("If you wish to report this, please copy this entire text and post it on the forum thread at ").append(
                        TextFormatting.LIGHT_BLUE)
                .append("https://forum.example/threads/mod-thread")
                .append(TextFormatting.WHITE).append(", or join the Discord server at ")
                .append(TextFormatting.LIGHT_BLUE)
                .append("https://chat.example/invite").append(TextFormatting.WHITE)
                .append(" and post it in ")
                .append(TextFormatting.LIGHT_BLUE).append("#bug-reports").append(TextFormatting.WHITE).append(".\n\n");
        try {
            s.append("Generated ").append(new SimpleDateFormat().format(new Date())).append("\n\n");
            s.append("Minecraft: Better than Adventure! ").append("7.1_01").append("\n");
            s.append("OS: ").append(System.getProperty("os.name")).append(" (").append(System.getProperty("os.arch")).append(") version ").append(System.getProperty("os.version"))
                    .append("\n");
            s.append("Java: ").append(System.getProperty("java.version")).append(", ").append(System.getProperty("java.vendor"))
                    .append("\n");
            s.append("VM: ").append(System.getProperty("java.vm.name")).append(" (").append(System.getProperty("java.vm.info"))
                    .append("), ").append(System.getProperty("java.vm.vendor"))
                    .append("\n");
            s.append("LWJGL: ").append(Sys.getVersion()).append("\n");
            s.append("OpenGL: ").append(GL11.glGetString(GL11.GL_RENDERER)).append(" version ")
                    .append(GL11.glGetString(GL11.GL_VERSION)).append(", ").append(GL11.glGetString(GL11.GL_VENDOR)).append("\n\n");
        } catch (Throwable throwable) {
            s.append("[failed to get system properties (").append(throwable).append(")]\n\n");
        }

        s.append(TextFormatting.RED).append(e);
        for (StackTraceElement traceElement : e.getStackTrace()) {
            s.append("\n    at ").append(traceElement);
        }

        s.append(TextFormatting.WHITE);

        GuiBlank gui = new GuiBlank();
        mc.displayGuiScreen(gui);
        return new PopupBuilder(gui, 860 / scale)
                .withLabel("gui.exception.label.startup_error")
                .withMessageBox("gui.exception.list", 400 / scale, s.toString(),
                        150 / scale)
                .withButtonGroup("gui.exception.choice",
                        new String[]{"gui.exception.button.copy_error", "gui.exception.button.copy_error_and_quit"},
                        new int[]{1, 2},
                        new boolean[] {false, true}).withBackgroundColor(0xFF402020, 0xFF501010)
                .withOnCloseListener(new PopupListener(mc,
                        s.toString().replaceAll("§[0-9a-f|klmnor]", ""))).build();
    }

    /**
     * Keeps the formatting-free report text and the game instance so the popup can act on its
     * result after the factory has returned.
     */
    private static class PopupListener implements PopupCloseListener {
        private final Minecraft mc;
        private final String message;

        private PopupListener(Minecraft mc, String message) {
            this.mc = mc;
            this.message = message;
        }

        @Override
        public void onClosed(int statusCode, Map<String, ?> results) {
            // Status codes match the int arrays passed to withButtonGroup; any other code does
            // nothing.
            switch (statusCode) {
                case 0:
                    // Clearing hasCrashed lets the game keep running after the popup closes.
                    mc.hasCrashed = false;
                    break;
                case 1:
                    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(message), null);
                    mc.hasCrashed = false;
                    break;
                case 2:
                    // The report is put on the clipboard before shutdownMinecraftApplet is called,
                    // so it is there when the game exits.
                    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(message), null);
                    mc.shutdownMinecraftApplet();
                    break;
            }
        }
    }
}

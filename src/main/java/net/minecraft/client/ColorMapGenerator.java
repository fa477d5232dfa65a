/*
 * Opens a 256×256 LWJGL window and, each vsynced frame until it is closed, clears it to white and
 * draws one triangle whose red, green and blue corners OpenGL blends across its area.
 */
package net.minecraft.client;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

import static org.lwjgl.opengl.GL11.*;

public class ColorMapGenerator {
	
	public static void main(String[] args) throws Exception {
		Display.setDisplayMode(new DisplayMode(256, 256));
		Display.setTitle("Gradient");
		Display.create();
		Display.setVSyncEnabled(true);
		
		while (!Display.isCloseRequested()) {
			glClearColor(1, 1, 1, 1);
			glClear(GL_COLOR_BUFFER_BIT);
			
			glLoadIdentity();
			// Maps the unit square onto the whole window.
			glOrtho(0, 1, 0, 1, -1, +1);
			
			glBegin(GL_TRIANGLES);
			
			glColor3d(1, 0, 0);
			glVertex2d(0, 0);
			
			glColor3d(0, 1, 0);
			glVertex2d(0, 1);
			
			glColor3d(0, 0, 1);
			glVertex2d(1, 0);

			glEnd();
			
			Display.update();
		}
	}
}

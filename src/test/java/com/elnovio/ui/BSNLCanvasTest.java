package com.elnovio.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import com.elnovio.midlet.EmulatedPhone;

public class BSNLCanvasTest {

	private BSNLCanvas canvas;
	private int w, h;

	@Before
	public void startMidlet() throws InterruptedException {
		canvas = (BSNLCanvas) EmulatedPhone.start();
		w = canvas.getWidth();
		h = canvas.getHeight();
	}

	/** Paints the canvas into an image as the device would, and returns its pixels. */
	private int[] screen() {
		Image image = Image.createImage(w, h);
		canvas.paint(image.getGraphics());
		int[] pixels = new int[w * h];
		image.getRGB(pixels, 0, w, 0, 0, w, h);
		return pixels;
	}

	/**
	 * 'L' logo, 'B' button, 'b' blue, 'r' red, 'd' dark, ' ' white, '?' other; text is smoothed, so
	 * its colours are told by hue.
	 */
	private static char kind(int argb) {
		int r = (argb >> 16) & 0xff, g = (argb >> 8) & 0xff, b = argb & 0xff;
		if ((argb & 0xffffff) == 0x2e8b57) return 'L';
		if ((argb & 0xffffff) == 0xf0a030) return 'B';
		if (b - Math.max(r, g) > 100) return 'b';
		if (r - g > 60 && Math.abs(g - b) < 20) return 'r';
		if (Math.max(r, Math.max(g, b)) < 0x60) return 'd';
		return (argb & 0xffffff) == 0xffffff ? ' ' : '?';
	}

	/** The first and last rows holding a pixel of the kind from column x0 rightwards, or null. */
	private int[] rows(int[] pixels, char kind, int x0) {
		int[] rows = null;
		for (int i = 0; i < pixels.length; i++) {
			if (i % w >= x0 && kind(pixels[i]) == kind) {
				if (rows == null) rows = new int[] {i / w, 0};
				rows[1] = i / w;
			}
		}
		return rows;
	}

	/** How many runs of rows from y0 down hold anything but white in the middle 20 columns. */
	private int inkRuns(int[] pixels, int y0) {
		int runs = 0;
		boolean inRun = false;
		for (int y = y0; y < h; y++) {
			boolean ink = false;
			for (int x = w / 2 - 10; x <= w / 2 + 10; x++) ink |= kind(pixels[y * w + x]) != ' ';
			if (ink && !inRun) runs++;
			inRun = ink;
		}
		return runs;
	}

	@Test
	public void startPaintsLogoTitleSelectedButtonMessagesNumberAndExit() {
		int[] pixels = screen();
		int[] logo = rows(pixels, 'L', 0), title = rows(pixels, 'b', 0);
		int[] button = rows(pixels, 'B', 0), border = rows(pixels, 'r', 0);
		int titleRow = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL).getHeight();
		assertTrue("logo, then the title on several rows", logo[1] < title[0] && title[1] - title[0] > titleRow);
		assertArrayEquals("red border 2 px round the button", new int[] {button[0] - 2, button[1] + 2}, border);
		assertTrue(title[1] < border[0]);
		assertEquals("two messages and the number", 3, inkRuns(pixels, border[1] + 1));
		assertTrue("Exit at the bottom right", rows(pixels, 'd', w - 10)[1] >= h - 4);
	}

	@Test
	public void downSelectsTheNumberUpTheButtonAndOtherKeysNothing() throws InterruptedException {
		int[] border = rows(screen(), 'r', 0);
		EmulatedPhone.press(canvas.getKeyCode(Canvas.DOWN));
		int[] pixels = screen();
		assertTrue("only the number is red", rows(pixels, 'r', 0)[0] > border[1]);
		EmulatedPhone.press(canvas.getKeyCode(Canvas.LEFT));
		EmulatedPhone.press(Canvas.KEY_NUM5);
		assertArrayEquals(pixels, screen());
		EmulatedPhone.press(canvas.getKeyCode(Canvas.UP));
		assertArrayEquals(border, rows(screen(), 'r', 0));
		assertTrue(EmulatedPhone.requests.isEmpty());
	}

	@Test
	public void fireOnTheButtonOpensThePortalAndTheAppGoesOn() throws InterruptedException {
		assertSame(canvas, EmulatedPhone.press(canvas.getKeyCode(Canvas.FIRE)));
		assertEquals("http://portal.example", EmulatedPhone.nextRequest());
		assertTrue(EmulatedPhone.running());
	}

	@Test
	public void fireOnTheNumberDialsTheNumberShown() throws InterruptedException {
		EmulatedPhone.press(canvas.getKeyCode(Canvas.DOWN));
		EmulatedPhone.press(canvas.getKeyCode(Canvas.FIRE));
		assertEquals("tel:5550103", EmulatedPhone.nextRequest());
	}

	@Test
	public void rightSoftKeyEndsTheApp() throws InterruptedException {
		assertNull(EmulatedPhone.press(-7));
		assertFalse(EmulatedPhone.running());
	}

	@Test
	public void getTextRowsWrapsGreedilyOnSpaces() {
		Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		int word = font.stringWidth("aaaa");
		// Two words and a space fill the width exactly; the third wraps and the fourth joins it.
		assertArrayEquals(new String[] {"aaaa bbbb", "cccc dddd"},
				BSNLCanvas.getTextRows("aaaa bbbb cccc dddd", font, 2 * word + font.stringWidth(" ")));
		// A word wider than the width stands alone on its row, first or not.
		assertArrayEquals(new String[] {"wwwwwwww", "a", "wwwwwwww", "b"},
				BSNLCanvas.getTextRows("wwwwwwww a wwwwwwww b", font, word));
		assertEquals(0, BSNLCanvas.getTextRows("", font, 100).length);
	}
}

package com.elnovio.midlet;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/**
 * Test helper: starts BSNLMidlet in MicroEmulator's headless emulator and hands it keys and
 * commands as the device does.
 */
public class EmulatedPhone {

	private static final String REQUEST = "MIDlet requests that the device handle the following URL: ";

	/** The URLs the MIDlet asked the device to handle since the last start. */
	public static final Vector requests = new Vector();

	static {
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable) {
				if (text.startsWith(REQUEST)) requests.addElement(text.substring(REQUEST.length()));
			}
		});
	}

	public static Displayable start() throws InterruptedException {
		requests.removeAllElements();
		Headless.main(new String[] {"--appclassloader", "system", BSNLMidlet.class.getName()});
		return settle();
	}

	private static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(BSNLMidlet.bsnlMidlet).getDisplayAccess();
	}

	/**
	 * Waits until the device has handled every event sent so far, or the MIDlet has ended, and
	 * returns the current screen, null once it has ended.
	 */
	public static Displayable settle() throws InterruptedException {
		final Vector done = new Vector();
		BSNLMidlet.display.callSerially(new Runnable() {
			public void run() {
				done.addElement(this);
			}
		});
		for (int i = 0; i < 500 && done.isEmpty() && running(); i++) Thread.sleep(10);
		return running() ? display().getCurrent() : null;
	}

	public static Displayable press(int keyCode) throws InterruptedException {
		display().keyPressed(keyCode);
		return settle();
	}

	public static Displayable command(Command command) throws InterruptedException {
		display().commandAction(command, display().getCurrent());
		return settle();
	}

	/** The next URL the device is asked to handle, waiting up to five seconds; null if none. */
	public static String nextRequest() throws InterruptedException {
		for (int i = 0; i < 500 && requests.isEmpty(); i++) Thread.sleep(10);
		return requests.isEmpty() ? null : (String) requests.remove(0);
	}

	/** Whether the MIDlet last started is still the one the device runs. */
	public static boolean running() {
		return MIDletBridge.getCurrentMIDlet() == BSNLMidlet.bsnlMidlet;
	}
}

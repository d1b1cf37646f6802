/*
 * Drives BSNLMidlet in the headless emulator: it shows an alert, dismisses it to reach a form, and
 * checks that only the midlet's own exit command stops it.
 */
package com.elnovio.midlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;

import org.junit.Test;

public class BSNLMidletTest {

	@Test
	public void failedRequestShowsAlertThenFormWhoseExitAloneEndsTheApp() throws InterruptedException {
		EmulatedPhone.start();
		BSNLMidlet midlet = BSNLMidlet.bsnlMidlet;
		// What the canvas's catch does when the device throws ConnectionNotFoundException.
		midlet.showAlert("Error : no handler for tel");
		// settle waits until the display queue has handled the alert, so the current screen is the
		// alert.
		Alert alert = (Alert) EmulatedPhone.settle();
		assertEquals("Error : no handler for tel", alert.getString());

		assertTrue(EmulatedPhone.command(Alert.DISMISS_COMMAND) instanceof Form);
		// A new Exit command with the same label and type is a different object.
		EmulatedPhone.command(new Command("Exit", Command.EXIT, 1));
		assertTrue("only the form's own Exit ends the app", EmulatedPhone.running());
		EmulatedPhone.command(midlet.exitCommand);
		assertFalse(EmulatedPhone.running());
	}
}

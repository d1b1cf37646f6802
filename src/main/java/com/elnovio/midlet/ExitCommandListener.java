/*
 * Destroys the midlet when the command chosen is, by reference, the midlet's exitCommand; any
 * other command is ignored.
 */
package com.elnovio.midlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class ExitCommandListener implements CommandListener { 
	private final BSNLMidlet midlet;
	ExitCommandListener(BSNLMidlet midlet) {
		this.midlet = midlet;
	}
	public final void commandAction(Command command, Displayable d) {
		if (command == midlet.exitCommand) {
			midlet.destroyApp(true);
		}
	}
}

/*
 * Starts the application. The constructor publishes the instance and its Display through static
 * fields, and startApp shows a new BSNLCanvas. The canvas then calls back into this class for
 * platform requests, alerts and exit.
 */
package com.elnovio.midlet;

import com.elnovio.ui.BSNLCanvas;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

public class BSNLMidlet extends MIDlet{

	public static BSNLMidlet bsnlMidlet;
	
	public static Display display;
	
	/**
	 * Empty screen shown after an alert is dismissed. Its only command is Exit, so an error alert
	 * always leads to an exit screen.
	 */
	private Form form = new Form("");
	
	Command exitCommand = new Command("Exit", Command.EXIT, 1);
	
	public BSNLMidlet() {
		
		bsnlMidlet = this;
		
		display = Display.getDisplay(this);
		form.addCommand(exitCommand);
		form.setCommandListener(new ExitCommandListener(this));
	}
	
	public void startApp() {
		display.setCurrent(new BSNLCanvas());
	}

	public void pauseApp() {
		
	}
	
	public void destroyApp(boolean unconditional) {
		// Ends the midlet whatever the unconditional flag says.
		notifyDestroyed();
	}

	/**
	 * Hands the url on to platformRequest. A true result means the midlet must
	 * exit before the request is carried out.
	 */
	public boolean getPlatformRequest(String url) throws ConnectionNotFoundException{
		return platformRequest(url);
	}
	
	public void showAlert(String msg){
		Alert alert = new Alert("");
		alert.setString(msg);
		alert.setTimeout(Alert.FOREVER);
		display.setCurrent(alert, form);
	}
}

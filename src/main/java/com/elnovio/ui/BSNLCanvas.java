/*
 * Draws a full-screen page with a logo, a wrapped title, a button image, two wrapped notes and a
 * number, and lets UP and DOWN choose between the button and the number. The constructor picks
 * gaps, margins and fonts from the screen width and orientation. paint stacks each element by
 * summing the heights above it, using getTextRows to split text into rows that fit. FIRE passes
 * the selected item to BSNLMidlet as a platform request.
 */
package com.elnovio.ui;

import com.elnovio.midlet.BSNLMidlet;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BSNLCanvas extends Canvas{

	private Image logoImage,buttonImage;
	private Font titleFont,textFont;
	/**
	 * Index 0 is the title; 1 and 2 are the notes drawn under the button, in that order.
	 */
	private String[] messages= new String[]{"Connect to StreamHub and enjoy LiveTV, Movies, Games, Music on your mobile","To connect use StreamHub APN","For customer support dial"};
	private int logoY;
	
	/**
	 * vertical gaps: logo to title text, title text to button, button to following text.
	 */
	private int textGap,buttonGap,gap2;
	
	/**
	 * horizontal space left free around the title rows.
	 */
	private int titleMargin;
	
	/**
	 * horizontal space left free around the second and third messages.
	 */
	private int row1Margin,row2Margin;
	
	/**
	 * True while the button is the selected item, false while the number below the notes is.
	 */
	private boolean buttonSelected;
	
	public BSNLCanvas() {
		try {
			setFullScreenMode(true);  
			logoImage = Image.createImage("/0.png");
			buttonImage = Image.createImage("/1.png");
			buttonSelected=true;
			
			
			System.out.println("W : "+getWidth()+" H: "+getHeight());
			
			// The test is strict, so square screens take the landscape branch. The three width
			// ranges cover every width, and each branch returns.
			if (getWidth()<getHeight()) {
				System.out.println("Potrait");
				if (getWidth()<178) {
					System.out.println("<178");
					logoY=5; textGap=10; buttonGap=10;gap2=10; titleMargin=20; row1Margin=10;row2Margin=10;
					titleFont=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
					textFont=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
					return;
				}else if (getWidth()>=178 && getWidth()<=320) {
					System.out.println(">178");
					logoY=20; textGap=15; buttonGap=15;gap2=15; titleMargin=50; row1Margin=10; row2Margin=10;
					titleFont=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
					textFont=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
					return;
				}else if (getWidth()>320) {
					System.out.println(">320");
					logoY=50; textGap=30; buttonGap=30;gap2=30; titleMargin=80; row1Margin=10; row2Margin=10;
					titleFont=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
					textFont=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
					return;
				}
			}else { 
				System.out.println("Landscape");
				if (getWidth()<178) {
					System.out.println("<178");
					logoY=5; textGap=10; buttonGap=10;gap2=10; titleMargin=20; row1Margin=10;row2Margin=10;
					titleFont=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
					textFont=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
					return;
				}else if (getWidth()>=178 && getWidth()<=320) {
					System.out.println(">178");
					logoY=10; textGap=10; buttonGap=10;gap2=10; titleMargin=30; row1Margin=10; row2Margin=10;
					titleFont=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
					textFont=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
					return;
				}else if (getWidth()>320) {
					System.out.println(">320");
					logoY=40; textGap=20; buttonGap=20;gap2=20; titleMargin=80; row1Margin=10; row2Margin=10;
					titleFont=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
					textFont=Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
					return;
				}
			}
			
			
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	
	protected void paint(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, getWidth(), getHeight());
		
		// Every later y coordinate starts from logoY plus the logo height.
		g.drawImage(logoImage, getWidth()/2, logoY, ((Graphics.HCENTER) |(Graphics.TOP)));
		
		g.setColor(0x0000ff);
		String messageLine1[]=getTextRows(messages[0], titleFont, getWidth()-titleMargin);
		g.setFont(titleFont);
		for(int i=0; i< messageLine1.length; i++){
			// Row i of the title sits i font heights below the point textGap under the logo.
			g.drawString(messageLine1[i], getWidth()/2, logoY+logoImage.getHeight()+textGap+i*titleFont.getHeight(), Graphics.HCENTER | Graphics.TOP);
		}
		if (buttonSelected) {
			g.setColor(0xca4646);
			// Highlight box 2 pixels larger than the button on each side, filled before the image
			// so the button covers its middle.
			g.fillRect(getWidth()/2-buttonImage.getWidth()/2-2, logoY+logoImage.getHeight()+textGap+messageLine1.length*titleFont.getHeight()+buttonGap-2, buttonImage.getWidth()+4, buttonImage.getHeight()+4);
		}
		g.drawImage(buttonImage, getWidth()/2, logoY+logoImage.getHeight()+textGap+messageLine1.length*titleFont.getHeight()+buttonGap, ((Graphics.HCENTER) |(Graphics.TOP)));
		
		g.setColor(0xc0c0c0);
		g.setFont(textFont);
		String messageLine2[]=getTextRows(messages[1], textFont, getWidth()-row1Margin);
		for(int i=0; i< messageLine2.length; i++){
			g.drawString(messageLine2[i], getWidth()/2, logoY+logoImage.getHeight()+textGap+messageLine1.length*titleFont.getHeight()+buttonGap+buttonImage.getHeight()+gap2+i*textFont.getHeight(), Graphics.HCENTER | Graphics.TOP);
		}
		
		g.setColor(0x000000);
		String messageLine3[]=getTextRows(messages[2], textFont, getWidth()-row2Margin);
		for(int i=0; i< messageLine3.length; i++){
			g.drawString(messageLine3[i], getWidth()/2, logoY+logoImage.getHeight()+textGap+messageLine1.length*titleFont.getHeight()+buttonGap+buttonImage.getHeight()+gap2+messageLine2.length*textFont.getHeight()+i*textFont.getHeight(), Graphics.HCENTER | Graphics.TOP);
		}
		
		// The number is red only when the button is not selected, so UP and DOWN move the red mark
		// between the two.
		if (buttonSelected) {
			g.setColor(0xc0c0c0);
		}else g.setColor(0xca4646);
		g.setFont(titleFont);
		g.drawString("5550103", getWidth()/2, logoY+logoImage.getHeight()+textGap+messageLine1.length*titleFont.getHeight()+buttonGap+buttonImage.getHeight()+gap2+messageLine2.length*textFont.getHeight()+messageLine3.length*textFont.getHeight(), Graphics.HCENTER | Graphics.TOP);
		
		g.setColor(0x000000);
		g.drawString("Exit", getWidth(), getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
	}
	
	protected void keyPressed(int keyCode) {
		// Key code -7 destroys the midlet, and the switch below still runs for the same key.
		if (keyCode == -7) {
			BSNLMidlet.bsnlMidlet.destroyApp(true);
		}
		switch (getGameAction(keyCode)) {
		case Canvas.FIRE:
			if (buttonSelected) {
				try {
					// A true result means the midlet must exit before the request is carried out,
					// so it is destroyed. On ConnectionNotFoundException an alert shows the
					// message instead.
					if(BSNLMidlet.bsnlMidlet.getPlatformRequest("http://portal.example"))
						BSNLMidlet.bsnlMidlet.destroyApp(true);
				} catch (ConnectionNotFoundException e) {
					e.printStackTrace();
					BSNLMidlet.bsnlMidlet.showAlert("Error : "+e.getMessage());
				}
			}else{
				try {
					if(BSNLMidlet.bsnlMidlet.getPlatformRequest("tel:5550103"))
						BSNLMidlet.bsnlMidlet.destroyApp(true);
				} catch (ConnectionNotFoundException e) {
					e.printStackTrace();
					BSNLMidlet.bsnlMidlet.showAlert("Error : "+e.getMessage());
				}
			}
			break;
		case Canvas.DOWN:
			// Each selection change repaints so the highlight moves.
			buttonSelected=false;
			repaint();
			break;
		case Canvas.UP:
			buttonSelected=true;
			repaint();
			break;
		}
	}
	
	/**
	 * Greedy word wrap. It splits str at single spaces and packs words into rows whose measured
	 * width, including one space width per gap, stays within canvasWidth. A word wider than
	 * canvasWidth gets its own row uncut. Example, with every character and the space 5 pixels
	 * wide, width 40 and text "ab cde fg": ab gives 10, cde gives 10+5+15=30, and fg would give
	 * 45, so the rows are "ab cde" and "fg". An empty string yields an empty array.
	 */
	public static String[] getTextRows(String str, Font f, int canvasWidth){
		String delimiter=" ", temp;
		Vector v= new Vector();
		
		StringBuffer tempBuffer = new StringBuffer();
		int start = 0,end,curLen;
		end=str.indexOf(delimiter);
		if (end==-1) {
			end=str.length();
		}
		curLen=0;
		int delimiterWidth =f.stringWidth(" ");
		while(end!=-1){
			temp=str.substring(start, end);
			int tempLen =f.stringWidth(temp);

			curLen=curLen+tempLen;
			// The joining space counts only when the row already holds a word.
			if (tempBuffer.length()>0) {
				curLen=curLen+delimiterWidth;
			}
			// Only a non-empty row is flushed; the new row starts with the current word and its
			// width alone.
			if(tempBuffer.length()>0 && curLen>canvasWidth){
				v.addElement(tempBuffer.toString());
				tempBuffer.setLength(0);
				tempBuffer.append(temp);
				curLen=tempLen;
			}else{
				if(tempBuffer.length()>0)
					tempBuffer.append(delimiter);
				
				tempBuffer.append(temp);
			}
			
			// The last word ends at the string length, so stop instead of searching past it.
			if (end==str.length()) {
				break;
			}
			start=end+1;
			end=str.indexOf(delimiter, start);
			if (end==-1) {
				end=str.length();
			}
		}
		// Flush the final row, whose width the loop already checked.
		if (tempBuffer.length()>0) {
			v.addElement(tempBuffer.toString());
		}
		String retArr[] =new String[v.size()];
		v.copyInto(retArr);
		return retArr;
	}
}

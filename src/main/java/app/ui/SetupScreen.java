/*
 * Walks the user through four steps that learn which raw key codes the phone uses for its left and
 * right soft keys. showStep rebuilds the labels for the current step and shows the screen. Each
 * key press records a code where needed and calls advanceStep. After step 3, the soft keys are
 * saved and the network connect starts.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

public class SetupScreen extends BaseScreen 
{
	private static SetupScreen instance = new SetupScreen();
	
	private static int step;
	
	public SetupScreen() 
	{
		super("Chatterbox");
	}
	
	/**
	 * In step 1 the pressed key becomes the left soft key, and in step 2 the right one; in steps 0
	 * and 3 any key just moves on.
	 */
	public void keyPressed(int keyCode, int gameAction)
	{
		switch (step)
		{
			case 1 :
				GameCanvas.setLeftSoftKey(keyCode);
				break;
			case 2 :
				GameCanvas.setRightSoftKey(keyCode);
				break;
		}
		
		advanceStep();
	}
	
	public void paint(Graphics g)
	{
		int textWidth = FontSet.getBoldFont().stringWidth("Press");
		// Half the label width, so the arrow icon is centred over the soft-key text. The left icon
		// sits at 2 plus half the width, and the right icon at the right edge minus 2 minus half
		// the width.
		textWidth = textWidth >> 1;
		
		switch (step)
		{
			case 0 :
				Screen.drawSoftKeys(g, "Continue", "", false);
				break;
				
			case 1 :
				g.drawImage(EmoticonCache.getIcons()[9], 2 + textWidth, Screen.softKeyY, Graphics.BOTTOM | Graphics.HCENTER);
				Screen.drawSoftKeys(g, "Press", "", false);
				break;
				
			case 2 :
				g.drawImage(EmoticonCache.getIcons()[9], GameCanvas.getRightX() - 2 - textWidth, Screen.softKeyY, Graphics.BOTTOM | Graphics.HCENTER);
				Screen.drawSoftKeys(g, "", "Press", false);
				break;
				
			case 3 :
				Screen.drawSoftKeys(g, "Continue", "", false);
				break;
			
		}
	}
	
	public static void advanceStep()
	{
		// Step 3 is the last step, so a key press there saves the learned soft keys and connects
		// instead of moving on.
		if (step >= 3)
		{
			GameCanvas.saveSoftKeys();
			Twogo.getInstance().connect();
		}
		else
		{
			step++;
			showStep();
		}
	}
	
	public static void showStep()
	{
		instance.clear();
		
		switch (step)
		{
			case 0 :
				Labels.addLabel("Welcome to Chatterbox. Let's get Chatterbox ready for your phone.", instance);
				Labels.addLabel("Please press any button to continue.", instance);
				break;
			case 1 :
				Labels.addLabel("Please press your *Left* menu button, shown by the arrow:", instance);
				break;
				
			case 2 :
				Labels.addLabel("Now press your *Right* menu button, shown by the arrow:", instance);
				break;
			
			case 3 :
				Labels.addLabel("All done. Please press *Continue* to connect. See you online!", instance);
				break;
		}
		
		GameCanvas.setScreen(instance);
	}

	public static final SetupScreen getInstance() {
		return instance;
	}

	public static final void setInstance(SetupScreen value) {
		instance = value;
	}

	public static final int getStep() {
		return step;
	}

	public static final void setStep(int value) {
		step = value;
	}
}

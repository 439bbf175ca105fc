/*
 * Runs a first-launch wizard that learns the device's left and right soft key codes. A shared
 * instance tracks a step from 0 to 3. showStep posts that step's instructions, and paint draws
 * matching soft key labels and an arrow icon. Each key press records the code when the step asks
 * for one and then calls advance. After step 3 the captured codes are saved and the network
 * connects.
 */
package app.chat3;

import javax.microedition.lcdui.Graphics;

public class SetupScreen extends BaseScreen {

    private static SetupScreen instance;
    /**
     * Starts at 0, the int default. Steps outside 0..3 draw no soft keys and post no instructions.
     */
    private static int step;

    static {
        instance = new SetupScreen();
    }

    public SetupScreen() {
        super("Chatwave");
    }

    /**
     * Any key moves on from steps 0 and 3. Only steps 1 and 2 store the pressed code before
     * advancing.
     */
    public void handleKey(int keyCode, int game) {
        switch (step) {
            case 1: // Capturing Left Menu Key
                SceneCanvas.setSoftKey1(keyCode);
                break;
            case 2: // Capturing Right Menu Key
                SceneCanvas.setSoftKey2(keyCode);
                break;
        }

        advance();
    }

    public void paint(Graphics g) {
        // Half the width of the "Press" label, used to place the arrow over it
        int labelHalfWidth = StageLoader.getSmallBoldFont().stringWidth("Press") >> 1;

        switch (step) {
            case 0: // Initial "Welcome" screen
                GameScene.drawSoftKeys(g, "Continue", "", false);
                break;

            case 1: // Capturing Left Menu Key
                // The arrow's bottom rests on softKeyBarTop, centred on the point computed above.
                g.drawImage(Emoticons.getIcons()[9], 2 + labelHalfWidth, GameScene.softKeyBarTop, Graphics.BOTTOM | Graphics.HCENTER);
                GameScene.drawSoftKeys(g, "Press", "", false);
                break;

            case 2: // Capturing Right Menu Key
                g.drawImage(Emoticons.getIcons()[9], 
                            (SceneCanvas.getScreenWidth() - 2 - labelHalfWidth), 
                            GameScene.softKeyBarTop, 
                            Graphics.BOTTOM | Graphics.HCENTER);
                GameScene.drawSoftKeys(g, "", "Press", false);
                break;

            case 3: // All done
                GameScene.drawSoftKeys(g, "Continue", "", false);
                break;
        }
    }

    public static void advance() {
        // At step 3 a key press saves and connects instead of incrementing, so this path never
        // moves step past 3.
        if (step >= 3) {
            SceneCanvas.saveKeyCodes();

            Twogo.getInstance().connect();
        } else {
            step++;
            showStep();
        }
    }

    public static void showStep() {
        instance.clear();

        switch (step) {
            case 0:
                Alerts.add("Welcome to Chatwave. Let's get Chatwave ready for your phone.", instance);
                Alerts.add("Please press any button to continue.", instance);
                break;
            case 1:
                Alerts.add("Please press your *Left* menu button, shown by the arrow:", instance);
                break;
            case 2:
                Alerts.add("Now press your *Right* menu button, shown by the arrow:", instance);
                break;
            case 3:
                Alerts.add("All done. Please press *Continue* to connect. See you online!", instance);
                break;
        }
        SceneCanvas.showScene(instance);
    }

    public static final SetupScreen getInstance() {
        return instance;
    }

    public static final void setInstance(SetupScreen v) {
        instance = v;
    }

    public static final int getStep() {
        return step;
    }

    public static final void setStep(int v) {
        step = v;
    }
}

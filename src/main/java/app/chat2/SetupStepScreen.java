/*
 * Learns the soft keys on phones that need it: the user presses the left soft key, then the
 * right one; both are saved and the login starts.
 */
package app.chat2;

import javax.microedition.lcdui.Graphics;

public class SetupStepScreen extends Renderer
{
    private static SetupStepScreen instance = new SetupStepScreen();
    private int firstKey = Integer.MIN_VALUE;

    public static void showStep()
    {
        MainCanvas.setScreen(instance);
    }

    public void paint(Graphics g)
    {
        g.setColor(StageLoader.textColor);
        g.drawString(firstKey == Integer.MIN_VALUE ? "Press your left soft key" : "Press your right soft key",
                MainCanvas.getHalfWidth(), MainCanvas.getHalfHeight(), Graphics.BASELINE | Graphics.HCENTER);
    }

    public void handleKeyPress(int keyCode, int gameAction)
    {
        if (firstKey == Integer.MIN_VALUE)
        {
            firstKey = keyCode;
            repaint();
            return;
        }
        MainCanvas.setSoftKeys(String.valueOf(firstKey), String.valueOf(keyCode), "null");
        AppSettings.resetGoCode();
        Twogo.instance.connect();
    }
}

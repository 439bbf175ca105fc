/*
 * A question over the current screen: a title, a text or other rows, and two answers on the soft
 * keys that go to an Activatable (left: activate, right: deactivate).
 */
package app.chat2;

import javax.microedition.lcdui.Image;

public class PromptDialog extends BaseCanvas
{
    private Activatable listener;
    private String yes;
    private String no;

    public PromptDialog()
    {
        super(LoadingScreen.instance.title);
    }

    public void setButtons(Activatable listener, String yes, String no)
    {
        this.listener = listener;
        this.yes = yes;
        this.no = no;
    }

    /** Starts the dialog anew with a title and text; keep leaves the rows there already. */
    public void setHeader(String title, String text, Image icon, boolean keep)
    {
        if (!keep)
            clear();
        setTitle(title);
        if (icon != null)
            addItem(new ImageItem(icon));
        if (text.length() > 0)
            FormLabels.addLabel(text, this);
        if (!isShown())
            returnScreen = MainCanvas.getScreen();
        MainCanvas.setScreen(this);
    }

    /** Asks the question; record is the server record that asked it. */
    public void show(String title, String text, String record)
    {
        setHeader(title, text, null, false);
    }

    public void close()
    {
        MainCanvas.setScreen(returnScreen != null ? returnScreen : Twogo.mainMenu);
    }

    public void paint(javax.microedition.lcdui.Graphics g)
    {
        super.paint(g);
        drawSoftKeys(g, yes, no, false);
    }

    public void handleKeyPress(int keyCode, int gameAction)
    {
        if (keyCode == MainCanvas.getSoftKey1())
            listener.activate();
        else if (keyCode == MainCanvas.getSoftKey2())
            listener.deactivate();
        else
            super.handleKeyPress(keyCode, gameAction);
    }
}

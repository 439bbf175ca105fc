/*
 * Shown after login in place of the main menu while the listener setting is on.
 */
package app.chat2;

public class ReconnectScreen extends BaseCanvas
{
    public ReconnectScreen()
    {
        super(LoadingScreen.instance.title);
        returnScreen = null;
        FormLabels.addLabel("You are logged in. Press Back for the main menu.", this);
    }

    public void showNotify()
    {
        returnScreen = Twogo.mainMenu;
    }
}

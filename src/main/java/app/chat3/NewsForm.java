/*
 * The news: show asks the server for the news not yet read (NIU); each item arrives as a message
 * that returns here.
 */
package app.chat3;

public class NewsForm extends BaseScreen {

    public NewsForm() {
        super("News");
        Alerts.add("Each news item opens as it arrives.", this);
    }

    public void show() {
        setLoading(true);
        SceneCanvas.showScene(this);
        Twogo.getLink().send("NIU");
    }

    public void setLoading(boolean loading) {
        setBusy(loading);
    }
}

/*
 * Builds a form from incoming items and sends it back as one text. addTextItem appends a submit
 * button and maps its label to a state string; choosing a button sends that state followed by the
 * text of every input field.
 */
package app.ui;

import java.util.Hashtable;

public class FormScreen extends BaseScreen implements ResponseHandler
{
	private static FormScreen instance = new FormScreen();
	private static Hashtable texts = new Hashtable();
	
	public void handleResponse(String selectedItem, String selectedValue)
	{
		// For example, a button mapped to S with two fields holding a and b sends S, separator, a,
		// separator, b.
		String content = (String)texts.get(selectedItem);
		for (int i = 0; i < size(); i++)
		{
			if (getItem(i) instanceof InputField)
			{
				content = content + ChatConnection.getSeparator() + ((InputField)getItem(i)).getText();
			}
		}
		
		Twogo.getConnection().send(content);
		goBack();
	}
	
	public static void setScreenTitle(String title)
	{
		instance.setTitle(title);
	}
	
	public static void show()
	{
		instance.clear();
		// Items are cleared but texts is not, so older label mappings stay until the same label is
		// added again. previous is the screen that goBack returns to.
		instance.previous = GameCanvas.getScreen();
		GameCanvas.setScreen(instance);
		Screen.setSoftKeysVisible(true);
	}
	
	public static void addItem(FormItem item)
	{
		instance.append(item);
	}
	
	public static void addTextItem(String text, String nextState)
	{
		instance.append(new SubmitItem(text, instance));
		texts.put(text, nextState);
	}
	
	public static void hideCursor()
	{
		instance.setCursorVisible(false);
	}

	public static final FormScreen getInstance() {
		return instance;
	}

	public static final void setInstance(FormScreen value) {
		instance = value;
	}

	public static final Hashtable getTexts() {
		return texts;
	}

	public static final void setTexts(Hashtable value) {
		texts = value;
	}
}

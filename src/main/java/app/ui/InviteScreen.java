/*
 * Shows a form of phonebook contacts, one selectable item each, and sends the chosen ones to the
 * server in one message. populateFriends reuses the single instance made by staticInit: it records
 * the current screen, switches to the form and loads contacts. It then either alerts over the main
 * screen when there are none or adds the items and a Submit button. handleResponse, onCommand and
 * onRefresh all end in the same submit, which sends through Twogo.connection and returns to the
 * recorded screen.
 */
package app.ui;

import runtime.ClassLoaderHelper;

/**
 * "Add Friends" form, loads contacts to backend.
 *
 */
public class InviteScreen extends BaseScreen
	implements ResponseHandler, CommandHandler
{
	private static InviteScreen instance;
	public static char separator;
	public static int initState;
	public static Thread initThread;

	public InviteScreen()
	{
		super("Add Friends");
		{
			initClass();
		}
	}

	public static void populateFriends()
	{
		{
			initClass();
		}
		instance.clear();
		instance.setLoading(true);
		// Captured before setScreen replaces it, so the submit can return there.
		instance.returnScreen = GameCanvas.getScreen();
		GameCanvas.setScreen(instance);
		ContactStore.loadContacts();
		if (ContactStore.size() == 0)
		{
			Twogo.mainScreen.show();
			Twogo.alertScreen.showMessage("Add Friends",
                                               "Chatnest was unable to find any friends on your SIM or Phone. Please try add a friend by mobile number instead.  " ,
                                               Twogo.mainScreen);
		} else
		{
			Labels.addLabel("Select some friends from your phonebook who you would like to add/invite:", instance);
			for (int i = 0; i < ContactStore.size(); i++)
			{
				FormItem item = new ContactItem(ContactStore.getContactName(i));
				item.setLabel("Select");
				instance.append(item);
			}

			instance.append(new SubmitItem("Submit", instance));
			instance.setLoading(false);
		}
	}

	public void handleResponse(String action, String value)
	{
		if (action == "Submit")
		{
			// The message is "UIP" followed, for each selected contact, by
			// ChatConnection.separator, the item key, this class's separator and the contact
			// value; with nothing selected only "UIP" is sent.
			StringBuffer buffer = new StringBuffer("UIP");
			for (int i = 0; i < size(); i++)
			{
				FormItem item = getItem(i);
				if ((item instanceof ContactItem) && ((ContactItem)item).isSelected())
				{
					buffer.append(ChatConnection.separator);
					buffer.append(item.key);
					buffer.append(separator);
					buffer.append(ContactStore.getContactValue(item.key));
				}
			}

			Twogo.connection.send(buffer.toString());
			GameCanvas.setScreen(returnScreen);
		}
	}

	public void onCommand(String command)
	{
		onRefresh();
	}

	public void onRefresh()
	{
		handleResponse("Submit", null);
	}

	public static void staticInit()
	{
		instance = new InviteScreen();
		separator = "\003".charAt(0);
	}

	// Runs staticInit() once, waiting while another thread is initialising the class.
	public static void initClass()
	{
		try
		{
			if (initState == 2)
				return;
			if (initThread == Thread.currentThread())
				return;
			Class initLock = ClassLoaderHelper.lookupClass("brkz.d.bw", -87, 3);
			synchronized (initLock)
			{
				for (; initState == 1; )
					try
					{
						initLock.wait();
					}
					catch (InterruptedException ignored) { }
				if (initState == 2)
					return;
				if (initState == 3)
					throw new Exception();
				initState = 1;
				initThread = Thread.currentThread();
			}
			try
			{
				// BaseScreen is initialised first because staticInit constructs an instance of a
				// subclass of it.
				BaseScreen.initClass();
				staticInit();
			}
			catch (Exception exception)
			{
				initState = 3;
				exception.printStackTrace();
			}
			if (initState == 3)
			{
				synchronized (initLock)
				{
					initThread = null;
					initLock.notifyAll();
				}
				throw new RuntimeException();
			}
			synchronized (initLock)
			{
				initState = 2;
				initLock.notifyAll();
			}
			ClassLoaderHelper.markInitialized(18, -87, 3);
			initThread = null;
		}
		catch (Throwable throwable)
		{
			throw rethrow(throwable);
		}
	}
	
	/**
	 * initState goes back to 0, so the next use runs staticInit and builds a new instance.
	 */
	public static void cleanup()
	{
		instance = null;
		initState = 0;
		initThread = null;
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
	
}

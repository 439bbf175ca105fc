package app.chat2;

import runtime.ClassLoaderHelper;

public class AddFriendsScreen extends FormScreen implements PairListener, ChatCommandHandler {

	private static AddFriendsScreen instance;

	public static char separator;

	public static int initState;

	public static Thread initThread;

	public AddFriendsScreen() {
		super("Add Friends");
		initClass();
	}

	public static void populateFriends() {
		initClass();
		instance.clear();
		instance.setBusy(true);
		instance.returnScreen = MainCanvas.getScreen();
		MainCanvas.setScreen(instance);

		PimContacts.loadContacts();
		if (PimContacts.size() == 0) {
			Twogo.mainScreen.show();
			Twogo.alertScreen.show("Add Friends",
					"2go was unable to find any friends on your SIM or Phone. " +
					"Please try add a friend by mobile number instead. " +
					" ", Twogo.mainScreen);
		} else {
			FormLabels.addLabel("Select some friends from your phonebook who you would like to add/invite:", instance);
			for (int i = 0; i < PimContacts.size(); i++) {
				MenuItem contactItem = new CheckItem(PimContacts.getContactName(i));
				contactItem.setCommand("Submit");
				instance.addItem(contactItem);
			}
			instance.addItem(new CommandButton("Submit", instance));
			instance.setBusy(false);
		}
	}

	public void onPair(String label, String action) {
		if (label == "Submit") {
			StringBuffer record = new StringBuffer("UIP");
			for (int i = 0; i < this.size(); i++) {
				MenuItem item = getItemAt(i);
				if (item instanceof CheckItem) {
					if (((CheckItem)item).isChecked()) {
						//the user has selected the item (is marked)
						record.append(FieldDelimiter.getDelimiter());
						record.append(item.label);
						record.append(separator);
						record.append(PimContacts.getContactNumber(item.label));
					}
				}
			}
			Twogo.session.sendRaw(record.toString());
			MainCanvas.setScreen(this.returnScreen);
		}
	}

	public void onCommand(String commandName) {
		this.onRefresh();
	}

	public void onRefresh() {
		this.onPair("Submit", null);
	}

	public static final AddFriendsScreen getInstance() {
		initClass();
		return instance;
	}

	public static final void setInstance(AddFriendsScreen instance) {
		initClass();
		AddFriendsScreen.instance = instance;
	}

	public static final char getSeparator() {
		initClass();
		return separator;
	}

	public static final void setSeparator(char separator) {
		initClass();
		AddFriendsScreen.separator = separator;
	}

	public static void clinit() {
		instance = new AddFriendsScreen();
		separator = "\u0003".charAt(0);
	}

	// Lazy, thread-safe static initialisation: state 1 = running, 2 = done, 3 = failed
	public static void initClass() {
		try {
			if (initState == 2
					|| initThread == Thread.currentThread()) {
				return;
			}
			Class cls = ClassLoaderHelper.lookupClass("brkz.c.bw", -87, 2);
			synchronized (cls) {
				while (initState == 1) {
					try {
						cls.wait();
					} catch (InterruptedException e) {
					}
				}
				if (initState == 2) {
					return;
				}
				if (initState == 3) {
					throw new Exception();
				}
				initState = 1;
				initThread = Thread.currentThread();
			}
			try {
				FormScreen.initClass();
				clinit();
			} catch (Exception e) {
				initState = 3;
				e.printStackTrace();
			}
			if (initState == 3) {
				synchronized (cls) {
					initThread = null;
					cls.notifyAll();
				}
				throw new RuntimeException();
			}
			synchronized (cls) {
				initState = 2;
				cls.notifyAll();
			}
			ClassLoaderHelper.markInitialized(18, -87, 2);
			initThread = null;
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	public static void cleanup() {
		instance = null;
		initState = 0;
		initThread = null;
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

package app.chat2;

import runtime.ClassLoaderHelper;

public class bw extends FormScreen implements PairListener, ChatCommandHandler {

	private static bw instance;

	public static char separator;

	public static int $brkz_c_bw$state;

	public static Thread $brkz_c_bw$thread;

	public bw() {
		super("Add Friends");
		$brkz_c_bw$iniclass();
	}

	public static void populateFriends() {
		$brkz_c_bw$iniclass();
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

	public void onPair(String propertyName, String value) {
		if (propertyName == "Submit") {
			StringBuffer back = new StringBuffer("UIP");
			for (int i = 0; i < this.size(); i++) {
				MenuItem item = getItemAt(i);
				if (item instanceof CheckItem) {
					if (((CheckItem)item).isChecked()) {
						//the user has selected the item (is marked)
						back.append(FieldDelimiter.getDelimiter());
						back.append(item.label);
						back.append(separator);
						back.append(PimContacts.getContactValue(item.label));
					}
				}
			}
			Twogo.session.sendRaw(back.toString());
			MainCanvas.setScreen(this.returnScreen);
		}
	}

	public void onCommand(String commandName) {
		this.onRefresh();
	}

	public void onRefresh() {
		this.onPair("Submit", null);
	}

	public static final bw $get$brkz_c_bw$instance$() {
		$brkz_c_bw$iniclass();
		return instance;
	}

	public static final void $set$brkz_c_bw$instance$(bw instance) {
		$brkz_c_bw$iniclass();
		bw.instance = instance;
	}

	public static final char $get$brkz_c_bw$separator$() {
		$brkz_c_bw$iniclass();
		return separator;
	}

	public static final void $set$brkz_c_bw$separator$(char separator) {
		$brkz_c_bw$iniclass();
		bw.separator = separator;
	}

	public static void $brkz_c_bw$clinit() {
		instance = new bw();
		separator = "\u0003".charAt(0);
	}

	// Lazy, thread-safe static initialisation: state 1 = running, 2 = done, 3 = failed
	public static void $brkz_c_bw$iniclass() {
		try {
			if ($brkz_c_bw$state == 2
					|| $brkz_c_bw$thread == Thread.currentThread()) {
				return;
			}
			Class cls = ClassLoaderHelper.lookupClass("brkz.c.bw", -87, 2);
			synchronized (cls) {
				while ($brkz_c_bw$state == 1) {
					try {
						cls.wait();
					} catch (InterruptedException e) {
					}
				}
				if ($brkz_c_bw$state == 2) {
					return;
				}
				if ($brkz_c_bw$state == 3) {
					throw new Exception();
				}
				$brkz_c_bw$state = 1;
				$brkz_c_bw$thread = Thread.currentThread();
			}
			try {
				FormScreen.$brkz_c_FormScreen$iniclass();
				$brkz_c_bw$clinit();
			} catch (Exception e) {
				$brkz_c_bw$state = 3;
				e.printStackTrace();
			}
			if ($brkz_c_bw$state == 3) {
				synchronized (cls) {
					$brkz_c_bw$thread = null;
					cls.notifyAll();
				}
				throw new RuntimeException();
			}
			synchronized (cls) {
				$brkz_c_bw$state = 2;
				cls.notifyAll();
			}
			ClassLoaderHelper.markInitialized(18, -87, 2);
			$brkz_c_bw$thread = null;
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}

	public static void $brkz_c_bw$cleanup() {
		instance = null;
		$brkz_c_bw$state = 0;
		$brkz_c_bw$thread = null;
	}

	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

/*
 * Provides one shared form whose command items each carry a reply prefix. Callers set the title,
 * call show, which clears old items and records the current screen as the back screen, then add
 * items and fields; addField registers a command label together with the text to send for it.
 * Choosing a command sends that text followed by every text field's contents to the chat
 * connection and finishes the form.
 */
package app.chat;

import java.util.Hashtable;
import runtime.ClassLoaderHelper;

public class ServerForm extends Screen implements EntryHandler {
	private static ServerForm instance;
	/**
	 * Maps command label to reply prefix; show never clears it, so labels from earlier forms
	 * remain and a reused label replaces its old prefix.
	 */
	private static Hashtable prefixes;
	public ServerForm() {
		ensureInitialized();
	}
	/**
	 * Builds the reply from the prefix registered for label plus each TextField's text in item
	 * order, with a separator before each text; value is not used. Example: prefix ANS with fields
	 * holding a and b gives ANS, separator, a, separator, b.
	 */
	public void onEntry(String label, String value) {
		String msg = (String) prefixes.get(label);
		for (int i = 0; i < size(); i++) {
			if (getItem(i) instanceof TextField) {
				msg = msg + AppSettings.getSeparator() + ((TextField) getItem(i)).getText();
			}
		}
		Twogo.getConnection().send(msg);
		GameScreen.setScreen(backScreen);
	}

	public static void setFormTitle(String title) {
            ensureInitialized();
		instance.setTitle(title);
	}
	/**
	 * Clears items before showing, so anything added before this call is lost; add items and
	 * fields afterwards.
	 */
	public static void show() {
            ensureInitialized();
		instance.clear();
		instance.backScreen = GameScreen.getScreen();
		GameScreen.setScreen(instance);
		Screen.setSoftKeysVisible(true);
	}

	public static void addItem(ListItem item) {
            ensureInitialized();
		instance.add(item);
	}
	public static void addField(String label, String prefix) {
            ensureInitialized();
		// The form itself is passed as the command's handler, so choosing it reaches onEntry with
		// the label.
		instance.add(new CommandItem(label, instance));
		prefixes.put(label, prefix);
	}
	public static void reset() {
            ensureInitialized();
		instance.setChanged(false);
	}
	public static final ServerForm getInstance() {
		ensureInitialized();
		return instance;
	}

	public static final void setInstance(ServerForm screen) {
		ensureInitialized();
		instance = screen;
	}

	public static final Hashtable getPrefixes() {
		ensureInitialized();
		return prefixes;
	}

	public static final void setPrefixes(Hashtable table) {
		ensureInitialized();
		prefixes = table;
	}

    public static void initStatics() {
        instance = new ServerForm();
        prefixes = new Hashtable();
    }

    // states for class initialization
    public static final int NOT_INITIALIZED = 0;
    public static final int INITIALIZING = 1;
    public static final int INITIALIZED = 2;
    public static final int ERROR = 3;

    // initialize the static variables
    // that this class brings into the world
    public static void ensureInitialized() {
        try {
            if (initState == INITIALIZED) {
                return;
            }
            if (initThread == Thread.currentThread()) {
                // this thread is already initializing the class
                return;
            }

            Class clazz = ClassLoaderHelper.lookupClass("brkz.b.aw", -87, 1);

            synchronized (clazz) {
                while (initState == INITIALIZING) {
                    try {
                        clazz.wait();
                    } catch (InterruptedException ignored) {
                    }
                }

                if (initState == INITIALIZED) {
                    return;
                }
                if (initState == ERROR) {
                    throw new Exception();
                }
                initState = INITIALIZING;
                initThread = Thread.currentThread();
            }

            //
            // we won the initialization race
            // start initializing this class
            //
            try {
                // Screen's statics come first because the constructor runs the Screen constructor;
                // initStatics then builds the instance and an empty table.
                Screen.ensureInitialized();
                initStatics();
            } catch (Exception e) {
                initState = ERROR;
                e.printStackTrace();
            }

            if (initState == ERROR) {
                synchronized (clazz) {
                    initThread = null;
                    clazz.notifyAll();
                }
                throw new RuntimeException();
            }

            // initialization complete

            synchronized (clazz) {
                initState = INITIALIZED;
                clazz.notifyAll();
            }

            ClassLoaderHelper.markInitialized(12, -87, 1);

            initThread = null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void releaseStatics() {
        instance = null;
        prefixes = null;
        initState = NOT_INITIALIZED;
        initThread = null;
    }

    public static int initState = NOT_INITIALIZED;
    public static Thread initThread = null;

    // rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

package app.chat;

import runtime.ClassLoaderHelper;

public class PhonebookScreen extends Screen implements EntryHandler, ActionHandler {
    private static PhonebookScreen instance;
    public static char separator;
    public static int initState;
    public static Thread initThread;

    public PhonebookScreen() {
        super("Add Friends");
        initClass();
    }

    public static void showAddFriends() {
        initClass();
        instance.clear();
        instance.setBusy(true);
        instance.previousScreen = GameScreen.getScreen();
        GameScreen.setScreen(instance);
        PimContacts.load();
        if (PimContacts.size() == 0) {
            Twogo.getMainScreen().show();
            Twogo.getInfoScreen().showMessage("Add Friends", "Chatter was unable to find any friends on your SIM or Phone. Please try add a friend by mobile number instead.  ", Twogo.getMainScreen());
            return;
        }
        Labels.addLine("Select some friends from your phonebook who you would like to add/invite:", instance);
        for (int i = 0; i < PimContacts.size(); i++) {
            ListItem item = new ContactItem(PimContacts.getName(i));
            item.actionLabel = "Submit";
            instance.add(item);
        }
        instance.add(new CommandItem("Submit", instance));
        instance.setBusy(false);
    }

    public void onEntry(String id, String text) {
        if (id == "Submit") {
            StringBuffer sb = new StringBuffer("UIP");
            for (int i = 0; i < size(); i++) {
                ListItem item = getItem(i);
                if ((item instanceof ContactItem) && ((ContactItem) item).isSelected()) {
                    sb.append(AppSettings.getSeparator());
                    sb.append(item.key);
                    sb.append(separator);
                    sb.append(PimContacts.getValueByName(item.key));
                }
            }
            Twogo.getConnection().send(sb.toString());
            GameScreen.setScreen(this.previousScreen);
        }
    }

    public void handleCommand(String id) {
        refresh();
    }

    public void refresh() {
        onEntry("Submit", null);
    }

    public static final PhonebookScreen getInstance() {
        initClass();
        return instance;
    }

    public static final void setInstance(PhonebookScreen instance) {
        initClass();
        PhonebookScreen.instance = instance;
    }

    public static final char getSeparator() {
        initClass();
        return separator;
    }

    public static final void setSeparator(char separator) {
        initClass();
        PhonebookScreen.separator = separator;
    }

    public static void staticInit() {
        instance = new PhonebookScreen();
        separator = "\u0003".charAt(0);
    }

    // Runs staticInit once (after Screen's); other threads wait until it has finished.
    public static void initClass() {
        try {
            Class clazz;
            if (initState != 2 && initThread != Thread.currentThread()) {
                clazz = ClassLoaderHelper.lookupClass("brkz.b.bw", -87, 1);
                synchronized (clazz) {
                    while (initState == 1) {
                        try {
                            clazz.wait();
                        } catch (InterruptedException e) {
                        }
                    }
                    // The check and the claim happen under the lock, so only one thread runs
                    // staticInit.
                    if (initState != 2) {
                        if (initState == 3) {
                            throw new Exception();
                        }
                        initState = 1;
                        initThread = Thread.currentThread();
                    }
                }
                // Only the thread that claimed the run (state 1) goes on.
                if (initState != 2) {
                    try {
                        Screen.ensureInitialized();
                        staticInit();
                    } catch (Exception e2) {
                        initState = 3;
                        e2.printStackTrace();
                    }
                    if (initState == 3) {
                        synchronized (clazz) {
                            initThread = null;
                            clazz.notifyAll();
                        }
                        throw new RuntimeException();
                    }
                    synchronized (clazz) {
                        initState = 2;
                        clazz.notifyAll();
                    }
                    ClassLoaderHelper.markInitialized(18, -87, 1);
                    initThread = null;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void cleanup() {
        instance = null;
        initState = 0;
        initThread = null;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

package app.chat3;

import runtime.ClassLoaderHelper;

public class AddFriendsScreen extends BaseScreen implements PairCallback, CommandHandler {

    private static AddFriendsScreen instance;
    public static char fieldSeparator;

    public static int initState;
    public static Thread initThread;

    public AddFriendsScreen() {
        super("Add Friends");
        ensureInit();
    }

    public static void showAddFriends() {
        ensureInit();
        instance.clear();
        instance.setBusy(true);
        instance.previousScreen = SceneCanvas.currentScene();

        SceneCanvas.showScene(instance);
        Contacts.load();

        if (Contacts.size() == 0) {
            Twogo.getSearchScreen().prepare();
            Twogo.getAlertScreen().show(
                    "Add Friends",
                    "Chatwave was unable to find any friends on your SIM or Phone. Please try add a friend by mobile number instead.  ",
                    Twogo.getSearchScreen());
            return;
        }

        Alerts.add("Select some friends from your phonebook who you would like to add/invite:", instance);

        for (int i = 0; i < Contacts.size(); i++) {
            FormItem item = new ContactItem(Contacts.getName(i));
            item.setLabel("Submit");
            instance.addItem(item);
        }

        instance.addItem(new CommandButton("Submit", instance));
        instance.setBusy(false);
    }

    public void onPair(String name, String value) {
        if (name == "Submit") {
            StringBuffer sb = new StringBuffer("UIP");

            for (int i = 0; i < size(); i++) {
                FormItem item = getItem(i);
                if (!(item instanceof ContactItem)) {
                    continue;
                }

                ContactItem contact = (ContactItem) item;
                if (contact.isSelected()) {
                    sb.append(MessageLink.getSeparator());
                    sb.append(item.value);
                    sb.append(fieldSeparator);
                    sb.append(Contacts.findPhone(item.value));
                }
            }

            Twogo.getLink().send(sb.toString());
            SceneCanvas.showScene(previousScreen);
        }
    }

    public void onCommand(String text) {
        onRefresh();
    }

    public void onRefresh() {
        onPair("Submit", null);
    }

    public static final AddFriendsScreen getInstance() {
        ensureInit();
        return instance;
    }

    public static final void setInstance(AddFriendsScreen instance) {
        ensureInit();
        AddFriendsScreen.instance = instance;
    }

    public static final char getFieldSeparator() {
        ensureInit();
        return fieldSeparator;
    }

    public static final void setFieldSeparator(char fieldSeparator) {
        ensureInit();
        AddFriendsScreen.fieldSeparator = fieldSeparator;
    }

    public static void initStatics() {
        instance = new AddFriendsScreen();
        fieldSeparator = "\u0003".charAt(0);
    }

    public static void ensureInit() {
        try {
            if (initState == 2 || initThread == Thread.currentThread()) {
                return;
            }
            Class monitor = ClassLoaderHelper.lookupClass("brkz.e.bw", -87, 4);
            synchronized (monitor) {
                while (initState == 1) {
                    try {
                        monitor.wait();
                    } catch (InterruptedException ignored) {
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
                BaseScreen.ensureInit();
                initStatics();
            } catch (Exception ex) {
                initState = 3;
                ex.printStackTrace();
            }
            if (initState == 3) {
                synchronized (monitor) {
                    initThread = null;
                    monitor.notifyAll();
                }
                throw new RuntimeException();
            }
            synchronized (monitor) {
                initState = 2;
                monitor.notifyAll();
            }
            ClassLoaderHelper.markInitialized(18, -87, 4);
            initThread = null;
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    public static void releaseStatics() {
        instance = null;
        initState = 0;
        initThread = null;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

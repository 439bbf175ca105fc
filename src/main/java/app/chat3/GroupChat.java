/*
 * Group chat window for one room. Each instance adds the group commands to both its screen and its
 * list item, and sends menu commands on to the group service, the connection or the dialogs. The
 * static factories append new windows to the shared conversations vector, which findGroup
 * searches. Every static access goes through ensureInit, which runs initStatics once so that
 * groupCounter starts at 1. releaseStatics puts every static back to the uninitialised state, so the
 * next ensureInit runs initStatics again.
 */
package app.chat3;

import runtime.ClassLoaderHelper;

public final class GroupChat extends ChatWindow {

    public static int groupCounter;

    /**
     * The same commands go on the window screen and on its list item, so each action can be
     * reached from either one; Write stays the screen's default and Chat the item's. The item
     * starts with icon 27, which setKickEnabled may later swap.
     */
    public GroupChat(String roomId, String name, boolean hosted) {
        super(name, roomId);
        ensureInit();
        screen.setTitle(name);
        screen.setDefaultCommand("Write");
        screen.addCommand("Invite");
        screen.addCommand("Rename Group");
        item.setDefaultCommand("Chat");
        item.addCommand("Invite");
        item.addCommand("Rename Group");
        item.setText(name);
        item.setImage(Emoticons.getIcons()[27]);
    }

    /**
     * Sets the stored name and both visible labels together, so the screen title and the list
     * entry show the same text.
     */
    public void rename(String name) {
        this.name = name;
        screen.setTitle(name);
        item.setText(name);
    }

    /**
     * Enabling adds Kick User to both targets and shows icon 28. Disabling only puts icon 27 back;
     * a Kick User command added earlier stays in place.
     */
    public void setKickEnabled(boolean enabled) {
        if (enabled) {
            screen.addCommand("Kick User");
            item.addCommand("Kick User");
            item.setImage(Emoticons.getIcons()[28]);
        } else {
            item.setImage(Emoticons.getIcons()[27]);
        }
    }

    /**
     * Commands are matched with ==, so the caller must pass the same interned literal constants.
     * An equal string built at run time matches no branch and the call does nothing.
     */
    public void onCommand(String command) {
        if (command == "Chat") {
            SceneCanvas.showScene(screen);
        } else if (command == "Write") {
            // A signed-in user gets the compose scene. Otherwise the message dialog opens with
            // this window's title and group id, and returns to this screen.
            if (AppState.getOnline()) {
                Twogo.getWriteScreen().show(screen, this);
            } else {
                Twogo.getWriteScreen().showDialog(getTitle(), getGroupId(), 2, screen);
            }
        } else if (command == "Invite") {
            Twogo.getUsersScreen().inviteMember(roomId);
        } else if (command == "List Users" || command == "Add Someone") {
            Twogo.getUsersScreen().listMembers(roomId, 0);
        } else if (command == "Leave Room") {
            // The connection is told first, then the window closes locally. No reply is awaited.
            Twogo.getLink().sendPair("CRP", roomId);
            close();
        } else if (command == "Rename Group") {
            Twogo.getRenameScreen().showRename(this);
        } else if (command == "Kick User") {
            Twogo.getUsersScreen().kickMember(roomId);
        }
    }

    /**
     * The title embeds the peer as given; for example, peer "ann" gives "Group Chat with ann". The
     * window is appended to the conversations vector so that findGroup can return it later.
     */
    public static GroupChat createGroup(String roomId, String peer) {
        ensureInit();
        GroupChat chat = new GroupChat(roomId, "Group Chat with " + peer, false);
        Labels.getGroupChats().addElement(chat);
        return chat;
    }

    public static GroupChat createMyGroup(String roomId) {
        ensureInit();
        // The counter is read before it is incremented. Starting from 1, the first call gives "My
        // Group Chat 1" and leaves groupCounter at 2.
        GroupChat chat = new GroupChat(roomId, "My Group Chat " + groupCounter, true);
        groupCounter++;
        Labels.getGroupChats().addElement(chat);
        return chat;
    }

    /**
     * Linear search that compares getGroupId with equals and returns the first match, or null if
     * none matches. Every element is cast to GroupChat, so the conversations vector must hold only
     * GroupChat instances, or this throws ClassCastException.
     */
    public static GroupChat findGroup(String roomId) {
        ensureInit();
        for (int i = 0; i < Labels.getGroupChats().size(); i++) {
            GroupChat group = (GroupChat) Labels.getGroupChats().elementAt(i);
            if (group.getGroupId().equals(roomId)) {
                return group;
            }
        }
        return null;
    }

    // 0 = not initialised, 1 = initialising, 2 = done, 3 = failed
    public static int initState;
    public static Thread initThread;

    /**
     * The accessors run ensureInit first, so a value read through them has already been set by
     * initStatics.
     */
    public static final int getGroupCounter() {
        ensureInit();
        return groupCounter;
    }

    public static final void setGroupCounter(final int value) {
        ensureInit();
        groupCounter = value;
    }

    public static void initStatics() {
        groupCounter = 1;
    }

    // Runs the static initialiser once, waiting while another thread runs it.
    public static void ensureInit() {
        try {
            // State 2 means initialisation is done. The next check lets the thread that is
            // initialising call back in without waiting on itself.
            if (initState == 2) return;
            if (initThread == Thread.currentThread()) return;
            // The looked-up class object serves as the shared monitor for both waiting and
            // notifying.
            Class monitor = ClassLoaderHelper.lookupClass("brkz.e.de", -87, 4);

            synchronized (monitor) {
                // Blocks while another thread is in state 1. Interrupts are swallowed and the wait
                // starts again.
                while (initState == 1) {
                    try {
                        monitor.wait();
                    } catch (InterruptedException ignored) {
                    }
                }

                // Checked again after waiting, because the other thread may have finished (2) or
                // failed (3). After a failure, every later call throws.
                if (initState == 2) return;
                if (initState == 3) throw new Exception();
                // Claims initialisation for the current thread before initStatics runs.
                initState = 1;
                initThread = Thread.currentThread();
            }

            try {
                initStatics();
            } catch (Exception e) {
                initState = 3;
                e.printStackTrace();
            }

            // On failure initState stays at 3, and waiting threads are woken so they see the
            // failure and throw as well.
            if (initState == 3) {
                synchronized (monitor) {
                    initThread = null;
                    monitor.notifyAll();
                }

                throw new RuntimeException();
            } else {
                synchronized (monitor) {
                    initState = 2;
                    monitor.notifyAll();
                }

                ClassLoaderHelper.markInitialized(33, -87, 4);
                initThread = null;
            }
        } catch (Throwable undeclared) {
            // Any throwable, including the checked Exception raised for state 3, is thrown on
            // unchanged through rethrow.
            throw rethrow(undeclared);
        }
    }

    /**
     * Clears everything, initState included, so the next ensureInit runs initStatics again and
     * groupCounter goes back to 1.
     */
    public static void releaseStatics() {
        groupCounter = 0;
        initState = 0;
        initThread = null;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

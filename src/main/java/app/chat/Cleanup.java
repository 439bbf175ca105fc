/*
 * A friend group, known by its name; the session's groups are Twogo's friendGroups.
 */
package app.chat;

public class Cleanup {
    private String name;

    private Cleanup(String name) {
        this.name = name;
    }

    // The group of that name, made and listed the first time it is asked for.
    public static Cleanup forName(String name) {
        for (int i = 0; i < Twogo.getFriendGroups().size(); i++) {
            if (get(i).name.equals(name)) return get(i);
        }
        Cleanup group = new Cleanup(name);
        Twogo.getFriendGroups().addElement(group);
        return group;
    }

    public static Cleanup get(int i) {
        return (Cleanup) Twogo.getFriendGroups().elementAt(i);
    }

    public String getName() {
        return name;
    }

    public void refresh() {
        ListBase.refreshAll();
    }
}

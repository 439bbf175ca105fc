/*
 * A pending request shown as a row in its group; the pending ones are Labels' pending list.
 */
package app.chat;

public abstract class RequestItemBase implements ActionHandler {
    public String userId;
    public String userName;
    public String[] labels;
    public Cleanup group;
    public CheckItem item;

    public static void removeRequest(String userId) {
        for (int i = 0; i < Labels.getPendingList().size(); i++) {
            if (((RequestItemBase) Labels.getPendingList().elementAt(i)).userId.equals(userId)) {
                Labels.getPendingList().removeElementAt(i--);
            }
        }
    }

    public String getGroupName() {
        return group.getName();
    }
}

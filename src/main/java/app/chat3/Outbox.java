/*
 * Hands each record from the server (with its trailing ';') to the handler for its code, as the
 * stand-in server's protocol names them: the fields are split on the separator, and a '\u0002' in a
 * field is turned back into the separator. E, I and CCS go through Twogo.logMessage. Records with
 * an unknown code are dropped. flushCommands replays queued records through here.
 */
package app.chat3;

public class Outbox {

    public static void send(String record) {
        String[] v = StringUtil.splitString(record.substring(0, record.length() - 1), MessageLink.getSeparator());
        for (int i = 1; i < v.length; i++) {
            v[i] = StringUtil.replaceToken(v[i]);
        }
        Twogo t = Twogo.getInstance();
        String code = v[0];
        if (code.equals("E") || code.equals("I") || code.equals("CCS")) {
            t.logMessage(record);
        } else if (code.equals("ZD")) {
            t.applyProfile(v);
        } else if (code.equals("SES")) {
            t.applySettings(v);
        } else if (code.equals("CA")) {
            t.addFriendEntry(v);
            Twogo.flushCommands();
        } else if (code.equals("CN")) {
            t.removeFriendEntry(v);
        } else if (code.equals("P")) {
            t.setFriendStatus(v[1].charAt(0), v[2]);
        } else if (code.equals("M")) {
            t.setFriendValue(v[1], v[2]);
        } else if (code.equals("CRM")) {
            t.deliverMessage(v[1], v[2], v[3]);
        } else if (code.equals("CI")) {
            t.updateFriendField(v[1], v[2], v[3]);
        } else if (code.equals("NT")) {
            t.addContact(v[1], v[2]);
        } else if (code.equals("NC")) {
            t.updateGroupField(v[1], v[2]);
        } else if (code.equals("GC")) {
            t.openChat(v[1], v[2]);
        } else if (code.equals("OC")) {
            t.closeChat(v[1]);
        } else if (code.equals("GR")) {
            t.ignoreEvent(v[1], v[2]);
        } else if (code.equals("NIU")) {
            t.showNews(Integer.parseInt(v[1]), v[2], v[3], v[4]);
        } else if (code.equals("RL")) {
            Twogo.getRoomsScreen().reset();
        } else if (code.equals("RR")) {
            Twogo.getRoomsScreen().addRoomEntry(v[1], v[2], v[3], Integer.parseInt(v[4]));
        } else if (code.equals("RU")) {
            Twogo.getUsersScreen().addUser(v[1], v[2], Integer.parseInt(v[3]));
        } else if (code.equals("CDS")) {
            Contact2.getItems().addElement(new Contact2(v[1].charAt(0), v[2], v[3], v[4], v[5], v[6]));
        } else if (code.equals("IG")) {
            ImageCache.receiveChunk(new Long(Long.parseLong(v[1])), v[2].charAt(0), Integer.parseInt(v[3]), Integer.parseInt(v[4]), v[5]);
        } else if (code.equals("SK")) {
            SceneCanvas.loadKeyCodes(v[1], v[2], v[3]);
        } else if (code.equals("RES")) {
            SceneCanvas.setResolution(v[1], true, true);
        } else if (code.equals("V")) {
            t.sendClientInfo();
        } else if (code.equals("W")) {
            t.sendSplashInfo();
        } else if (code.equals("GO")) {
            AppState.resetGoCode();
        } else if (code.equals("FT")) {
            FormScreen.setFormTitle(v[1]);
            FormScreen.show();
        } else if (code.equals("FL")) {
            Alerts.add(v[1], FormScreen.getInstance());
        } else if (code.equals("FI")) {
            TextInput input = new TextInput(v[1], 100);
            input.setText(v[2]);
            FormScreen.addFormItem(input);
        } else if (code.equals("FB")) {
            FormScreen.addField(v[1], v[2]);
        }
    }
}

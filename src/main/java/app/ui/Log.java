/*
 * The incoming record dispatcher. write takes one record as read, with its ";", splits it on the
 * separator, turns '\u0002' in a field back into the separator, and hands the fields to the
 * handler for its code (the codes are those of the chat server's protocol). Queued records of
 * contacts not yet known come back through here too. The notices E, I and CCS, and any code not
 * listed, go to Twogo.logMessage as they came. A record its handler fails on is dropped, so
 * the connection keeps reading.
 */
package app.ui;

public class Log {

    public static void write(String line) {
        try {
            dispatch(line);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void dispatch(String line) {
        Twogo app = Twogo.getInstance();
        String[] t = StringUtil.splitByChar(line.substring(0, line.length() - 1), ChatConnection.getSeparator());
        for (int i = 1; i < t.length; i++) {
            t[i] = StringUtil.replaceSeparator(t[i]);
        }
        String code = t[0];
        if (code.equals("ZD")) {
            app.applyLoginResponse(t);
            Twogo.getConnection().ready = true;
        } else if (code.equals("SES")) {
            app.applySettings(t);
        } else if (code.equals("CA")) {
            app.addFriendFromTokens(t);
        } else if (code.equals("CN")) {
            app.removeFriend(t);
        } else if (code.equals("P")) {
            app.routeInbound(t[1].charAt(0), t[2]);
        } else if (code.equals("M")) {
            app.setFriendAttribute(t[1], t[2]);
        } else if (code.equals("CRM")) {
            app.applyAttribute(t[1], t[2], t[3]);
        } else if (code.equals("CI")) {
            app.updateFriendAttribute(t[1], t[2], t[3]);
        } else if (code.equals("NT")) {
            app.updateContact(t[1], t[2]);
        } else if (code.equals("NC")) {
            app.updateSelfAttribute(t[1], t[2]);
        } else if (code.equals("GC")) {
            app.openChat(t[1], t[2]);
        } else if (code.equals("OC")) {
            app.activateContact(t[1]);
        } else if (code.equals("GR")) {
            app.ignoreEvent(t[1], t[2]);
        } else if (code.equals("NIU")) {
            app.showNews(Integer.parseInt(t[1]), t[2], t[3], t[4]);
        } else if (code.equals("RL")) {
            Twogo.getRoomsMenu().clearRooms();
        } else if (code.equals("RR")) {
            Twogo.getRoomsMenu().addRoomItem(t[1], t[2], t[3], Integer.parseInt(t[4]));
        } else if (code.equals("RU")) {
            // A user in a room: no list here takes one.
        } else if (code.equals("CDS")) {
            CreditItem.add(t);
        } else if (code.equals("IG")) {
            ImageCache.receiveChunk(new Long(Long.parseLong(t[1])), t[2].charAt(0), Integer.parseInt(t[3]), Integer.parseInt(t[4]), t[5]);
        } else if (code.equals("SK")) {
            GameCanvas.loadSoftKeys(t[1], t[2], t[3]);
        } else if (code.equals("RES")) {
            GameCanvas.setResolution(t[1], true, true);
        } else if (code.equals("V")) {
            app.sendClientInfo();
        } else if (code.equals("W")) {
            app.sendSplashInfo();
        } else if (code.equals("GO")) {
            AppInfo.resetGoCode();
        } else if (code.equals("FT")) {
            FormScreen.setScreenTitle(t[1]);
            FormScreen.show();
        } else if (code.equals("FL")) {
            Labels.addLabel(t[1], FormScreen.getInstance());
        } else if (code.equals("FI")) {
            InputField field = new InputField(t[1], 100);
            field.setText(t[2]);
            FormScreen.addItem(field);
        } else if (code.equals("FB")) {
            FormScreen.addTextItem(t[1], t[2]);
        } else {
            app.logMessage(line);
        }
    }
}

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
        String[] tokens = StringUtil.splitByChar(line.substring(0, line.length() - 1), ChatConnection.getSeparator());
        for (int i = 1; i < tokens.length; i++) {
            tokens[i] = StringUtil.replaceSeparator(tokens[i]);
        }
        String code = tokens[0];
        if (code.equals("ZD")) {
            app.applyLoginResponse(tokens);
            Twogo.getConnection().ready = true;
        } else if (code.equals("SES")) {
            app.applySettings(tokens);
        } else if (code.equals("CA")) {
            app.addFriendFromTokens(tokens);
        } else if (code.equals("CN")) {
            app.removeFriend(tokens);
        } else if (code.equals("P")) {
            app.routeInbound(tokens[1].charAt(0), tokens[2]);
        } else if (code.equals("M")) {
            app.setFriendAttribute(tokens[1], tokens[2]);
        } else if (code.equals("CRM")) {
            app.applyAttribute(tokens[1], tokens[2], tokens[3]);
        } else if (code.equals("CI")) {
            app.updateFriendAttribute(tokens[1], tokens[2], tokens[3]);
        } else if (code.equals("NT")) {
            app.updateContact(tokens[1], tokens[2]);
        } else if (code.equals("NC")) {
            app.updateSelfAttribute(tokens[1], tokens[2]);
        } else if (code.equals("GC")) {
            app.openChat(tokens[1], tokens[2]);
        } else if (code.equals("OC")) {
            app.activateContact(tokens[1]);
        } else if (code.equals("GR")) {
            app.ignoreEvent(tokens[1], tokens[2]);
        } else if (code.equals("NIU")) {
            app.showNews(Integer.parseInt(tokens[1]), tokens[2], tokens[3], tokens[4]);
        } else if (code.equals("RL")) {
            Twogo.getRoomsMenu().clearRooms();
        } else if (code.equals("RR")) {
            Twogo.getRoomsMenu().addRoomItem(tokens[1], tokens[2], tokens[3], Integer.parseInt(tokens[4]));
        } else if (code.equals("RU")) {
            // A user in a room: no list here takes one.
        } else if (code.equals("CDS")) {
            CreditItem.add(tokens);
        } else if (code.equals("IG")) {
            ImageCache.receiveChunk(new Long(Long.parseLong(tokens[1])), tokens[2].charAt(0), Integer.parseInt(tokens[3]), Integer.parseInt(tokens[4]), tokens[5]);
        } else if (code.equals("SK")) {
            GameCanvas.loadSoftKeys(tokens[1], tokens[2], tokens[3]);
        } else if (code.equals("RES")) {
            GameCanvas.setResolution(tokens[1], true, true);
        } else if (code.equals("V")) {
            app.sendClientInfo();
        } else if (code.equals("W")) {
            app.sendSplashInfo();
        } else if (code.equals("GO")) {
            AppInfo.resetGoCode();
        } else if (code.equals("FT")) {
            FormScreen.setScreenTitle(tokens[1]);
            FormScreen.show();
        } else if (code.equals("FL")) {
            Labels.addLabel(tokens[1], FormScreen.getInstance());
        } else if (code.equals("FI")) {
            InputField field = new InputField(tokens[1], 100);
            field.setText(tokens[2]);
            FormScreen.addItem(field);
        } else if (code.equals("FB")) {
            FormScreen.addTextItem(tokens[1], tokens[2]);
        } else {
            app.logMessage(line);
        }
    }
}

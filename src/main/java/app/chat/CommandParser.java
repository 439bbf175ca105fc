/*
 * Hands each record from the server to the code that handles it, by its code (the codes are
 * listed at the top of the stand-in server, stubs/server/ChatServer.java). The line keeps its
 * closing ';', which is dropped before splitting on the separator, and each field gets back the
 * separators the server sent as \u0002. Invites, popups and friend requests (E, I, CCS) go whole
 * to Twogo.addLogEntry. Deferred records for unknown contacts are replayed once the contact list
 * has come in, that is after the last CA of a run.
 */
package app.chat;

public class CommandParser {
    private static String lastCode = "";

    public static void handle(String line) {
        String[] fields = StringUtil.splitByChar(line.substring(0, line.length() - 1), AppSettings.getSeparator());
        for (int i = 1; i < fields.length; i++) {
            fields[i] = StringUtil.expandPlaceholders(fields[i]);
        }
        String code = fields[0];
        Twogo app = Twogo.getInstance();
        if (lastCode.equals("CA") && !code.equals("CA")) {
            lastCode = code;
            Twogo.flushQueue();
        }
        lastCode = code;
        if (code.equals("ZD")) app.applySettings(fields);
        else if (code.equals("SES")) app.applyFlags(fields);
        else if (code.equals("CA")) app.addContact(fields);
        else if (code.equals("CN")) app.updateContactName(fields);
        else if (code.equals("P")) app.setStatusFlag(fields[1].charAt(0), fields[2]);
        else if (code.equals("M")) app.receiveMessage(fields[1], fields[2]);
        else if (code.equals("CRM")) app.deliverMessage(fields[1], fields[2], fields[3]);
        else if (code.equals("CI")) app.updateChatInfo(fields[1], fields[2], fields[3]);
        else if (code.equals("NT")) app.receiveNote(fields[1], fields[2]);
        else if (code.equals("NC")) app.applyNote(fields[1], fields[2]);
        else if (code.equals("GC")) app.notifyRoom(fields[1], fields[2]);
        else if (code.equals("OC")) app.openChat(fields[1]);
        else if (code.equals("GR")) app.onGroupChange(fields[1], fields[2]);
        else if (code.equals("NIU")) app.showNews(Integer.parseInt(fields[1]), fields[2], fields[3], fields[4]);
        else if (code.equals("RL")) Twogo.getRoomList().clearRooms();
        else if (code.equals("RR")) Twogo.getRoomList().addRoom(fields[1], fields[2], fields[3], Integer.parseInt(fields[4]));
        else if (code.equals("RU")) Twogo.getRoomList().addRoomItem(fields[1], fields[2], Integer.parseInt(fields[3]));
        else if (code.equals("CDS")) Contacts.getEntries().addElement(new Contacts(fields[1].charAt(0), fields[2], fields[3], fields[4], fields[5], fields[6]));
        else if (code.equals("IG")) ImageCache.appendChunk(new Long(Long.parseLong(fields[1])), fields[2].charAt(0), Integer.parseInt(fields[3]), Integer.parseInt(fields[4]), fields[5]);
        else if (code.equals("SK")) GameScreen.setSoftKeys(fields[1], fields[2], fields[3]);
        else if (code.equals("RES")) GameScreen.setResolution(fields[1], true, true);
        else if (code.equals("V")) app.sendClientInfo();
        else if (code.equals("W")) app.sendSplashInfo();
        else if (code.equals("GO")) Settings.reloadGoCode();
        else if (code.equals("FT")) {
            ServerForm.setFormTitle(fields[1]);
            ServerForm.show();
        } else if (code.equals("FL")) Labels.addLine(fields[1], ServerForm.getInstance());
        else if (code.equals("FI")) {
            TextField field = new TextField(fields[1], 64);
            field.setText(fields[2]);
            ServerForm.addItem(field);
        } else if (code.equals("FB")) ServerForm.addField(fields[1], fields[2]);
        else if (code.equals("E") || code.equals("I") || code.equals("CCS")) app.addLogEntry(line);
    }
}

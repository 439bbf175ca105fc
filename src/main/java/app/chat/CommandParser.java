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
        String[] d = StringUtil.splitByChar(line.substring(0, line.length() - 1), AppSettings.getSeparator());
        for (int i = 1; i < d.length; i++) {
            d[i] = StringUtil.expandPlaceholders(d[i]);
        }
        String c = d[0];
        Twogo app = Twogo.getInstance();
        if (lastCode.equals("CA") && !c.equals("CA")) {
            lastCode = c;
            Twogo.flushQueue();
        }
        lastCode = c;
        if (c.equals("ZD")) app.applySettings(d);
        else if (c.equals("SES")) app.applyFlags(d);
        else if (c.equals("CA")) app.addContact(d);
        else if (c.equals("CN")) app.updateContactName(d);
        else if (c.equals("P")) app.setStatusFlag(d[1].charAt(0), d[2]);
        else if (c.equals("M")) app.receiveMessage(d[1], d[2]);
        else if (c.equals("CRM")) app.deliverMessage(d[1], d[2], d[3]);
        else if (c.equals("CI")) app.updateChatInfo(d[1], d[2], d[3]);
        else if (c.equals("NT")) app.receiveNote(d[1], d[2]);
        else if (c.equals("NC")) app.applyNote(d[1], d[2]);
        else if (c.equals("GC")) app.notifyRoom(d[1], d[2]);
        else if (c.equals("OC")) app.openChat(d[1]);
        else if (c.equals("GR")) app.onGroupChange(d[1], d[2]);
        else if (c.equals("NIU")) app.showNews(Integer.parseInt(d[1]), d[2], d[3], d[4]);
        else if (c.equals("RL")) Twogo.getRoomList().clearRooms();
        else if (c.equals("RR")) Twogo.getRoomList().addRoom(d[1], d[2], d[3], Integer.parseInt(d[4]));
        else if (c.equals("RU")) Twogo.getRoomList().addRoomItem(d[1], d[2], Integer.parseInt(d[3]));
        else if (c.equals("CDS")) Contacts.getEntries().addElement(new Contacts(d[1].charAt(0), d[2], d[3], d[4], d[5], d[6]));
        else if (c.equals("IG")) ImageCache.appendChunk(new Long(Long.parseLong(d[1])), d[2].charAt(0), Integer.parseInt(d[3]), Integer.parseInt(d[4]), d[5]);
        else if (c.equals("SK")) GameScreen.setSoftKeys(d[1], d[2], d[3]);
        else if (c.equals("RES")) GameScreen.setResolution(d[1], true, true);
        else if (c.equals("V")) app.sendClientInfo();
        else if (c.equals("W")) app.sendSplashInfo();
        else if (c.equals("GO")) Settings.reloadGoCode();
        else if (c.equals("FT")) {
            ServerForm.setFormTitle(d[1]);
            ServerForm.show();
        } else if (c.equals("FL")) Labels.addLine(d[1], ServerForm.getInstance());
        else if (c.equals("FI")) {
            TextField field = new TextField(d[1], 64);
            field.setText(d[2]);
            ServerForm.addItem(field);
        } else if (c.equals("FB")) ServerForm.addField(d[1], d[2]);
        else if (c.equals("E") || c.equals("I") || c.equals("CCS")) app.addLogEntry(line);
    }
}

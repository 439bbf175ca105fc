/*
 * Hands each record from the server, with its ';', to Twogo's handler for its code. The codes are
 * those at the top of the stand-in server (stubs/server/ChatServer.java). A '|' inside a text field
 * arrives as '\u0002' and is turned back here.
 */
package app.chat2;

public class Outbox
{
    public static void handle(String record)
    {
        String[] args = StringUtil.splitByChar(record.substring(0, record.length() - 1), FieldDelimiter.getDelimiter());
        for (int i = 1; i < args.length; i++)
            args[i] = StringUtil.replaceMarker(args[i]);
        String code = args[0];
        Twogo app = Twogo.instance;
        if (code.equals("P"))
            app.sendPresence(args[1].charAt(0), args[2]);
        else if (code.equals("M"))
            app.receiveMessage(args[1], args[2]);
        else if (code.equals("E") || code.equals("I") || code.equals("CCS"))
            app.addRecentMessage(record);
        else if (code.equals("ZD"))
            app.applySessionInfo(args);
        else if (code.equals("SES"))
            app.applyUserSettings(args);
        else if (code.equals("CA"))
            app.addBuddyFromServer(args);
        else if (code.equals("CN"))
            app.addBuddyEntry(args);
        else if (code.equals("CRM"))
            app.deliverMessage(args[1], args[2], args[3]);
        else if (code.equals("CI"))
            app.updateBuddyAttribute(args[1], args[2], args[3]);
        else if (code.equals("NT"))
            app.updateBuddyStatus(args[1], args[2]);
        else if (code.equals("NC"))
            app.setBuddyStatusText(args[1], args[2]);
        else if (code.equals("GC"))
            app.openChat(args[1], args[2]);
        else if (code.equals("OC"))
            app.activateConversation(args[1]);
        else if (code.equals("NIU"))
            app.showNews(Integer.parseInt(args[1]), args[2], args[3], args[4]);
        else if (code.equals("RL"))
            Twogo.roomList.clearList();
        else if (code.equals("RR"))
            Twogo.roomList.addRoom(args[1], args[2], args[3], Integer.parseInt(args[4]));
        else if (code.equals("CDS"))
            CreditCatalog.getCatalog().addElement(new CreditCatalog(args[1].charAt(0), args[2], args[3], args[4], args[5], args[6], Twogo.creditsMenu));
        else if (code.equals("IG"))
            ImageCache.receiveChunk(new Long(Long.parseLong(args[1])), args[2].charAt(0), Integer.parseInt(args[3]), Integer.parseInt(args[4]), args[5]);
        else if (code.equals("SK"))
            MainCanvas.setSoftKeys(args[1], args[2], args[3]);
        else if (code.equals("RES"))
            MainCanvas.setResolution(args[1], true, true);
        else if (code.equals("V"))
            app.sendClientInfo();
        else if (code.equals("W"))
            app.sendSplashInfo();
        else if (code.equals("GO"))
            AppSettings.resetGoCode();
        else
            app.ignoreEvent(code, record);
    }
}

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
        else if (code.equals("SI"))
            app.applySessionInfo(args);
        else if (code.equals("US"))
            app.applyUserSettings(args);
        else if (code.equals("B"))
            app.addBuddyFromServer(args);
        else if (code.equals("BE"))
            app.addBuddyEntry(args);
        else if (code.equals("RM"))
            app.deliverMessage(args[1], args[2], args[3]);
        else if (code.equals("ST"))
            app.setBuddyStatusText(args[1], args[2]);
        else if (code.equals("Q"))
            app.updateBuddyStatus(args[1], args[2]);
        else if (code.equals("BA"))
            app.updateBuddyAttribute(args[1], args[2], args[3]);
        else if (code.equals("OC"))
            app.openChat(args[1], args[2]);
        else if (code.equals("N"))
            app.showNews(Integer.parseInt(args[1]), args[2], args[3], args[4]);
        else if (code.equals("AC"))
            app.activateConversation(args[1]);
        else if (code.equals("IC"))
            ImageCache.receiveChunk(new Long(Long.parseLong(args[1])), args[2].charAt(0), Integer.parseInt(args[3]), Integer.parseInt(args[4]), args[5]);
        else
            app.ignoreEvent(code, record);
    }
}

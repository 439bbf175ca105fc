package app.chat;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import testutil.Phone;

/**
 * A group chat alice is invited to (GC): writing (its screen's first command), Invite through the
 * server's form (CRI), List Users (CRL) under the group chat's row in the rooms list, that row
 * opening the chat, Rename and Leave (CRP), which takes that row and its users out of the rooms
 * list.
 */
public class GroupChatTest extends ChatSession {

    @Test
    public void invitedToAGroupChat() throws Exception {
        Peer bob = new Peer("bob");
        bob.send("CRM|grp7|hey");
        bob.send("CRI|grp7|alice");
        Phone.await(() -> ConversationRegistry.findGroupChat("grp7") != null, 5000);
        ConversationRegistry group = ConversationRegistry.findGroupChat("grp7");
        press("4");
        choose("Group Chat with bob");
        awaitScreen(group.getConversation());
        press("LL");
        type("hi group");
        bob.await("CRM|grp7|alice|hi group");
        bob.send("CRM|grp7|yo");
        Phone.await(() -> rows(group.getConversation()).contains("bob: yo"), 5000);

        option("L", "Invite");
        awaitSent("CRI|grp7");
        Phone.await(() -> GameScreen.getScreen() == ServerForm.getInstance() && ServerForm.getInstance().size() == 3, 5000);
        choose("User name");
        type("carol");
        choose("Invite");
        awaitSent("CRI|grp7|carol");
        assertEquals(group.getConversation(), GameScreen.getScreen());

        option("L", "List Users");
        awaitSent("CRL|grp7|0");
        awaitScreen(Twogo.getRoomList());
        Phone.await(() -> rows(Twogo.getRoomList()).endsWith("bob\nalice\n"), 5000);
        assertEquals("The Lobby (0)\nMusic Room (0)\nGroup Chat with bob\nbob\nalice\n", rows(Twogo.getRoomList()));
        // On a screen three rows high, Down past the group chat's row brings its users in one a
        // press, till the last one shows; Up goes back over the rooms (cursor and top after each key).
        assertEquals("10 20 21 22 22 11 00 ", pressOnShortScreen(Twogo.getRoomList(), 3, "DDDDDUU"));
        // Choosing the group chat's row (its first entry) opens the chat.
        select("Group Chat with bob");
        press("LL");
        awaitScreen(group.getConversation());
        option("L", "Rename Group");
        type("Our chat");
        assertEquals("Our chat", group.getConversation().getTitle());
        option("L", "Leave Room");
        awaitSent("CRP|grp7");
        bob.await("CRM|grp7|*|Alice left grp7.");
        assertEquals("The Lobby (0)\nMusic Room (0)\n", rows(Twogo.getRoomList()));
    }
}

/*
 * Stand-in chat server: a small working replacement for the chat service the clients were written
 * for, which can't be had here. It keeps accounts, friends, rooms, presence and messages in memory
 * (loaded from a plain-text data file) and routes records between the clients logged in to it.
 * It listens on 127.0.0.1 only. Start: java -cp target/classes server.ChatServer [port] [dataFile]
 *
 * ============================== THE WIRE PROTOCOL (all four variants) ==============================
 *
 * FRAMING. TCP, text in UTF-8. A record is its code and fields joined by the separator '|', then the
 * terminator ';', then '\n', in both directions:  CODE|f1|f2|...;\n   (a record with no fields: CODE;)
 * The client reads up to '\n' and hands the line with its ';' to the code's record handler, which
 * drops the last character and splits on the separator (getSeparator() of the connection class).
 * ESCAPES. Server -> client: a '|' inside a field is sent as '\u0002' (the client code turns \u0002
 * back into the separator), a '\n' or '\r' as ' '. Client -> server: nothing is escaped; where a
 * record ends in a text, the server joins the trailing fields back with '|'.
 * HTTP POLLING (connection mode 'P'). On the same port. The client POSTs to httpAddr; the body holds
 * zero or more records framed as above. The response to a POST carrying 0L has the header
 * "X-Session: <id>" (when the login is accepted); the client sends that header on every later POST.
 * A response body holds the records waiting for that session. The client polls (an empty POST)
 * every 2 s while logged in; a session not polled for 60 s is logged out.
 * IDS. A user's id on the wire (uin, alias, jid, name in the variants) is the account's user name,
 * e.g. "bob", so the native service's suffix is "". Only the profile's field 1 carries "user@chat".
 * Presence codes: A online, B away, X appear offline / logged out; W in "P|W|id" = reject request.
 * Text may start with "`N" (one digit N: style/size/format), as the client writes it; passed on as is.
 *
 * ---------------------------- client -> server (as the client code writes them) -------------------
 * 0L|user|pass|c|l|u|G|k|manual  login. c,l,u: JAD props c, l, u (V1 client/device/carrier code, V2
 *          configCode/configLink/savedUser, V3 serverCode/serverLabel/loginName, V4 clientCode/
 *          carrier/language); G "1" when the stored go code differs from prop k (V4: hasGoCode),
 *          else "0"; k: prop k; manual "1"/"0" (V2 autoPick, V3 force, V4 connect). Answer OK or NO.
 * 0L       (no fields) logout.
 * ZD       always sent after OK              -> ZD profile (ends the client's login), then V and W
 *                                               requests when the login had G=1
 * CDS      credit offers request             -> CDS per offer   (CDS..RGE: sent when G was 0)
 * SEG      settings request                  -> SES
 * SSI      star/profile info request         -> ZD profile
 * MPG      my groups request                 -> GR per friend group
 * RGE      room list request                 -> RL, then RR per room, then RU per user in a room
 * SUL      user (friend) list request        -> CA per friend, CN per pending friend request to
 *                                               this user, P per friend, NT per friend with a note
 * NIU      news request                      -> NIU per news item not yet sent to this user
 * MO       offline messages request          -> M per message kept while this user was away
 * M|uin|text          1:1 message (V3 names its sender sendGroupMessage; same record). Routed as M
 *                     to uin; kept for MO when uin is away (the sender then gets NC "... offline").
 * CRM|room|text       room / group chat message (V3 sendPrivateMessage). The sender joins the room;
 *                     the others in it get CRM|room|sender|text (and a "*" notice when one joins).
 * H|group|text        message to every friend in the sender's friend group: each gets M|sender|text.
 * RD|uin              chat read: the server drops messages from uin still kept for this user.
 * P|code              own presence (A, B, X): kept; every online friend gets P|code|user.
 * P|code|id           V1 sendPresenceCode(room,code), V2 sendPresenceStatus, V3 sendCode, V4
 *                     sendPresence: with code W, reject id's friend request; else presence in room id.
 * SES|n|text|f|f|f|n|f|f  settings, 8 fields (f = "1"/"0"); kept per account, sent back for SEG.
 *                     Names by variant: V1 statusCode,statusText,alerts,altHome,showOffline,
 *                     optionMask,saveHistory,cacheImages; V2 unreadCount,extraText,notify,listener,
 *                     sound,fontSize,flagD,flagE; V3 mode,prefix,notifyOnMessage,skipHome,soundOn,
 *                     fontSize,showTimestamps,compact; V4 unreadCount,token,notify,offlineMode,
 *                     hideStatus,fontIndex,sendReceipts,autoLogin.
 * SPS|newpass         change password: kept for the next login.
 * RA|uid|name|group[|n]  add friend (V1 sendAddRequest, V2 sendRoomAnswer, V3 sendRequestAction, V4
 *                     sendRequest; accepting a request sends RA|requester|name|Friends). If uid had
 *                     asked this user: both become friends (CA + P each way). Else the request is
 *                     kept and uid, when online, gets CCS|group|name-of-sender|sender. Unknown uid:
 *                     the Find Friends form (FT...) comes back.
 * CRP|room            leave room: the others in it get a "*" notice.
 * IG|key|type         image request, type T (thumbnail, cached) or M (picture with progress)
 *                                            -> IG chunks of a generated PNG, Base64
 * UIP{|name\u0003number}*  phonebook invite (V1 puts its record separator before each entry, V2-V4
 *                     the field separator; both read): kept; a number matching an account's number
 *                     (profile field 2) sends that account a friend request.
 * BU<code>            buy credit offer <code> (no separator): the billing stand-in answers unpaid
 *                     with an I record; it never adds credits.
 * V|user|device|b|platform|model|firmware|v2.0.2|WxH|WxUsableH|fontS|fontM|fontL|storeFree|connMode|
 *   k1|k2|k3|numColors|numAlpha|totalMem|freeMem|sms|pim|file|video|amms|location|bt|m2g   device
 *                     report, kept. k1,k2,k3: V1 left soft key, right soft key, clear key|"null";
 *                     V2 colorDepth,alphaDepth,deviceScale|"null"; V3 colorDepth,dpi,softKey|"null";
 *                     V4 fontSize,lineSpacing,textColor|"null". V4's fontS..L are image heights.
 * W|user|u|pass|device|b|platform|model|firmware|v2.0.2|WxH|WxUsableH|fontS|fontM|fontL|storeFree|
 *   connMode|k1|k2|k3|splashId   splash report, kept.
 * <reply>{|input}*    form reply: a button's reply code, then each input's text in form order.
 *                     Replies this server sends: FS|name (search), FA|user (add that user).
 *
 * ---------------------------- server -> client (dispatched by each variant) ------------------------
 * Fields are listed in the order the handlers read them, data[1..]; handler names per variant:
 * OK                   login accepted: V1 startSession, V2 initSession, V3/V4 initSession.
 * NO|reason            login refused (unknown user, wrong password); the server then closes.
 * ZD|user@chat|number|nick|first|last|email|gender|location|level|stars|points|credits  profile:
 *                      V1 applySettings, V2 applySessionInfo, V3 applyLoginResponse, V4 applyProfile.
 *                      level is 1-based; number..credits: long, then strings, then 4 ints.
 * SES|8 fields         settings, as sent: V1 applyFlags, V2 applyUserSettings, V3/V4 applySettings.
 * CA|uin|imageKey|group|nick|status|avatar   contact add: V1 addContact, V2 addBuddyFromServer, V3
 *                      addFriendFromTokens, V4 addFriendEntry. imageKey: long (IG key, 0 = none);
 *                      status: int, 0 online, 1 away, 2 offline.
 * CN|name|group|uin    named contact entry (a friend request waiting for this user's answer): V1
 *                      updateContactName, V2 addBuddyEntry, V3 removeFriend, V4 removeFriendEntry.
 * P|flag|uin           a friend's presence (A, B, X): V1 setStatusFlag, V2 sendPresence, V3
 *                      routeInbound, V4 setFriendStatus.
 * M|uin|text           1:1 message: V1 applyOption, V2 receiveMessage, V3 setFriendAttribute, V4
 *                      setFriendValue.
 * CRM|room|uin|text    room message, uin "*" = notice: deliverMessage (V3 applyAttribute).
 * CI|uin|label|value   chat info line (label may start with "`N"): V1 updateChatInfo, V2
 *                      updateBuddyAttribute, V3 updateFriendAttribute, V4 updateFriendField.
 *                      Sent after RD: the contact's location.
 * NT|uin|text          a friend's note (alert 7): V1 receiveNote, V2 updateBuddyStatus, V3
 *                      updateContact, V4 addContact(uid,label).
 * NC|nick|text         notice in the chat with nick (looked up as nick + suffix): V1 applyNote, V2
 *                      setBuddyStatusText, V3 updateSelfAttribute, V4 updateGroupField.
 * GC|nick|room         nick opened group chat room with this user: V1 notifyRoom, V2/V3/V4 openChat.
 *                      (This server sends none: no client code asks for a group chat.)
 * OC|id                open the chat for a room or user: V1 openChat, V2 activateConversation, V3
 *                      activateContact, V4 closeChat. (Not sent by this server.)
 * GR|groupId|name      friend group: V1 onGroupChange, V2/V3/V4 ignoreEvent (the clients ignore it).
 * NIU|index|date|title|body  news: showNews(int, date, title, body).
 * RL                   room list starts (clear it): V1 clearRooms, V2 clearList, V3 clearRooms, V4 reset.
 * RR|room|name|users|unread  a room: V1 addRoom, V2 addRoom, V3 addRoomItem, V4 addRoomEntry;
 *                      users: the count of users in it, as text; unread: int.
 * RU|nick|room|status  a user in a room (status as in CA): V1 addRoomItem, V2 addRoomWithIcon, V3
 *                      addRoom, V4 addNamedItem.
 * CDS|kind|code|amount|message|price|text  credit offer: kind 'o' (SMS: sent to number code with
 *                      body message), 't' (server purchase "BU"+code), other (shown as help);
 *                      text is the row's label. V1 Contacts, V2 CreditCatalog, V3 CreditItem, V4
 *                      Contact2.
 * IG|key|type|count|index|base64  image chunk: ImageCache.appendChunk / Sync.receiveChunk /
 *                      bt.receiveChunk / ImageCache.receiveChunk; index from 0, in order, one image
 *                      at a time; the chunks joined are a PNG in Base64.
 * SK|sk1|sk2|skb|"null"  soft-key codes: bv.setSoftKeys / loadKeyCodes (not sent by this server).
 * RES|WxH              screen size: bv.setResolution (not sent by this server).
 * V                    request: send the device report (sendClientInfo).
 * W                    request: send the splash report (sendSplashInfo).
 * FT|title             server form: set its title and show it (V1 aw.setFormTitle + show, V3
 *                      FormScreen.setScreenTitle + show, V4 FormScreen.setFormTitle + show).
 * FL|text              form: a line of text.
 * FI|label|value       form: a text input with its label and starting text.
 * FB|label|reply       form: a button; choosing it sends reply, then |text of each input (V1/V4
 *                      addField, V3 addTextItem). V2 has no server form.
 * E|a|b|isGroup        invite: addLogEntry/addRecentMessage/logMessage (not sent by this server).
 * I|title|text         information popup (vibrates): same path as E.
 * CCS|room|name|id     friend request from id (name, met in room or group "room"): same path as E.
 */
package server;

import java.util.List;

public final class ChatServer {

    /** Starts listening on 127.0.0.1:port (0 = a free port) in background threads and returns. */
    public static ChatServer start(int port, String dataFile) throws java.io.IOException {
        throw new UnsupportedOperationException("written next");
    }

    public int port() { return 0; }

    /** Every record received, in order, as "user: record" ("?: record" before login). */
    public List<String> received() { return null; }

    public void stop() { }
}

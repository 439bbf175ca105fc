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
 * 0L|user|pass|c|l|u|G|k|manual  login; user may be the profile's "user@chat". c,l,u: JAD props
 *          c, l, u (V1 client/device/carrier code, V2
 *          configCode/configLink/savedUser, V3 serverCode/serverLabel/loginName, V4 clientCode/
 *          carrier/language); G "1" when the stored go code differs from prop k (V4: hasGoCode),
 *          else "0"; k: prop k; manual "1"/"0" (V2 autoPick, V3 force, V4 connect). Answer OK or NO.
 * 0L       (no fields) logout.
 * ZD       always sent after OK              -> ZD profile (ends the client's login); when the
 *                                               login had G=1, then what CDS, SEG, MPG and RGE
 *                                               answer, the V and W requests, and GO
 * CDS      credit offers request             -> CDS per offer   (CDS..RGE: sent when G was 0)
 * SEG      settings request                  -> SES
 * SSI      star/profile info request         -> ZD profile
 * MPG      my groups request                 -> GR per friend group
 * RGE      room list request                 -> RL, then RR per room, then RU per user in a room
 * SUL      user (friend) list request        -> CA per friend, CN per pending friend request to
 *                                               this user, P per friend, NT per friend with a note
 * NIU      news request                      -> NIU: the oldest news item not yet sent to this
 *                                               user; nothing when there is none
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
 * CRL|room|page       users of a room or group chat (List Users)  -> RU per user in it.
 * CRI|room[|user]     invite user to a room or group chat: user, when online, gets E|inviter|room|0
 *                     for a room of the data file, or joins the group chat and gets GC|inviter|room. Without user: a form (FT, FI Room = room, FI User
 *                     name, FB Invite with reply CRI) asks for the user name.
 * CRK|room[|user]     kick user from a room or group chat: user leaves it and gets a "*" notice.
 *                     Without user: the same form, with FB Kick and reply CRK.
 * IG|key|type         image request, type T (thumbnail, cached) or M (picture with progress)
 *                                            -> IG chunks of a generated PNG, Base64
 * UIP{|name\u0003number}*  phonebook invite (V1 puts its record separator before each entry, V2-V4
 *                     the field separator; both read): a number matching an account's number
 *                     (profile field 2) sends that account a friend request.
 * BU<code>            buy credit offer <code> (no separator): the billing stand-in answers unpaid
 *                     with an I record; it never adds credits.
 * V|user|device|b|platform|model|firmware|v2.0.2|WxH|WxUsableH|fontS|fontM|fontL|storeFree|connMode|
 *   k1|k2|k3|numColors|numAlpha|totalMem|freeMem|sms|pim|file|video|amms|location|bt|m2g   device
 *                     report (only logged). k1,k2,k3: V1 left soft key, right soft key, clear key|"null";
 *                     V2 colorDepth,alphaDepth,deviceScale|"null"; V3 colorDepth,dpi,softKey|"null";
 *                     V4 fontSize,lineSpacing,textColor|"null". V4's fontS..L are image heights.
 * W|user|u|pass|device|b|platform|model|firmware|v2.0.2|WxH|WxUsableH|fontS|fontM|fontL|storeFree|
 *   connMode|k1|k2|k3|splashId   splash report (only logged).
 * <reply>{|input}*    form reply: a button's reply code, then each input's text in form order.
 *                     Replies this server sends: FS|name (search), FA|user (add that user).
 *
 * ---------------------------- server -> client (dispatched by each variant) ------------------------
 * Fields are listed in the order the handlers read them, data[1..]; handler names per variant:
 * OK                   login accepted: V1 startSession, V2-V4 initSession.
 * NO|reason            login refused (unknown user, wrong password); the server then closes.
 * ZD|user@chat|number|nick|first|last|email|gender|location|level|stars|points|credits  profile:
 *                      V1 applySettings, V2 applySessionInfo, V3 applyLoginResponse, V4 applyProfile.
 *                      number: long; first..location: text; level (1-based), stars, points,
 *                      credits: ints.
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
 * GC|uin|room          uin opened group chat room with this user: V1 notifyRoom, V2/V3/V4 openChat.
 *                      Sent to the user that CRI invites.
 * OC|id                open the chat for a room or user: V1 openChat, V2 activateConversation, V3
 *                      activateContact, V4 closeChat. (Not sent by this server.)
 * GR|groupId|name      friend group: V1 onGroupChange, V2/V3/V4 ignoreEvent (the clients ignore it).
 * NIU|index|date|title|body  news: showNews(int, date, title, body).
 * RL                   room list starts (clear it): V1 clearRooms, V2 clearList, V3 clearRooms, V4 reset.
 * RR|room|name|users|unread  a room: V1 addRoom, V2 addRoom, V3 addRoomItem, V4 addRoomEntry;
 *                      users: the count of users in it, as text; unread: int.
 * RU|nick|room|status  a user in a room (status as in CA): V1 addRoomItem; V4 shows it on the List
 *                      Users screen; V2 and V3 have no handler for it and ignore it.
 * CDS|kind|code|amount|message|price|text  credit offer: kind 'o' (SMS: sent to number code with
 *                      body message), 't' (server purchase "BU"+code), other (shown as help);
 *                      text is the row's label. V1 Contacts, V2 CreditCatalog, V3 CreditItem, V4
 *                      Contact2.
 * IG|key|type|count|index|base64  image chunk: ImageCache.appendChunk / Sync.receiveChunk /
 *                      bt.receiveChunk / ImageCache.receiveChunk; index from 0, in order, one image
 *                      at a time; the chunks joined are a PNG in Base64.
 * SK|sk1|sk2|skb       soft-key codes, skb may be "null": bv.setSoftKeys / loadKeyCodes (not sent
 *                      by this server).
 * RES|WxH              screen size: bv.setResolution (not sent by this server).
 * V                    request: send the device report (sendClientInfo).
 * W                    request: send the splash report (sendSplashInfo).
 * GO                   keep the go code: V1 a.reloadGoCode, V2-V4 a.resetGoCode (the stored go code
 *                      becomes prop k, so the next login sends G=0 and asks for CDS..RGE itself).
 * FT|title             server form: set its title and show it (V1 aw.setFormTitle + show, V3
 *                      FormScreen.setScreenTitle + show, V4 FormScreen.setFormTitle + show).
 * FL|text              form: a line of text.
 * FI|label|value       form: a text input with its label and starting text.
 * FB|label|reply       form: a button; choosing it sends reply, then |text of each input (V1/V4
 *                      addField, V3 addTextItem). V2 has no server form.
 * E|uin|room|isGroup   invite to a room (isGroup 0; sent for CRI into a room of the data file):
 *                      addLogEntry/addRecentMessage/logMessage, then the invite prompt.
 * I|title|text         information popup (vibrates): same path as E.
 * CCS|room|name|id     friend request from id (name, met in room or group "room"): same path as E.
 */
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;

public final class ChatServer {

    /** One account of the data file, and what the server keeps for it while it runs. */
    static final class Account {
        final String user;
        String pass;
        final String[] profile;             // ZD fields 2..12: number, nick, ..., credits
        final String note;
        String[] settings = {"0", "", "1", "0", "1", "1", "0", "1"};
        char presence = 'A';
        final Map<String, String> friends = new LinkedHashMap<>();       // friend -> group
        final Map<String, String> requestsFrom = new LinkedHashMap<>();  // asker -> group given
        final List<String[]> kept = new ArrayList<>();                   // from, text
        final Set<Integer> newsSent = new HashSet<>();
        Session session;

        Account(String[] f) {
            user = f[1];
            pass = f[2];
            profile = java.util.Arrays.copyOfRange(f, 3, 14);
            note = f.length > 14 ? f[14] : "";
        }

        String nick() { return profile[1]; }

        /** Presence as friends see it: X while logged out. */
        char shown() { return session == null ? 'X' : presence; }
    }

    static final class Room {
        final String id, name;
        final boolean listed;               // from the data file; group chats made by CRM are not
        final Set<String> users = new LinkedHashSet<>();

        Room(String id, String name, boolean listed) {
            this.id = id;
            this.name = name;
            this.listed = listed;
        }
    }

    /** One client: a raw socket, or an HTTP polling session whose records wait for the next poll. */
    final class Session {
        Account account;
        final Socket socket;                // null for HTTP polling
        final String id;                    // HTTP session id
        final StringBuilder waiting = new StringBuilder();
        long lastPoll = System.currentTimeMillis();
        boolean firstRun;

        Session(Socket socket, String id) {
            this.socket = socket;
            this.id = id;
        }

        void send(String code, Object... fields) {
            StringBuilder r = new StringBuilder(code);
            for (Object f : fields) {
                r.append('|').append(String.valueOf(f).replace('|', '\u0002').replace('\n', ' ').replace('\r', ' '));
            }
            r.append(";\n");
            if (socket == null) {
                waiting.append(r);
                return;
            }
            try {
                OutputStream out = socket.getOutputStream();
                out.write(r.toString().getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                if (socket != null) socket.close();
            } catch (IOException ignored) {
            }
            if (socket == null) polling.remove(id);
        }
    }

    private static final int CHUNK = 200;

    private final ServerSocket listener;
    private final List<String> received = new ArrayList<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final List<String[]> offers = new ArrayList<>();  // kind, code, amount, message, price, text
    private final List<String[]> news = new ArrayList<>();    // user or *, date, title, body
    private final Map<String, Session> polling = new LinkedHashMap<>();
    private int sessionCount;

    private ChatServer(int port, String dataFile) throws IOException {
        load(dataFile);
        listener = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    /** Starts listening on 127.0.0.1:port (0 = a free port) in background threads and returns. */
    public static ChatServer start(int port, String dataFile) throws IOException {
        ChatServer server = new ChatServer(port, dataFile);
        daemon(server::acceptLoop, "chat-accept");
        daemon(server::reapLoop, "chat-reaper");
        return server;
    }

    public int port() {
        return listener.getLocalPort();
    }

    /** Every record received, in order, as "user: record" ("?: record" before login), no ';'. */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    public void stop() {
        try {
            listener.close();
        } catch (IOException ignored) {
        }
        synchronized (this) {
            for (Account a : accounts.values()) {
                if (a.session != null) a.session.close();
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 7021;
        ChatServer server = start(port, args.length > 1 ? args[1] : "stubs/server/accounts.txt");
        System.out.println("Stand-in chat server on 127.0.0.1:" + server.port());
        Thread.currentThread().join();
    }

    private static void daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    // ------------------------------------------------------------------ data file

    private void load(String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "account": accounts.put(f[1], new Account(f)); break;
                case "settings": accounts.get(f[1]).settings = java.util.Arrays.copyOfRange(f, 2, 10); break;
                case "friends":
                    for (int i = 3; i < f.length; i++) {
                        for (int j = 2; j < i; j++) {
                            accounts.get(f[i]).friends.put(f[j], f[1]);
                            accounts.get(f[j]).friends.put(f[i], f[1]);
                        }
                    }
                    break;
                case "room": rooms.put(f[1], new Room(f[1], f[2], true)); break;
                case "offer": offers.add(java.util.Arrays.copyOfRange(f, 1, 7)); break;
                case "news": news.add(java.util.Arrays.copyOfRange(f, 1, 5)); break;
                default: throw new IOException("unknown line in " + dataFile + ": " + line);
            }
        }
    }

    // ------------------------------------------------------------------ connections

    private void acceptLoop() {
        while (!listener.isClosed()) {
            try {
                Socket socket = listener.accept();
                daemon(() -> serve(socket), "chat-client");
            } catch (IOException e) {
                return;
            }
        }
    }

    /** A raw client sends records at once; an HTTP client starts with its request line. */
    private void serve(Socket socket) {
        Session session = new Session(socket, null);
        try (socket) {
            InputStream in = socket.getInputStream();
            String line = readLine(in);
            if (line != null && (line.startsWith("POST ") || line.startsWith("GET "))) {
                serveHttp(socket, in);
                return;
            }
            for (; line != null; line = readLine(in)) {
                if (!line.isEmpty()) handle(session, line);
            }
        } catch (IOException ignored) {
        } finally {
            synchronized (this) {
                if (session.account != null) logout(session);
            }
        }
    }

    /** One POST: its body's records go to the session named by X-Session (or a new one for 0L). */
    private void serveHttp(Socket socket, InputStream in) throws IOException {
        int length = 0;
        String sessionId = null;
        for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
            String name = h.substring(0, Math.max(h.indexOf(':'), 0)).trim().toLowerCase();
            String value = h.substring(h.indexOf(':') + 1).trim();
            if (name.equals("content-length")) length = Integer.parseInt(value);
            if (name.equals("x-session")) sessionId = value;
        }
        String body = new String(in.readNBytes(length), StandardCharsets.UTF_8);
        String reply;
        boolean loggedIn = false;
        synchronized (this) {
            Session session = sessionId == null ? null : polling.get(sessionId);
            if (session == null) session = new Session(null, "s" + (++sessionCount) + Long.toHexString(System.nanoTime()));
            session.lastPoll = System.currentTimeMillis();
            for (String line : body.split("\n")) {
                line = line.trim();
                if (line.isEmpty()) continue;
                handle(session, line);
                if (line.startsWith("0L|") && session.account != null) {
                    polling.put(session.id, session);
                    loggedIn = true;
                }
            }
            reply = session.waiting.toString();
            session.waiting.setLength(0);
            if (loggedIn) sessionId = session.id;
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 200 OK\r\nContent-Type: text/plain; charset=UTF-8\r\nContent-Length: " + bytes.length
                + "\r\n" + (loggedIn ? "X-Session: " + sessionId + "\r\n" : "") + "Connection: close\r\n\r\n";
        OutputStream out = socket.getOutputStream();
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }

    /** Logs out polling sessions that stopped polling. */
    private void reapLoop() {
        while (!listener.isClosed()) {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                return;
            }
            synchronized (this) {
                for (Session s : new ArrayList<>(polling.values())) {
                    if (System.currentTimeMillis() - s.lastPoll > 60000) {
                        if (s.account != null) logout(s);
                        polling.remove(s.id);
                    }
                }
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) return line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8);
            if (b != '\r') line.write(b);
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    // ------------------------------------------------------------------ records

    private synchronized void handle(Session s, String line) {
        String rec = line.endsWith(";") ? line.substring(0, line.length() - 1) : line;
        received.add((s.account == null ? "?" : s.account.user) + ": " + rec);
        String[] f = rec.split("\\|", -1);
        try {
            if (f[0].equals("0L")) {
                if (f.length > 1) login(s, f);
                else if (s.account != null) logout(s);
            } else if (s.account != null) {
                dispatch(s, s.account, f, rec);
            }
        } catch (RuntimeException e) {
            System.err.println("chat server: bad record " + rec + ": " + e);
        }
    }

    private void dispatch(Session s, Account a, String[] f, String rec) {
        switch (f[0]) {
            case "ZD":
                s.send("ZD", profile(a));
                if (s.firstRun) {
                    // A login with G=1 asks for no startup data: it comes unasked, then GO.
                    for (String code : new String[] {"CDS", "SEG", "MPG", "RGE"}) dispatch(s, a, new String[] {code}, code);
                    s.send("V");
                    s.send("W");
                    s.send("GO");
                }
                break;
            case "SSI": s.send("ZD", profile(a)); break;
            case "CDS": for (String[] o : offers) s.send("CDS", (Object[]) o); break;
            case "SEG": s.send("SES", (Object[]) a.settings); break;
            case "MPG":
                int id = 0;
                for (String group : new LinkedHashSet<>(a.friends.values())) s.send("GR", ++id, group);
                break;
            case "RGE": roomList(s); break;
            case "SUL": friendList(s, a); break;
            case "NIU":
                for (int i = 0; i < news.size(); i++) {
                    String[] n = news.get(i);
                    if ((n[0].equals("*") || n[0].equals(a.user)) && a.newsSent.add(i)) {
                        s.send("NIU", i, n[1], n[2], n[3]);
                        break;
                    }
                }
                break;
            case "MO":
                for (String[] m : a.kept) s.send("M", m[0], m[1]);
                a.kept.clear();
                break;
            case "M": message(a, f[1], text(f, 2)); break;
            case "CRM": roomMessage(a, f[1], text(f, 2)); break;
            case "H":
                for (Map.Entry<String, String> e : a.friends.entrySet()) {
                    if (e.getValue().equals(f[1])) message(a, e.getKey(), text(f, 2));
                }
                break;
            case "RD":
                a.kept.removeIf(m -> m[0].equals(f[1]));
                Account c = accounts.get(f[1]);
                if (c != null && a.friends.containsKey(c.user)) s.send("CI", c.user, "Location", c.profile[6]);
                break;
            case "P": presence(a, f); break;
            case "SES": a.settings = java.util.Arrays.copyOfRange(f, 1, 9); break;
            case "SPS": a.pass = f[1]; break;
            case "RA": addFriend(a, f[1], f.length > 3 ? f[3] : "Friends"); break;
            case "FA": addFriend(a, f[1], "Friends"); break;
            case "FS": search(s, a, f[1]); break;
            case "CRP": leave(a, rooms.get(f[1])); break;
            case "CRL":
                for (String u : rooms.containsKey(f[1]) ? rooms.get(f[1]).users : Set.<String>of()) s.send("RU", u, f[1], status(accounts.get(u)));
                break;
            case "CRI":
            case "CRK":
                if (f.length < 3) {
                    s.send("FT", f[0].equals("CRI") ? "Invite" : "Kick");
                    s.send("FI", "Room", f[1]);
                    s.send("FI", "User name", "");
                    s.send("FB", f[0].equals("CRI") ? "Invite" : "Kick", f[0]);
                } else if (accounts.containsKey(f[2]) && rooms.containsKey(f[1])) {
                    Account b = accounts.get(f[2]);
                    if (f[0].equals("CRK")) {
                        leave(b, rooms.get(f[1]));
                        if (b.session != null) b.session.send("CRM", f[1], "*", a.nick() + " removed you from " + rooms.get(f[1]).name + ".");
                    } else if (b.session != null && rooms.get(f[1]).listed) {
                        b.session.send("E", a.user, f[1], 0);   // a room: b joins by opening it
                    } else if (b.session != null) {
                        rooms.get(f[1]).users.add(b.user);
                        b.session.send("GC", a.user, f[1]);
                    }
                }
                break;
            case "IG": image(s, f[1], f[2]); break;
            case "UIP": invite(a, rec.substring(3)); break;
            default:
                if (f[0].startsWith("BU")) s.send("I", Billing.answer(f[0].substring(2), offers));
        }
    }

    private static String text(String[] f, int from) {
        return String.join("|", java.util.Arrays.copyOfRange(f, from, f.length));
    }

    private void login(Session s, String[] f) {
        // After a login the clients keep the profile's "user@chat" as their user name.
        Account a = accounts.get(f[1].indexOf('@') < 0 ? f[1] : f[1].substring(0, f[1].indexOf('@')));
        String refused = a == null ? "Unknown user name " + f[1] + "."
                : !a.pass.equals(f.length > 2 ? f[2] : "") ? "Wrong password for " + a.user + "." : null;
        if (refused != null) {
            s.send("NO", refused);
            s.close();
            return;
        }
        if (a.session != null && a.session != s) {   // logged in elsewhere: that session ends
            Session old = a.session;
            old.account = null;
            old.close();
        }
        a.session = s;
        a.presence = 'A';
        s.account = a;
        s.firstRun = f.length > 6 && f[6].equals("1");
        s.send("OK");
        tellFriends(a);
    }

    private void logout(Session s) {
        Account a = s.account;
        s.account = null;
        if (s.socket == null) polling.remove(s.id);
        if (a.session != s) return;
        a.session = null;
        for (Room r : rooms.values()) leave(a, r);
        tellFriends(a);
    }

    private Object[] profile(Account a) {
        Object[] p = new Object[12];
        p[0] = a.user + "@chat";
        System.arraycopy(a.profile, 0, p, 1, 11);
        return p;
    }

    private static int status(Account a) {
        return a.shown() == 'A' ? 0 : a.shown() == 'B' ? 1 : 2;
    }

    private void tellFriends(Account a) {
        for (String friend : a.friends.keySet()) {
            Session s = accounts.get(friend).session;
            if (s != null) s.send("P", a.shown(), a.user);
        }
    }

    private void friendList(Session s, Account a) {
        for (Map.Entry<String, String> e : a.friends.entrySet()) contact(s, accounts.get(e.getKey()), e.getValue());
        for (Map.Entry<String, String> e : a.requestsFrom.entrySet()) {
            s.send("CN", accounts.get(e.getKey()).nick(), e.getValue(), e.getKey());
        }
        for (String friend : a.friends.keySet()) s.send("P", accounts.get(friend).shown(), friend);
        for (String friend : a.friends.keySet()) {
            if (!accounts.get(friend).note.isEmpty()) s.send("NT", friend, accounts.get(friend).note);
        }
    }

    private static void contact(Session s, Account c, String group) {
        if (s != null) s.send("CA", c.user, c.profile[0], group, c.nick(), status(c), c.profile[0]);
    }

    private void message(Account a, String to, String text) {
        Account b = accounts.get(to);
        if (b == null) return;
        if (b.session != null) {
            b.session.send("M", a.user, text);
        } else {
            b.kept.add(new String[] {a.user, text});
            if (a.session != null) a.session.send("NC", to, to + " is offline. The message is kept until " + to + " logs in.");
        }
    }

    private void presence(Account a, String[] f) {
        if (f.length == 2) {
            a.presence = f[1].charAt(0);
            tellFriends(a);
        } else if (f[1].equals("W")) {
            a.requestsFrom.remove(f[2]);        // friend request rejected
        }
    }

    private void addFriend(Account a, String uid, String group) {
        Account b = accounts.get(uid);
        if (b == null) {
            findForm(a.session, "No user is named " + uid + ".");
        } else if (b != a && !a.friends.containsKey(uid)) {
            if (a.requestsFrom.containsKey(uid)) {   // b asked first: both become friends
                a.friends.put(uid, group);
                b.friends.put(a.user, a.requestsFrom.remove(uid));
                b.requestsFrom.remove(a.user);
                contact(a.session, b, group);
                contact(b.session, a, b.friends.get(a.user));
                tellFriends(a);
                tellFriends(b);
            } else {
                b.requestsFrom.put(a.user, group);
                if (b.session != null) b.session.send("CCS", group, a.nick(), a.user);
            }
        }
    }

    private void findForm(Session s, String line) {
        s.send("FT", "Find Friends");
        s.send("FL", line);
        s.send("FI", "Name", "");
        s.send("FB", "Search", "FS");
    }

    private void search(Session s, Account a, String name) {
        List<String> found = new ArrayList<>();
        for (Account c : accounts.values()) {
            String all = (c.user + " " + c.nick()).toLowerCase();
            if (c != a && !name.isBlank() && all.contains(name.toLowerCase().trim())) found.add(c.user + " (" + c.nick() + ")");
        }
        if (found.isEmpty()) {
            findForm(s, "No user matches " + name + ".");
            return;
        }
        s.send("FT", "Find Friends");
        s.send("FL", "Found: " + String.join(", ", found));
        s.send("FI", "User name", found.get(0).substring(0, found.get(0).indexOf(' ')));
        s.send("FB", "Add Friend", "FA");
    }

    private void roomList(Session s) {
        s.send("RL");
        for (Room r : rooms.values()) {
            if (r.listed) s.send("RR", r.id, r.name, r.users.size(), 0);
        }
        for (Room r : rooms.values()) {
            for (String u : r.listed ? r.users : Set.<String>of()) s.send("RU", u, r.id, status(accounts.get(u)));
        }
    }

    /** The sender joins the room (a group chat id not in the data file makes a new unlisted room). */
    private void roomMessage(Account a, String id, String text) {
        Room r = rooms.computeIfAbsent(id, k -> new Room(k, k, false));
        if (r.users.add(a.user)) toRoom(r, a, "*", a.nick() + " joined " + r.name + ".");
        toRoom(r, a, a.user, text);
    }

    private void leave(Account a, Room r) {
        if (r != null && r.users.remove(a.user)) toRoom(r, a, "*", a.nick() + " left " + r.name + ".");
    }

    private void toRoom(Room r, Account from, String uin, String text) {
        for (String u : r.users) {
            Session s = accounts.get(u).session;
            if (!u.equals(from.user) && s != null) s.send("CRM", r.id, uin, text);
        }
    }

    /** A name\u0003number whose number is an account's number asks that account for friendship. */
    private void invite(Account a, String entries) {
        for (String entry : entries.split("[|\\x00-\\x02\\x04-\\x1f]")) {
            int cut = entry.indexOf('\u0003');
            if (cut < 0) continue;
            String number = entry.substring(cut + 1).replaceAll("[^0-9]", "");
            for (Account c : accounts.values()) {
                if (!number.isEmpty() && c.profile[0].equals(number)) addFriend(a, c.user, "Friends");
            }
        }
    }

    /** A generated square PNG (colour from the key), sent as Base64 in IG chunks. */
    private static void image(Session s, String key, String type) {
        int size = type.equals("M") ? 96 : 32;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB(Math.floorMod(key.hashCode(), 360) / 360f, 0.5f, 0.9f)));
        g.fillRect(0, 0, size, size);
        g.setColor(Color.WHITE);
        g.fillOval(size / 4, size / 8, size / 2, size / 2);
        g.fillOval(size / 8, size * 5 / 8, size * 3 / 4, size / 2);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String b64 = Base64.getEncoder().encodeToString(png.toByteArray());
        int count = (b64.length() + CHUNK - 1) / CHUNK;
        for (int i = 0; i < count; i++) {
            s.send("IG", key, type, count, i, b64.substring(i * CHUNK, Math.min(b64.length(), (i + 1) * CHUNK)));
        }
    }
}

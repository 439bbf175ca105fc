/*
 * Starts the chat server on a data file with two extra news items for dave and logs dave in three
 * times over raw sockets, asking once for news each time. The first two answers carry the items
 * oldest first. The third is the SES reply to the SEG sent after NIU, which shows NIU got no line
 * once both items were sent.
 */
package server;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.Test;

/** Each NIU request is answered with the oldest news item not yet sent to that user, or nothing. */
public class NewsTest {

    @Test
    public void oneNewsItemPerRequestAcrossLogins() throws Exception {
        Path data = Files.createTempFile("accounts", ".txt");
        // Appending to a temporary copy leaves the shared accounts file unchanged.
        Files.writeString(data, Files.readString(Paths.get("stubs/server/accounts.txt"))
                + "news|dave|2024-06-01|First|One.\nnews|dave|2024-06-02|Second|Two.\n");
        ChatServer server = ChatServer.start(0, data.toString());
        try {
            // The counter in the NIU answers goes 1 then 2 across separate logins, so the server
            // keeps which items dave has had between connections.
            assertEquals("NIU|1|2024-06-01|First|One.;", askNews(server));
            assertEquals("NIU|2|2024-06-02|Second|Two.;", askNews(server));
            assertEquals("SES|0||1|0|0|1|0|1;", askNews(server));
        } finally {
            server.stop();
        }
    }

    /** Logs dave in, asks NIU then SEG, and returns the first line after OK. */
    private static String askNews(ChatServer server) throws Exception {
        try (Socket socket = new Socket("127.0.0.1", server.port())) {
            PrintStream out = new PrintStream(socket.getOutputStream(), true, StandardCharsets.UTF_8);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            // SEG follows NIU so that a line always comes after OK, even when NIU gets no reply,
            // and readLine doesn't wait forever.
            out.print("0L|dave|dave123|c|l|u|0|k|1;\nNIU;\nSEG;\n");
            assertEquals("OK;", in.readLine());
            String answer = in.readLine();
            out.print("0L;\n");
            return answer;
        }
    }
}

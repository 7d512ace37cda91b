/*
 * Tests SimpleTcpClient against throwaway local ServerSocket peers run on background threads: one
 * answers each request chunk in uppercase, one reads a byte and hangs up, and a released port
 * checks connection failure.
 */
package io.sydatra.labs.tcpmocker;

import static org.junit.Assert.assertEquals;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class SimpleTcpClientTest {

    @Test
    public void eachRequestGetsTheServersReply() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getLocalPort.
        try (ServerSocket server = new ServerSocket(0)) {
            Thread thread = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    byte[] buf = new byte[4096];
                    int len;
                    // Loops until read returns -1, which happens once the client closes its side;
                    // each chunk read is answered at once in uppercase.
                    while ((len = in.read(buf)) > 0) {
                        String reply = new String(buf, 0, len, StandardCharsets.UTF_8).toUpperCase();
                        socket.getOutputStream().write(reply.getBytes(StandardCharsets.UTF_8));
                    }
                } catch (IOException ignored) {
                }
            });
            thread.start();
            try (SimpleTcpClient client = new SimpleTcpClient("localhost", server.getLocalPort())) {
                assertEquals("HELLO", reply(client, "hello"));
                assertEquals("WORLD", reply(client, "world"));
            }
            // The bounded join keeps a stuck server thread from hanging the test.
            thread.join(5000);
        }
    }

    @Test(expected = IOException.class)
    public void connectingWhereNothingListensThrows() throws IOException {
        int port;
        // The port is taken and released right away, so nothing listens on it by the time of the
        // connect below.
        try (ServerSocket server = new ServerSocket(0)) {
            port = server.getLocalPort();
        }
        new SimpleTcpClient("localhost", port);
    }

    @Test(expected = EOFException.class)
    public void serverClosingWithoutReplyThrowsEof() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            new Thread(() -> {
                try (Socket socket = server.accept()) {
                    // Consumes one byte of the request, then closes the socket without writing, so
                    // the client sees end of stream instead of a reply.
                    socket.getInputStream().read();
                } catch (IOException ignored) {
                }
            }).start();
            try (SimpleTcpClient client = new SimpleTcpClient("localhost", server.getLocalPort())) {
                reply(client, "hello");
            }
        }
    }

    private static String reply(SimpleTcpClient client, String request) throws IOException {
        return new String(client.sendAndReceive(request.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }
}

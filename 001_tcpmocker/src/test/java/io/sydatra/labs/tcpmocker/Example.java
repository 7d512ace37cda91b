/*
 * Connects once, then sends each message argument over that same connection in order, printing
 * every reply decoded as UTF-8 before the next message goes out.
 */
package io.sydatra.labs.tcpmocker;

import java.nio.charset.StandardCharsets;

/**
 * Example: sends each message to host:port and prints each reply as a line.
 * Usage: Example host port message...
 */
public class Example {

    public static void main(String[] args) throws Exception {
        try (SimpleTcpClient client = new SimpleTcpClient(args[0], Integer.parseInt(args[1]))) {
            // Index 2 skips the host and port arguments.
            for (int i = 2; i < args.length; i++) {
                byte[] reply = client.sendAndReceive(args[i].getBytes(StandardCharsets.UTF_8));
                System.out.println(new String(reply, StandardCharsets.UTF_8));
            }
        }
    }
}

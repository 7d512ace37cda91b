package io.sydatra.labs.tcpmocker;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;

/**
 * Simple TCP Client
 */
class SimpleTcpClient implements AutoCloseable {

    private static final int READ_BUF_LEN = 4096;
    private final Socket socket;

    SimpleTcpClient(String host, int port) throws IOException {
        socket = new Socket(host, port);
    }

    /**
     * The reply is limited to READ_BUF_LEN bytes, and a reply arriving in several parts may come
     * back partial.
     */
    byte[] sendAndReceive(byte[] data) throws IOException {
        send(data);
        return receive(READ_BUF_LEN);
    }

    private void send(byte[] data) throws IOException {
        socket.getOutputStream().write(data);
    }

    private byte[] receive(int bufLen) throws IOException {
        byte[] buf = new byte[bufLen];
        // A single read returns whatever bytes have arrived so far, at most bufLen, and blocks
        // until at least one byte does; end of stream means the server closed without a reply.
        int len = socket.getInputStream().read(buf);
        if (len < 0) {
            throw new EOFException("Connection closed by server without a reply");
        }

        ByteArrayOutputStream result = new ByteArrayOutputStream();
        result.write(buf, 0, len);

        return result.toByteArray();
    }

    @Override
    public void close() throws Exception {
        socket.close();
    }
}

package com.lm.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The stub's one port, which the app's JVM uses as its HTTP and HTTPS proxy
 * (http.proxyHost/Port and https.proxyHost/Port). A plain request is handed on to the stub's
 * HTTP server; a CONNECT (an https URL) is answered and tunnelled to the stub's HTTPS server,
 * so the TLS session runs between the app and the stub.
 */
class ProxyPort {

    private final ServerSocket socket;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();

    ProxyPort(int port, final int httpPort, final int httpsPort) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        pool.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    open.add(client);
                    pool.execute(() -> serve(client, httpPort, httpsPort));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    int port() {
        return socket.getLocalPort();
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
        for (Socket s : open) {
            close(s);
        }
        pool.shutdownNow();
    }

    private void serve(Socket client, int httpPort, int httpsPort) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) >= 0 && b != '\n') {
                head.write(b);
            }
            boolean connect = head.toString("ISO-8859-1").startsWith("CONNECT ");
            Socket server = new Socket(InetAddress.getLoopbackAddress(), connect ? httpsPort : httpPort);
            open.add(server);
            if (connect) {
                // the CONNECT's own headers end at an empty line; the tunnel starts after it
                int line = 0;
                while ((b = in.read()) >= 0 && !(b == '\n' && line == 0)) {
                    line = b == '\r' ? line : b == '\n' ? 0 : line + 1;
                }
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            } else {
                head.write('\n');
                server.getOutputStream().write(head.toByteArray());
            }
            Future<?> back = pool.submit(() -> pipe(server, client));
            pipe(client, server);
            back.get();
            close(server);
            open.remove(server);
        } catch (IOException | InterruptedException | ExecutionException e) {
            // the connection ends
        }
        close(client);
        open.remove(client);
    }

    /** Copies from one socket to the other until the first ends, then ends the other's output. */
    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            close(from);
            close(to);
        }
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
            // already gone
        }
    }
}

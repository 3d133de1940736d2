/*
 * Starts a one-shot HTTPS server on a loopback port, using a server socket from
 * BogusSSLContextFactoryJSSE102. It then installs the bogus SSL setup through
 * BogusUtil.initBogusSSL and fetches a path with HttpsURLConnection. The server answers with "path
 * " followed by the request path, so a matching line shows that the client accepted the server's
 * certificate and host name.
 */
package com.valrirex.security;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLServerSocket;

import org.junit.Test;

/**
 * Both bogus SSL jobs together; no other test may touch the default SSLContext.
 */
public class BogusSSLTest {

    @Test(timeout = 30000)
    public void clientTrustsTheBogusServer() throws Exception {
        // Repeated getInstance calls return one shared context.
        assertSame(BogusSSLContextFactoryJSSE102.getInstance(), BogusSSLContextFactoryJSSE102.getInstance());
        // Port 0 lets the system pick a free port, and the backlog is 1 because only one
        // connection comes.
        final SSLServerSocket server = (SSLServerSocket) BogusSSLContextFactoryJSSE102.getInstance()
            .getServerSocketFactory().createServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        server.setSoTimeout(10000);
        Thread serving = new Thread() {
            public void run() {
                try {
                    Socket socket = server.accept();
                    socket.setSoTimeout(10000);
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "US-ASCII"));
                    // The request line reads like "GET /some/path HTTP/1.1", so the second token
                    // is the path.
                    String body = "path " + in.readLine().split(" ")[1];
                    // Skips the headers up to the blank line that ends them.
                    while (in.readLine().length() > 0) {
                    }
                    OutputStream out = socket.getOutputStream();
                    // Content-Length equals body.length() because the body is ASCII, one byte per
                    // character.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length()
                        + "\r\nConnection: close\r\n\r\n" + body).getBytes("US-ASCII"));
                    out.flush();
                    socket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        serving.start();
        try {
            BogusUtil.initBogusSSL();
            // The second call shows that setting up again does not throw.
            BogusUtil.initBogusSSL();

            HttpsURLConnection connection = (HttpsURLConnection)
                new URL("https://127.0.0.1:" + server.getLocalPort() + "/some/path").openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            BufferedReader body = new BufferedReader(new InputStreamReader(connection.getInputStream(), "US-ASCII"));
            assertEquals("path /some/path", body.readLine());
        } finally {
            // The join has a timeout, so a stuck server thread cannot hold the test past its
            // limit.
            serving.join(10000);
            server.close();
        }
    }
}

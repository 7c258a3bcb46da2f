/*
 * Serves one truncated HTTP answer from a local socket and checks that
 * HttpRequestData.doRequest_video returns null for it, the same way it does for a refused request.
 */
package com.huawei.it.xinsheng.lib.publics.video.upload;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/** The resume check of a video upload asks the upload server which parts it already holds. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestDataTest {

    @Test
    public void answerCutOffWhileBeingReadIsAFailure() throws Exception {
        // Port 0 lets the system pick a free port, bound to loopback with a backlog of one, since
        // only one request arrives.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Thread answer = new Thread(() -> {
                try (Socket s = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                    // Reading up to the empty line consumes the request head, so the answer is
                    // written only after the client has sent its request.
                    while (!in.readLine().isEmpty()) {
                        // the request's head
                    }
                    // The chunk header announces 0x100, or 256, bytes, but fewer follow and the
                    // socket closes when the try block ends, so the client sees the body end
                    // mid-chunk.
                    OutputStream out = s.getOutputStream();
                    // the first part of the answer, then the connection drops
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nTransfer-Encoding: chunked\r\n\r\n"
                            + "100\r\n[{\"threadId\":\"1\",\"postedFileSize\":\"250\",\"fileUid\":\"f1\"},{\"threadId\":\"2\",\"post")
                            .getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            answer.start();

            String body = HttpRequestData.doRequest_video("http://127.0.0.1:" + server.getLocalPort() + "/upload/Check?fileUid=f1");

            // Joining before the assert makes sure the server thread has finished writing and
            // closing.
            answer.join();
            assertNull("a cut-off answer is reported as none, as a refused one is", body);
        }
    }
}

/*
 * Checks that MessageClient keeps a message whose send failed and sends it once the connection is
 * back. It uses a fake MessageApi that records each successful send as the target value plus the
 * message JSON, and refuses to send while down is set. The test drives the connection itself
 * through the listener that the client registers on the transport.
 */
package gsdk.library.wrapper_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageClientTest {

    /** A transport that keeps what is sent and refuses to send while down. */
    static class Transport implements MessageApi {
        ConnectionListener listener;
        boolean down;
        final List<String> sent = new ArrayList<>();

        public void init(Context context, String accessKey, String appId) {
        }

        public int send(MessageConstants.MessageTarget target, MessageInfo<? extends Message2> message) {
            if (down) {
                // A negative return is how this fake reports a failed send. Nothing is added to
                // sent, so only a later retry can show up.
                return -1;
            }
            sent.add(target.value + ":" + JsonParser.toJson(message));
            return 0;
        }

        public void setListener(ConnectionListener listener) {
            this.listener = listener;
        }

        public void destroy(Context context) {
        }

        public String getString(int size) {
            return null;
        }

        public int sendBytes(String streamName, byte[] data, int offset, int length) {
            return 0;
        }

        public void subscribe(String streamName, DataListener listener) {
        }

        public void unsubscribe(String streamName) {
        }
    }

    @Test
    public void sendsThatFailWaitForTheReconnect() {
        Transport transport = new Transport();
        MessageClient client = new MessageClient(RuntimeEnvironment.getApplication(), transport, "game", "key");
        // The listener field is set only when the client calls setListener. If the constructor did
        // not register one, this line would throw NullPointerException.
        transport.listener.onConnected();
        transport.down = true;
        Message2 message = new Message2();
        message.text = "pay";
        client.send(message);
        transport.down = false;
        transport.listener.onConnected();

        // Exactly one recorded send: the refused attempt left no entry, and the second onConnected
        // delivered the kept message once, not twice.
        assertEquals(1, transport.sent.size());
        assertTrue(transport.sent.get(0).contains("\"text\":\"pay\""));
    }
}

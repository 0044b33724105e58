/*
 * Connects two processes over Binder for text messages and shared-memory data streams.
 * attachBinder turns the peer's IBinder into a ByteMsgService proxy for outgoing calls, while
 * serviceStub, exposed through getBinder, receives the peer's incoming calls and routes them to
 * the BinderChannelListener, the EventCallback or a new DataStreamReader. Streams this side
 * creates live in streams and are written locally; streams the peer announces live in readers and
 * remove themselves through onStreamClosed when they end. When the peer's binder dies, or release
 * is called, the streams in both maps are closed.
 */
package gsdk.library.wrapper_account;

import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ConcurrentHashMap;

public class BinderChannel implements DataStreamReader.StreamCloseListener {

    /**
     * Consulted by every PatchProxy.proxy call below; when that call returns a non-null result,
     * the method returns that result, or just returns, without running the rest of its body.
     */
    public static ChangeQuickRedirect patchRedirect;

    public interface BinderChannelListener {
        void onStreamAdded(String streamId);

        void onData(String clientId, String streamId, String message);

        void onError(int error, String message);
    }

    /**
     * Peer proxy set by attachBinder and cleared by release; every method that calls through it
     * checks it for null first.
     */
    private ByteMsgService service;
    private BinderChannelListener callback;
    private EventCallback listener;

    /**
     * Outgoing streams keyed by the name SharedMemoryStream generates; being a ConcurrentHashMap
     * lets closeAllStreams remove entries while it iterates the keys.
     */
    private ConcurrentHashMap<String, SharedMemoryStream> streams = new ConcurrentHashMap<>();
    /**
     * Readers for streams the peer announced; each reader removes its own entry through
     * onStreamClosed when it closes.
     */
    private ConcurrentHashMap<String, DataStreamReader> readers = new ConcurrentHashMap<>();

    public void attachBinder(IBinder binder) {
        if (PatchProxy.proxy(new Object[]{binder}, this, patchRedirect, false, "07a0acc1f61eaa624b31489c50a4e869") != null) {
            return;
        }
        service = ByteMsgService.ServiceStub.asInterface(binder);
        // If linkToDeath fails because the binder is already dead, the watcher calls onBinderDied
        // at once, inside this constructor call, so the streams are closed before attachBinder
        // returns.
        new BinderDeathWatcher(binder, new BinderDeathWatcher.DeathCallback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onBinderDied() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "65d12948f8ed3aa2d0a30af42dd06749") != null) {
                    return;
                }
                Logger.info("msg binder died.");
                reconnect();
            }
        });
    }

    public IBinder getBinder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "1aa1f16cf06a9c718ccca8ee6693d372");
        if (result != null) {
            return (IBinder) result.result;
        }
        // Returns the local stub, not the peer's binder, so whoever receives it calls back into
        // serviceStub.
        return serviceStub.asBinder();
    }

    public void setCallback(BinderChannelListener callback) {
        this.callback = callback;
    }

    /**
     * Called from serviceStub.onData, so the callback runs on the thread delivering the incoming
     * Binder call.
     */
    private void notifyData(String clientId, String streamId, String message) {
        if (PatchProxy.proxy(new Object[]{clientId, streamId, message}, this, patchRedirect, false, "df0e54eb3158955aa0dc3aad366c56e3") != null) {
            return;
        }
        if (callback != null) {
            callback.onData(clientId, streamId, message);
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "80f173acc5a534a2b71260b0da350559") != null) {
            return;
        }
        // After release the channel has no streams and no peer; createDataStream still works
        // locally but skips telling the peer while service is null.
        closeAllStreams();
        callback = null;
        service = null;
    }

    private void closeAllStreams() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "b0961f8c932d09f7b68cc248a5d179d8") != null) {
            return;
        }
        // Each outgoing stream is finished with errorclose true, and closeStream removes it from
        // streams during this loop, which the ConcurrentHashMap iterator tolerates.
        for (String streamId : streams.keySet()) {
            closeStream(streamId, true);
        }
        // reader.close only sets the closed flag and notifies listeners; each reader thread leaves
        // its loop and closes its own descriptor on its next check, while onStreamClosed and the
        // clear below empty the map.
        for (DataStreamReader reader : readers.values()) {
            reader.close();
        }
        readers.clear();
    }

    public String createDataStream(int bufferSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(bufferSize)}, this, patchRedirect, false, "afb11dab1a81e78b8829687e8bc049bb");
        if (result != null) {
            return (String) result.result;
        }
        // The stream is stored before the peer is told, so writes can use the returned id at once;
        // the id is returned even when service is null or the remote call throws, and then the
        // peer never gets a reader for it.
        SharedMemoryStream stream = new SharedMemoryStream(bufferSize);
        String streamId = stream.getStreamName();
        ParcelFileDescriptor descriptor = stream.getParcelFileDescriptor();
        FlowControl control = stream.getCallback();
        streams.put(streamId, stream);
        Logger.debug("createDataStream:streamId=" + streamId + ", capacity=" + bufferSize);
        if (service != null) {
            try {
                // Passes the shared-memory descriptor and the stream's FlowControl so the peer's
                // DataStreamReader reads the same memory and paces this writer.
                service.onStreamAdded(streamId, bufferSize, descriptor, control);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return streamId;
    }

    public int writeStream(String streamId, byte[] data, int offset, int size) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{streamId, data, new Integer(offset), new Integer(size)}, this, patchRedirect, false, "87a9f4dd73c3ac7c3ac45fc1925d2e24");
        if (result != null) {
            return ((Integer) result.result).intValue();
        }
        // Returns the stream's own write result, or -1 when streamId is unknown, for example after
        // closeStream or a binder death.
        SharedMemoryStream stream = streams.get(streamId);
        if (stream != null) {
            return stream.write(data, offset, size);
        }
        return -1;
    }

    public void closeStream(String streamId, boolean errorclose) {
        if (PatchProxy.proxy(new Object[]{streamId, new Byte(errorclose ? (byte) 1 : 0)}, this, patchRedirect, false, "9e480777c67e5d4ce58ddcff9b17c8e9") != null) {
            return;
        }
        // remove makes a second close of the same id do nothing.
        SharedMemoryStream stream = streams.remove(streamId);
        if (stream != null) {
            stream.finish(errorclose);
        }
    }

    public void setReceiver(String streamId, DataListener receiver) {
        if (PatchProxy.proxy(new Object[]{streamId, receiver}, this, patchRedirect, false, "7525c06bec53d905a92f1f6982580b58") != null) {
            return;
        }
        // Only readers already announced by the peer can take a receiver; an unknown id is ignored
        // without any error.
        DataStreamReader reader = readers.get(streamId);
        if (reader != null) {
            reader.setReceiver(receiver);
        }
    }

    private void onStreamAdded(String streamId, int capacity, ParcelFileDescriptor descriptor, FlowControl control) {
        if (PatchProxy.proxy(new Object[]{streamId, new Integer(capacity), descriptor, control}, this, patchRedirect, false, "21f64d93014fcac7b7aab8596de0f285") != null) {
            return;
        }
        Logger.debug("onDataStreamAdd, streamId:" + streamId + ", capacity:" + capacity);
        // The reader is registered and the callback told before start, so an onStreamAdded
        // listener can call setReceiver before the first frame is read; frames read while no
        // receiver is set are dropped.
        DataStreamReader reader = new DataStreamReader(streamId, capacity, descriptor, control);
        reader.setCloseListener(this);
        readers.put(streamId, reader);
        if (callback != null) {
            callback.onStreamAdded(streamId);
        }
        reader.start();
    }

    public int sendMessage(MessageConstants.MessageTarget sender, MessageConstants.MessageTarget receiver, String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sender, receiver, message}, this, patchRedirect, false, "a1e07e0553283941e0add8a699ae40c7");
        if (result != null) {
            return ((Integer) result.result).intValue();
        }
        // Both a missing proxy and a sender equal to the receiver report error 3 and return -1;
        // the targets are compared by reference.
        if (service == null || sender == receiver) {
            if (callback != null) {
                String reason = (service == null ? "messenger null" : "can't send message to self.");
                callback.onError(3, reason);
            }
            return -1;
        } else {
            try {
                // Only the targets' value fields cross Binder; 0 means the remote call returned
                // without a RemoteException.
                service.onData(sender.value, receiver.value, message);
                return 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onError(3, e.getMessage());
                }
                return -1;
            }
        }
    }

    @Override
    public void onStreamClosed(String streamId) {
        if (PatchProxy.proxy(new Object[]{streamId}, this, patchRedirect, false, "42f59cd4a3c4f70bf28777908641ae03") != null) {
            return;
        }
        // Called by a reader from its close, on whichever thread closed it; only the map entry is
        // dropped here, the reader closes its own descriptor.
        readers.remove(streamId);
    }

    public void sendText(String text, String streamName) {
        if (PatchProxy.proxy(new Object[]{text, streamName}, this, patchRedirect, false, "f11a59756f45dc20ef3114c34029dc0f") != null) {
            return;
        }
        try {
            // With service null the text is dropped and no error is reported.
            if (service != null) {
                service.sendText(text, streamName);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(3, "messenger null");
            }
        }
    }

    private void reconnect() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "2bc410ab77754fa5a151709efb83f307") != null) {
            return;
        }
        // Only closes the streams; it neither binds again nor clears service.
        closeAllStreams();
    }

    public void setMessageListener(EventCallback listener) {
        this.listener = listener;
    }

    /**
     * Local Binder endpoint handed out by getBinder; each method runs on the thread delivering the
     * incoming call and forwards into this channel.
     */
    private ByteMsgService.ServiceStub serviceStub = new ByteMsgService.ServiceStub() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onData(String clientId, String streamId, String message) throws RemoteException {
            if (PatchProxy.proxy(new Object[]{clientId, streamId, message}, this, patchRedirect, false, "764b1ff7dfaa6825e9a77dfee7d499ed") != null) {
                return;
            }
            notifyData(clientId, streamId, message);
        }

        @Override
        public void onStreamAdded(String streamId, int capacity, ParcelFileDescriptor descriptor, FlowControl control)
                throws RemoteException {
            if (PatchProxy.proxy(new Object[]{streamId, new Integer(capacity), descriptor, control}, this, patchRedirect, false, "cf0b46ad79147681e81f9b24c886fb8c") != null) {
                return;
            }
            BinderChannel.this.onStreamAdded(streamId, capacity, descriptor, control);
        }

        @Override
        public void sendText(String streamName, String text) {
            if (PatchProxy.proxy(new Object[]{streamName, text}, this, patchRedirect, false, "45fcd32523062eb54e2fddca8db3cc05") != null) {
                return;
            }
            // Incoming text goes to the EventCallback set by setMessageListener and is dropped
            // when none is set.
            if (listener != null) {
                listener.onEvent(streamName, text);
            }
        }
    };
}

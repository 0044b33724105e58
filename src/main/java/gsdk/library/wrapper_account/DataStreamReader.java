/*
 * Background thread that reads length-prefixed frames from the shared memory behind a
 * ParcelFileDescriptor and hands each one to a DataListener. Each frame starts at offset zero,
 * with a header holding a big-endian int size followed by that many data bytes. FlowControl paces
 * it against the writer: awaitDrain is awaited before each frame and resumeSender is called after
 * the frame is handled. close sets a flag that ends the loop, tells the StreamCloseListener and
 * completes the receiver; the thread then closes its stream and descriptor itself.
 */
package gsdk.library.wrapper_account;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class DataStreamReader extends Thread {

    public static ChangeQuickRedirect patchRedirect;

    public interface StreamCloseListener {
        void onStreamClosed(String streamId);
    }

    private DataListener receiver;
    private StreamCloseListener closeListener;
    private FlowControl flowControl;

    /**
     * Set by close from any thread and checked by run before each frame; AtomicBoolean makes the
     * change visible to the reader thread.
     */
    private AtomicBoolean closed = new AtomicBoolean();
    private final FileInputStream input;
    private final ParcelFileDescriptor descriptor;
    private final int capacity;
    private final String streamId;

    /**
     * Reused header buffer; ByteBuffer.getInt reads its first four bytes, so HEADER_SIZE must be
     * at least four.
     */
    private byte[] lengthBuffer = new byte[SharedMemoryStream.HEADER_SIZE];

    public DataStreamReader(String streamId, int capacity, ParcelFileDescriptor descriptor, FlowControl flowControl) {
        super("DataStream_" + streamId);
        this.streamId = streamId;
        this.capacity = capacity;
        this.descriptor = descriptor;
        this.input = new FileInputStream(descriptor.getFileDescriptor());
        this.flowControl = flowControl;
    }

    public void setReceiver(DataListener receiver) {
        // Uses the same lock as delivery, so the receiver is never swapped while one of its
        // callbacks is running.
        synchronized (this) {
            this.receiver = receiver;
        }
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "3dd8f6d5835f21ae95470e968b43bb63") != null) {
            return;
        }
        while (!closed.get()) {
            try {
                //获取令牌
                flowControl.awaitDrain();

                // Rewinds to offset zero because every frame is read from the start of the shared
                // memory.
                input.getChannel().position(0);
                input.read(lengthBuffer, 0, SharedMemoryStream.HEADER_SIZE);
                // Example: header bytes 00 00 01 00 give size 256, which is accepted when capacity
                // is at least 256.
                int size = ByteBuffer.wrap(lengthBuffer).getInt();
                //读取长度，-1 表示输入流已经关闭，结束读取
                if (size == SharedMemoryStream.END_OF_STREAM) {
                    close();
                } else if (size < 0 || size > capacity) {
                    // A size outside 0 to capacity is handled like an I/O failure: the receiver
                    // gets error 6 and the stream closes.
                    throw new IOException("invalid data size:" + size + ", capacity:" + capacity);
                } else {
                    byte[] output = new byte[size];
                    int count = input.read(output);
                    // One read is taken as the whole payload; when it returns -1 the frame is
                    // skipped, but resumeSender still runs.
                    if (count != -1) {
                        synchronized (this) {
                            if (receiver != null) {
                                receiver.onData(streamId, output);
                            }
                        }
                    }
                }
                //处理完成后归还令牌
                flowControl.resumeSender();
            } catch (IOException | RemoteException e) {
                e.printStackTrace();
                synchronized (this) {
                    if (receiver != null) {
                        receiver.onError(6, "remote exception close:" + e.getMessage());
                    }
                }
                close();
            }
        }
        try {
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            descriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void close() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "da4d63af6e30bb0e2a7c61f0c2699f9d") != null) {
            return;
        }

        closed.set(true);
        if (closeListener != null) {
            closeListener.onStreamClosed(streamId);
        }
        synchronized (this) {
            if (receiver != null) {
                receiver.onComplete();
            }
            // Clearing receiver drops any later frames and keeps a second close from calling
            // onComplete again.
            receiver = null;
        }
    }

    void setCloseListener(StreamCloseListener closeListener) {
        this.closeListener = closeListener;
    }
}

package gsdk.library.wrapper_account;

import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shared memory is used to transfer data.
 * |--------------------memory--------------------------|
 * |--------header--------|----------payload------------|
 * |4 bytes(message length)|length bytes(message bytes)|
 */
public class SharedMemoryStream {
    static final boolean DEBUG = false;
    /**
     * hint about stream end
     */
    public static final int END_OF_STREAM = -1;
    /**
     * store the data length of this message, four bytes total.
     * header and payloads are written/read into/from the shared memory
     */
    public static final int HEADER_SIZE = 4;
    /**
     * limit the size of the pending message queue
     */
    private static final int QUEUE_CAPACITY = 2;
    private Object pauseLock = new Object();
    private Object readyLock = new Object();
    /**
     * use the buffer to speed up encode header.
     */
    private ByteBuffer headerBuffer = ByteBuffer.allocate(HEADER_SIZE);
    private BlockingQueue<PooledMessage> pendingQueue = new ArrayBlockingQueue<>(QUEUE_CAPACITY);
    private static final PooledMessage STOP_MESSAGE = new PooledMessage();
    private AtomicBoolean ready = new AtomicBoolean();
    private MemoryFile mem;
    private String streamName;
    private ParcelFileDescriptor fd;
    private StreamSender sender;

    public SharedMemoryStream(int capacity) {
        try {
            //the real area in mem should have extra data for header area
            this.streamName = ProtocolUtils.generateId();
            mem = new MemoryFile(streamName, capacity + HEADER_SIZE);
            fd = ProtocolUtils.toParcelFileDescriptor(mem);
            sender = new StreamSender();
            sender.start();
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }

    /**
     * Consumer sends callback events to the sender when the data in the shared memory
     * is read. Once the awaitDrain method returns, the Consumer
     * should read the written data immediately, then notify the sender with
     * resumeSender.
     */
    private FlowControl callback = new FlowControl.FlowControllerStub() {
        @Override public void awaitDrain() throws RemoteException {
            //waiting for the sender to write data into the shared memory
            synchronized (readyLock) {
                if (ready.get()) {
                    return;
                }
                try {
                    readyLock.wait();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override public void resumeSender() throws RemoteException {
            //allow sender writing next message.
            synchronized (pauseLock) {
                ready.set(false);
                pauseLock.notify();
            }
        }
    };

    /**
     * getCallback is a communication object that can be passed between different processes.
     * remote process can call awaitDrain and resumeSender through this object
     *
     * @return FlowControl
     */
    public FlowControl getCallback() {
        return callback;
    }

    /**
     * get the stream name
     *
     * @return stream name
     */
    public String getStreamName() {
        return streamName;
    }

    /**
     * return the file descriptor
     * @return ParcelFileDescriptor
     */
    public ParcelFileDescriptor getParcelFileDescriptor() {
        return fd;
    }

    /**
     * Write data into the shared memory
     * @param buffer input data
     * @param offset offset used for input data
     * @param length length for input data
     * @return int actual data size that need to be written into the memory
     */
    public int write(byte[] buffer, int offset, int length) {
        PooledMessage pooledMessage = PooledMessage.obtain();
        //deep clone by Arrays.copyOf, because the stream sender works on another thread.
        //so the input buffer should be copied to free the buffer after returning from write method.
        pooledMessage.payload = Arrays.copyOf(buffer, Math.max(length, offset + length));
        pooledMessage.offset = offset;
        pooledMessage.length = length;
        try {
            pendingQueue.put(pooledMessage);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return length;
    }

    /**
     * Notify the consumer that writing operation is finished.
     * @param immediate - true, free the shared memory at once and stop the sender;
     *                    false, let the sender finish the stream
     */
    public void finish(boolean immediate) {
        if (immediate) {
            closeMemory();
        }
        if (sender != null) {
            sender.requestStop();
        }
    }

    private void closeMemory() {
        if (mem != null) {
            mem.close();
        }
        synchronized (readyLock) {
            //release any hold thread that wait for data read complete
            readyLock.notify();
        }
    }

    /**
     * StreamSender is a worker thread that writes the data into shared memory.
     * Once the capacity of the shared memory is not enough, it will suspend itself until
     * the Consumer completes the reading and then notifies the sender. So the shared
     * memory can be cycled multiple times to complete the data transfer.
     */
    public class StreamSender extends Thread {
        private AtomicBoolean stopped = new AtomicBoolean();

        public StreamSender() {
            super("StreamSender_" + streamName);
        }

        @Override public void run() {
            while (!stopped.get() || pendingQueue.size() > 0) {
                try {
                    synchronized (pauseLock) {
                        if (ready.get()) {
                            try {
                                //wait the state because of a complete data transfer
                                //the memory has been written some time
                                pauseLock.wait();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        //and the sender is notified by FlowControl.resumeSender
                    }
                    //the memory can be written safely then, all data will be written in the mem
                    PooledMessage next = pendingQueue.take();
                    if (next == STOP_MESSAGE) {
                        continue;
                    }
                    //write the payload length in the header area
                    writeHeader(next.length);
                    //write payload into shared memory
                    mem.writeBytes(next.payload, next.offset, HEADER_SIZE, next.length);
                    PooledMessage.recycle(next);

                    synchronized (readyLock) {
                        ready.set(true);
                        //release consumer, to trigger consumer to read data
                        readyLock.notify();
                    }
                } catch (IOException | InterruptedException e) {
                    e.printStackTrace();
                    requestStop();
                }
            }

            //wait for the consumer before shutdown
            synchronized (pauseLock) {
                try {
                    while (ready.get()) {
                        pauseLock.wait();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                //write the end flag into the shared memory area
                writeHeader(END_OF_STREAM);
            } catch (IOException e) {
                e.printStackTrace();
            }
            synchronized (readyLock) {
                //release consumer, to trigger consumer to read data
                ready.set(true);
                readyLock.notify();
            }

            //wait for the consumer to complete reading data
            synchronized (pauseLock) {
                try {
                    while (ready.get()) {
                        pauseLock.wait();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //to free the memory
            closeMemory();
        }

        private void writeHeader(int value) throws IOException {
            //write the payload length in the header area
            headerBuffer.clear();
            headerBuffer.putInt(value);
            mem.writeBytes(headerBuffer.array(), 0, 0, HEADER_SIZE);
        }

        public void requestStop() {
            stopped.set(true);
            //wake the sender if it is waiting for the next message
            pendingQueue.offer(STOP_MESSAGE);
        }
    }

    public static class PooledMessage {
        private static LinkedList<PooledMessage> pool = new LinkedList<>();
        private byte[] payload;
        private String name;
        private String extra;
        private int offset;
        private int length;

        private PooledMessage() {
        }

        static synchronized PooledMessage obtain() {
            if (pool.size() > 0) {
                return pool.poll();
            }
            return new PooledMessage();
        }

        static PooledMessage obtain(String name, String extra) {
            PooledMessage message = obtain();
            message.name = name;
            message.extra = extra;
            return message;
        }

        static synchronized void recycle(PooledMessage msg) {
            msg.payload = null;
            msg.length = 0;
            msg.offset = 0;

            if (pool.size() < QUEUE_CAPACITY) {
                pool.offer(msg);
            }
        }
    }
}

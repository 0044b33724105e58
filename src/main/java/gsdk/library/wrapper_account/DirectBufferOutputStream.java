/*
 * Collects written bytes in a direct ByteBuffer and swaps it for a larger one whenever a write
 * would pass its capacity. Every write goes through ensureCapacity, which rounds the needed size
 * up to a multiple of the growth increment. Callers read the result through getBuffer, usually
 * after flip2 sets the limit to the written length, and clearBuffer resets the buffer for reuse.
 * Growth replaces the buffer object, so a reference taken from getBuffer before a write can point
 * at the old buffer.
 */
package gsdk.library.wrapper_account;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class DirectBufferOutputStream extends OutputStream {
    private ByteBuffer buffer;
    private final int initialCapacity;
    private final int growthIncrement;
    
    public DirectBufferOutputStream() {
        // By default the buffer starts at 98304 + 32768 = 131072 bytes and grows in steps of
        // 65536.
        this(98304 + 32768, 65536);
    }
    
    public DirectBufferOutputStream(final int initialCapacity, final int growthIncrement) {
        this.initialCapacity = initialCapacity;
        this.growthIncrement = growthIncrement;
        ((Buffer) (this.buffer = ByteBuffer.allocateDirect(this.initialCapacity))).clear();
    }
    
    public ByteBuffer getBuffer() {
        return this.buffer;
    }

    public Buffer flip2() {
        return ((Buffer) this.buffer).flip();
    }

    public Buffer clearBuffer() {
        return ((Buffer) this.buffer).clear();
    }
    
    public int remaining() {
        return this.buffer.remaining();
    }
    
    // grows the buffer to the next multiple of the growth increment, keeping content and position
    public synchronized void ensureCapacity(int desiredCapacity) {
        if(desiredCapacity > buffer.capacity()) {
            ByteBuffer curBuffer = buffer;
            int curPosition = buffer.position();
            // Example with step 65536: a request for 131073 gives (131073 / 65536 + 1) * 65536 = 3
            // * 65536 = 196608 bytes.
            desiredCapacity = (desiredCapacity / growthIncrement + 1) * growthIncrement;
            buffer = ByteBuffer.allocateDirect(desiredCapacity);
            ((Buffer) curBuffer).clear();
            ((Buffer) buffer).clear();
            // Clearing the old buffer first makes put copy it from index 0 up to its full
            // capacity, so no written byte is lost. The saved position is restored afterwards so
            // later writes append after the old content rather than after the copied capacity.
            buffer.put(curBuffer);
            ((Buffer) buffer).position(curPosition);
        }
    }   

    @Override
    public synchronized void write(int b) throws IOException {
        if((buffer.position() + 1) > buffer.capacity())
        {
            ensureCapacity(buffer.capacity() + 1);
        }
        buffer.put((byte)(0xFF & b));
    }

    @Override
    public synchronized void write(final byte[] buffer, final int offset, final int length) throws IOException {
        int curPosition = this.buffer.position();
        if((curPosition + length) > this.buffer.capacity())
        {
            // Asking for capacity plus length always covers position plus length, because the
            // position never exceeds the capacity.
            ensureCapacity(this.buffer.capacity() + length);
        }
        this.buffer.put(buffer, offset, length);
    }
    
    @Override
    public synchronized void write(final byte[] b) throws IOException {
        this.write(b, 0, b.length);
    }
    
    public synchronized void writeString(final String s) throws IOException {
        this.write(s.getBytes("UTF-8"));
    }

    public synchronized void writeNewLine() throws IOException {
        // Ends the line with CR then LF, bytes 13 and 10.
        this.write(13);
        this.write(10);
    }
}

/*
 * Presents the bytes between a ByteBuffer's position and limit as an InputStream. Each read
 * advances that buffer's own position, and both read methods are synchronized on the stream.
 */
package gsdk.library.wrapper_account;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteBufferInputStream extends InputStream {
    private final ByteBuffer buffer;
    
    public ByteBufferInputStream(final ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public synchronized int read() throws IOException {
        if (!this.buffer.hasRemaining()) {
            return -1;
        }
        // Masking with 0xFF turns a signed byte such as -1 into 255, so a data byte can never look
        // like the -1 end-of-stream value.
        return this.buffer.get() & 0xFF;
    }

    @Override
    public synchronized int read(final byte[] dst, final int offset, final int length) throws IOException {
        if (dst == null) {
            throw new NullPointerException();
        }
        if (offset < 0 || length < 0 || length > dst.length - offset) {
            throw new IndexOutOfBoundsException();
        }
        if (length == 0) {
            return 0;
        }
        // Copies at most what remains. When nothing remains, a nonzero request returns -1, but a
        // zero-length request has already returned 0 above.
        final int min = Math.min(this.buffer.remaining(), length);
        if (min == 0) {
            return -1;
        }
        this.buffer.get(dst, offset, min);
        return min;
    }
}

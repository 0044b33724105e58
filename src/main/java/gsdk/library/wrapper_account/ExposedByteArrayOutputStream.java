/*
 * A ByteArrayOutputStream that hands out its internal array: toInputStream reads only the first
 * count bytes without copying, and getBuffer returns the whole backing array, including unused
 * space past size().
 */
package gsdk.library.wrapper_account;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ExposedByteArrayOutputStream extends ByteArrayOutputStream {
    public ExposedByteArrayOutputStream() {
        
    }
    
    public ExposedByteArrayOutputStream(final int n) {
        super(n);
    }
    
    public InputStream toInputStream() {
        return new ByteArrayInputStream(this.buf, 0, this.count);
    }
    
    public byte[] getBuffer() {
        return this.buf;
    }
}

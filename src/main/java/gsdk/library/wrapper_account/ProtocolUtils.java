package gsdk.library.wrapper_account;

import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.util.UUID;

/**
 * Helpers of the message protocol.
 */
public class ProtocolUtils {

    /**
     * A new message or stream id, unique per call.
     */
    public static String generateId() {
        return UUID.randomUUID().toString();
    }

    /**
     * A descriptor of the shared memory, for another process to map it.
     */
    public static ParcelFileDescriptor toParcelFileDescriptor(MemoryFile memory) throws Exception {
        FileDescriptor fd = (FileDescriptor) MemoryFile.class.getDeclaredMethod("getFileDescriptor").invoke(memory);
        return ParcelFileDescriptor.dup(fd);
    }
}

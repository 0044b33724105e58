package gsdk.impl.core.DEFAULT;

import android.net.Uri;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

/**
 * Uploads a handler's files to the command server ("/file?id=&type=&name="), then sends the
 * command's result.
 */
public class DumpTask extends ResultTask {
    private final String type;
    private final FileOutput output;

    public DumpTask(String type, long delayMillis, boolean sync, String id, FileOutput output, HashMap<String, String> extras) {
        super(delayMillis, sync, id, extras);
        this.type = type;
        this.output = output;
    }

    @Override
    public void run() {
        output.onMessage(id);
        boolean success = true;
        for (String path : output.getFilePaths()) {
            File file = new File(path);
            try {
                post(Uri.parse("/file").buildUpon().appendQueryParameter("id", id).appendQueryParameter("type", type)
                        .appendQueryParameter("name", file.getName()).build().toString(), Files.readAllBytes(file.toPath()));
            } catch (Exception e) {
                success = false;
                setMessage(file.exists() ? e.toString() : ErrorMessages.ERROR_MSG_FILE_OR_DIR_NOT_EXIST);
            }
        }
        setStatus(success ? STATUS_SUCCESS : STATUS_FAILED);
        super.run();
        output.onMessage(id, success);
    }
}

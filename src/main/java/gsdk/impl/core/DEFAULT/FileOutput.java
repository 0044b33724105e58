package gsdk.impl.core.DEFAULT;

import java.util.List;

/**
 * A handler whose result is files; DumpTask uploads them and tells it when the upload starts and
 * how it ended.
 */
public interface FileOutput {
    List<String> getFilePaths();

    void onMessage(String id);

    void onMessage(String id, boolean status);
}

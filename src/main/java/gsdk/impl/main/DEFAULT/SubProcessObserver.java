package gsdk.impl.main.DEFAULT;

import android.database.ContentObserver;
import android.os.Handler;

import com.bytedance.frankie.Frankie;

/**
 * In a sub-process: when the main process tells of a new patch, load it here too.
 */
public class SubProcessObserver extends ContentObserver {

    public SubProcessObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        PatchManager manager = Frankie.getInstance().getPatchManager();
        if (manager != null) {
            manager.loadLocal();
        }
    }
}

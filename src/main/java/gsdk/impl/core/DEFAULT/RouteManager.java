package gsdk.impl.core.DEFAULT;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a route schema (deep link) in a new task.
 */
public class RouteManager implements ResultProvider {
    private final Context context;
    private PatchResult result = PatchResult.create(false, "no route opened", null);

    public RouteManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void route(String schema) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(schema)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            result = PatchResult.create(true, null, null);
        } catch (Exception e) {
            result = PatchResult.create(false, e.toString(), null);
        }
    }

    @Override
    public PatchResult getResult() {
        return result;
    }
}

package gsdk.library.wrapper_smartrouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import timber.log.Timber;

/**
 * The SDK's router: a route ("//host/path" of a URL) leads to the activity registered for it,
 * which is started with the URL as its data.
 */
public class EventDispatcher {
    private static final Map<String, String> routes = new ConcurrentHashMap<>();

    public static void register(Context context, Map<String, String> routeMap) {
        routes.putAll(routeMap);
    }

    public static Route buildRoute(Context context, String url) {
        return new Route(context, url);
    }

    public static class Route {
        private final Context context;
        private final String url;

        Route(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        /** Starts the route's activity; false when no activity of this build serves the URL. */
        public boolean open() {
            Uri uri = Uri.parse(url);
            String target = routes.get("//" + uri.getHost() + (uri.getPath() == null ? "" : uri.getPath()));
            if (target == null) {
                target = routes.get("//" + uri.getHost());
            }
            try {
                Class<?> cls = target == null ? null : Class.forName(target);
                if (cls != null && Activity.class.isAssignableFrom(cls)) {
                    Intent intent = new Intent(context, cls).setData(uri);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                    return true;
                }
            } catch (ClassNotFoundException e) {
                // the route's target is not in this build
            }
            Timber.tag("gsdk_router").w("no activity for %s", url);
            return false;
        }
    }
}

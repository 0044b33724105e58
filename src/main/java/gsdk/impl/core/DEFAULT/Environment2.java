package gsdk.impl.core.DEFAULT;

import android.content.Context;

import java.util.Enumeration;
import java.util.Vector;

import gsdk.impl.main.DEFAULT.PatchManager;

/**
 * What the cloud-command chain runs in: the app context, the command server's URL and the
 * handlers ChainDispatcher offers each event to.
 */
public class Environment2 {
    private static final Environment2 sInstance = new Environment2();

    private final Vector<RequestHandler> handlers = new Vector<>();
    private volatile Context context;
    private volatile String serverUrl;

    public static Environment2 getInstance() {
        return sInstance;
    }

    public synchronized void init(Context context, String serverUrl) {
        this.context = context.getApplicationContext();
        this.serverUrl = serverUrl;
        PatchHandler patch = new PatchHandler();
        patch.setPatcher(PatchManager.getInstance(context));
        PluginHandler plugin = new PluginHandler();
        plugin.setInstaller(new PluginInstaller(context));
        RouteHandler route = new RouteHandler();
        route.setRouter(new RouteManager(context));
        handlers.clear();
        handlers.add(patch);
        handlers.add(plugin);
        handlers.add(route);
        handlers.add(new PermissionHandler());
        handlers.add(new NetworkInfoHandler());
    }

    public Context getContext() {
        return context;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public Enumeration<RequestHandler> getHandlers() {
        return handlers.elements();
    }
}

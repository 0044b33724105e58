package gsdk.impl.core.DEFAULT;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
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

    /**
     * Fetches the commands the server holds for this device (it hands each out once) on the APM
     * pool and offers each to ChainDispatcher; a command no handler takes is dropped.
     */
    public void fetchCommands(String deviceId) {
        AsyncExecutor.runner.executeNamed(() -> {
            try {
                JSONArray commands = new JSONArray(new String(ResultTask.post("/fetch", new JSONObject()
                        .put("device_id", deviceId).toString().getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8));
                for (int i = 0; i < commands.length(); i++) {
                    JSONObject c = commands.getJSONObject(i);
                    new ChainDispatcher().accept(new Event(c.getString("id"), c.getString("type"), c.getString("params")));
                }
            } catch (Exception e) {
                Log.e("ChainDispatcher", "commands not fetched", e);
            }
        }, "FetchCommands");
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

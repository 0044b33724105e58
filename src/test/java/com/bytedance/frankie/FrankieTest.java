/*
 * Tests the patch loader in simulated processes: local and remote patches, the patch command, the
 * content provider and crash handling. A patch file holds a target class and a ChangeQuickRedirect
 * class, joined by a colon; AcceptAll makes ChainDispatcher.accept answer true, so patched() tells
 * whether the patch is in. setUp points the SDK's server URL at GsdkServer and resets the
 * singletons; each test then calls init, as the SDK does at startup, and after it loadLocalPatch
 * or fetchRemotePatch.
 */
package com.bytedance.frankie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;

import com.bytedance.ttgame.channel.FrankiePatchManager;
import com.bytedance.ttgame.channel.commondep.MiscUtilKt;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.init.ConfigParserCommon;
import com.bytedance.ttgame.gsdkserver.GsdkServer;
import com.bytedance.ttgame.gsdkserver.PatchServer;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.meituan.robust.ChangeQuickRedirect;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gsdk.impl.core.DEFAULT.ChainDispatcher;
import gsdk.impl.core.DEFAULT.Environment2;
import gsdk.impl.core.DEFAULT.Event;
import gsdk.impl.main.DEFAULT.HexEncoder;
import gsdk.impl.main.DEFAULT.PatchManager;
import gsdk.impl.main.DEFAULT.RescueManager;

@RunWith(RobolectricTestRunner.class)
public class FrankieTest {
    /** A patch's redirect: ChainDispatcher.accept answers true. */
    public static class AcceptAll implements ChangeQuickRedirect {
        @Override
        public boolean isSupport(String methodId, Object[] args) {
            // Claims one method id only; every other ChainDispatcher method keeps running its own
            // code.
            return "6aeaa411ea6d951914dd114a75716700".equals(methodId);
        }

        @Override
        public Object accessDispatch(String methodId, Object[] args) {
            // Returned for the redirected call, which is why accept gives true once the patch is
            // in.
            return true;
        }
    }

    /**
     * The patch content: target class, then the redirect class to install on it.
     */
    private static final String PATCH = "gsdk.impl.core.DEFAULT.ChainDispatcher:" + AcceptAll.class.getName();
    /**
     * The loader's content provider; tests reach its query, clear and notify methods through
     * ContentResolver.call.
     */
    private static final Uri PROVIDER = Uri.parse("content://com.bytedance.ttgame.main.frankie");

    private Application app;
    /**
     * The loader's preferences, holding the SDK version the patches belong to and their directory.
     */
    private SharedPreferences record;
    /**
     * Saved so tearDown can put back the handler that was installed before this test.
     */
    private Thread.UncaughtExceptionHandler crashHandler;
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        record = app.getSharedPreferences("Frankie", Context.MODE_PRIVATE);
        crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Frankie's handler starts a new chain: handlers other test classes left behind may chain in a loop.
        Thread.setDefaultUncaughtExceptionHandler(null);
        Map<String, Object> sdkConfig = new HashMap<>();
        // start gives the server's URL; the config map is where the SDK reads gsdk_server_url.
        sdkConfig.put("gsdk_server_url", GsdkServer.getInstance().start());
        MiscUtilKt.setConfigJsonMap(sdkConfig);
        // read once per process; another test class may have loaded it with config.json's address
        ChannelConstants.GSDK_SERVER_URL = GsdkServer.getInstance().start();
        // Every test begins as a new process with no loader singletons.
        reset();
    }

    @After
    public void tearDown() throws Exception {
        // Removes the installed redirect so the next test starts unpatched.
        ChainDispatcher.changeQuickRedirect = null;
        // the published patches would patch ChainDispatcher at other test classes' SDK starts
        GsdkServer.getInstance().patches.clear();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    /** The SDK starts Frankie from its config. */
    private boolean init() {
        return init(true);
    }

    private boolean init(boolean mainProcess) {
        ConfigParserCommon.Config config = new ConfigParserCommon.Config();
        config.sdkConfig = new SdkConfig();
        config.sdkConfig.appId = "1128";
        // as in initAfterAttachBaseContext: the Application has no application context yet
        Application starting = new Application() {
            {
                attachBaseContext(app.getBaseContext());
            }

            @Override
            public Context getApplicationContext() {
                return null;
            }
        };
        // With mainProcess false the loader runs as a sub-process: loadLocalPatch then loads
        // nothing until the main process sends notify.
        return FrankiePatchManager.init(starting, config, mainProcess);
    }

    /** A new process: the singletons start over. */
    private static void reset() throws Exception {
        // Clearing each static sInstance makes the next getInstance build a new object, as a
        // restarted process would; patch files and the Frankie preferences stay.
        for (Class<?> c : new Class<?>[]{Frankie.class, PatchManager.class, RescueManager.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("sInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    private boolean patched() {
        // Any event will do; the answer is true only while AcceptAll is installed.
        return new ChainDispatcher().accept(new Event("e", "none", "{}"));
    }

    private void keepLocalPatch() throws Exception {
        // The patch directory is named after the SDK version 4.2.3; the record stores that version
        // and the directory, and the loader loads only when the version matches its own.
        File dir = new File(app.getFilesDir(), "Frankie/4.2.3");
        dir.mkdirs();
        Files.write(new File(dir, "p1").toPath(), PATCH.getBytes(StandardCharsets.UTF_8));
        // commit writes at once, so the loader reads these values at init.
        record.edit().putString("patch_sdk_version_key", "4.2.3").putString("patch_sdk_key", dir.getPath()).commit();
    }

    @Test
    public void localPatchRunsItsRedirect() throws Exception {
        keepLocalPatch();
        // Before init and loading, accept keeps its own answer, false for this event.
        assertFalse(patched());
        assertTrue(init());
        FrankiePatchManager.loadLocalPatch();
        assertTrue(patched());
        assertTrue(Frankie.getInstance().isHotFixReady());
    }

    @Test
    public void localPatchOfAnotherSdkVersionIsNotLoaded() throws Exception {
        keepLocalPatch();
        // Only the stored version changes; the files stay, yet the loader skips them.
        record.edit().putString("patch_sdk_version_key", "4.2.2").commit();
        init();
        FrankiePatchManager.loadLocalPatch();
        assertFalse(patched());
    }

    @Test
    public void remotePatchListIsAppliedPastABadPatch() throws Exception {
        PatchServer server = GsdkServer.getInstance().patches;
        // p0 and p2 are published with an explicit checksum and are the two the result names as
        // failed; p1 is published without one and is applied.
        server.publish("p0", PATCH.getBytes(StandardCharsets.UTF_8), "0123456789abcdef0123456789abcdef");
        server.publish("p1", PATCH.getBytes(StandardCharsets.UTF_8));
        server.publish("p2", PATCH.getBytes(StandardCharsets.UTF_8), "0123456789abcdef0123456789abcdef");
        CountDownLatch loaded = new CountDownLatch(1);
        // An array, so the listener lambda can write the flag.
        boolean[] success = {true};
        keepLocalPatch();
        init();
        FrankiePatchManager.loadLocalPatch();
        Frankie.getInstance().addFrankieListener((remote, ok) -> {
            success[0] = ok;
            loaded.countDown();
        });
        FrankiePatchManager.fetchRemotePatch();
        assertTrue(loaded.await(5, TimeUnit.SECONDS));
        // The listener reports false overall because two patches failed, even though p1 was
        // applied.
        assertFalse(success[0]);
        String message = PatchManager.getInstance(app).getResult().getMessage();
        assertTrue(message, message.contains("p0") && message.contains("p2"));
        assertTrue(patched());
        // The last patch-list request carries the app id set in init and the SDK version.
        String query = server.queries().get(server.queries().size() - 1);
        assertTrue(query, query.contains("aid=1128") && query.contains("sdk_version=4.2.3"));
        // Only the applied patch p1 is saved in the patch directory and listed in the patch infos;
        // p0 is not saved.
        assertTrue(new File(record.getString("patch_sdk_key", ""), "p1").isFile());
        assertFalse(new File(record.getString("patch_sdk_key", ""), "p0").exists());
        assertEquals(1, Frankie.getInstance().getPatchInfos().length());
        // A restart must load p1 again from the saved directory.
        ChainDispatcher.changeQuickRedirect = null;
        reset();
        init();
        FrankiePatchManager.loadLocalPatch();
        assertTrue(patched());
    }

    @Test
    public void patchCommandLoadsOnePatch() throws Exception {
        byte[] patch = PATCH.getBytes(StandardCharsets.UTF_8);
        StringBuffer result = new StringBuffer();
        // Port 0 takes a free port; the handler records every request body and answers each
        // request with the patch bytes.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            result.append(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            ex.sendResponseHeaders(200, patch.length);
            ex.getResponseBody().write(patch);
            ex.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            init();
            Environment2.getInstance().init(app, base);
            // Lowercase hex MD5 of the patch bytes; the command's md5 must match what it
            // downloads.
            String md5 = HexEncoder.toHexString(MessageDigest.getInstance("MD5").digest(patch));
            String params = "{\"url\":\"" + base + "/p9\",\"md5\":\"" + md5 + "\"}";
            // Event c9 of type patch, whose params name the download URL and its MD5; accept takes
            // the command and loads the patch.
            assertTrue(new ChainDispatcher().accept(new Event("c9", "patch", params)));
            assertTrue(patched());
            // The status report is posted in the background; waits at most 100 rounds of 50 ms for
            // a body with status 2.
            for (int i = 0; i < 100 && !result.toString().contains("\"status\":2"); i++) {
                Thread.sleep(50);
            }
        } finally {
            server.stop(0);
        }
        assertTrue(result.toString(), result.toString().contains("{\"id\":\"c9\",\"status\":2}"));
    }

    @Test
    public void forceLoadWithoutNetworkFails() throws Exception {
        // With no active network the loader fails at once.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        init();
        String[] message = new String[1];
        Frankie.getInstance().forceLoadRemote((success, msg) -> message[0] = msg);
        // The callback has already run when forceLoadRemote returns, so the message can be read
        // right away.
        assertEquals("network unavailable", message[0]);
    }

    @Test
    public void providerAnswersQueryAndClears() throws Exception {
        keepLocalPatch();
        // Before init the provider answers a query with null.
        assertEquals(null, app.getContentResolver().call(PROVIDER, "query", null, null));
        init();
        Bundle answer = app.getContentResolver().call(PROVIDER, "query", null, null);
        assertEquals("4.2.3", answer.getString("patch_sdk_version_key"));
        app.getContentResolver().call(PROVIDER, "clear", null, null);
        // clear blanks the stored patch directory in the record.
        assertEquals("", record.getString("patch_sdk_key", null));
    }

    @Test
    public void subProcessLoadsThePatchTheMainProcessNotifies() throws Exception {
        // As a sub-process with no patch stored, loading finds nothing.
        init(false);
        FrankiePatchManager.loadLocalPatch();
        assertFalse(patched());
        keepLocalPatch();
        // notify makes the sub-process load the patch the main process now keeps.
        app.getContentResolver().call(PROVIDER, "notify", null, null);
        assertTrue(patched());
    }

    @Test
    public void crashWithPatchClearsItAtNextStart() throws Exception {
        keepLocalPatch();
        init();
        FrankiePatchManager.loadLocalPatch();
        // The handler init installed; calling it directly simulates a crash while the patch is
        // loaded.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        try {
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
        } catch (IllegalStateException rethrown) {
            // the handler before Frankie's may rethrow
        }
        // Restart after the crash: the next start must load no patch and remove the Frankie files
        // directory.
        ChainDispatcher.changeQuickRedirect = null;
        reset();
        init();
        FrankiePatchManager.loadLocalPatch();
        assertFalse(patched());
        assertFalse(new File(app.getFilesDir(), "Frankie").exists());
    }
}

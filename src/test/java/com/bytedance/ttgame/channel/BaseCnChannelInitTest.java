/*
 * Tests CN channel initialization, either through the RocketCn singleton or through a new
 * BaseCnChannel. Each test runs the same order: initAfterAttachBaseContext, put
 * device_register_url into the raw config, init with a recording callback, initOnHomeActivity,
 * then poll until an answer arrives. Device registration goes to a local DeviceRegisterServer. One
 * test points registration at a closed port to force a failure, and another calls init too early.
 * The cloud-command test publishes commands on GsdkServer for the registered device id, starts a
 * second channel, and polls the results that channel reports.
 */
package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import com.bytedance.applog.server.DeviceRegisterServer;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.gsdkserver.CommandServer;
import com.bytedance.ttgame.gsdkserver.GsdkServer;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import gsdk.impl.main.DEFAULT.DidInitializer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseCnChannelInitTest {
    /**
     * Keeps only the latest answer of each kind. When both fields are null, no answer has arrived
     * yet.
     */
    private static class Result implements InitCallback {
        InitResult success;
        GSDKError failure;

        @Override
        public void onSuccess(InitResult result) {
            success = result;
        }

        @Override
        public void onFailed(GSDKError error) {
            failure = error;
        }
    }

    /**
     * Up to 500 rounds of running queued main-looper tasks and sleeping 20 ms, about ten seconds
     * in all. On timeout it returns without an error, so the caller's later reads of success fail
     * instead.
     */
    private static void waitFor(Result result) throws InterruptedException {
        for (int i = 0; i < 500 && result.success == null && result.failure == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void initThroughRocketCnReportsTheRegisteredDeviceId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RocketCn sdk = RocketCn.getInstance();
        Result result = new Result();

        sdk.initAfterAttachBaseContext(app);
        // Placed after initAfterAttachBaseContext, which must run first:
        // initBeforeInitAfterAttachBaseContextStopsWithoutAnswer shows init throws without it.
        // Placed before init, so registration uses the local server's URL.
        sdk.config.sdkConfig.rawConfig.put("device_register_url", DeviceRegisterServer.start());
        sdk.init(app, result);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.initOnHomeActivity(home);
        waitFor(result);

        assertNull(result.failure);
        assertEquals(0, result.success.code);
        // The did in the answer must match the one the SDK reports afterwards.
        assertEquals(sdk.getDeviceID(app), result.success.did);
    }

    @Test
    public void aSecondInitAnswersAtOnceWithTheDeviceId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseCnChannel channel = new BaseCnChannel();
        Result first = new Result();
        channel.initAfterAttachBaseContext(app);
        channel.config.sdkConfig.rawConfig.put("device_register_url", DeviceRegisterServer.start());
        channel.init(app, first);
        channel.initOnHomeActivity(Robolectric.buildActivity(Activity.class).setup().get());
        waitFor(first);

        Result again = new Result();
        // No waitFor here: a second init on the same channel must answer before it returns, with
        // the did from the first run.
        channel.init(app, again);

        assertEquals(first.success.did, again.success.did);
    }

    /**
     * Creates a new channel on each call but the same Application.
     * initRunsTheCloudCommandsPublishedForTheDevice uses this, calling it twice.
     */
    private static Result start(Application app) throws Exception {
        BaseCnChannel channel = new BaseCnChannel();
        Result result = new Result();
        channel.initAfterAttachBaseContext(app);
        channel.config.sdkConfig.rawConfig.put("device_register_url", DeviceRegisterServer.start());
        channel.init(app, result);
        channel.initOnHomeActivity(Robolectric.buildActivity(Activity.class).setup().get());
        waitFor(result);
        return result;
    }

    @Test
    public void initRunsTheCloudCommandsPublishedForTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // read once per process; another test class may have loaded it with config.json's address
        ChannelConstants.GSDK_SERVER_URL = GsdkServer.getInstance().start();
        // The first start only registers the device to get its did. The commands are published
        // afterwards, so only the second start below can pick them up.
        String did = start(app).success.did;
        CommandServer commands = GsdkServer.getInstance().commands;
        // Arguments are did, id, type and a JSON body. No reported result may mention the command
        // with id "unknown".
        commands.publish(did, "unknown", "alog", "{}");
        commands.publish(did, "route", "route", "{\"schema\":\"game://shop\"}");
        commands.publish(did, "permission", "permission", "{}");

        start(app);
        List<String> reported = List.of();
        // Polls for up to 250 rounds of 20 ms, about five seconds; the loop's update step does the
        // sleeping. It stops once "permission 2" has been reported.
        for (int i = 0; i < 250 && !reported.contains("permission 2"); i++, Thread.sleep(20)) {
            // Each result becomes "id status"; for example id "route" with status 2 gives "route
            // 2".
            reported = commands.results().stream().map(r -> r.optString("id") + " " + r.optInt("status"))
                    .collect(Collectors.toList());
        }

        // results go out in order, so one for the refused command would be in before the last one
        assertTrue(reported.toString(), reported.contains("route 2") && reported.contains("permission 2"));
        assertFalse(reported.toString(), reported.toString().contains("unknown"));
        // The permission command must have uploaded a file named permission_info.txt under its id.
        assertNotNull(commands.file("permission", "permission_info.txt"));
    }

    @Test
    public void failedDeviceRegistrationIsReportedToOnFailed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int closedPort;
        // Binding to port 0 gets a free loopback port. Closing the socket leaves nothing listening
        // there, so the register request is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        BaseCnChannel channel = new BaseCnChannel();
        Result result = new Result();

        channel.initAfterAttachBaseContext(app);
        channel.config.sdkConfig.rawConfig.put("device_register_url", "http://127.0.0.1:" + closedPort + "/register/");
        channel.init(app, result);
        // initOnHomeActivity is not called, yet the registration failure still arrives.
        waitFor(result);

        assertNull(result.success);
        assertEquals(DidInitializer.ERROR_REGISTER, result.failure.getCode());
    }

    @Test
    public void initBeforeInitAfterAttachBaseContextStopsWithoutAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        Result result = new Result();

        // The exception is thrown before either answer is recorded, so both fields stay null.
        assertThrows(NullPointerException.class, () -> new BaseCnChannel().init(app, result));
        assertNull(result.success);
        assertNull(result.failure);
    }
}

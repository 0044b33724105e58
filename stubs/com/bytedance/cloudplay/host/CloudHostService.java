/*
 * Stand-in for the cloud host program: the message service a game binds when it runs on a cloud
 * device (action com.bytedance.cloudplay.message.bytemsgsservice). It accepts the game whose app id
 * it hosts, acknowledges each message, and answers from what it was sent: the config command with
 * the session's config, the game-started message (cmd 2) with the login of the account set on the
 * host (cmd 102), and a pay message (cmd 1) with its result (cmd 101): "not paid" unless setPaid(true),
 * refused when the order cannot be read.
 */
package com.bytedance.cloudplay.host;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Base64;

import com.bytedance.cloudplay.bussiness.CryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import gsdk.library.wrapper_account.ByteMsgService;
import gsdk.library.wrapper_account.FlowControl;
import gsdk.library.wrapper_account.IMessageService;

public class CloudHostService extends Service {
    public static final String ACTION = "com.bytedance.cloudplay.message.bytemsgsservice";
    public static final int PAY_OK = 0;
    public static final int PAY_NOT_PAID = 1;
    public static final int PAY_REFUSED = 2;

    private String hostedAppId;
    private String accountAppId = "";
    private String accountAuthCode;
    private boolean paid;
    private String gamePackage;
    private ByteMsgService game;

    /** The app id of the game this host runs; a game with another one is not accepted. */
    public void setHostedAppId(String appId) {
        hostedAppId = appId;
    }

    /** The account signed in on the host: the app it signed in with and the auth code it got. */
    public void setAccount(String appId, String authCode) {
        accountAppId = appId;
        accountAuthCode = authCode;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    private final IMessageService.IMessageServiceStub service = new IMessageService.IMessageServiceStub() {
        @Override
        public IBinder verify(String appId, String packageName, String accessKey, IBinder binder) {
            if (hostedAppId == null || !hostedAppId.equals(accessKey)) {
                return null;
            }
            gamePackage = packageName;
            game = ByteMsgService.ServiceStub.asInterface(binder);
            return line.asBinder();
        }

        @Override
        public void unregister(String appId) {
            game = null;
        }
    };

    private final ByteMsgService.ServiceStub line = new ByteMsgService.ServiceStub() {
        @Override
        public void onData(String sender, String receiver, String message) throws RemoteException {
            try {
                JSONObject info = new JSONObject(message);
                if ("system".equals(receiver)) {
                    JSONObject cmd = info.getJSONObject("message");
                    if ("config".equals(cmd.optString("cmd"))) {
                        answerConfig();
                    }
                } else if (info.optInt("type") == 0) {
                    JSONObject text = info.getJSONObject("message");
                    send(new JSONObject().put("type", 1).put("user_id", "host").put("ack_id", text.optString("mid")));
                    answer(new JSONObject(text.optString("text")));
                }
            } catch (JSONException e) {
                // Not a message of the protocol: nothing to answer.
            }
        }

        @Override
        public void onStreamAdded(String streamId, int capacity, ParcelFileDescriptor descriptor, FlowControl control) {
        }

        @Override
        public void sendText(String streamName, String text) {
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return service;
    }

    private void answerConfig() throws JSONException, RemoteException {
        JSONObject config = new JSONObject().put("game_id", gamePackage).put("debug", 0)
                .put("cloud_device_id", "cloud-" + gamePackage).put("device_platform", "android")
                .put("log_id", UUID.randomUUID().toString());
        JSONObject result = new JSONObject().put("cloud_game_open_info", config.toString());
        game.onData("system", "game", new JSONObject().put("mid", UUID.randomUUID().toString()).put("cmd", "config")
                .put("text", result.toString()).toString());
    }

    private void answer(JSONObject bridgeMessage) throws JSONException, RemoteException {
        String data = CryptUtils.decrypt(bridgeMessage.optString("data"));
        switch (bridgeMessage.optInt("cmd")) {
            case 2:
                JSONObject auth = new JSONObject().put("app_id", accountAppId);
                if (accountAuthCode != null) {
                    auth.put("code", 0).put("msg", "success").put("authCode", accountAuthCode);
                } else {
                    auth.put("code", 1).put("msg", "not logged in");
                }
                reply(102, auth);
                break;
            case 1:
                String payInfo = new JSONObject(data).optString("pay_info");
                int code;
                try {
                    String order = new String(Base64.decode(new JSONObject(payInfo).getString("data"), Base64.DEFAULT),
                            StandardCharsets.UTF_8);
                    new JSONObject(order).getString("out_order_no");
                    code = paid ? PAY_OK : PAY_NOT_PAID;
                } catch (JSONException | IllegalArgumentException e) {
                    code = PAY_REFUSED;
                }
                String msg = code == PAY_OK ? "paid" : code == PAY_NOT_PAID ? "not paid" : "order refused";
                JSONObject result = new JSONObject().put("code", code).put("msg", msg).put("pay_info", payInfo);
                reply(101, new JSONObject().put("type", 0).put("data", result.toString()));
                break;
            default:
                break;
        }
    }

    private void reply(int cmd, JSONObject payload) throws JSONException, RemoteException {
        JSONObject bridgeMessage = new JSONObject().put("cmd", cmd).put("data", CryptUtils.encrypt(payload.toString()));
        JSONObject text = new JSONObject().put("mid", UUID.randomUUID().toString()).put("text", bridgeMessage.toString());
        send(new JSONObject().put("type", 0).put("user_id", "host").put("message", text));
    }

    private void send(JSONObject info) throws RemoteException {
        game.onData("client", "game", info.toString());
    }
}

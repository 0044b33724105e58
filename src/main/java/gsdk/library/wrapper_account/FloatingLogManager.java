/*
 * Records bridge traffic and events in memory and shows a draggable overlay icon that opens a
 * debug screen over those records. logSend, logReceive and logEvent each stamp a LogItem with the
 * current time and append it to its own list and to allLogs, so allLogs keeps every entry in call
 * order. showFloatView adds the icon once through the WindowManager, using the params the
 * constructor built. DragTouchListener moves the icon by editing those same params and, on a tap,
 * hands the four lists to DebugActivity.start. release removes the icon and empties the lists.
 */
package gsdk.library.wrapper_account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bytedance.cloudplay.bussiness.CryptUtils;
import com.bytedance.cloudplay.bussiness.debug.DebugActivity;
import com.bytedance.ttgame.wrapper_account.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatingLogManager {

    /**
     * When PatchProxy.proxy returns a non-null result, each method here returns that result (void
     * methods just return) and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * getInstance fills this on the first call and never replaces it, so later context arguments
     * are ignored; release does not clear it.
     */
    public static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        public static FloatingLogManager instance = null;
    }

    public WindowManager windowManager;
    /**
     * The single params object passed to addView and to every drag update; its x and y carry the
     * icon's position.
     */
    public WindowManager.LayoutParams layoutParams;
    public ImageView floatView;

    /**
     * Every logged item goes into one of the first three lists and also into allLogs, so the same
     * LogItem object sits in two lists.
     */
    public ArrayList<LogItem> sendLogs;
    public ArrayList<LogItem> receiveLogs;
    public ArrayList<LogItem> eventLogs;
    public ArrayList<LogItem> allLogs;

    /**
     * The application context rather than the caller's, so the long-lived singleton keeps no
     * Activity alive.
     */
    public Context appContext;

    /**
     * Static, so all instances share it; it stops showFloatView from adding a second icon and is
     * set back to false only in release.
     */
    public static boolean floatViewAdded = false;
    public static boolean debugEnabled = false;

    /**
     * Uses raw screen coordinates, which are unaffected by the view moving under the finger,
     * unlike view-relative ones.
     */
    public class DragTouchListener implements View.OnTouchListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * lastX and lastY follow the finger for step-by-step moves, while downPoint keeps the
         * press position for the tap test on release.
         */
        public int lastX;
        public int lastY;
        public Point downPoint = new Point();

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect, false, "9a9c52c9b3bd07acc9112473143df3b1");
            if (patchProxyResult != null) {
                return (Boolean) patchProxyResult.result;
            }
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    downPoint.x = (int) event.getRawX();
                    downPoint.y = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int curX = (int) event.getRawX();
                    int curY = (int) event.getRawY();

                    // Each move applies only the change since the previous event: pressing at
                    // x=200 and moving to 210 then 225 adds 10 then 15 to layoutParams.x.
                    int dx = curX - lastX;
                    int dy = curY - lastY;

                    // Resetting the reference point here stops the next move from counting this
                    // step a second time.
                    lastX = curX;
                    lastY = curY;

                    layoutParams.x += dx;
                    layoutParams.y += dy;

                    // 更新悬浮球控件位置
                    windowManager.updateViewLayout(view, layoutParams);
                    break;
                case MotionEvent.ACTION_UP:
                    // A release within the touch slop of the press point counts as a click
                    int slop = ViewConfiguration.get(appContext).getScaledTouchSlop();
                    // With a slop of 24 px, for example, a release 10 px from the press opens
                    // DebugActivity, while one 30 px away only ends the drag.
                    boolean isClick = Math.abs(event.getRawX() - downPoint.x) < slop
                            && Math.abs(event.getRawY() - downPoint.y) < slop;
                    if (isClick) {
                        DebugActivity.start(appContext, sendLogs, receiveLogs, eventLogs, allLogs);
                    }
                    break;
            }
            // Returning false leaves every event unconsumed, so the view's own touch handling
            // still runs.
            return false;
        }
    }

    /**
     * Builds empty lists and the overlay params but adds no view; the icon appears only after
     * showFloatView.
     */
    public FloatingLogManager(Context context) {
        appContext = context.getApplicationContext();
        sendLogs = new ArrayList<>();
        receiveLogs = new ArrayList<>();
        eventLogs = new ArrayList<>();
        allLogs = new ArrayList<>();

        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();

        // From API 26 apps must use TYPE_APPLICATION_OVERLAY for overlay windows; TYPE_PHONE
        // serves older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        layoutParams.gravity = Gravity.START;
        // NOT_FOCUSABLE keeps key input with the app underneath, and NOT_TOUCH_MODAL lets touches
        // outside the 100x100 icon pass to the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = 100;
        layoutParams.height = 100;
        layoutParams.alpha = 0.99f;
    }

    public static FloatingLogManager getInstance(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "2bdf5f58449a136cb5ecded97622162d");
        if (patchProxyResult != null) {
            return (FloatingLogManager) patchProxyResult.result;
        }
        if (null == InstanceHolder.instance) {
            InstanceHolder.instance = new FloatingLogManager(context);
        }
        return InstanceHolder.instance;
    }

    /**
     * Below API 23 nothing happens, since Settings.canDrawOverlays needs API 23. From API 23 on,
     * if the overlay permission is missing, only a toast asking for ACTION_MANAGE_OVERLAY appears
     * and no icon is added.
     */
    public void showFloatView() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5559b0f82e275ae05fcbc2d8c6929205");
        if (patchProxyResult != null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(appContext)) {
                // 添加悬浮球控件
                if (!floatViewAdded) {
                    floatViewAdded = true;
                    floatView = new ImageView(appContext);
                    floatView.setBackgroundResource(R.mipmap.floating_icon);
                    windowManager.addView(floatView, layoutParams);

                    floatView.setOnTouchListener(new DragTouchListener());
                }
            } else {
                Toast.makeText(appContext, "请申请ACTION_MANAGE_OVERLAY权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Produces {"cmd":"<cmd>","data":<data>} with cmd as a decimal string, for example CMD_PAY
     * with "abc" gives {"cmd":"3","data":"abc"}. Encrypted data is logged decrypted; null or empty data and a null
     * decryption result are all logged as "". Without encryption, null data leaves the data key
     * out. Returns "" if building the JSON fails.
     */
    public final String buildLogJson(BridgeMessage msg, boolean isEncrypt) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{msg, new Byte(isEncrypt ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "925e71e7572ed550fb353ce1d8689da2");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        String data;
        if (isEncrypt) {
            String encrypted = msg.getData();
            String decrypted = "";
            if (null != encrypted && encrypted.length() > 0) {
                decrypted = CryptUtils.decrypt(encrypted);
                decrypted = decrypted == null ? "" : decrypted;
            }
            data = decrypted;
        } else {
            data = msg.getData();
        }

        String cmd = String.valueOf(msg.getCmd());

        try {
            return new JSONObject().put("cmd", cmd).put("data", data).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    public void logSend(BridgeMessage msg, boolean isEncrypt) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{msg, new Byte(isEncrypt ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "59a771193f362bf61337f79603031d90");
        if (patchProxyResult != null) {
            return;
        }
        // The content comes from buildLogJson, so a failed JSON build is stored as an empty string
        // rather than skipped.
        LogItem item = new LogItem(getTimestamp(), buildLogJson(msg, isEncrypt), "Send");
        sendLogs.add(item);
        allLogs.add(item);
    }

    public void logEvent(String name, String category, String metric, String extra) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{name, category, metric, extra}, this, changeQuickRedirect, false, "125fc14d093077d298f9ba5b412c3fda");
        if (patchProxyResult != null) {
            return;
        }
        // Joins the values with full-width colons and two spaces, and null arguments show as the
        // text null; for example ("login", "acct", "1", null) gives name：login  category：acct
        // metric：1  extra：null.
        String content = "name：" + name + "  category：" + category + "  metric：" + metric + "  extra：" + extra;
        LogItem item = new LogItem(getTimestamp(), content, "Event");
        eventLogs.add(item);
        allLogs.add(item);
    }

    public void release() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "77141896c5eade40ffe8690f7faedc98");
        if (patchProxyResult != null) {
            return;
        }
        // The icon is removed only when the flag is set and the view exists. The list clearing
        // shares this try, so it runs only if removeView did not throw. The instance stays in
        // InstanceHolder, so a later showFloatView can add the icon again.
        try {
            if (floatViewAdded) {
                if (floatView != null) {
                    windowManager.removeView(floatView);
                    floatView = null;
                    floatViewAdded = false;
                }
            }
            sendLogs.clear();
            receiveLogs.clear();
            eventLogs.clear();
            allLogs.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logReceive(BridgeMessage msg, boolean isEncrypt) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{msg, new Byte(isEncrypt ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "0c4b45d8c315cc762e99dd6e6e8778ee");
        if (patchProxyResult != null) {
            return;
        }
        // Mirrors logSend, but tags the entry "Receive" and fills receiveLogs instead of sendLogs.
        LogItem item = new LogItem(getTimestamp(), buildLogJson(msg, isEncrypt), "Receive");
        receiveLogs.add(item);
        allLogs.add(item);
    }

    public final String getTimestamp() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "18302b04cb7bd95a9270f7c545a66839");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        // Gives the time of day only, to milliseconds in the default time zone, for example
        // 14:03:07.045, so entries from different days are not told apart.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss.SSS");
        return df.format(new Date(System.currentTimeMillis()));
    }
}

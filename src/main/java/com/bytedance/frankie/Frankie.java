/*
 * Coordinates hot-patch loading as a process-wide singleton. init validates the config, hands
 * listeners to PatchManager, prepares shared preferences and the patch directory, then runs crash
 * rescue. Only a successful init sets mInited, and every loading entry point checks it first.
 * loadLocalPatch applies stored patches in the main process, and in sub-processes when enabled,
 * after those register a content observer. loadRemotePatch fetches at most once per interval and
 * re-arms itself through a main-looper handler, while forceLoadRemote skips the interval and
 * reports through a callback posted to the main thread.
 */
package com.bytedance.frankie;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.PatchExecutor;

import gsdk.impl.main.DEFAULT.ConfigUrlStore;
import gsdk.impl.main.DEFAULT.ForceLoadCallback;
import gsdk.impl.main.DEFAULT.FrankieExtra;
import gsdk.impl.main.DEFAULT.FrankieHandler;
import gsdk.impl.main.DEFAULT.FrankieListener;
import gsdk.impl.main.DEFAULT.NetworkUtil;
import gsdk.impl.main.DEFAULT.PatchDirUtil;
import gsdk.impl.main.DEFAULT.PatchInfo;
import gsdk.impl.main.DEFAULT.PatchManager;
import gsdk.impl.main.DEFAULT.ProcessUtil;
import gsdk.impl.main.DEFAULT.RemotePatchFetcher;
import gsdk.impl.main.DEFAULT.RescueManager;
import gsdk.impl.main.DEFAULT.SdkIdRegistry;
import gsdk.impl.main.DEFAULT.SpHelper;
import gsdk.impl.main.DEFAULT.SubProcessObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

public class Frankie implements FrankieHandler.MessageCallback {


  /**
   * Default minimum gap between remote fetches, 7,200,000 ms. It seeds the static
   * sRequestInterval, which setRequestInterval can replace.
   */
  private static final long DEAFAULT_REQUEST_INTERVAL = 2 * 60 * 60 * 1000; // 2 小时

  /**
   * Message code for the self-rescheduling remote fetch that handleMsg dispatches.
   */
  private static final int MESSAGE_DELAY_EXECUTE_LOADPATCH = 100;

  /**
   * Set only at the end of a fully successful init. It gates loadLocalPatch, loadRemotePatch,
   * forceLoadRemote and rescueIfNeed.
   */
  private volatile boolean mInited = false;

  private static volatile Frankie sInstance;

  private IFrankieConfig mConfig;

  private Application mContext;

  private PatchManager mPatchManager;
  /**
   * Bound to the main looper, so delayed fetch messages return to handleMsg there, and
   * forceLoadRemote results are posted to the main thread.
   */
  private FrankieHandler mHandler = new FrankieHandler(Looper.getMainLooper(), this);

  /**
   * Time of the last accepted remote fetch. It starts at 0, so the first call after init always
   * passes the interval check.
   */
  private volatile long mLastRequestTime;
  private static long sRequestInterval = DEAFAULT_REQUEST_INTERVAL;

  /**
   * Read only by loadLocalPatch. When false, non-main processes load nothing.
   */
  private boolean mSubProcessSwitch = true;

  /**
   * Holds listeners added before PatchManager exists. The copy-on-write list tolerates additions
   * or removals from other threads while init iterates over it.
   */
  private final List<FrankieListener> mListenerCache = new CopyOnWriteArrayList<>();

  /**
   * 单例方法
   */
  public static Frankie getInstance() {
    // Double-checked locking. The volatile field makes the fully constructed instance visible to
    // threads that skip the lock.
    if (sInstance == null) {
      synchronized (Frankie.class) {
        if (sInstance == null) {
          sInstance = new Frankie();
        }
      }
    }
    return sInstance;
  }

  private Frankie() {
  }

  @Override
  public void handleMsg(@NonNull Message msg) {
    // Other message codes are ignored.
    if (msg.what == MESSAGE_DELAY_EXECUTE_LOADPATCH) {
      loadRemotePatch();
    }
  }


  /**
   * 初始化
   *
   * Note: 本方法仅需要调用一次，多次调用无效
   */
  public synchronized boolean init(
          @NonNull IFrankieConfig config,
          @Nullable FrankieListener listener,
          FrankieExtra extra
  ) {
    // A repeated call returns false without touching any state. Because the method is
    // synchronized, concurrent callers cannot both pass this check.
    if (mInited) {
      Log.w("Frankie", "Frankie init abort, already inited");
      return false;
    }

    // Throws IllegalArgumentException before any field is assigned.
    checkParameters(config);

    mConfig = config;
    mContext = mConfig.getApplication();

    Log.d("Frankie", "Frankie init, processName:" + ProcessUtil.getProcessName());

    SdkIdRegistry.register(mConfig.getAppId(), extra);

    // From here mPatchManager is non-null, so later addFrankieListener calls bypass the cache.
    // Listeners are attached even if a later step makes init return false.
    mPatchManager = PatchManager.getInstance(mContext);
    if (listener != null) {
      mPatchManager.addListener(listener);
    }

    if (mListenerCache.size() > 0) {
      for (FrankieListener frankieListener : mListenerCache) {
        mPatchManager.addListener(frankieListener);
      }

      // The cache is emptied because its contents now live in PatchManager.
      mListenerCache.clear();
    }

    // Failing here leaves mInited false, so a later init call runs the whole sequence again.
    if (!SpHelper.initSp(mContext)) {
      Log.e("Frankie", "Frankie init abort, tryToGetSp failed");
      return false;
    }

    // The same helper resolves the directory that clearPatchForCrash deletes.
    String patchPath = getDefaultPatchDir(mContext, mConfig.getPatchDirName());
    if (!mPatchManager.init(mConfig.getSDKVersionMap(), patchPath)) {
      Log.e("Frankie", "Frankie init abort, PatchManager init failed");
      return false;
    }

    // rescueIfNeed checks this flag, so it must be set before the rescue call.
    mInited = true;

    rescueIfNeed();

    return true;
  }

  /**
   * 加载本地patch
   */
  public synchronized void loadLocalPatch() {
    if (!mInited) {
      Log.e("Frankie", "loadLocalPatch, not inited");
      return;
    }

    if (mConfig == null) {
      Log.e("Frankie", "loadLocalPatch, mConfig is null");
      return;
    }

    if (mPatchManager == null) {
      Log.e("Frankie", "loadLocalPatch, mPatchManager is null");
      return;
    }

    Log.d("Frankie", "loadLocalPatch");


    // The main process always loads. A sub-process loads only while mSubProcessSwitch is true, and
    // it registers its observer before loading.
    if (mConfig.isMainProcess()) {
      mPatchManager.loadLocal();
    } else if (mSubProcessSwitch) {
      registerObserverForSubProcess(mContext);

      mPatchManager.loadLocal();
    }
  }


  /**
   * 获取App的版本名
   * @param context 上下文
   * @return 应用的版本名
   */
  public static String getAppVersionName(Context context) {
    // Returns "" when the package lookup throws.
    String version = "";
    try {
      PackageManager packageManager = context.getPackageManager();
      PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
      version = packageInfo.versionName;

    } catch (PackageManager.NameNotFoundException e) {
      Log.e("Frankie", e.getMessage());
    }
    return version;
  }

  public static String getMainSdkVersionName(IFrankieConfig config) {
    String sdkVersion = "";
    // Returns "" when config or its map is null or empty, or when the map has no "main" key.
    if (config != null && config.getSDKVersionMap() != null && !config.getSDKVersionMap().isEmpty() &&
        config.getSDKVersionMap().keySet().contains("main")) {
      sdkVersion = config.getSDKVersionMap().get("main");
    }
    return sdkVersion;
  }

  /**
   * 设置请求时间间隔
   */
  public void setRequestInterval(long requestInterval) {
    // Static, so it changes the gap checked by later calls and the delay of messages posted
    // afterwards. A message already queued keeps its old delay.
    sRequestInterval = requestInterval;
  }


  public void addFrankieListener(FrankieListener listener) {
    // Before init the listener is only cached; init later passes it on to PatchManager.
    if (mPatchManager != null) {
      mPatchManager.addListener(listener);
    } else {
      mListenerCache.add(listener);
    }
  }

  public void removeFrankieListener(FrankieListener listener) {
    if (mPatchManager != null) {
      mPatchManager.removeListener(listener);
    }

    // Also dropped from the cache, so a listener added before init is not registered later.
    mListenerCache.remove(listener);
  }


  /**
   * 拉取远程补丁，两次拉取之间至少间隔sRequestInterval
   */
  public void loadRemotePatch() {
    // Sub-processes never fetch remotely. If mInited is false, the check returns before mConfig is
    // read.
    if (!mInited || !mConfig.isMainProcess()) {
      Log.d("Frankie", "loadRemotePatch abort, mInited:" + mInited);
      return;
    }

    long now = System.currentTimeMillis();
    // Example with the default interval: a call at 1,000 ms after one accepted at 0 gives 1,000 >
    // 7,200,000, which is false, so it aborts.
    if (now - mLastRequestTime > sRequestInterval) {
      Log.d("Frankie", "loadRemotePatch start");
      this.mLastRequestTime = now;

      // The timestamp is updated and the next message is scheduled even when offline, so an
      // offline call still uses up the interval.
      if (NetworkUtil.isNetworkAvailable(mContext)) {
        PatchManager.getInstance(mContext).fetchRemote();
      }

      Message message = mHandler.obtainMessage(MESSAGE_DELAY_EXECUTE_LOADPATCH);
      // Delay is the interval plus 10 s, 7,210,000 ms by default. When the message arrives, the
      // elapsed time exceeds the interval and the fetch proceeds again, forming a repeating cycle.
      mHandler.sendMessageDelayed(message, sRequestInterval + 10000);
    } else {
      Log.e("Frankie", "loadRemotePatch abort, time interval less than DEAFAULT_REQUEST_INTERVAL");
    }

  }


  /**
   * Ignores and never updates mLastRequestTime. Each early failure reports its reason
   * synchronously on the caller's thread.
   */
  public void forceLoadRemote(final ForceLoadCallback callback) {
    if (!mInited) {
      Log.e("Frankie", "forceLoadRemote abort, not inited");

      if (callback != null) {
        callback.onResult(false, "not inited");
      }

      return;
    }

    if (!mConfig.isMainProcess()) {
      Log.w("Frankie", "forceLoadRemote abort, not in main process");

      if (callback != null) {
        callback.onResult(false, "not in main process");
      }

      return;
    }

    if (!NetworkUtil.isNetworkAvailable(mContext)) {
      Log.e("Frankie", "forceLoadRemote abort, network unavailable");

      if (callback != null) {
        callback.onResult(false, "network unavailable");
      }

      return;
    }

    Log.d("Frankie", "forceLoadRemote start");

    // A successful fetch applies the fetched list through PatchManager, and a failed one reports
    // false. The raw response is ignored.
    RemotePatchFetcher fetcher = new RemotePatchFetcher(new RemotePatchFetcher.FetchCallback() {
      @Override
      public void onFetchResponse(String response) {
      }

      @Override
      public void onFetchSuccess(List<PatchInfo> patchList) {

        PatchExecutor.PatchExecuteListener listener = new PatchExecutor.PatchExecuteListener() {
          @Override
          public void onPatchExecute(boolean success) {
            Log.d("Frankie", "forceLoadRemote onPatchExecute:" + success);

            if (callback != null) {
              // Posted through mHandler, so the callback runs on the main thread whichever thread
              // reports execution. The message is null on this path.
              mHandler.post(new Runnable() {
                @Override
                public void run() {
                  callback.onResult(success, null);
                }
              });

            }
          }
        };

        PatchManager.getInstance(mContext).applyPatches(patchList, listener);
      }

      @Override
      public void onFetchFailed() {
        Log.d("Frankie", "forceLoadRemote fail, onFetchRemoteFailed");

        if (callback != null) {
          mHandler.post(new Runnable() {
            @Override
            public void run() {
              callback.onResult(false, "fetch remote failed");
            }
          });
        }
      }
    });
    fetcher.start();
  }

  /**
   * 获取默认补丁储存路径
   */
  public static String getDefaultPatchDir(Application context) {
    return PatchDirUtil.getDefaultPatchDir(context);
  }

  /**
   * 根据具体业务场景定制补丁储存路径
   */
  public static String getDefaultPatchDir(Application context, String path) {
    return PatchDirUtil.getPatchDir(context, path);
  }

  public IFrankieConfig getFrankieConfig() {
    return mConfig;
  }

  public Application getApplication() {
    return mContext;
  }

  /**
   * 关闭子进程补丁加载
   */
  public void disableSubProcess() {
    this.mSubProcessSwitch = false;
    Log.d("Frankie", "disableSubProcess:" + mSubProcessSwitch);
  }

  public void enableSubProcess() {
    this.mSubProcessSwitch = true;
    Log.d("Frankie", "enableSubProcess:" + mSubProcessSwitch);
  }

  /**
   * 判断补丁是否加载完成
   */
  public boolean isHotFixReady() {
    // Returns true before init, when there is no PatchManager to ask.
    if (mPatchManager != null) {
      return mPatchManager.isReady();
    }

    return true;
  }

  /**
   * 检测热修复，防崩溃
   */
  public void rescueIfNeed() {
    // A no-op before init. Any Throwable from rescue or checkRescue is logged and swallowed, so
    // init still returns true.
    if (!mInited) {
      return;
    }

    try {
      RescueManager.getInstance(mContext).rescue();
      RescueManager.getInstance(mContext).checkRescue();
    } catch (Throwable e) {
      Log.e("Frankie", "rescueIfNeed", e);
    }
  }

  /**
   * 设置统一入口url
   */
  public void setConfigUrl(String url) {
    ConfigUrlStore.setUrl(url);
  }

  /**
   * 清除补丁记录及指定路径下的补丁
   */
  public boolean clearPatchForCrash(Application context, String patchDirName) {
    // Uses only the passed context, so it works without init. If directory deletion throws, the
    // preferences have already been cleared and false is returned.
    if (context == null) {
      return false;
    }

    try {
      SpHelper.clearSp(context);
      String patchPath = getDefaultPatchDir(context, patchDirName);
      PatchDirUtil.deleteDir(patchPath);
      return true;
    } catch (Exception e) {
      Log.e("Frankie", Log.getStackTraceString(e));
      return false;
    }
  }

  public JSONArray getPatchInfos() {
    if (mPatchManager != null) {
      return mPatchManager.getPatchInfos();
    }

    // Before init, an empty array is returned instead of null.
    return new JSONArray();
  }

  public PatchManager getPatchManager() {
    return mPatchManager;
  }

  /**
   * Each check throws IllegalArgumentException. init relies on them before reading the application
   * and version map.
   */
  private void checkParameters(IFrankieConfig config) {
    if (config == null) {
      throw new IllegalArgumentException("IFrankieConfig can not be null!");
    }

    if (config.getApplication() == null) {
      throw new IllegalArgumentException("IFrankieConfig.getApplication() can not be null!");
    }

    if (config.getSDKVersionMap() == null) {
      throw new IllegalArgumentException("IFrankieConfig.getSDKVersionMap() can not be null!");
    }

  }

  /**
   * 子进程注册监听，接收主进程的补丁通知
   */
  private void registerObserverForSubProcess(Context context) {
    try {
      // This URI matches the one FrankieProvider notifies. Passing true also delivers changes to
      // descendant URIs. A failure is only logged, and loadLocalPatch still loads.
      if (!mConfig.isMainProcess()) {
        // 通过ContentObserver监听FrankieProvider发出的通知
        Uri uri = Uri.parse("content://" + context.getPackageName() + ".frankie");
        context.getContentResolver().registerContentObserver(uri, true, new SubProcessObserver(null));
      }

    } catch (Throwable throwable) {
      Log.e("Frankie", "registerObserverForSubProcess failed, current process name: " + ProcessUtil.getProcessName(context));
    }
  }
}

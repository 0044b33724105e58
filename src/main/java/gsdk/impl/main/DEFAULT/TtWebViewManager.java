/*
 * Conditionally starts the TTWebSdk web view engine and wires its callbacks into the host's
 * scheduler, logging, crash reporting and monitoring. initTtWebView checks the Android version,
 * the primary ABI and a cached applied flag, and reports and returns early when a check fails. An
 * atomic flag lets the setup run at most once. After TTWebSdk.initTTWebView, the remaining setup
 * runs as an executor task through initCategoryAndSettings.
 */
package gsdk.impl.main.DEFAULT;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Trace;

import androidx.annotation.Nullable;

import com.bytedance.crash.AttachUserData;
import com.bytedance.crash.CrashType;
import com.bytedance.crash.Npth;
import com.bytedance.lynx.webview.TTWebSdk;
import com.bytedance.lynx.webview.internal.AppInfo;
import com.bytedance.ttgame.core.scheduler.SchedulerService;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.module.gpm.api.IGPMService;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import com.bytedance.ttgame.core.applog.ApplogUtils;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import gsdk.library.wrapper_applog.AppLogInfo;
import gsdk.library.wrapper_utility.ProcessUtils;
import timber.log.Timber;

public class TtWebViewManager {
	private static final String TAG = "TTWebViewManager";
	private static final String EVENT_INIT = "sn_ttwebview_init";
	private static final String EVENT_INIT_SUCCESS = "sn_ttwebview_init_sucess";
	private static final String EVENT_STATUS_DETAIL = "sn_ttwebview_status_detail";
	private static final String MODULE_NAME = "m_ttwebview";
	private static final String KEY_APPLIED = "gsdk_ttwebview_applied";
	private static final String KEY_ERROR_MSG = "error_msg";
	private static final String KEY_EXTRA = "extra";
	private static final String APP_ID = "2292";
	/**
	 * Created on the first HandlerThread-type task and reused afterwards. Creation and posting
	 * happen under the class lock, so concurrent tasks share one thread.
	 */
	private static HandlerThread handlerThread;
	private static Handler handler;
	/**
	 * compareAndSet flips this once, so the setup block runs at most once, even when initTtWebView
	 * is called again or concurrently, or a previous attempt threw.
	 */
	private static AtomicBoolean initialized = new AtomicBoolean(false);
	/**
	 * Set from the cache in initTtWebView and later sent with the init cost and success events.
	 * Without a cache service it keeps its previous value, initially false, which stops setup.
	 */
	private static boolean applied = false;

	public TtWebViewManager() {
	}

	public static void initTtWebView(final Context context) {
		try {
			if (Build.VERSION.SDK_INT < 21) {
				Map statusMap = new HashMap();
				statusMap.put("error_msg", "Android version is lower than  Lollipop");
				getMonitorService().monitorReport("sn_ttwebview_status_detail", "m_ttwebview", statusMap);
				return;
			}

			if ("x86".equals(AbiUtils.readCpuAbi().toLowerCase()) || "x86_64".equals(AbiUtils.readCpuAbi().toLowerCase())) {
				Map abiMap = new HashMap();
				abiMap.put("error_msg", "x86 series are not supported");
				getMonitorService().monitorReport("sn_ttwebview_status_detail", "m_ttwebview", abiMap);
				return;
			}

			ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
			if (cacheService != null) {
				// The flag is read with a false default, but setup also stops, with a failure
				// event, unless contains finds the key under "_gsdk_remote_config_repo".
				applied = cacheService.optBoolean(KEY_APPLIED, false);
				if (!cacheService.contains("_gsdk_remote_config_repo", KEY_APPLIED)) {
					Map<String, Object> map = new HashMap<>();
					Timber.tag(TAG).e("sdksettings have no key named gsdk_ttwebview_applied");
					map.put(KEY_ERROR_MSG, "sdksettings have no key named gsdk_ttwebview_applied");
					getMonitorService().monitorRateFailed(EVENT_INIT_SUCCESS, MODULE_NAME, map);
					return;
				}
			}

			if (!applied) {
				Map statusMap = new HashMap();
				Timber.tag(TAG).i("apply TTWebView: " + applied);
				statusMap.put("gsdk_ttwebview_applied", applied);
				getMonitorService().monitorReport("sn_ttwebview_status_detail", "m_ttwebview", statusMap);
				return;
			}

			if (initialized.compareAndSet(false, true)) {
				Timber.tag(TAG).i("hasInitialized: " + initialized.toString());
				final long initTime = System.currentTimeMillis();
				// The handler routes the SDK's tasks to SchedulerService executors. Each overload
				// catches and logs its own errors, so a scheduling failure does not propagate out
				// of these methods.
				TTWebSdk.setAppHandler(new TTWebSdk.a() {
					public void a(Runnable task, TTWebSdk.g_2 type) {
						try {
							SchedulerService scheduler = SchedulerService.getInstance();
							// IO and Background share executor 1, and any unlisted type falls back
							// to executor 0, as Normal does.
							switch (type) {
								case Normal:
									scheduler.getExecutor(0).execute(task);
									break;
								case IO:
									scheduler.getExecutor(1).execute(task);
									break;
								case Background:
									scheduler.getExecutor(1).execute(task);
									break;
								case Single:
									scheduler.getExecutor(2).execute(task);
									break;
								case HandlerThread:
									synchronized (TtWebViewManager.class) {
										if (handler == null) {
											handlerThread = new HandlerThread("TTWebViewHandlerThread");
											handlerThread.start();
											handler = new Handler(handlerThread.getLooper());
										}
										handler.post(task);
									}
									break;
								default:
									scheduler.getExecutor(0).execute(task);
									break;
							}
						} catch (Throwable e) {
							Timber.tag(TAG).e(e);
						}

					}

					// Runs the task once, after delay milliseconds, on the scheduled executor; the
					// TimerTask only wraps the runnable.
					public void a(final Runnable runnable, final long delay) {
						try {
							SchedulerService.getInstance().getScheduledExecutor().schedule(new TimerTask() {
								public void run() {
									runnable.run();
								}
							}, delay, TimeUnit.MILLISECONDS);
						} catch (Throwable e) {
							Timber.tag(TAG).e(e);
						}

					}

					// Download work is delayed by 30000 ms (30 s) through the overload above, and
					// DexCompile runs inline on the calling thread. PreInit goes to the IO
					// executor, and any other value is ignored.
					public void a(Runnable runnable, TTWebSdk.f weightType) {
						try {
							switch (weightType) {
								case Download:
									a(runnable, 30000);
									break;
								case DexCompile:
									runnable.run();
									break;
								case PreInit:
									a(runnable, TTWebSdk.g_2.IO);
									break;
							}
						} catch (Throwable e) {
							Timber.tag(TAG).e(e);
						}
					}
				});
				// The process name is resolved once and shared by the SDK and the status listener,
				// which looks it up again only when it is null.
				final String processName = ProcessUtils.getCurrentProcessName(context);
				TTWebSdk.setRunningProcessName(processName);
				initLogger(context);
				initStatusListener(context, processName);
				TTWebSdk.setHostAbi(AbiUtils.getAbiBits());
				TTWebSdk.initTTWebView(context);
				Trace.beginSection("Exjob with initTTWebView");
				// Measures from just before setAppHandler through initTTWebView; it is taken
				// before the background work, so crash and settings setup are excluded.
				final long costTime = System.currentTimeMillis() - initTime;
				// The remaining setup runs on executor 0, not on the caller's thread. The trace
				// section wraps only the submission, not the task.
				SchedulerService.getInstance().getExecutor(0).execute(new Runnable() {
					public void run() {
						try {
							initCategoryAndSettings(context, costTime);
						} catch (Throwable e) {
							Timber.tag(TAG).e(e);
						}
					}
				});
				Trace.endSection();
			}
		} catch (Throwable e) {
			Timber.tag(TAG).e(e);
			Map<String, Object> map = new HashMap<>();
			map.put(KEY_ERROR_MSG, e.toString());
			getMonitorService().monitorRateFailed(EVENT_INIT_SUCCESS, MODULE_NAME, map);
		}

	}

	/**
	 * Crash reporting and the event reporter are set up in any process that reaches here. The cost
	 * event and initSettings run only in the main process.
	 */
	private static void initCategoryAndSettings(Context context, long costTime) {
		try {
			initCrashReporting(context);
			if (ProcessUtils.isMainProcess(context)) {
				Map costMap = new HashMap();
				costMap.put("UseStatus", TtWebViewAdapter.getUseStatus());
				costMap.put("gsdk_ttwebview_applied", applied);
				getMonitorService().monitorCost("sn_ttwebview_init", "m_ttwebview", costTime, costMap);
				initSettings(context);
			}

			TtWebViewAdapter.setEventReporter(context, new TtWebViewEventReporter() {
				public void onEvent(String eventName, Map<String, Object> params, Map<String, Object> extra) {
					try {
						// 非 TTWebView 自身的事件名统一加上 "sn_" 前缀
						if (!"sn_ttwebview_init".equals(eventName) && !"sn_ttwebview_status_detail".equals(eventName) && !"sn_ttwebview_init_sucess".equals(eventName)) {
							eventName = "sn_" + eventName;
						}

						// Extra data is nested under "extra" only when it is non-empty. Exceptions
						// while reporting are swallowed, so a bad event cannot break the callback.
						if (!extra.isEmpty()) {
							params.put("extra", extra);
						}

						getMonitorService().monitorReport(eventName, "m_ttwebview", params);
					} catch (Exception e) {
					}

				}
			});
		} catch (Throwable e) {
			Timber.tag(TAG).e(e, "[initCategoryAndSettings] error. ");
		}

	}

	/**
	 * Installs the app-info getter, which builds a fresh AppInfo with the fixed APP_ID on each
	 * call and reads channel, version code and device id at that time. It then records init
	 * success with the applied flag, or a failure if anything throws.
	 */
	private static void initSettings(final Context context) {
		try {
			Timber.tag(TAG).i("initSettings");
			TTWebSdk.setAppInfoGetter(new TtWebViewAppInfoGetter() {
				public AppInfo getAppInfo() {
					return this.createAppInfo();
				}

				public AppInfo createAppInfo() {
					AppInfo appInfo = new AppInfo();
					appInfo.setAppId(APP_ID);
					appInfo.setChannel(ApplogUtils.getChannel(context, SdkCoreData.getInstance().getConfig()));
					appInfo.setUpdateVersionCode(String.valueOf(AppInfoUtil.getAppVersionCode(context)));
					appInfo.setDeviceId(AppLogInfo.getDeviceId());
					return appInfo;
				}
			});
			Map<String, Object> map = new HashMap<>();
			Timber.tag(TAG).i("apply TTWebView: " + applied);
			map.put(KEY_APPLIED, applied);
			getMonitorService().monitorRateSuccess(EVENT_INIT_SUCCESS, MODULE_NAME, map);
		} catch (Throwable e) {
			Timber.tag(TAG).e(e, "[initSettings] error. ");
			Map<String, Object> map = new HashMap<>();
			map.put(KEY_ERROR_MSG, "[initSettings] error. " + e.toString());
			getMonitorService().monitorRateFailed(EVENT_INIT_SUCCESS, MODULE_NAME, map);
		}
	}

	private static void initLogger(Context context) {
		TtWebViewAdapter.setLogger(context, new TtWebViewLogger() {
			public void error(String tag, String message) {
				Timber.tag(tag).e(message);
			}

			public void info(String tag, String message) {
				Timber.tag(tag).i(message);
			}

			public void debug(String tag, String message) {
				Timber.tag(tag).d(message);
			}
		});
	}

	/**
	 * Registers with the crash reporter and attaches user data that is gathered afresh for every
	 * crash type each time a crash is collected.
	 */
	private static void initCrashReporting(Context context) {
		Npth.registerSdk(2444, SdkBuildConfig.SDK_VERSION);
		Npth.addAttachUserData(new AttachUserData() {
			@Nullable
			public Map<? extends String, ? extends String> getUserData(CrashType crashType) {
				Map<String, String> userData = new HashMap<>();
				userData.put("WebViewType", TTWebSdk.isTTWebView() ? "TTWebView" : "SysWebview");
				userData.putAll(TtWebViewAdapter.getCrashUserData());
				userData.put("UseStatus", "" + TtWebViewAdapter.getUseStatus());
				TtWebViewAdapter.onCrashUserDataCollected();
				return userData;
			}
		}, CrashType.ALL);
		TtWebViewAdapter.setCrashLogListener(context, new TtWebViewCrashLogListener() {
			public void onLog(String message) {
				Timber.tag(TAG).e(message);
			}
		});
	}

	private static void initStatusListener(final Context context, String processName) {
		// A null name is looked up again here. If the lookup still returns null, only the
		// main-process check can enable the listener.
		if (processName == null) {
			processName = ProcessUtils.getCurrentProcessName(context);
		}

		// 仅主进程或 WebView 沙箱进程上报状态
		boolean isSandboxed = processName != null && processName.contains("sandboxed_process");
		if (ProcessUtils.isMainProcess(context) || isSandboxed) {
			TtWebViewAdapter.setStatusListener(context, new TtWebViewStatusListener() {
				// onInfo and onError build the same map under the same event name: the info fields
				// at the top level, plus eventCode and the extra fields as a nested map. An info
				// key named "eventCode" or "extra" is overwritten.
				public void onInfo(int eventCode, JSONObject info, JSONObject extra) {
					Map infoMap = jsonToMap(info);
					Map extraMap = jsonToMap(extra);
					infoMap.put("eventCode", eventCode);
					infoMap.put("extra", extraMap);
					getMonitorService().monitorReport("sn_ttwebview_status_detail", "m_ttwebview", infoMap);
				}

				public void onError(int eventCode, JSONObject info, JSONObject extra) {
					Map infoMap = jsonToMap(info);
					Map extraMap = jsonToMap(extra);
					infoMap.put("eventCode", eventCode);
					infoMap.put("extra", extraMap);
					getMonitorService().monitorReport("sn_ttwebview_status_detail", "m_ttwebview", infoMap);
				}
			});
		}
	}

	/**
	 * Looked up on every call rather than cached.
	 */
	private static IGPMService getMonitorService() {
		return ModuleManager.INSTANCE.getService(IGPMService.class);
	}

	/**
	 * Copies each top-level key into a new map without converting nested values, so a nested
	 * object stays a JSONObject; an empty object gives an empty map.
	 */
	public static Map<String, Object> jsonToMap(JSONObject json) {
		Map map = new HashMap();
		if (json.length() == 0) {
			return map;
		} else {
			Iterator keys = json.keys();

			while (keys.hasNext()) {
				String key = (String) keys.next();
				Object value = json.opt(key);
				map.put(key, value);
			}

			return map;
		}
	}
}

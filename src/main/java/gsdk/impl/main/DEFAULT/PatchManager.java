/*
 * Downloads patches, records where they are, runs them, and reports each outcome both through
 * getResult and to registered FrankieListeners. init must come first: it sets the version and
 * patch root, and without it install reports "not inited". After every install the version and
 * folder are committed to SpHelper, the downloaded files run, and the frankie content provider is
 * called so other processes reload the record. In-memory state is per process, so each process
 * keeps its own result and patch names.
 */
package gsdk.impl.main.DEFAULT;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.frankie.Frankie;
import com.meituan.robust.PatchExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import gsdk.impl.core.DEFAULT.PatchResult;
import gsdk.impl.core.DEFAULT.ResultProvider;

/**
 * Keeps the patches of the current SDK version in <patch dir>/<version>/ and runs them through
 * Robust's PatchExecutor. The patch server's list replaces the folder; a cloud command's load
 * adds one patch to it.
 */
public class PatchManager implements ResultProvider {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile PatchManager sInstance;

    private final Context mContext;
    /**
     * Copy-on-write so listeners can be added or removed while a notification is walking the list.
     */
    private final List<FrankieListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Entries of the form {PATCH_NAME: file name} for patches that ran successfully in this
     * process. It has its own monitor because getPatchInfos reads it without the object lock.
     */
    private final JSONArray mPatchInfos = new JSONArray();
    private String mPatchPath;
    private String mVersion = "";
    /**
     * Becomes true at the end of loadLocal whether or not any patch ran.
     */
    private volatile boolean mReady;
    private volatile PatchResult mResult = PatchResult.create(false, "no patch loaded", null);

    private PatchManager(Context context) {
        // During attachBaseContext the Application has no application context yet.
        mContext = context instanceof Application ? context : context.getApplicationContext();
    }

    /**
     * The first context wins; later calls return the same instance whatever context they pass.
     */
    public static PatchManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PatchManager.class) {
                if (sInstance == null) {
                    sInstance = new PatchManager(context);
                }
            }
        }
        return sInstance;
    }

    public void addListener(FrankieListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(FrankieListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Only the "main" entry counts. For example, {"main":"1.2.0"} sets mVersion to "1.2.0", and a
     * missing entry gives "". A false result still leaves mPatchPath set.
     */
    public boolean init(Map<String, String> versionMap, String patchPath) {
        String version = versionMap.get("main");
        mVersion = version == null ? "" : version;
        mPatchPath = patchPath;
        File dir = new File(patchPath);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Runs the recorded patches when they were made for this SDK version. A sub-process asks the
     * main process's FrankieProvider for the record.
     */
    public void loadLocal() {
        String version;
        String path;
        // The main process reads its own preferences; other processes have to ask it.
        if (Frankie.getInstance().getFrankieConfig().isMainProcess()) {
            version = SpHelper.get().getString(SpHelper.KEY_VERSION, null);
            path = SpHelper.get().getString(SpHelper.KEY_PATH, "");
        } else {
            Bundle record = mContext.getContentResolver().call(providerUri(), SdkConstants.QUERY, null, null);
            // A null answer from the provider leaves version null, which never equals mVersion, so
            // nothing runs.
            version = record == null ? null : record.getString(SpHelper.KEY_VERSION);
            path = record == null ? "" : record.getString(SpHelper.KEY_PATH, "");
        }
        File[] files = TextUtils.isEmpty(path) ? null : new File(path).listFiles();
        // For example, a record of "1.1" while mVersion is "1.2" runs nothing. A missing or empty
        // folder lists as null and is skipped too.
        if (files != null && mVersion.equals(version)) {
            // Files are sorted by path, so a.jar runs before b.jar.
            Arrays.sort(files);
            execute(Arrays.asList(files), false, null, null);
        }
        mReady = true;
    }

    public void fetchRemote() {
        new RemotePatchFetcher(new RemotePatchFetcher.FetchCallback() {
            @Override
            public void onFetchResponse(String response) {
            }

            @Override
            public void onFetchSuccess(List<PatchInfo> patchList) {
                applyPatches(patchList, null);
            }

            @Override
            public void onFetchFailed() {
                notifyListeners(true, false);
            }
        }).start();
    }

    /**
     * The list replaces every patch kept for this version.
     */
    public synchronized void applyPatches(List<PatchInfo> patchList, PatchExecutor.PatchExecuteListener listener) {
        // Without init nothing is cleared here, and install then reports "not inited".
        if (mPatchPath != null) {
            PatchDirUtil.deleteDir(versionDir().getPath());
            synchronized (mPatchInfos) {
                while (mPatchInfos.length() > 0) {
                    mPatchInfos.remove(0);
                }
            }
            // The path is cleared and committed before downloading, so until install records the
            // new folder, loadLocal finds no path and runs nothing.
            SpHelper.get().edit().putString(SpHelper.KEY_PATH, "").commit();
        }
        install(patchList, listener);
    }

    /**
     * Downloads and runs one patch; getResult() tells how it went.
     */
    public synchronized void load(String url, String md5) {
        // The MD5 doubles as the file name, so loading the same MD5 twice overwrites one file.
        install(Collections.singletonList(new PatchInfo(md5, url, md5)), null);
    }

    @Override
    public PatchResult getResult() {
        return mResult;
    }

    public boolean isReady() {
        return mReady;
    }

    public JSONArray getPatchInfos() {
        // Returns a copy, so callers can neither change the record nor hold its lock.
        JSONArray copy = new JSONArray();
        synchronized (mPatchInfos) {
            for (int i = 0; i < mPatchInfos.length(); i++) {
                copy.put(mPatchInfos.opt(i));
            }
        }
        return copy;
    }

    private void install(List<PatchInfo> patchList, PatchExecutor.PatchExecuteListener listener) {
        if (mPatchPath == null) {
            finish(true, false, "not inited", listener);
            return;
        }
        File dir = versionDir();
        List<File> files = new ArrayList<>();
        String failed = null;
        for (PatchInfo info : patchList) {
            File file = new File(dir, info.getName());
            // A patch that fails is skipped; the others still run and the result reports it.
            if (NetworkUtil.download(info.getUrl(), info.getMd5(), file)) {
                files.add(file);
            } else {
                // For example, two failed URLs u1 and u2 give "download failed: u1; download
                // failed: u2".
                failed = (failed == null ? "" : failed + "; ") + "download failed: " + info.getUrl();
            }
        }
        // Makes sure the folder exists even when every download failed, before its path is
        // recorded.
        dir.mkdirs();
        // The record is committed before the provider call below.
        SpHelper.get().edit().putString(SpHelper.KEY_VERSION, mVersion).putString(SpHelper.KEY_PATH, dir.getPath()).commit();
        execute(files, true, failed, listener);
        try {
            // Sub-processes load the new record too.
            mContext.getContentResolver().call(providerUri(), SdkConstants.NOTIFY, null, null);
        } catch (Exception e) {
            Log.w("Frankie", "notify sub-processes failed", e);
        }
    }

    private void execute(final List<File> files, final boolean remote, final String failed, final PatchExecutor.PatchExecuteListener listener) {
        // Only the files that downloaded are run; when the list is empty, the executor is still
        // invoked with it.
        new PatchExecutor(files, new PatchExecutor.PatchExecuteListener() {
            @Override
            public void onPatchExecute(boolean success) {
                if (success) {
                    // Names are added to the existing list rather than replacing it, so a load
                    // adds to what earlier installs recorded in this process.
                    synchronized (mPatchInfos) {
                        for (File file : files) {
                            mPatchInfos.put(new JSONObject(Collections.singletonMap(PatchConfigKeys.PATCH_NAME, file.getName())));
                        }
                    }
                }
                // Execution succeeded with no download failure: success, with a null message. It
                // succeeded after some download failed: failure, carrying the failure text.
                // Execution failed: failure with "patch execute failed".
                finish(remote, success && failed == null, success ? failed : "patch execute failed", listener);
            }
        }).run();
    }

    private void finish(boolean remote, boolean success, String message, PatchExecutor.PatchExecuteListener listener) {
        // A new PatchResult replaces the old one as a whole, so readers never see a mix of two
        // results.
        mResult = PatchResult.create(success, message, null);
        if (listener != null) {
            listener.onPatchExecute(success);
        }
        notifyListeners(remote, success);
    }

    private void notifyListeners(boolean remote, boolean success) {
        for (FrankieListener l : mListeners) {
            l.onPatchLoaded(remote, success);
        }
    }

    private File versionDir() {
        // For example, root /files/p with version "1.2.0" gives /files/p/1.2.0, and an empty
        // version gives /files/p/ followed by SDK_NAME.
        return new File(mPatchPath, TextUtils.isEmpty(mVersion) ? SdkConstants.SDK_NAME : mVersion);
    }

    private Uri providerUri() {
        return Uri.parse("content://" + mContext.getPackageName() + ".frankie");
    }
}

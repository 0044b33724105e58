/*
 * Exposes the main process's patch state to other processes through call() only; the data-access
 * methods return null or 0. "query" reads version and path values from the shared preferences
 * named after the configured patch directory. "notify" signals the content URI that sub-processes
 * observe, and "clear" blanks the stored path. Both "query" and "clear" need the Frankie singleton
 * in this process to hold a config, so they do nothing before init.
 */
package com.bytedance.frankie.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.frankie.Frankie;

import gsdk.impl.main.DEFAULT.ProcessUtil;

public class FrankieProvider extends ContentProvider {

  @Override
  public boolean onCreate() {
    return false;
  }

  @Override
  public void attachInfo(Context context, ProviderInfo info) {
    super.attachInfo(context, info);
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    return null;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public Bundle call(String method, String arg, Bundle extras) {
    // Dispatches on the method string. Unknown methods, "notify" and "clear" all return null.
    Log.d("Frankie", "FrankieProvider call:" + method + ", processName:" + ProcessUtil.getProcessName());
    // 主进程接收子进程的query，然后返回补丁相关信息
    if ("query".equals(method)) {
      return buildQueryBundle();
    } else if ("notify".equals(method)) {
      // 通知已注册ContentObserver的子进程
      notifySubProcess();
    } else if ("clear".equals(method)) {
      clearPatch();
    }

    return null;
  }

  private Bundle buildQueryBundle() {
    // A null return here tells the caller that init has not run in this process.
    if (Frankie.getInstance().getFrankieConfig() == null) {
      Log.e("Frankie", "main process not ready, please wait main process notify!");
      return null;
    }

    Bundle bundle = new Bundle();
    SharedPreferences sp = getContext().getSharedPreferences(Frankie.getInstance().getFrankieConfig().getPatchDirName(), Context.MODE_PRIVATE);
    // A missing version key yields null, while a missing path key yields "".
    String dynamicVersion = sp.getString("patch_sdk_version_key", null);
    String versionPath = sp.getString("patch_sdk_key", "");
    bundle.putString("patch_sdk_version_key", dynamicVersion);
    bundle.putString("patch_sdk_key", versionPath);

    return bundle;
  }

  private void notifySubProcess() {
    try {

      Uri uri = Uri.parse("content://" + getContext().getPackageName() + ".frankie");
      // Uses the same URI that sub-processes register for. A null observer means no registered
      // observer is excluded from the notification.
      getContext().getContentResolver().notifyChange(uri, null);
    } catch (Exception e) {
      Log.e("Frankie", "notifySubProcess failed! " + Log.getStackTraceString(e));
    }
  }

  private void clearPatch() {
    // 清空补丁记录
    if (Frankie.getInstance().getFrankieConfig() == null) {
      Log.e("Frankie", "main process not ready, please wait main process notify!");
      return;
    }
    SharedPreferences sp = getContext().getSharedPreferences(Frankie.getInstance().getFrankieConfig().getPatchDirName(), Context.MODE_PRIVATE);
    SharedPreferences.Editor edit = sp.edit();
    // Only the path key is blanked; the version key stays. commit writes synchronously before call
    // returns.
    edit.putString("patch_sdk_key", "");
    edit.commit();
  }
}

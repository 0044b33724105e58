/*
 * Keeps a local history of logged-in accounts: buildRecord turns a UserInfo into an AccountRecord,
 * and the save, query, delete and sec uid methods hand work to AccountDao on BackgroundTask's
 * single worker thread, then report to a callback on the main thread. buildRecord reads static
 * filter state that setFilter must fill first; it consumes and clears that state, so each
 * setFilter serves at most one build. Saving trims the table to CacheConfig.getMaxCache() inside
 * one DAO transaction. Failures reach callbacks as negative codes with a message, and a null
 * callback simply drops the result.
 */
package gsdk.library.wrapper_account;

import android.content.Context;
import android.text.TextUtils;

import gsdk.library.wrapper_utility.LogUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AccountSaveService {
    private static final String LOG_TAG = "SaveService";
    /**
     * One-shot inputs for buildRecord: written by setFilter, read and possibly rewritten by
     * buildRecord, then reset to null at its end. They are static, so one setFilter/buildRecord
     * pair must finish before another caller sets a new filter.
     */
    private static Integer filterType;
    private static String filterKey;

    public static void setFilter(Integer type, String key) {
        filterType = type;
        filterKey = key;
    }

    /**
     * Returns null when no filter type is pending or when building throws; otherwise the record
     * carries the current time, the pending type and the key as adjusted for that type.
     */
    public static AccountRecord buildRecord(UserInfo info) {
        AccountRecord ar = null;
        try {
            if (filterType != null) {
                long now = (new Date()).getTime();
                AccountRecord.AccountRecordBuilder builder = new AccountRecord.AccountRecordBuilder()
                        .setTime(now);
                // Without info or its JSON, the record holds only time, type and key; user fields
                // and country code stay unset.
                if (info != null && info.getInfo() != null) {
                    builder.setUid(info.getUid());
                    builder.setSecUid(info.getSecUid());
                    String screenName = info.getInfo().optString(DbConstants.COLUMN_SCREEN_NAME);
                    String avatarUrl = info.getInfo().optString(DbConstants.COLUMN_AVATAR_URL);
                    builder.setScreenName(screenName);
                    builder.setAvatarUrl(avatarUrl);
                    // Type 6 looks for a platform account whose map key contains the filter key
                    // and replaces the filter key with that full map key, e.g. filter "ab" and map
                    // key "ab_1" gives key "ab_1". Later map keys are then matched against the
                    // replaced value. A null filter key makes contains throw, which the catch
                    // turns into a null result.
                    if (filterType == 6) {
                        Map<String, PlatformAccount> platformAccountMap = info.getPlatformAccounts();
                        if (platformAccountMap != null) {
                            Set<String> platformKeys = platformAccountMap.keySet();
                            for (String platformKey : platformKeys) {
                                if (platformKey.contains(filterKey)) {
                                    filterKey = platformKey;
                                    PlatformAccount param = platformAccountMap.get(platformKey);
                                    if (param != null) {
                                        String imageUrl = param.avatarUrl;
                                        String screenname = param.screenName;
                                        builder.setPlatformScreenName(screenname);
                                        builder.setPlatformAvatarUrl(imageUrl);
                                    }
                                }
                            }
                        }
                    } else if (filterType == 1) {
                        // Type 1 discards the key from setFilter and uses info.key instead.
                        filterKey = info.key;
                        builder.setCountryCode(info.getCountryCode());
                    } else if (filterType == 2 || filterType == 3) {
                        int countryCode = info.getCountryCode();
                        // Types 2 and 3 strip the "+country code" text from a key that starts with
                        // "+", e.g. "+861234" with country code 86 becomes "1234"; a key without
                        // "+" is kept as is.
                        if (!TextUtils.isEmpty(filterKey) && filterKey.startsWith("+")) {
                            filterKey = filterKey.replace("+" + countryCode, "");
                        }
                        builder.setCountryCode(countryCode);
                    }
                }
                // Type and key are set on every branch, including when info was missing.
                builder.setType(filterType)
                        .setKey(filterKey);
                ar = builder.build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even after an exception, so a stale filter cannot leak into the next buildRecord
        // call.
        filterType = null;
        filterKey = null;
        return ar;
    }

    /**
     * Disabled settings or a type 7 record return at once without touching the database or calling
     * the callback; all other input, including null, goes to the worker thread.
     */
    public static void saveRecord(AccountRecord data, SaveCallback callback) {
        if (!AccountSettings.getInstance().isEnabled()) {
            return;
        }
        if (data != null && data.getType() == 7) {
            return;
        }
        (new BackgroundTask<OperationResult>() {
            @Override
            protected OperationResult doInBackground() {
                return compute();
            }

            protected OperationResult compute() {
                // Null data is reported to the callback as -6 rather than thrown.
                if (data == null) {
                    return new OperationResult(-6, "login info is empty");
                }
                // Starts as success; the transaction body overwrites code and message only on
                // failure, and this object is what the callback later sees.
                final OperationResult result = new OperationResult(0, null);
                final int type = data.getType();
                final String key = data.getKey();
                final long time = data.getTime();
                final AccountDao accountDao = AccountDao.getInstance();
                accountDao.runInTransaction(new TaskListener() {
                    @Override
                    public void onExecute() {
                        // Trims first: with 12 stored records and a limit of 10, the two oldest
                        // are deleted and count is treated as 10.
                        int count = accountDao.count();
                        final int maxCache = CacheConfig.getMaxCache();
                        // trim the stored records down to the configured limit
                        if (count > maxCache) {
                            int overflow = count - maxCache;
                            for (int i = 0; i < overflow; i++) {
                                accountDao.deleteOldest();
                            }
                            count = maxCache;
                        }
                        // A record matching type, key and time is updated in place and keeps the
                        // table size; a failed update gives -1.
                        if (accountDao.findRecord(type, key, time) != null) {
                            if (!accountDao.updateRecord(data)) {
                                result.code = -1;
                                result.message = "fail to update data";
                            }
                        } else {
                            // At the limit the oldest record is deleted before inserting, so the
                            // table does not grow past maxCache; a failed insert gives -2 in
                            // either branch.
                            if (count == maxCache) {
                                accountDao.deleteOldest();
                                if (!accountDao.insertRecord(data)) {
                                    result.code = -2;
                                    result.message = "fail to insert data";
                                }
                            } else {
                                if (!accountDao.insertRecord(data)) {
                                    result.code = -2;
                                    result.message = "fail to insert data";
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
                return result;
            }

            @Override
            protected void onResult(OperationResult result) {
                handleResult(result);
            }

            // Runs on the main thread via BackgroundTask's onResult; with no callback the result
            // is dropped.
            protected void handleResult(OperationResult result) {
                if (callback == null) {
                    return;
                }
                if (result.code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(result.code, result.message);
                }
            }
        }).execute();
    }

    /**
     * The public list queries differ only in the selector number and value they pass to
     * queryInternal; AccountDao.queryList interprets both.
     */
    public static void queryByLong(long value, ListQueryCallback callback) {
        queryInternal(1, value, callback);
    }

    public static void queryByInt(int value, ListQueryCallback callback) {
        queryInternal(2, value, callback);
    }

    public static void queryByString(String key, ListQueryCallback callback) {
        queryInternal(3, key, callback);
    }

    public static void queryByLongId(long value, ListQueryCallback callback) {
        queryInternal(4, value, callback);
    }

    public static void queryAll(ListQueryCallback callback) {
        queryInternal(5, null, callback);
    }

    public static void queryList(ListQueryCallback callback) {
        queryInternal(0, null, callback);
    }

    /**
     * Passes the selector and value to AccountDao.queryList on the worker thread; a null list and
     * an empty list are both reported as failure -3, so callers cannot tell no records apart from
     * a failed query.
     */
    private static void queryInternal(final int key, final Object value, final ListQueryCallback callback) {
        (new BackgroundTask<List<AccountRecord>>() {
            @Override
            protected List<AccountRecord> doInBackground() {
                return compute();
            }

            protected List<AccountRecord> compute() {
                return AccountDao.getInstance().queryList(key, value);
            }

            @Override
            protected void onResult(List<AccountRecord> result) {
                handleResult(result);
            }

            protected void handleResult(List<AccountRecord> result) {
                if (callback == null) {
                    return;
                }
                if (result == null || result.size() == 0) {
                    callback.onFailure(-3, "fail to query data list");
                } else {
                    callback.onSuccess(result);
                }
            }
        }).execute();
    }

    /**
     * Like the list queries, these single-record queries pass a method number and filters straight
     * to AccountDao.queryWithFilters.
     */
    public static void queryCurrent(SingleQueryCallback callback) {
        queryWithFilters(1, null, null, null, null, callback);
    }

    public static void queryLatest(SingleQueryCallback callback) {
        queryWithFilters(2, null, null, null, null, callback);
    }

    public static void queryByTypeAndKey(int type, String key, SingleQueryCallback callback) {
        queryWithFilters(3, null, type, key, null, callback);
    }

    /**
     * Uses the same method 3 as queryByTypeAndKey but also passes the time, where
     * queryByTypeAndKey passes null.
     */
    public static void queryByTypeKeyAndTime(int type, String key, long time, SingleQueryCallback callback) {
        queryWithFilters(3, null, type, key, time, callback);
    }

    public static void queryByTypeKeyAlt(int filterType, String filterKey, SingleQueryCallback callback) {
        queryWithFilters(4, null, filterType, filterKey, null, callback);
    }

    private static void queryWithFilters(final int method,
                                         final Long longValue,
                                         final Integer intValue,
                                         final String stringValue,
                                         final Long timeValue,
                                         final SingleQueryCallback callback) {
        (new BackgroundTask<AccountRecord>() {
            @Override
            protected AccountRecord doInBackground() {
                return compute();
            }

            protected AccountRecord compute() {
                return AccountDao.getInstance().queryWithFilters(method, longValue, intValue, stringValue, timeValue);
            }

            @Override
            protected void onResult(AccountRecord result) {
                handleResult(result);
            }

            protected void handleResult(AccountRecord result) {
                if (callback == null) {
                    return;
                }
                // A null record from the DAO is reported as -4.
                if (result == null) {
                    callback.onFailure(-4, "fail to query data");
                } else {
                    callback.onSuccess(result);
                }
            }
        }).execute();
    }

    public static void deleteAll(ResultCallback3 callback) {
        deleteInternal(1, null, callback);
    }

    public static void deleteCurrent(ResultCallback3 callback) {
        deleteInternal(2, null, callback);
    }

    public static void deleteByLong(long value, ResultCallback3 callback) {
        deleteInternal(3, value, callback);
    }

    public static void deleteByInt(int value, ResultCallback3 callback) {
        deleteInternal(4, value, callback);
    }

    public static void deleteByString(String key, ResultCallback3 callback) {
        deleteInternal(5, key, callback);
    }

    /**
     * Maps AccountDao.delete's boolean to 0 on success or -5 on failure; the meaning of the
     * selector belongs to the DAO.
     */
    private static void deleteInternal(final int key, final Object value, final ResultCallback3 callback) {
        (new BackgroundTask<OperationResult>() {
            @Override
            protected OperationResult doInBackground() {
                return compute();
            }

            protected OperationResult compute() {
                boolean res = AccountDao.getInstance().delete(key, value);
                return res ? new OperationResult(0, null)
                        : new OperationResult(-5, "fail to delete data");
            }

            @Override
            protected void onResult(OperationResult result) {
                handleResult(result);
            }

            protected void handleResult(OperationResult result) {
                if (callback == null) {
                    return;
                }
                if (result.code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(result.code, result.message);
                }
            }
        }).execute();
    }

    /**
     * Updates the sec uid stored for uid; on success ClientFactory2 is told about the change on
     * the worker thread before the callback runs on the main thread, and on failure the callback
     * gets -1.
     */
    public static void updateSecUid(final Context context, final String uid, final String secUid, ResultCallback3 callback) {
        (new BackgroundTask<OperationResult>() {
            @Override
            protected OperationResult doInBackground() {
                return compute();
            }

            protected OperationResult compute() {
                boolean res = AccountDao.getInstance().updateSecUid(uid, secUid);
                OperationResult result;
                LogUtils.log(LOG_TAG, "updateSecUid res = " + res);
                if (res) {
                    ClientFactory2.getInstance(context).notifyUidChanged(uid);
                    result = new OperationResult(0, null);
                } else {
                    result = new OperationResult(
                            -1,
                            "fail to update data");
                }
                return result;
            }

            @Override
            protected void onResult(OperationResult result) {
                handleResult(result);
            }

            protected void handleResult(OperationResult result) {
                if (callback == null) {
                    return;
                }
                if (result.code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(result.code, result.message);
                }
            }
        }).execute();
    }

    /**
     * Status carried from the worker thread to the callback: code 0 means success with a null
     * message, and this class uses -1 for a failed update, -2 for a failed insert, -5 for a failed
     * delete and -6 for null save data.
     */
    public static class OperationResult {
        public int code;
        public String message;

        OperationResult(int errcode, String errmsg) {
            this.code = errcode;
            this.message = errmsg;
        }
    }
}

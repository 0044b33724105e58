/*
 * Opens or creates the private database gsdk.db in the SDK's app context on the first init and
 * keeps the handle.
 */
package com.bytedance.ttgame.module.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.module.database.api.IDatabaseService;

/**
 * Opens the SDK's database, gsdk.db, once per process.
 */
public class DatabaseService implements IDatabaseService {
    private SQLiteDatabase database;

    @Override
    public synchronized void init() {
        // The check runs under the method's lock, so racing or repeated calls open the database
        // only once per instance.
        if (database == null) {
            database = SdkCoreData.getInstance().getAppContext().openOrCreateDatabase("gsdk.db", Context.MODE_PRIVATE, null);
        }
    }
}

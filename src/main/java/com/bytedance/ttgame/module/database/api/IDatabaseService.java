/*
 * Single setup call for the SDK's database; DatabaseService opens gsdk.db here.
 */
package com.bytedance.ttgame.module.database.api;

public interface IDatabaseService {
    void init();
}

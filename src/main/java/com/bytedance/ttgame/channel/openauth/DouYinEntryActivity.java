package com.bytedance.ttgame.channel.openauth;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen the Douyin app answers an auth request to; it passes the answer on and closes.
 */
public class DouYinEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DouYinOpenAuthManager.handleIntent(this, getIntent());
        finish();
    }
}

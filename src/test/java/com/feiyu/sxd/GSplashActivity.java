package com.feiyu.sxd;

import android.app.Activity;

/** Stand-in for the game's splash screen, which PrivacyLauncherActivity opens once consent is given. */
public class GSplashActivity extends Activity {
}

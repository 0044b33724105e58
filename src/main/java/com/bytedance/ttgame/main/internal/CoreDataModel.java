package com.bytedance.ttgame.main.internal;

/**
 * The activities and splash settings from the game's SDK config.
 */
public class CoreDataModel {
    public String mainActivityName;
    public String launchActivityName;
    public boolean hasSplash;
    public int splashLength;
}

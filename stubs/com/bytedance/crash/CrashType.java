// Stand-in for the Npth crash SDK: kinds of crash report.
package com.bytedance.crash;

public enum CrashType {
    JAVA, NATIVE, GAME, ALL
}

package com.bytedance.ttgame.main.internal;

/**
 * What the core offers the modules that start before the main module's services are of use.
 */
public interface ICoreInternalService {
    boolean isDebug();
}

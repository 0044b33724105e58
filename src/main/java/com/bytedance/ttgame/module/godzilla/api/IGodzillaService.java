/*
 * One start call; GodzillaService installs its uncaught-exception logger there, once.
 */
package com.bytedance.ttgame.module.godzilla.api;

public interface IGodzillaService {
    void start();
}

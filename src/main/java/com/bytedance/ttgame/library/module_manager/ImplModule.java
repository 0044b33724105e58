package com.bytedance.ttgame.library.module_manager;

/**
 * A module that implements SDK services.
 */
public class ImplModule extends GSDKArtifact {
    public ImplModule(String name) {
        super(name);
    }
}

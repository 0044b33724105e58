package com.bytedance.ttgame.library.module_manager;

/**
 * A part of the SDK that ships on its own (a module or a library), known by its name.
 */
public class GSDKArtifact {
    private final String name;

    public GSDKArtifact(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

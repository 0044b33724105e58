// Stand-in for the Robust hot-patch library (not served): Robust loads a patch dex and installs
// the redirects its PatchesInfo lists. Here a patch file lists one "patched.Class:redirect.Class"
// pair per line, both already on the class path; each redirect is put into the static
// ChangeQuickRedirect field of its patched class, so PatchProxy.proxy hands the calls to it.
package com.meituan.robust;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

public class PatchExecutor extends Thread {
    public interface PatchExecuteListener {
        void onPatchExecute(boolean success);
    }

    private final List<File> patches;
    private final PatchExecuteListener listener;

    public PatchExecutor(List<File> patches, PatchExecuteListener listener) {
        this.patches = patches;
        this.listener = listener;
    }

    @Override
    public void run() {
        boolean success = true;
        for (File patch : patches) {
            success &= patch(patch);
        }
        if (listener != null) {
            listener.onPatchExecute(success);
        }
    }

    private static boolean patch(File patch) {
        try (BufferedReader reader = new BufferedReader(new FileReader(patch))) {
            ClassLoader loader = PatchExecutor.class.getClassLoader();
            for (String line; (line = reader.readLine()) != null; ) {
                String[] pair = line.trim().split(":");
                if (pair.length != 2) {
                    continue;
                }
                Object redirect = Class.forName(pair[1], true, loader).getDeclaredConstructor().newInstance();
                for (Field field : Class.forName(pair[0], true, loader).getDeclaredFields()) {
                    if (field.getType() == ChangeQuickRedirect.class && Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(null, redirect);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

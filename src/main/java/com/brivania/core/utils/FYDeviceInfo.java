package com.brivania.core.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class FYDeviceInfo {
    private static String totalMemory = "";

    /**
     * Total memory in MB as text, read from /proc/meminfo on the first call.
     */
    public static String getTotalMemory() {
        if (FYStringUtils.isEmpty(totalMemory)) {
            new MemoryReader().run();
        }
        return totalMemory;
    }

    /**
     * Stores total memory in megabytes, as a string, from the first line of /proc/meminfo.
     */
    private static final class MemoryReader implements Runnable {
        @Override
        public void run() {
            FileReader reader;
            String line;
            BufferedReader bufferedReader;
            try {
                reader = new FileReader("/proc/meminfo");
                bufferedReader = new BufferedReader(reader, 8192);
                line = bufferedReader.readLine();
                // The split is on runs of whitespace, so parts[1] is the number.
                String[] parts = line.split("\\s+");
                String s = "";
                if (parts[1] == null) {
                    totalMemory = s;
                } else {
                    // kB to MB
                    int megabytes = Integer.valueOf(parts[1]).intValue() / 1024;
                    // Integer division truncates: "MemTotal: 3913468 kB" gives 3821.
                    s = s + megabytes;
                    totalMemory = s;
                }
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

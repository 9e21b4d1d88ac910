/*
 * Finds the current process's name, from the platform on API 28 and up and from /proc/self/cmdline
 * below that.
 */
package com.lorredex.push;

import android.app.Application;
import android.os.Build;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

/** The name of the process the client runs in. */
public final class ProcessUtil {
    private ProcessUtil() {
    }

    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= 28) return Application.getProcessName();
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int n = in.read(buffer);
            int end = 0;
            while (end < Math.max(n, 0) && buffer[end] != 0) end++;
            return new String(buffer, 0, end, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}

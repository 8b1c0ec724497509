/*
 * Finds the current process name by reading the first line of /proc/<pid>/cmdline and caches it,
 * along with the pid, in static fields. openReader briefly allows disk reads under StrictMode so
 * opening the file does not trip a disk-read policy on the calling thread.
 */
package common.util;

import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.annotation.Nullable;

public class ProcessUtils {
    public static String processName;
    public static int pid = 0;

    @Nullable
    public static String getProcessName() {
        // A null result is not cached, so a failed read is retried on the next call.
        if (processName == null) {
            if (pid == 0) {
                pid = android.os.Process.myPid();
            }
            String name = null;
            // A non-positive pid skips the read and leaves the name null.
            if (pid > 0) {
                BufferedReader bufferedReader = null;
                try {
                    StringBuilder sb = new StringBuilder(25);
                    sb.append("/proc/");
                    sb.append(pid);
                    sb.append("/cmdline");
                    bufferedReader = openReader(sb.toString());
                    // trim drops surrounding whitespace and control characters, such as the NUL
                    // bytes that pad cmdline.
                    name = bufferedReader.readLine().trim();
                } catch (IOException e) {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException ignored) {
                        }
                    }
                } catch (Throwable th) {
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException ignored) {
                        }
                    }
                    throw th;
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            processName = name;
        }
        return processName;
    }

    public static BufferedReader openReader(String path) throws IOException {
        // The old policy is restored in finally, so the relaxation covers only opening the reader,
        // even when the open throws.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
        try {
            return new BufferedReader(new FileReader(path));
        } finally {
            StrictMode.setThreadPolicy(oldPolicy);
        }
    }
}

/*
 * Totals the file sizes under a folder, recursing into sub-folders only to a bounded depth.
 */
package util;

import java.io.File;

public class FileUtils {
    /**
     * The total size in bytes of the files under dir, descending into sub-folders at most depth
     * levels.
     */
    public static long getDirectorySize(File dir, int depth) {
        long size = 0L;
        File[] files = dir.listFiles();
        // listFiles gives null when dir is not a directory or cannot be read, and that case counts
        // as 0.
        if(files == null) {
            return 0L;
        }

        for (File file : files) {
            if(file.isDirectory()) {
                // At depth 0, sub-folders add nothing, so a file in dir/a is counted only from
                // depth 1.
                if(depth > 0) {
                    size += getDirectorySize(file, depth - 1);
                }
            } else {
                size += file.length();
            }
        }

        return size;
    }
}

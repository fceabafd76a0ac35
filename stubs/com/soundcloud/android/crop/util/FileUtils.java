/*
 * Stand-in for com.soundcloud.android.crop.util.FileUtils, an outside library (a modified fork) that
 * no registry serves in the version used: deletes a file or a folder with all it holds.
 */
package com.soundcloud.android.crop.util;

import java.io.File;

public class FileUtils {
    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}

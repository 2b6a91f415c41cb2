/*
 * Adds up the bytes of every file below the internal and external cache directories, recursing
 * through subfolders, and formats the total for display. Clearing deletes everything below those
 * two directories but keeps the directories themselves. A null directory, as the external one is
 * when storage is unavailable, counts as zero bytes and is skipped.
 */
package cache;

import android.content.Context;

import java.io.File;

import utils.SizeFormatter;

/** The app's cache folders (internal and external): their total size and emptying them. */
public class CacheUtils {

    public static String getTotalCacheSize(Context context) {
        return SizeFormatter.format(sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir()));
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null) {
            return 0;
        }
        // listFiles returns null for a plain file, so that case uses the file's own length.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // A folder's children go first because File.delete does not remove a non-empty
                // directory.
                deleteContents(child);
                child.delete();
            }
        }
    }
}

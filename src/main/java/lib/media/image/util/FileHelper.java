package lib.media.image.util;

import java.io.File;

public class FileHelper {
    /**
     * Deletes the file, or the folder with all it holds.
     */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}

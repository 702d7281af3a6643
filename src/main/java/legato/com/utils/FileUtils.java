package legato.com.utils;

import java.io.File;

public class FileUtils {

    /**
     * Deletes the partial downloads FileDownloader leaves in a folder: files named
     * "<target>.temp".
     */
    public static void deleteTempFiles(String folderPath) {
        File[] files = new File(folderPath).listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(".temp")) {
                file.delete();
            }
        }
    }
}

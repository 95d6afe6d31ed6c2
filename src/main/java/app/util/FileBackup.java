package app.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies of database files sent to and received from the waiter devices, kept in the app's cache
 * folder "backup".
 */
public class FileBackup {

    public static File getBackupDir(Context context) {
        File dir = new File(context.getCacheDir(), "backup");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String buildBackupName(File file) {
        return "backup_" + file.getName();
    }

    /**
     * Returns the copy, or null when the file could not be copied.
     */
    public static File backupFile(Context context, File file) {
        File backup = new File(getBackupDir(context), buildBackupName(file));
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(file);
            out = new FileOutputStream(backup);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return backup;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

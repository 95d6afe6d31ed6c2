/*
 * Prepares local storage for a note image by making sure the app's company_note_images folder
 * exists and removing any earlier file of the given name in it.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

public class FileUtils {

    public static void createDirectoryAndSaveFile(@NonNull Context context, @Nullable Bitmap imageToSave, @NonNull String fileName, @NonNull String directoryName) {
        File direct = new File(Environment.getExternalStorageDirectory() + "/" + directoryName);
        // The internal company_note_images folder is created only when the named external-storage
        // folder is missing; any exception from mkdirs is printed and ignored.
        if (!direct.exists()) {
            File wallpaperDirectory = new File(context.getFilesDir() + "/company_note_images/");

            try {
                wallpaperDirectory.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        File file = new File(context.getFilesDir() + "/company_note_images/", fileName);
        if (file.exists()) {
            file.delete();
        }
    }

}

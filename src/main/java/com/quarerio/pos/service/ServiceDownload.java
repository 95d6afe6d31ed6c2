/*
 * Runs as an IntentService that takes a directory and a list of image URLs, can first delete files
 * there whose names match no URL, then downloads each URL with Volley and saves the bitmap under
 * the URL's last path segment. onHandleIntent checks the extras and dispatches on data_type;
 * downloadImage prunes the directory synchronously and only queues requests on the
 * QuarerioApplication queue, so files are written later in each response callback. The saved
 * format follows the file name's extension.
 */
package com.quarerio.pos.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.helper.HelperLog;

import com.android.volley.toolbox.ImageRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class ServiceDownload extends IntentService {

    private void downloadImage(ArrayList<String> urlList, final String dir, boolean imageIsDelete) {
        File dirFile = new File(dir);
        File[] dirFiles = dirFile.listFiles();
        // listFiles returns null when dir is missing or not a directory, and then nothing is
        // deleted.
        if (imageIsDelete && dirFiles != null) {
            HelperLog.d("[ServiceDownload] [downloadImage] Delete images count: " + dirFiles.length);
            for (int i = 0; i < dirFiles.length; i++) {
                boolean isInList = false;
                for (String url : urlList) {
                    // Only the text after a URL's last '/' is compared with each file name; with
                    // one URL ending in /img/pic.png, pic.png is kept and old.jpg is deleted. Null
                    // URLs never match.
                    if (url != null && url.substring(url.lastIndexOf("/") + 1).equals(dirFiles[i].getName())) {
                        isInList = true;
                        break;
                    }
                }
                if (isInList) {
                    continue;
                }
                HelperLog.d("[ServiceDownload] [downloadImage] Delete image: " + dirFiles[i].getName());
                dirFiles[i].delete();
            }
        }

        // One request per URL, duplicates included, so equal URLs write the same file twice; this
        // loop ends before any response arrives.
        for (final String url : urlList) {
            HelperLog.d("[ServiceDownload] [downloadImage] url: " + url);
            // Zero max width and height tell Volley to keep the decoded size, and a null config
            // leaves its default bitmap config. Errors are only logged, so a failed URL writes
            // nothing, and an older file with that name stays since the delete pass kept it.
            ImageRequest imageRequest = new ImageRequest(
                    url,
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap response) {
                            HelperLog.d("[ServiceDownload] [downloadImage] Response success");
                            String filename; // nama_file.png
                            try {
                                // lastIndexOf gives -1 when there is no '/', so the whole URL
                                // becomes the file name; ".../img/Logo.PNG" gives "Logo.PNG".
                                filename = url.substring(url.lastIndexOf("/") + 1);
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                                return;
                            }
                            String extension; // png
                            try {
                                // "Logo.PNG" gives "PNG", lowercased to "png" below; a name with
                                // no dot yields the whole name, which lands in the default branch
                                // and is saved as JPEG.
                                extension = filename.substring(filename.lastIndexOf('.') + 1);
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                                return;
                            }
                            String path = dir;
                            // dir cannot be empty here because onHandleIntent rejects an empty
                            // dir, so charAt(length - 1) is in range; a '/' is added only when
                            // missing.
                            if (dir.charAt(dir.length() - 1) != '/') {
                                path += "/";
                            }
                            path += filename;
                            File dirFile = new File(dir);
                            if (!dirFile.exists()) {
                                // mkdir creates only the last path level and its result is
                                // ignored; a directory that still does not exist surfaces as a
                                // FileOutputStream failure below.
                                dirFile.mkdir();
                            }
                            HelperLog.d("dir: " + dir);
                            HelperLog.d("filename: " + filename);
                            HelperLog.d("extension: " + extension);
                            HelperLog.d("path: " + path);
                            FileOutputStream outputStream = null;
                            // The branches differ only in format: jpg, jpeg and any other
                            // extension are encoded as JPEG, png and bmp as PNG, all at quality
                            // 100. The file keeps the URL's name, so a .bmp file holds PNG data.
                            switch (StringUtils.lowerCase(extension)) {
                                case "jpg":
                                case "jpeg":
                                    try {
                                        outputStream = new FileOutputStream(path);
                                        // A false result from compress becomes an IOException so
                                        // the same catch deletes the partial file and returns;
                                        // finally closes the stream on both paths.
                                        if (!response.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                                            throw new IOException("compress failed");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        HelperLog.d("[ServiceDownload] [downloadImage] File save failed: " + path);
                                        new File(path).delete();
                                        return;
                                    } finally {
                                        try {
                                            if (outputStream != null) {
                                                outputStream.close();
                                            }

                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    HelperLog.d("[ServiceDownload] [downloadImage] File saved: " + path);
                                    break;
                                case "png":
                                    try {
                                        outputStream = new FileOutputStream(path);
                                        if (!response.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                                            throw new IOException("compress failed");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        HelperLog.d("[ServiceDownload] [downloadImage] File save failed: " + path);
                                        new File(path).delete();
                                        return;
                                    } finally {
                                        try {
                                            if (outputStream != null) {
                                                outputStream.close();
                                            }

                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    HelperLog.d("[ServiceDownload] [downloadImage] File saved: " + path);
                                    break;
                                case "bmp":
                                    try {
                                        outputStream = new FileOutputStream(path);
                                        if (!response.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                                            throw new IOException("compress failed");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        HelperLog.d("[ServiceDownload] [downloadImage] File save failed: " + path);
                                        new File(path).delete();
                                        return;
                                    } finally {
                                        try {
                                            if (outputStream != null) {
                                                outputStream.close();
                                            }

                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    HelperLog.d("[ServiceDownload] [downloadImage] File saved: " + path);
                                    break;
                                default:
                                    try {
                                        outputStream = new FileOutputStream(path);
                                        if (!response.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                                            throw new IOException("compress failed");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        HelperLog.d("[ServiceDownload] [downloadImage] File save failed: " + path);
                                        new File(path).delete();
                                        return;
                                    } finally {
                                        try {
                                            if (outputStream != null) {
                                                outputStream.close();
                                            }

                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    HelperLog.d("[ServiceDownload] [downloadImage] File saved: " + path);
                                    break;
                            }
                        }
                    },
                    0,
                    0,
                    null,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            HelperLog.d("[ServiceDownload] [downloadImage] Response error");
                        }
                    }
            );
            // Requests go onto the application's queue, not one owned by this service, so their
            // callbacks do not depend on onHandleIntent still running.
            QuarerioApplication.getInstance().addToRequestQueue(imageRequest);
        }
    }

    public ServiceDownload() {
        // IntentService takes a name for its worker thread; the class name is used.
        super(ServiceDownload.class.getName());
    }

    @Override
    public void onHandleIntent(Intent intent) {
        HelperLog.d("[ServiceDownload] [onHandleIntent] Begin");
        String dataType = "";
        String dir = "";
        ArrayList<String> urlList = null;
        boolean imageIsDelete = true;
        // A null intent keeps the defaults, which fail the check below, so nothing happens.
        if (intent != null) {
            dataType = intent.getStringExtra("data_type");
            dir = intent.getStringExtra("dir");
            urlList = intent.getStringArrayListExtra("url_list");
            // Pruning of unlisted files stays on unless the caller passes is_delete_image as
            // false.
            imageIsDelete = intent.getBooleanExtra("is_delete_image", true);
        }
        // An empty or missing URL list stops here, so the delete pass never runs against an empty
        // list and clears the whole directory.
        if (!TextUtils.isEmpty(dataType) && !TextUtils.isEmpty(dir) && urlList != null && !urlList.isEmpty()) {
            HelperLog.d("[ServiceDownload] [onHandleIntent] dir: " + dir);
            // Only "image" is handled; any other data_type passes the check and does nothing
            // beyond logging.
            switch (dataType) {
                case "image":
                    downloadImage(urlList, dir, imageIsDelete);
                    break;
            }

            HelperLog.d("[ServiceDownload] [onHandleIntent] End");
        }
    }
}

/*
 * Stateless static helpers used across screens: soft-keyboard control, hex digests, date
 * re-formatting, a connectivity check that shows an error dialog, file writing and copying,
 * building multipart parts and reading the wlan0 hardware address. The file writers name files
 * with the current time in milliseconds and return the File whether or not the write succeeded.
 */
package com.quarerio.pos.newpos.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import com.quarerio.pos.R;
import com.quarerio.pos.model.ModelPrinter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import model.FormDataPart;

/**
 * Static helpers shared by the screens: keyboard, hashes, dates, connectivity, files.
 */
public class HelperUtils {

    public static void closeKeyboard(Context context, View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, View view) {
        // showSoftInput acts on the view that has input focus, so focus is requested first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showKeyboardForced(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput switches the keyboard's state, so calling this while the keyboard is up
        // may hide it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static String md5(String text) {
        return hash("MD5", text);
    }

    public static String sha256(String text) {
        return hash("SHA-256", text);
    }

    /**
     * Digests the UTF-8 bytes of text and writes each byte as two lowercase hex digits, giving 32
     * characters for MD5 and 64 for SHA-256. A null text throws, and an unknown algorithm returns
     * an empty string.
     */
    private static String hash(String algorithm, String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // %x on a Byte treats it as unsigned, so the byte -1 becomes "ff", not "ffffffff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Re-formats a date string from one pattern to another; returns the input when it does not
     * parse.
     */
    public static String formatDate(String date, String fromPattern, String toPattern) {
        try {
            // parse reads from the start of the string and can leave trailing text unread. When
            // nothing matches fromPattern, or the date or a pattern is null, the input is returned
            // unchanged, so a null date gives null.
            Date parsed = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(date);
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(parsed);
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when online; otherwise tells the user on the activity with the given message.
     */
    public static boolean checkInternetConnection(Context context, int messageRes, Activity activity) {
        if (isConnected(context)) {
            return true;
        }
        // No dialog is shown on an activity that is finishing; false is returned either way.
        if (!activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.title_error_connection)
                    .setMessage(messageRes)
                    .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                    .show();
        }
        return false;
    }

    /**
     * Same check as the overload above, but the caller chooses the dialog title instead of the
     * fixed connection-error title.
     */
    public static boolean checkInternetConnection(Activity activity, Context context, int titleRes, int messageRes) {
        if (isConnected(context)) {
            return true;
        }
        if (!activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setTitle(titleRes)
                    .setMessage(messageRes)
                    .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                    .show();
        }
        return false;
    }

    /**
     * Star printers are the Bluetooth ones whose port is "BT:STAR...".
     */
    public static boolean checkIsStar(ModelPrinter printer) {
        // Matches anywhere in the port string and is case-sensitive; a null port means the printer
        // is not a Star printer.
        return printer.getPort() != null && printer.getPort().contains("BT:STAR");
    }

    /**
     * Writes the bitmap as PNG into the app's cache and returns the file.
     */
    public static File saveImageBitmap(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), "image_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect; if writing fails, the
            // returned file may be missing or partial.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Copies file into folder under fileName (creating the folder) and returns the copy's path.
     */
    public static String exportFile(File file, File folder, String fileName) throws IOException {
        if (!folder.exists()) {
            // If the folder cannot be made, opening the target throws IOException to the caller.
            // An existing file named fileName is overwritten.
            folder.mkdirs();
        }
        File target = new File(folder, fileName);
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8192-byte chunks until read signals end of stream; try-with-resources
            // closes both streams even when an error occurs.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
        return target.getPath();
    }

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    /**
     * Writes the log JSON to a file in the app's files folder and returns it.
     */
    public static File saveLogData(Context context, String data) {
        File file = new File(context.getFilesDir(), "log_" + System.currentTimeMillis() + ".json");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * One multipart part per entry; values are files or strings.
     */
    public static List<FormDataPart> buildFormData(Map<String, Object> params) {
        List<FormDataPart> parts = new ArrayList<>();
        // Parts follow the map's iteration order, and keys and values are set as given.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            FormDataPart part = new FormDataPart();
            part.setKey(entry.getKey());
            part.setValue(entry.getValue());
            parts.add(part);
        }
        return parts;
    }

    /**
     * MAC address of wlan0, or "02:00:00:00:00:00" when it cannot be read.
     */
    public static String getMacAddr() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0, in any letter case, is read, and the first match
                // decides the result.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                // When wlan0 exposes no hardware address, an empty string is returned rather than
                // the fallback below.
                if (macBytes == null) {
                    return "";
                }
                StringBuilder res = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon, so bytes 10 and 27
                    // give "0A:1B:"; the trailing colon is then removed.
                    res.append(String.format("%02X:", b));
                }
                if (res.length() > 0) {
                    res.deleteCharAt(res.length() - 1);
                }
                return res.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached when no wlan0 exists or the lookup throws.
        return "02:00:00:00:00:00";
    }
}

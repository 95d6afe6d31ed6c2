/*
 * Reads and writes the app's private "Quarerio" shared preferences through paired getters and
 * setters for printing, email, WhatsApp, onboarding, verification, pay-by-QR and first-paid-order
 * flags, plus a pay-by-QR token and pin. Each method reopens the preferences from the given
 * context, and each setter commits through apply(), which updates the in-memory values at once and
 * writes to disk in the background. The key strings are fixed in the constructor, so every
 * instance uses the same entries, and getInstance hands out one shared, eagerly created object.
 */
package com.quarerio.pos.newpos.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds flags and the pay-by-QR credentials in the private "Quarerio" preferences file. Every
 * accessor accepts a null context: getters then return false (getPayByQR returns null) and setters
 * do nothing.
 */
public class SharedPreferenceProvider {
    /**
     * Renaming any key here would make values already stored under the old name unreachable.
     */
    public SharedPreferenceProvider() {
        pref_PrintKitchenReceipt = "pref_PrintKitchenReceipt";
        pref_SendEmail = "pref_SendEmail";
        pref_SendWhatsApp = "pref_SendWhatsApp";
        pref_PrintHistory = "pref_PrintHistory";
        pref_PayByQRToken = "pref_PayByQRToken";
        pref_PayByQRPinCode = "pref_PayByQRPinCode";
        pref_OnBoardActive = "pref_OnBoardActive";
        pref_PayByQRActive ="pref_PayByQRActive";
        pref_VerificationEmail ="pref_VerificationEmail";
        pref_FirstPaidOrder = "pref_FirstPaidOrder";
    }

    /**
     * Created when the class loads. The constructor is public, so other instances can exist, but
     * they read the same keys in the same file.
     */
    private static SharedPreferenceProvider instance = new SharedPreferenceProvider();

    private final String pref_PrintKitchenReceipt;
    private final String pref_SendEmail;
    private final String pref_SendWhatsApp;
    private final String pref_PrintHistory;
    private final String pref_PayByQRToken;
    private final String pref_PayByQRPinCode;
    private final String pref_OnBoardActive;
    private final String pref_PayByQRActive;
    private final String pref_VerificationEmail;
    private final String pref_FirstPaidOrder;

    /**
     * Stores false for kitchen-receipt printing and email sending and removes the QR token and
     * pin. The WhatsApp, print history, onboarding, pay-by-QR active, verification and
     * first-paid-order values are left as they were.
     */
    public void clearSession(Context context) {
        setPrintActive(context, false);
        setSendEmailActive(context, false);
        setPayByQR(context,null,null);

    }

    /**
     * Returns a three-element array of token, pin and a third slot that is always null. A missing
     * key reads as an empty string, including after clearSession, because Android removes a key
     * when putString is given null.
     */
    public String[] getPayByQR(Context context){
        if(context == null){
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        return new String[]{prefs.getString(pref_PayByQRToken, ""),prefs.getString(pref_PayByQRPinCode, ""), null};

    }

    /**
     * Reads the pay-by-QR active flag, which is false until setActiveDimo stores a value.
     */
    public boolean isActiveDimo(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        return prefs.getBoolean(pref_PayByQRActive, false);
    }

    /**
     * Defaults to true, so onboarding counts as active on a fresh install until false is stored.
     */
    public boolean isActiveOnBoard(Context context) {
        if(context == null){
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        return prefs.getBoolean(pref_OnBoardActive, true);
    }

    //true if order paid first
    public boolean isFirstPaidOrder(Context context){
        if(context == null){
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        // An unset value reads as true, but a null context returns false, so the two cases give
        // opposite answers.
        return prefs.getBoolean(pref_FirstPaidOrder, true);
    }

    public boolean isPrint(Context context){
        if(context == null){
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        // Kitchen-receipt printing is on until a value is stored, and clearSession stores false
        // explicitly.
        return prefs.getBoolean(pref_PrintKitchenReceipt, true);
    }

    public boolean isPrintHistory(Context context){
        if(context == null){
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        return prefs.getBoolean(pref_PrintHistory, false);
    }

    public boolean isSendEmail(Context context){
        if(context == null){
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        return prefs.getBoolean(pref_SendEmail, false);
    }

    public boolean isSendWhatsApp(Context context){
        if(context == null){
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        return prefs.getBoolean(pref_SendWhatsApp, false);
    }
    public boolean isVerificationEmail(Context context){
        if(context == null){
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        return prefs.getBoolean(pref_VerificationEmail, false);
    }
    /**
     * Writes the same key that isActiveDimo reads.
     */
    public void setActiveDimo(Context context, boolean value) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(pref_PayByQRActive, value);
        editor.apply();
    }

    public void setOnBoardActive(Context context, boolean value) {
        if(context == null){
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(pref_OnBoardActive, value);
        editor.apply();
    }
    //set first paid oder
    public void setPaidOrderFirst(Context context, boolean value){
        if(context ==null){
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(pref_FirstPaidOrder,value);
        editor.apply();
    }

    /**
     * Both values go through one editor, so they are applied together, and passing null for either
     * removes that key.
     */
    public void setPayByQR(Context context, String token, String pinCode){
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(pref_PayByQRToken, token);
        editor.putString(pref_PayByQRPinCode, pinCode);
        editor.apply();

    }
    /**
     * Sets the kitchen-receipt flag read by isPrint.
     */
    public void setPrintActive(Context context, boolean value){
        if(context == null){
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(pref_PrintKitchenReceipt,value);
        editor.apply();
    }
    public void setPrintHistory(Context context, boolean value){
        if(context == null){
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(pref_PrintHistory,value);
        editor.apply();
    }

    public void setSendEmailActive(Context context, boolean value){
        if(context == null){
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(pref_SendEmail,value);
        editor.apply();
    }
    public void setSendWhatsAppActive(Context context, boolean value){
        if(context == null){
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(pref_SendWhatsApp,value);
        editor.apply();
    }
    public void setVerificationEmail(Context context, boolean value){
        if(context == null){
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(pref_VerificationEmail,value);
        editor.apply();

    }
    public static SharedPreferenceProvider getInstance(){
        return instance;
    }
}

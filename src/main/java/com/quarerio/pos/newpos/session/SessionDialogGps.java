/*
 * Remembers whether the GPS dialog should be shown again, in its own "session_dialog_gps"
 * preferences file.
 */
package com.quarerio.pos.newpos.session;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionDialogGps extends BaseSession {
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    private String name = "session_dialog_gps";
    private String key = "gps";

    public SessionDialogGps(Context context) {
        this.sharedPreferences = context.getSharedPreferences(this.name, Context.MODE_PRIVATE);
        editor = this.sharedPreferences.edit();
    }

    public void setShowAgain(boolean showAgain) {
        editor.putBoolean(this.key, showAgain);
        editor.commit();
    }

    @Override
    public boolean clear() {
        // Clears the whole file, after which isShowAgain returns its default, true.
        return editor.clear().commit();
    }

    public boolean isShowAgain() {
        // Defaults to true, so the dialog counts as wanted until setShowAgain(false) is stored.
        return sharedPreferences.getBoolean(key, true);
    }

}

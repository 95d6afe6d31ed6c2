package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The last address typed on the sync client screen, restored the next time it opens.
 */
public class UserPrefs {
    private static final String name = "sync_user_prefs";
    private static final String KEY_INPUT_TEXT = "input_text";
    private final SharedPreferences sharedPreferences;

    public UserPrefs(Context context) {
        this.sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String loadInputText() {
        return sharedPreferences.getString(KEY_INPUT_TEXT, "");
    }

    public void saveInputText(String inputText) {
        sharedPreferences.edit().putString(KEY_INPUT_TEXT, inputText).apply();
    }
}

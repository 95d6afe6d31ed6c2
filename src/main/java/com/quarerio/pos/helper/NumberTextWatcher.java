/*
 * Reformats the field's whole text after every edit and moves the cursor by however much the text
 * grew or shrank. The watcher detaches itself while it rewrites the text and reattaches
 * afterwards, so each edit is formatted once.
 */
package com.quarerio.pos.helper;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Groups the digits typed into a number field with dots as they are typed, e.g. "1500" shows as
 * "1.500"; readers strip the dots before parsing.
 */
public class NumberTextWatcher implements TextWatcher {

    private final DecimalFormat decimalFormat;
    private final EditText editText;

    public NumberTextWatcher(EditText editText) {
        this.editText = editText;
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(HelperSetting.LOCALE);
        symbols.setGroupingSeparator('.');
        decimalFormat = new DecimalFormat("#,###", symbols);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // setText would call afterTextChanged again, so the watcher detaches first to avoid
        // recursing.
        editText.removeTextChangedListener(this);
        String digits = s.toString().replace(".", "");
        if (digits.length() > 0) {
            try {
                int lengthBefore = editText.getText().length();
                int selection = editText.getSelectionStart();
                // Non-digit text or a value beyond long range throws here; the text is then left
                // as typed.
                String formatted = decimalFormat.format(Long.parseLong(digits));
                editText.setText(formatted);
                // Example: typing "0" after "150" gives lengthBefore 4 and cursor 4; "1.500" adds
                // 1, so the cursor lands at 5.
                int position = selection + (formatted.length() - lengthBefore);
                if (position < 0 || position > formatted.length()) {
                    position = formatted.length();
                }
                editText.setSelection(position);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Reattaches even for empty or unparsable text, so later edits are still formatted.
        editText.addTextChangedListener(this);
    }
}

/*
 * Keeps a currency prefix at the start of the text and reformats the amount with HelperCurrency
 * after each change. The TextWatcher removes itself at the start of onTextChanged, so its own
 * setText calls do not re-enter it. It adds itself back before leaving. The prefix starts as the
 * text present at construction, trimmed, and can be replaced through setPrefix.
 */
package com.quarerio.pos.newpos.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.newpos.customview.base.CustomEdittext;

public class CurrencyEditText extends CustomEdittext {

    /**
     * This field initializer runs after the super constructor returns, so it captures any text
     * that constructor set, for example from XML attributes. It also runs before init adds the
     * watcher.
     */
    private String prefix = getText().toString().trim();

    /**
     * Holds the text as it was before the change, with the prefix removed.
     */
    private String fix;

    public CurrencyEditText(Context context) {
        super(context);
        init();
    }

    public CurrencyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CurrencyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setPrefix(String pre) {
        prefix = pre.trim();
        // The prefix is stored trimmed, but the untrimmed string is set as the text. That setText
        // goes through the watcher.
        setText(pre);
    }

    /**
     * Escapes the regex characters + $ ^ * ? in the prefix so that it can be passed to
     * String.matches.
     */
    private String changeFormat(String prefix){
        return prefix.replace("+","\\+")
                .replace("$","\\$")
                .replace("^","\\^")
                .replace("*","\\*")
                .replace("?","\\?");
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                fix = s.toString().replace(prefix, "");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                removeTextChangedListener(this);

                String text = s.toString();
                int prefixLength = prefix.length();
                int textLength = text.length();

                // Text shorter than the prefix, for example after deleting into it, resets to just
                // the prefix with the cursor at the end.
                if (textLength < prefixLength) {
                    String prefix = CurrencyEditText.this.prefix;
                    setText(prefix);
                    setSelection(prefix.length());

                } else {
                    String stringPrefix = text.substring(0, prefixLength);
                    String postFix = text.substring(prefixLength, textLength);

                    if (stringPrefix.equals(prefix)){
                        // When only the prefix is left, the text stays as it is. The listener is
                        // added back here, because this return skips the add at the end of the
                        // method.
                        if(postFix.length() == 0) {
                            addTextChangedListener(this);
                            return;
                        }

                        // Dots and commas are stripped before parsing. For prefix "Rp" and text
                        // "Rp1.2505", the postfix "1.2505" parses as 12505, which is then
                        // formatted again. Long.parseLong accepts only digits, so the postfix must
                        // hold nothing but digits, dots and commas.
                        long formatValue = Long.parseLong(postFix.replace(".", "").replace(",", ""));

                        setText(HelperCurrency.format(getContext(), formatValue));
                        setSelection((getText()).length());

                    } else if(text.matches(changeFormat(prefix))){

                        String corrected = prefix + text.replace(prefix,"");
                        setText(corrected);
                        setSelection(corrected.length());

                    } else {
                        // The prefix was altered, so the currency, "Rp", dots, dashes and any
                        // other non-digit characters are stripped and the remaining digits
                        // reformatted; nothing left resets to the prefix.
                        String number = s.toString()
                                .replace(TransactionSharedPref.getCurrency(getContext()),"")
                                .replace("Rp", "")
                                .replace(".","")
                                .replace("-","")
                                .replaceAll("[^0-9]", "")
                                .trim();

                        if (number.length() != 0) {
                            long value = Long.parseLong(number);
                            String formattedText = HelperCurrency.format(getContext(), value);
                            setText(formattedText);
                            setSelection((getText()).length());
                        }
                        else {
                            setText(prefix);
                            setSelection((getText()).length());
                        }
                    }
                }

                // Adds the watcher back so that the next user edit is seen.
                addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

}

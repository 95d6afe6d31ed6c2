/*
 * Turns taps on a digit keypad into text typed through an InputConnection that the caller
 * supplies, and reports the total of that text through CalculatorListener. Clicks go from onClick
 * to input or delete. Each of these edits the connection's text and then posts doCalculate.
 * doCalculate re-reads the whole text, splits it on "+" and sums the parts. The sum is capped just
 * under one billion. setConnection must be called first, because until then every click returns at
 * once.
 */
package com.quarerio.pos.newpos.customview;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;

import org.apache.commons.lang3.StringUtils;

public class CalculatorView extends ConstraintLayout implements View.OnClickListener {

    private Button btnZero, btnOne, btnTwo, btnThree, btnFour, btnFive, btnSix, btnSeven, btnEight, btnNine, btnPlus;
    private ConstraintLayout btnDelete;
    private InputConnection connection;
    /**
     * Maps each button's view id to the text it types. The delete button has no entry, so onClick
     * handles it separately. The "+" entry is also the separator that doCalculate splits on.
     */
    private SparseArray<String> keyValues = new SparseArray<>();
    private CalculatorListener listener;
    /**
     * Holds the last total passed to setResult, or the default number given to setDefaultNumber.
     */
    private long result;

    public CalculatorView(Context context) {
        this(context, null, 0);
    }

    public CalculatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalculatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * @Description init view
     * */
    private void init(Context context) {
        // The layout is attached to this view, so the findViewById calls below search its children
        // and must come after the inflate.
        LayoutInflater.from(context).inflate(R.layout.view_calculator, this, true);
        btnZero = findViewById(R.id.btn_0);
        btnOne = findViewById(R.id.btn_1);
        btnTwo = findViewById(R.id.btn_2);
        btnThree = findViewById(R.id.btn_3);
        btnFour = findViewById(R.id.btn_4);
        btnFive = findViewById(R.id.btn_5);
        btnSix = findViewById(R.id.btn_6);
        btnSeven = findViewById(R.id.btn_7);
        btnEight = findViewById(R.id.btn_8);
        btnNine = findViewById(R.id.btn_9);
        btnPlus = findViewById(R.id.btn_plus);
        btnDelete = findViewById(R.id.btn_delete);
        setListener();
        setKeyValues();
    }

    /**
     * @Description set value for all button
     * */
    private void setKeyValues() {
        keyValues.put(R.id.btn_0, "0");
        keyValues.put(R.id.btn_1, "1");
        keyValues.put(R.id.btn_2, "2");
        keyValues.put(R.id.btn_3, "3");
        keyValues.put(R.id.btn_4, "4");
        keyValues.put(R.id.btn_5, "5");
        keyValues.put(R.id.btn_6, "6");
        keyValues.put(R.id.btn_7, "7");
        keyValues.put(R.id.btn_8, "8");
        keyValues.put(R.id.btn_9, "9");
        keyValues.put(R.id.btn_plus, "+");
    }

    /**
     * @Description set connection to calculator view
     * @param connection variable where to store the result
     * */
    public void setConnection(@NonNull InputConnection connection) {
        this.connection = connection;
    }

    /**
     * @Description set connection to calculator view
     *
     * @param connection variable where to store the result
     * @param defaultNumber default number to be set
     * */
    public void setConnection(@NonNull InputConnection connection,
                              long defaultNumber) {
        this.connection = connection;
        // The connection has to be stored first, because setDefaultNumber reads the current text
        // through it.
        setDefaultNumber(defaultNumber);
    }

    /**
     * @Description set click listener on all button
     * */
    private void setListener() {
        btnZero.setOnClickListener(this);
        btnOne.setOnClickListener(this);
        btnTwo.setOnClickListener(this);
        btnThree.setOnClickListener(this);
        btnFour.setOnClickListener(this);
        btnFive.setOnClickListener(this);
        btnSix.setOnClickListener(this);
        btnSeven.setOnClickListener(this);
        btnEight.setOnClickListener(this);
        btnNine.setOnClickListener(this);
        btnPlus.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
    }

    /**
     * @Description handle click button action
     * */
    @Override
    public void onClick(View v) {
        if (connection == null) return;
        // Every registered button except delete has an entry in keyValues, so the lookup finds a
        // value for any other click.
        if (v.getId() == R.id.btn_delete) delete();
        else input(keyValues.get(v.getId()));
    }

    /**
     * @Description delete value on the last text
     * */
    private void delete() {
        if (connection == null) return;
        // With no selection, this removes the one character before the cursor. With a selection,
        // committing empty text replaces the selected text.
        if (TextUtils.isEmpty(connection.getSelectedText(0)))
            connection.deleteSurroundingText(1, 0);
        else connection.commitText("", 1);
        // The calculation is posted to the current thread's looper, so it runs as a later message
        // instead of inside this click.
        new Handler().post(this::doCalculate);
    }

    /**
     * @Description insert value in the last input cursor
     * @param value value where to be inputted
     * */
    private void input(@NonNull String value) {
        if (connection == null) return;
        // A lone "0" is removed before the new value is typed, so "0" then "5" gives "5" rather
        // than "05". This assumes the cursor sits after that 0. delete also posts its own
        // calculation.
        if (getCurrentText().toString().length() == 1
            && getCurrentText().toString().startsWith("0"))
            delete();
        connection.commitText(value, 1);
        new Handler().post(this::doCalculate);
    }

    /**
     * @Description get current text on edittext where to be inputted
     * */
    @NonNull
    private CharSequence getCurrentText() {
        if (connection == null) return "";
        ExtractedText text = connection.getExtractedText(new ExtractedTextRequest(), 0);
        return text.text;
    }

    /**
     * Deletes all text on both sides of the cursor, using the full text length as the limit in
     * each direction.
     */
    private void clear() {
        CharSequence before = connection.getTextBeforeCursor(getCurrentText().length(), 0);
        CharSequence after = connection.getTextAfterCursor(getCurrentText().length(), 0);
        connection.deleteSurroundingText(before.length(), after.length());
    }

    /**
     * @Decription do calculate on number where will be inputted
     * */
    private void doCalculate() {
        long sum = 0;
        long total = 0;
        String st = getCurrentText().toString();
        HelperLog.d(st);
        if (!TextUtils.isEmpty(st)) {
            // Commons Lang split treats runs of separators as one and drops empty parts. So "5++3"
            // gives [5, 3], and a leading or trailing "+" adds nothing.
            String[] values = StringUtils.split(st, keyValues.get(R.id.btn_plus));
            for (String value : values) {
                HelperLog.d(value);
                long num = 0;
                try {
                    // A part that cannot be parsed counts as 0. This includes digit strings too
                    // long for a long.
                    num = Long.parseLong(value);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                sum = sum + num;
                // Once the running sum passes 999,999,999, the last typed character is deleted and
                // the loop stops, so total keeps the sum from before this part. For
                // "999999990+15", the second part gives 1000000005. delete removes the "5" and
                // total stays 999999990. The calculation posted by delete then sums "999999990+1"
                // to 999999991.
                if (sum > 999_999_999) {
                    delete();
                    break;
                }
                else total = sum;
            }
        }
        // Empty text reports a total of 0.
        setResult(total);
    }

    /**
     * @Description set listener to handle result of calculator
     * */
    public void setCalculatorListener(@NonNull CalculatorListener calculatorListener) {
        listener = calculatorListener;
    }

    /**
     * @Description handle result of calculator
     * @param result result calculated
     * */
    private void setResult(long result) {
        this.result = result;
        // The total is stored even when no listener is set.
        if (listener != null) listener.onResultCalculator(result);
    }

    /**
     * @Description set default value of inputted number
     * @param defaultNumber default number to be set
     * */
    private void setDefaultNumber(long defaultNumber) {
        // The default is typed only into an empty field, so existing text is never overwritten.
        // Because it goes through input, it also triggers a calculation and a listener call.
        if (!TextUtils.isEmpty(getCurrentText())) return;
        result = defaultNumber;
        input(String.valueOf(defaultNumber));
    }

    /**
     * @Description handle result of calculator
     * */
    public interface CalculatorListener {
        /**
         * Called with the new total after every edit, including 0 when the text becomes empty.
         */
        void onResultCalculator(long result);
    }

}

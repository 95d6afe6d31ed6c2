/*
 * Lets the user set how many visitors sit at a table and turn the limit-timer and reminder
 * switches on or off. onViewCreated reads the starting values from the arguments under the
 * STATUS_SELECT_TABLE keys. It then decides which timer rows are visible and bounds the two number
 * fields. setData fills the views, and only afterwards does setListener wire the controls. The
 * count and the two flags live in fields that the buttons and switches change. Saving passes them
 * to onClickSaveVisitor and then reports "select_table" as cancelled before dismissing.
 */
package com.quarerio.pos.main.ui.transaction.newtable.dialog;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XDialogInputSizeVisitorsBinding;
import com.quarerio.pos.main.ui.BaseDialogFragmentViewModel;
import com.quarerio.pos.main.ui.transaction.newtable.NewTableCallback;
import com.quarerio.pos.main.ui.transaction.newtable.NewTableViewModel;
import com.quarerio.pos.util.InputFilterMinMax;

public class NewTablePopupInputVisitor extends BaseDialogFragmentViewModel<XDialogInputSizeVisitorsBinding, NewTableViewModel>
        implements View.OnClickListener {
    private static final String TAG = NewTablePopupInputVisitor.class.getSimpleName();
    private NewTableCallback callback;
    private NewTableViewModel newTableViewModel;

    /**
     * Kept at zero or above by the decrease button. The increase button has no upper bound, and
     * maxCountVisitor is only displayed.
     */
    private int countVisitor = 0;
    /**
     * The value 4 survives only when there are no arguments. With arguments, getInt returns 0 for
     * a missing key, so the label shows 0.
     */
    private int maxCountVisitor = 4;
    /**
     * A value of 0 means the feature is off: its row is hidden and setData forces its flag to
     * false.
     */
    private int limitTimer = 0;
    private int reminderTime = 0;
    /**
     * Both flags default to true, and the arguments also default them to true through getBoolean's
     * fallback.
     */
    private boolean isShowLimitTimer = true;
    private boolean isShowReminderTime = true;
    private boolean isTierPro = false;

    /**
     * Bundle keys the caller must use when setting this popup's arguments.
     */
    public interface STATUS_SELECT_TABLE {
        String COUNT_VISITOR = "countVisitor";
        String MAX_COUNT_VISITOR = "maxCountVisitor";
        String LIMIT_TIMER = "limitTimer";
        String REMINDER_TIME = "reminderTime";
        String IS_TIER_PRO = "isTierPro";
        String IS_SHOW_LIMIT_TIMER = "isShowLimitTimer";
        String IS_SHOW_REMINDER_TIME = "isShowReminderTime";
    }

    public NewTablePopupInputVisitor() {
        // Used by the framework to recreate the popup; the callback and view model are not available then.
    }

    public NewTablePopupInputVisitor(@NonNull NewTableCallback callback, @NonNull NewTableViewModel newTableViewModel){
        this.callback = callback;
        this.newTableViewModel = newTableViewModel;
    }

    private void setData(){
        // Example: with limitTimer 0 the flag becomes false whatever was passed. A non-pro caller
        // with limitTimer 30 keeps the passed flag, and since the switch is hidden it is saved
        // unchanged.
        isShowLimitTimer = limitTimer != 0 && isShowLimitTimer;
        isShowReminderTime = reminderTime != 0 && isShowReminderTime;
        getViewDataBinding().switchLimitTimer.setChecked(isShowLimitTimer);
        getViewDataBinding().switchReminderTime.setChecked(isShowReminderTime);
        getViewDataBinding().textCountVisitor.setText(countVisitor + " orang");
        getViewDataBinding().textMaxPeople.setText("Kapasitas maksimal " + maxCountVisitor + " orang");
        // The saved result carries only the count and the two flags, not these text values.
        getViewDataBinding().textLimitTimer.setText(String.valueOf(limitTimer));
        getViewDataBinding().textReminderTime.setText(String.valueOf(reminderTime));
    }

    private void setListener(){
        getViewDataBinding().ivClose.setOnClickListener(view -> {
            callback.onCancelPopUpFragment("select_table");
            dismiss();
        });

        getViewDataBinding().llSimpan.setOnClickListener(view -> {
            // Save is reported first, then the cancel key, then the popup closes.
            callback.onClickSaveVisitor(countVisitor, isShowLimitTimer, isShowReminderTime);
            callback.onCancelPopUpFragment("select_table");
            dismiss();
        });

        getViewDataBinding().llIncrease.setOnClickListener(view -> {
           countVisitor+=1;
           getViewDataBinding().textCountVisitor.setText(countVisitor + " orang");
        });
        getViewDataBinding().llDecrease.setOnClickListener(view -> {
            // Stops at zero, e.g. 1 → 0 → 0.
            countVisitor = countVisitor != 0 ? countVisitor-1 : countVisitor;
            getViewDataBinding().textCountVisitor.setText(countVisitor + " orang");
        });
        // The switches only update the flags; the flags reach the callback on save and are dropped
        // on close.
        getViewDataBinding().switchLimitTimer.setOnCheckedChangeListener((buttonView, isChecked) -> isShowLimitTimer = isChecked);
        getViewDataBinding().switchReminderTime.setOnCheckedChangeListener((buttonView, isChecked) -> isShowReminderTime = isChecked);
    }

    @Override
    public void onClick(View v) {
        // Dismisses without notifying the callback.
        if (v.getId() == R.id.ivClose) {
            dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A popup the framework recreated has no callback or view model, so it closes.
        if (callback == null) {
            dismiss();
            return;
        }

        if (getArguments() != null){
            isTierPro = getArguments().getBoolean(STATUS_SELECT_TABLE.IS_TIER_PRO);
            countVisitor = getArguments().getInt(STATUS_SELECT_TABLE.COUNT_VISITOR);
            maxCountVisitor = getArguments().getInt(STATUS_SELECT_TABLE.MAX_COUNT_VISITOR);
            limitTimer = getArguments().getInt(STATUS_SELECT_TABLE.LIMIT_TIMER);
            reminderTime = getArguments().getInt(STATUS_SELECT_TABLE.REMINDER_TIME);
            isShowLimitTimer = getArguments().getBoolean(STATUS_SELECT_TABLE.IS_SHOW_LIMIT_TIMER, true);
            isShowReminderTime = getArguments().getBoolean(STATUS_SELECT_TABLE.IS_SHOW_REMINDER_TIME, true);
        }

        // A timer row shows only for the pro tier with non-zero minutes. For example, isTierPro
        // true with limitTimer 0 hides it.
        getViewDataBinding().constraintLayout8.setVisibility(isTierPro && limitTimer != 0 ? View.VISIBLE : View.GONE);
        getViewDataBinding().switchLimitTimer.setVisibility(isTierPro && limitTimer != 0 ? View.VISIBLE : View.GONE);
        getViewDataBinding().textView10.setVisibility(isTierPro && limitTimer != 0 ? View.VISIBLE : View.GONE);
        getViewDataBinding().constraintLayout9.setVisibility(isTierPro && reminderTime != 0 ? View.VISIBLE : View.GONE);
        getViewDataBinding().switchReminderTime.setVisibility(isTierPro && reminderTime != 0 ? View.VISIBLE : View.GONE);
        getViewDataBinding().textView13.setVisibility(isTierPro && reminderTime != 0 ? View.VISIBLE : View.GONE);

        // Bounds come from "0" and the argument values, and setFilters replaces any filters the
        // layout declared.
        getViewDataBinding().textLimitTimer.setFilters(new InputFilter[] {new InputFilterMinMax("0", String.valueOf(limitTimer))});
        getViewDataBinding().textReminderTime.setFilters(new InputFilter[] {new InputFilterMinMax("0", String.valueOf(reminderTime))});
        // Sets a phone-style keypad without changing the field's transformation method.
        getViewDataBinding().textLimitTimer.setRawInputType(InputType.TYPE_CLASS_PHONE);
        getViewDataBinding().textReminderTime.setRawInputType(InputType.TYPE_CLASS_PHONE);
        // setData runs before setListener, so its initial setChecked calls fire no change
        // listener.
        setData();
        setListener();
    }

    @Override
    public NewTableViewModel getViewModel() {
        return newTableViewModel;
    }

    @NonNull
    public static DialogFragment newInstance(@NonNull NewTableCallback callback, @NonNull NewTableViewModel newTableViewModel) {
        return new NewTablePopupInputVisitor(callback, newTableViewModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_dialog_input_size_visitors;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }
}

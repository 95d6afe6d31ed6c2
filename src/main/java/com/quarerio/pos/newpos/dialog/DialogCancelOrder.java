package com.quarerio.pos.newpos.dialog;

import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.callback.dialog.CallbackDialogCancelOrder;

/**
 * Lets the user pick one cancel reason: one of three fixed options or free text. On confirm, the
 * chosen text goes to the callback.
 */
public class DialogCancelOrder extends BaseDialogNotFullscreen<CallbackDialogCancelOrder> implements TextWatcher {

    public TextView wrongInput;

    public TextView canceledByCustomer;

    public TextView productNotAvailable;

    public EditText customReason;

    public int colorGreyShadowLight;

    /**
     * This is the shown text of the chosen option, or whatever is typed in the custom field. It is
     * compared ignoring case, so tapping the current option again changes nothing.
     */
    private String selectedReason;

    public void init() {
        // This must run before any click, because checkSelected calls equalsIgnoreCase on
        // selectedReason.
        setDefault();
        clearFocus();


        // customReason color
        customReason.getBackground().mutate().setColorFilter(colorGreyShadowLight, PorterDuff.Mode.SRC_ATOP);

        // Each edit replaces the reason with the typed text, until a fixed option is tapped again.
        customReason.addTextChangedListener(this);

    }

    /**
     * Check selected reason and remove checked icon from another.
     *
     * @param textView that wanna check.
     */
    private void checkAndSelect(TextView textView) {
        checkSelected(textView);
        clearFocus();
    }

    /**
     * Check selected reason, just render if not same as before.
     *
     * @param textView that wanna check
     */
    private void checkSelected(TextView textView) {
        // If the custom field is empty when tapped, the selected reason becomes an empty string.
        if (!selectedReason.equalsIgnoreCase(textView.getText().toString())) {
            clearDrawable();
            selectedReason = textView.getText().toString();
            setDrawable(textView);
        }
    }

    /**
     * Clear focus.
     */
    private void clearFocus() {
        customReason.setCursorVisible(false);
        getActivity().getWindow().getDecorView().clearFocus();
    }

    /**
     * Default selected reason.
     */
    private void setDefault() {
        selectedReason = wrongInput.getText().toString();
    }

    /**
     * Add checked icon.
     *
     * @param textView that wanna add icon to right side.
     */
    private void setDrawable(TextView textView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_circle_24_px, 0);
    }

    /**
     * Remove checked icon to set as default. Because only one reason can be checked.
     */
    private void clearDrawable() {
        wrongInput.setCompoundDrawables(null, null, null, null);
        canceledByCustomer.setCompoundDrawables(null, null, null, null);
        productNotAvailable.setCompoundDrawables(null, null, null, null);
        customReason.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Set cursor on custom reason field and make it public for event click and touch.
     */
    public void setCursorCustomReason() {
        customReason.setCursorVisible(true);
        checkSelected(customReason);
    }

    // catch that custom reason is touched and keep cursor on field (manual)
    public boolean onCustomReasonTouched(View view, MotionEvent event) {
        setCursorCustomReason();
        // Returning false leaves the touch unconsumed, so the EditText still takes focus and
        // places its cursor.
        return false;
    }

    // show cursor and check custom reason when custom reason field is clicked (automatically).
    public void onCustomReasonClicked() {
        setCursorCustomReason();
    }

    /**
     * Check wrong input (selected) + clear focus.
     */
    public void onWrongInputClicked() {
        checkAndSelect(wrongInput);
    }

    /**
     * Check canceled by customer (selected) + clear focus.
     */
    public void onCanceledByCustomerClicked() {
        checkAndSelect(canceledByCustomer);
    }

    /**
     * Check product not available (selected) + clear focus.
     */
    public void onProductNotAvailableClicked() {
        checkAndSelect(productNotAvailable);
    }

    /**
     * Close Dialog.
     */
    public void onCloseClicked() {
        dismiss();
    }

    /**
     * Pass the selected reason to the callback and close the dialog.
     */
    public void onCancelOrderClicked() {
        // The callback must be set before confirm. It receives the reason before the dialog
        // closes.
        callback.onVoidClicked(selectedReason);
        dismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        selectedReason = s.toString();
    }
}

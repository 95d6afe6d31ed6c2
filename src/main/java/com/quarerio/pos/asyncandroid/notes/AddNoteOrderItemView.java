/*
 * Builds a note-entry panel for one cart item. It inflates a layout and shows the name, price,
 * count, harga and diskon texts that its caller sets. It then hands the typed note to a callback.
 * Both constructors run init, which must finish before any setter, because the setters write to
 * the views that init looks up. Pressing either button first hides the soft keyboard, then calls
 * onCancel or onSave on the callback registered with setCallback.
 */
package com.quarerio.pos.asyncandroid.notes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarerio.pos.R;

public class AddNoteOrderItemView extends LinearLayout implements View.OnClickListener {


    /**
     * Must be set through setCallback before a button is pressed, since onClick calls it directly.
     */
    private CallbackAddNoteItem mCallback;

    private Button btnCancel;
    private Button btnSave;

    private EditText edtNotes;

    public TextView textViewCartItemName;
    public TextView textViewCartItemPrice;
    public TextView textViewCartItemCount;
    public TextView textViewCartItemHarga;
    public TextView textViewCartItemDiskon;
    public TextView textViewCartItemDiskonAmount;
    public LinearLayout listViewModifier;

    public LinearLayout hargaLine;
    public LinearLayout diskonLine;

    public AddNoteOrderItemView(Context context) {
        super(context);

        init();
    }

    public AddNoteOrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        Context context = getContext();

        // Attaches the inflated layout as children of this view, so the findViewById calls below
        // search inside it.
        LinearLayout.inflate(context, R.layout.dialog_add_note_order_item, this);

        edtNotes = (EditText) findViewById(R.id.edtNotes);

        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnSave = (Button) findViewById(R.id.btnSave);

        textViewCartItemName = (TextView) findViewById(R.id.textViewCartItemName);
        textViewCartItemPrice = (TextView) findViewById(R.id.textViewCartItemPrice);
        textViewCartItemCount = (TextView) findViewById(R.id.textViewCartItemCount);
        textViewCartItemHarga = (TextView) findViewById(R.id.textViewCartItemHarga);
        textViewCartItemDiskon = (TextView) findViewById(R.id.textViewCartItemDiskon);
        textViewCartItemDiskonAmount = (TextView) findViewById(R.id.textViewCartItemDiskonAmount);
        listViewModifier = (LinearLayout) findViewById(R.id.listViewModifier);

        hargaLine = (LinearLayout) findViewById(R.id.hargaLine);
        diskonLine = (LinearLayout) findViewById(R.id.diskonLine);

        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    /**
     * Appends one row below any rows already added; nothing in this class removes them.
     */
    public void addModifierItem(View viewItem) {
        listViewModifier.addView(viewItem);
    }

    public void setCallback(CallbackAddNoteItem callback) {
        mCallback = callback;
    }

    @Override
    public void onClick(View v) {
        // Closes the keyboard whichever button was pressed, before the callback runs.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtNotes.getWindowToken(), 0);
        
        int id = v.getId();

        if (id == R.id.btnCancel) {
            mCallback.onCancel(v);
        } else if (id == R.id.btnSave) {
            // The note is read when Save is pressed; an empty field gives an empty string.
            String notes = edtNotes.getText().toString();
            mCallback.onSave(v, notes);
        }
    }

    public void setItemName(String name) {
        textViewCartItemName.setText(name);
    }

    public void setItemPrice(String price) {
        textViewCartItemPrice.setText(price);
    }

    public void setItemCount(String count) {
        textViewCartItemCount.setText(count);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setHargaLineVisibility(int visibility) {
        hargaLine.setVisibility(visibility);
    }

    public void setItemHarga(String harga) {
        textViewCartItemHarga.setText(harga);
    }

    public void setDiskonLineVisibility(int visibility) {
        diskonLine.setVisibility(visibility);
    }

    public void setItemDiskon(String diskon) {
        textViewCartItemDiskon.setText(diskon);
    }

    public void setItemDiskonAmount(String diskonAmount) {
        textViewCartItemDiskonAmount.setText(diskonAmount);
    }

    /**
     * Prefills the note field, for example with the item's current note, before the user edits it.
     */
    public void setItemNote(String note) {
        edtNotes.setText(note);
    }

    /**
     * Implemented by the caller to learn which button closed the panel; onSave also receives the
     * entered text.
     */
    public interface CallbackAddNoteItem {
        void onCancel(View view);
        void onSave(View view, String note);
    }

}

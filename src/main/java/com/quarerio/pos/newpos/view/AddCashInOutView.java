/*
 * A compound view for entering one cash-in or cash-out record. It inflates view_add_cashin_out,
 * routes the save, close and two type-row clicks to one caller-supplied listener, and reads back
 * the amount text, the note and the chosen direction. The direction lives only in the selected
 * state of the two rows. The caller switches them with setSelectedKasMasuk and
 * setSelectedKasKeluar, and nothing here keeps the two rows exclusive. The currency label and any
 * amount formatting come from outside through setCurrency and setTextWatcher.
 */
package com.quarerio.pos.newpos.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomEdittext;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public class AddCashInOutView extends LinearLayout {


    private ImageView ivClose;
    private RelativeLayout rlKasMasuk;
    private CustomTextView ctvKasMasuk;
    private RelativeLayout rlKasKeluar;
    private CustomTextView ctvKasKeluar;
    private CustomEdittext cetCashInOut;
    private CustomEdittext cetCatatan;
    private CustomTextView ctvSave;
    private CustomTextView ctvRp;

    public AddCashInOutView(Context context) {
        super(context);
        // Both constructors call init, so the child views exist whether the view is built in code
        // or inflated from XML.
        init();
    }
    private void init() {
        // Inflating with this as the root attaches the layout's children to this view, which the
        // findViewById calls below depend on.
        LinearLayout.inflate(getContext(), R.layout.view_add_cashin_out, this);

        ivClose=findViewById(R.id.ivClose);
        rlKasMasuk=findViewById(R.id.rlKasMasuk);
        ctvKasMasuk=findViewById(R.id.ctvKasMasuk);
        rlKasKeluar=findViewById(R.id.rlKasKeluar);
        ctvKasKeluar=findViewById(R.id.ctvKasKeluar);
        cetCashInOut=findViewById(R.id.cetCashInOut);
        cetCatatan=findViewById(R.id.cetCatatan);
        ctvSave=findViewById(R.id.ctvSave);
        ctvRp=findViewById(R.id.ctvRp);
    }

    /**
     * All four clickable views share one listener, which has to tell them apart by view id.
     */
    public void setClickListener(View.OnClickListener listener){
        ctvSave.setOnClickListener(listener);
        ivClose.setOnClickListener(listener);
        rlKasMasuk.setOnClickListener(listener);
        rlKasKeluar.setOnClickListener(listener);
    }
    /**
     * Changes only the cash-out row; the caller must deselect the cash-in row itself, because
     * isCashIn reads only that row.
     */
    public void setSelectedKasKeluar(boolean isSelected){
        rlKasKeluar.setSelected(isSelected);
        // A selected row gets the blue background with white text; an unselected row gets the
        // shadow background with gray text.
        rlKasKeluar.setBackgroundDrawable(isSelected?getContext().getResources().getDrawable(R.drawable.background_rounded_blue_cashinout):getContext().getResources().getDrawable(R.drawable.background_rounded_shadow_cashinout));
        ctvKasKeluar.setTextColor(isSelected?getContext().getResources().getColor(R.color.white):getContext().getResources().getColor(R.color.gray_line));
    }
    public void setSelectedKasMasuk(boolean isSelected){
        rlKasMasuk.setSelected(isSelected);
        rlKasMasuk.setBackgroundDrawable(isSelected?getContext().getResources().getDrawable(R.drawable.background_rounded_blue_cashinout):getContext().getResources().getDrawable(R.drawable.background_rounded_shadow_cashinout));
        ctvKasMasuk.setTextColor(isSelected?getContext().getResources().getColor(R.color.white):getContext().getResources().getColor(R.color.gray_line));
    }

    public AddCashInOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public String getCatatan() {
        return cetCatatan.getText().toString();
    }

    /**
     * Returns the field text as it stands, unparsed; it is an empty string when nothing has been
     * typed.
     */
    public String getJumlah() {
        return cetCashInOut.getText().toString();
    }

    /**
     * True only when the cash-in row is selected, so it is false both for cash-out and when
     * neither row is selected.
     */
    public boolean isCashIn() {
        return rlKasMasuk.isSelected();
    }

    public CustomEdittext getCetCashInOut() {
        return cetCashInOut;
    }

    public void setCurrency(String currency){
        ctvRp.setText(currency);
    }

    public void setTextWatcher(TextWatcher textWatcher){
        // This adds a watcher rather than replacing one, so each call stacks another watcher on
        // the amount field.
        cetCashInOut.addTextChangedListener(textWatcher);
    }
    public void setVisibilityRp(int visibleState){
        // Expects one of View.VISIBLE, View.INVISIBLE or View.GONE.
        ctvRp.setVisibility(visibleState);
    }
}

/*
 * A compound LinearLayout that inflates the connect-printer layout into itself. It shows a printer
 * name and a type icon, plus two clickable text views, tvHubungkan and tvTestPrint. Both
 * constructors run init, which inflates first and then binds, so the findViewById lookups find the
 * inflated children. By default this view handles both clicks and only logs them. setClick
 * replaces those handlers.
 */
package com.quarerio.pos.view.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;

public class ConnectPrinterDialog extends LinearLayout implements View.OnClickListener {

    private TextView tvPrinterName;
    private TextView tvHubungkan;
    private TextView tvTestPrint;
    private ImageView ivType;

    public ConnectPrinterDialog(@NonNull Context context) {
        super(context);
        init();
    }

    private void bindViews() {
        tvPrinterName = findViewById(R.id.tvPrinterName);
        tvHubungkan = findViewById(R.id.tvHubungkan);
        tvTestPrint = findViewById(R.id.tvTestPrint);
        ivType = findViewById(R.id.ivType);

        tvTestPrint.setOnClickListener(this);
        tvHubungkan.setOnClickListener(this);
    }

    /**
     * Inflate has to come before bindViews, or the view lookups would return null and the listener
     * calls would fail.
     */
    private void init() {
        inflate(getContext(), R.layout.dialog_connect_printer, this);
        bindViews();
    }

    public ConnectPrinterDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setDialogContent(String printerName) {
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // passing null to setText.
        tvPrinterName.setText("" + printerName);
    }

    /**
     * Expects a drawable resource id, which replaces the current icon.
     */
    public void setPrinterIconType(@DrawableRes int resid){
        ivType.setImageResource(resid);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvHubungkan) {
            HelperLog.d("rama hubungkan click");
        } else if (id == R.id.tvTestPrint) {
            HelperLog.d("rama test print click");
        }
    }

    /**
     * This replaces the listeners that bindViews registered, so this view's logging onClick no
     * longer runs for those two views. Passing null removes click handling from that view.
     */
    public void setClick(OnClickListener whenHubungkanClicked, OnClickListener whenTestPrintClicked) {
        tvHubungkan.setOnClickListener(whenHubungkanClicked);
        tvTestPrint.setOnClickListener(whenTestPrintClicked);
    }
}

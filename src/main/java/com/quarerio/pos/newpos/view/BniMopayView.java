/*
 * Shows an amount and a QR code generated from a string, with a success layout and an error layout
 * that swap visibility, and a reload button. setQrcode renders the data into a bitmap through the
 * QRGen library, sets it as the image view's background and keeps it for getQrCodeBitmap. Taps on
 * the reload button are sent to the CallbackBniMopay given to setListener, so that listener must
 * be set before the button can be tapped.
 */
package com.quarerio.pos.newpos.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.callback.CallbackBniMopay;

import net.glxn.qrgen.android.QRCode;

public class BniMopayView extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private TextView totalAmount;
    private ImageView qrcode;
    private LinearLayout qrCodeSuccesslayout,qrCodeErrorLayout;
    private LinearLayout reloadQrCodeButton;
    /**
     * The bitmap last produced by setQrcode; it stays null until the first call.
     */
    private Bitmap qrCodeBitmap;

    private CallbackBniMopay mListener;

    /************
     * Constructors
     *************/

    // Dynamic Create view
    public BniMopayView(Context ctx) {
        super(ctx);
        init();
    }

    // Inflate in .xml
    public BniMopayView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        init();
    }

    /***********
     * Methode
     **********/

    private void init() {
        inflate(getContext(), R.layout.view_bni_mopay, this);
        totalAmount = findViewById(R.id.totalAmount);
        qrcode = findViewById(R.id.qrcode);
        qrCodeSuccesslayout = findViewById(R.id.qrCode_success_layout);
        qrCodeErrorLayout = findViewById(R.id.qrCode_error_layout);
        reloadQrCodeButton = findViewById(R.id.reloadQrCodeButton);
        reloadQrCodeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The id check limits the callback to clicks coming from the reload button.
        if (view.getId() == R.id.reloadQrCodeButton) {
            mListener.onReloadQrCode(view);
        }

    }

    public void changeReloadQrCodeButtonColor(Boolean changeColorTo){
        // The Boolean is unboxed, so passing null throws a NullPointerException; true picks the
        // darker primary blue and false the regular one.
        if(changeColorTo){
                reloadQrCodeButton.setBackgroundColor(getResources().getColor(R.color.blue_primary_dark));
        }else{
                reloadQrCodeButton.setBackgroundColor(getResources().getColor(R.color.blue_primary));
        }
    }

    public void setQrCodeLayout(Boolean status){
        // Keeps exactly one of the two layouts visible: true shows success and hides error, false
        // does the reverse, and GONE also removes the hidden one from the layout.
        if(status){
            qrCodeSuccesslayout.setVisibility(VISIBLE);
            qrCodeErrorLayout.setVisibility(GONE);
        }
        else{
            qrCodeSuccesslayout.setVisibility(GONE);
            qrCodeErrorLayout.setVisibility(VISIBLE);

        }

    }

    public void setTotalAmount(String val) {
        totalAmount.setText(val);
    }



    public void setQrcode(String data){
        // No size is passed, so QRGen's default dimensions are used; the bitmap is kept in the
        // field so that getQrCodeBitmap returns exactly the image on screen.
        qrCodeBitmap = QRCode.from(data).bitmap();
        BitmapDrawable background = new BitmapDrawable(getResources(), qrCodeBitmap);
        // As a background, the drawable is stretched to the ImageView's bounds instead of
        // following a scaleType.
        qrcode.setBackground(background);
    }

    public String getTotalAmountString() {
        // Reads the amount back as the text on screen, in whatever format setTotalAmount was
        // given.
        return totalAmount.getText().toString();
    }

    public Bitmap getQrCodeBitmap() {
        return qrCodeBitmap;
    }

    /*************
     * Interface
     ************/

    public void setListener(CallbackBniMopay listener) {
        this.mListener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {

        }
    }


}

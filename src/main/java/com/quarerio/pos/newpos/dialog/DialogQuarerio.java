/*
 * Message dialog with a single OK button. The constructor builds an untitled window with a custom
 * background and layout. setMessage stores text, and onCreate binds the views through ButterKnife
 * and then copies the stored text into the message view; OK dismisses the dialog.
 */
package com.quarerio.pos.newpos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public class DialogQuarerio extends Dialog{
    @BindView(R.id.message)
    public CustomTextView message;
    private String messageDialog;

    public DialogQuarerio(@NonNull Context context) {
        super(context);
        // Must precede setContentView; the window rejects feature requests once content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setBackgroundDrawableResource(R.drawable.custom_layout_dialog);
        setContentView(R.layout.dialog_quarerio);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The text is copied only in onCreate, which a dialog runs once on first show, so
        // setMessage must be called before show(); later calls change only the field.
        message.setText(messageDialog);
    }

    @OnClick(R.id.ok)
    public void ok(){
        dismiss();
    }

    public DialogQuarerio setMessage(String messageDialog){
        this.messageDialog = messageDialog;
        return DialogQuarerio.this;
    }



}

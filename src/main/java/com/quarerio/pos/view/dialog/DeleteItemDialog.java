/*
 * A compound LinearLayout that inflates the delete-item layout. It lets callers set its title and
 * content text. init binds the close icon and the delete row to this view's onClick, which
 * forwards each click to the registered CallbackDeleteItem along with the clicked view. A listener
 * must be set before either control can be clicked.
 */
package com.quarerio.pos.view.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public class DeleteItemDialog extends LinearLayout implements View.OnClickListener {

    /**
     * Receives the clicked view, either the delete row or the close icon.
     */
    public interface CallbackDeleteItem {
        void onDeleteClicked(View view);
        void onCloseClicked(View view);
    }

    private CustomTextView ctvTitle;
    private CustomTextView ctvContent;
    private ImageView ivClose;
    private LinearLayout llDelete;

    /**
     * Null until setListener is called. onClick uses it without checking, so a click before then
     * throws a NullPointerException.
     */
    private CallbackDeleteItem mListener;

    public DeleteItemDialog(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.dialog_delete_item, this);
        ivClose = findViewById(R.id.ivClose);
        ctvTitle = findViewById(R.id.ctvTitle);
        ctvContent = findViewById(R.id.ctvContent);
        llDelete = findViewById(R.id.llDelete);
        llDelete.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    public DeleteItemDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setContent(String content) {
        ctvContent.setText(content);
    }

    public void setListener(CallbackDeleteItem listener) {
        this.mListener = listener;
    }

    public void setTitle(String title) {
        ctvTitle.setText(title);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The view id decides which callback runs. Views with any other id are ignored.
        if (id == R.id.ivClose) {
            mListener.onCloseClicked(v);
        } else if (id == R.id.llDelete) {
            mListener.onDeleteClicked(v);
        }
    }
}

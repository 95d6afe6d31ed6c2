/*
 * Shows a form for adding or editing a table. It inflates dialog_add_or_edit_table, shows a
 * ModelTable's name in an editable field and reports close, save and delete taps to a
 * CallbackTable. setModel must come before save or delete, because both copy the edited name into
 * that same model object and pass it to the listener.
 */
package com.quarerio.pos.newpos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.model.ModelTable;
import com.quarerio.pos.newpos.callbackview.CallbackTable;
import com.quarerio.pos.newpos.customview.RoundedView;

public class AddOrEditMejaView extends LinearLayout implements View.OnClickListener {

    private CallbackTable mListener;
    private ImageView ivClose;
    private EditText edtTable;
    private RoundedView rvDelete;
    private RoundedView rvSave;
    private TextView tvTitle;
    private ModelTable modelTable;

    public AddOrEditMejaView(Context context) {
        super(context);
        init();
    }

    public AddOrEditMejaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void findViews() {
        ivClose = findViewById(R.id.ivClose);
        edtTable = findViewById(R.id.edtTable);
        rvDelete = findViewById(R.id.rvDelete);
        rvSave = findViewById(R.id.rvSave);
        tvTitle = findViewById(R.id.tvTitle);

        ivClose.setOnClickListener(this);
        rvDelete.setOnClickListener(this);
        rvSave.setOnClickListener(this);
    }

    /**
     * In the layout editor preview isInEditMode is true, so setup stops after inflating and no
     * views are looked up or listeners attached.
     */
    private void init() {
        inflate(getContext(), R.layout.dialog_add_or_edit_table, this);
        if (this.isInEditMode()) {
            return;
        }

        findViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                mListener.onTableClosed(v);
                break;
            case R.id.rvSave:
                mListener.onTableSaved(v, getModelTable());
                break;
            case R.id.rvDelete:
                mListener.onTableDeleted(v, getModelTable());
                break;
        }
    }

    public void setListener(CallbackTable callback) {
        this.mListener = callback;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * A null name leaves the field's current text as it is.
     */
    public void setModel(ModelTable modelTable){
        this.modelTable = modelTable;

        if(modelTable.getName() != null){
            edtTable.setText(modelTable.getName());
        }
    }

    /**
     * Takes a View visibility constant such as View.GONE or View.VISIBLE and applies it to the
     * delete button only.
     */
    public void setDeleteVisiblity(int visibility) {
        rvDelete.setVisibility(visibility);
    }

    /**
     * Writes the field text into the stored model in place and returns that same object, so the
     * instance given to setModel carries the new name.
     */
    private ModelTable getModelTable(){
        modelTable.setName(edtTable.getText().toString());

        return modelTable;
    }
}

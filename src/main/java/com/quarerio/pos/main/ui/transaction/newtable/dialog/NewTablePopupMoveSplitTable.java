/*
 * Lets the user choose between moving a table and splitting or merging it, then hands that choice
 * to the callback. The two option views are mutually exclusive: each click marks one selected,
 * clears the other and sets the matching flag. The select button sends ChooseTable.SPLIT_MERGE or
 * ChooseTable.MOVE. In every case it then reports "move_split_table" as cancelled and dismisses.
 * The split option is visible only when the arguments carry needToShowSplitMerge as true.
 */
package com.quarerio.pos.main.ui.transaction.newtable.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XDialogMoveSplitTableBinding;
import com.quarerio.pos.main.ui.BaseDialogFragmentViewModel;
import com.quarerio.pos.main.ui.transaction.newtable.NewTableCallback;
import com.quarerio.pos.main.ui.transaction.newtable.NewTableViewModel;
import com.quarerio.pos.newpos.utils.ChooseTable;

public class NewTablePopupMoveSplitTable extends BaseDialogFragmentViewModel<XDialogMoveSplitTableBinding, NewTableViewModel>
        implements View.OnClickListener {
    private static final String TAG = NewTablePopupMoveSplitTable.class.getSimpleName();
    private NewTableCallback callback;
    private NewTableViewModel newTableViewModel;
    /**
     * At most one of these is true. Both stay false until an option is tapped.
     */
    private boolean isSplit = false;
    private boolean isMove = false;

    public NewTablePopupMoveSplitTable() {
        // Used by the framework to recreate the popup; the callback and view model are not available then.
    }

    public NewTablePopupMoveSplitTable(@NonNull NewTableCallback callback, @NonNull NewTableViewModel newTableViewModel){
        this.callback = callback;
        this.newTableViewModel = newTableViewModel;
    }

    private void setListener(){
        getViewDataBinding().ivClose.setOnClickListener(view -> {
            callback.onCancelPopUpFragment("move_split_table"); // harcode data
            dismiss();
        });

        getViewDataBinding().moveTable.setOnClickListener(view -> {
           getViewDataBinding().splitTable.setSelected(false);
           getViewDataBinding().moveTable.setSelected(true);
           // The select control is marked selected once either option is picked and is never
           // cleared again.
           getViewDataBinding().select.setSelected(true);
           isMove = true;
           isSplit = false;
        });

        getViewDataBinding().splitTable.setOnClickListener(view -> {
            getViewDataBinding().splitTable.setSelected(true);
            getViewDataBinding().moveTable.setSelected(false);
            getViewDataBinding().select.setSelected(true);
            isMove = false;
            isSplit = true;
        });

        getViewDataBinding().select.setOnClickListener(view -> {
            // With neither option picked, select only reports the cancel key and closes.
            if (isSplit) {
                callback.onClickSplitMoveTable(ChooseTable.SPLIT_MERGE);
            } else if (isMove) {
                callback.onClickSplitMoveTable(ChooseTable.MOVE);
            }

            // The cancel key is reported even after a choice has been sent.
            callback.onCancelPopUpFragment("move_split_table"); // harcode data
            dismiss();
        });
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

        // Without arguments the split option keeps its layout visibility. With arguments but no
        // key, getBoolean yields false and hides it.
        if (getArguments() != null){
            boolean needToShowSplitMerge = getArguments().getBoolean("needToShowSplitMerge");
            getViewDataBinding().splitTable.setVisibility(needToShowSplitMerge ? View.VISIBLE : View.GONE);
        }

        // Listeners are installed only once a callback exists, since every one of them calls it.
        setListener();
    }

    @Override
    public NewTableViewModel getViewModel() {
        return newTableViewModel;
    }

    @NonNull
    public static NewTablePopupMoveSplitTable newInstance(@NonNull NewTableCallback callback, @NonNull NewTableViewModel newTableViewModel) {
        return new NewTablePopupMoveSplitTable(callback, newTableViewModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_dialog_move_split_table;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }
}

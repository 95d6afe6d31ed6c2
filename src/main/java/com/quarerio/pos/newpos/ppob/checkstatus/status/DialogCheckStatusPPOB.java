/*
 * Dialog that lists the PPOB items of one order in a horizontal list with a dot indicator. init
 * links the presenter to this view, sets the title and fills the list from
 * presenter.getItemList(idOrder). A one-shot global layout listener then sizes the window to a
 * share of the screen width. refreshData re-reads the items into the same adapter.
 */
package com.quarerio.pos.newpos.ppob.checkstatus.status;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.dialog.BaseDialog;
import com.quarerio.pos.newpos.ppob.checkstatus.status.adapter.AdapterListCheckStatus;

import java.util.ArrayList;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class DialogCheckStatusPPOB extends BaseDialog<Object> implements DialogCheckStatusContract.DialogCheckStatusView, RecyclerListener {

    public int idOrder;
    public TextView title;
    public RecyclerView list;
    public DialogCheckStatusPresenter presenter;
    public ScrollingPagerIndicator indicator;

    private AdapterListCheckStatus adapterListCheckStatus;

    /**
     * Each getItemList call queries the database again, so the adapter and the indicator check
     * read separate lists. The indicator shows only for two or more items: three items attach it
     * to the list, while one item hides it.
     */
    private void setList() {
        adapterListCheckStatus = new AdapterListCheckStatus(presenter.getItemList(idOrder), this);

        list.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapterListCheckStatus);
        if (presenter.getItemList(idOrder) != null && presenter.getItemList(idOrder).size() > 1){
            indicator.setVisibility(View.VISIBLE);
            indicator.attachToRecyclerView(list);
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    /**
     * Needs getView(), presenter, title, list and indicator to be non-null, so it can only run
     * once the view exists and its views are bound.
     */
    public void init() {
        getView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        presenter.setViewAct(this);

        title.setText(getString(R.string.status));

        setList();
    }

    public void onButtonCloseClicked() {
        dismiss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getContext(), getTheme());
    }

    @Override
    public void onItemClick(Object data) {

    }

    @Override
    public void notifyData(int position) {

    }

    @Override
    public void showDialogError() {

    }

    @Override
    public ArrayList<String> getResultBefore() {
        return null;
    }

    /**
     * Width is 95% of the display on phones and 80% otherwise; a 1080 px wide display gives 1026
     * or 864 px, and the height wraps the content. The listener removes itself only after
     * resizing, so while there is no dialog it stays registered and tries again on the next
     * layout.
     */
    @Override
    public void onGlobalLayout() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            //resize dialog
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            if (getResources().getBoolean(R.bool.is_phone)) {
                dialog.getWindow().setLayout(size.x * 95 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                dialog.getWindow().setLayout(size.x * 80 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            getView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    public void close() {
        dismiss();
    }

    /**
     * Requires setList to have run first, because adapterListCheckStatus is created there.
     */
    public void refreshData() {
        adapterListCheckStatus.refresh(presenter.getItemList(idOrder));
    }
}

/*
 * Customer picker panel made of a search field, a RecyclerView of customers with a fast-scroll
 * handle, an empty-state block and an add-customer button. The host supplies the layout manager,
 * the customer list, the search TextWatcher and the clear-icon handler. It receives add and
 * row-click events through a CallbackListCustomer. setAdapter must run before getItemCount or
 * updateItemAtPosition, because both read the adapter back from the RecyclerView. setEmpty swaps
 * the list and fast scroller for the empty block.
 */
package com.quarerio.pos.newpos.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.adapter.CustomerListAdapter;
import com.quarerio.pos.newpos.callbackview.CallbackListCustomer;
import com.quarerio.pos.newpos.utils.RecyclerViewFastScroller;
import com.quarerio.pos.util.ItemClickSupport;

import java.util.List;

public class CustomerListView extends RelativeLayout {

    private CallbackListCustomer mListener;
    private RecyclerView rvCustomerList;
    private LinearLayout empty;
    private EditText edtSearch;
    private Button addCustomer;
    private ImageView ivClear;
    private RecyclerViewFastScroller recyclerViewFastScroller;

    public CustomerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomerListView(Context context) {
        super(context);
        init();
    }

    private void findViews() {
        edtSearch = findViewById(R.id.edtSearch);
        rvCustomerList = findViewById(R.id.rvCustomerList);
        recyclerViewFastScroller = findViewById(R.id.rvFastScroller);
        // The scroller is given its bubble layout and handle ids, then tied to the customer list
        // it scrolls.
        recyclerViewFastScroller.setViewsToUse(R.layout.recycler_view_fast_scroller__fast_scroller, R.id.fastscroller_bubble, R.id.fastscroller_handle);
        recyclerViewFastScroller.setRecyclerView(rvCustomerList);
        empty = findViewById(R.id.empty);
        addCustomer = findViewById(R.id.add_customer);
        ivClear = findViewById(R.id.ivClear);
        // The lambda reads mListener at tap time, so setListener may be called any time after
        // construction as long as it comes before the first tap.
        addCustomer.setOnClickListener(view -> mListener.addCustomer());
    }

    private void init() {
        inflate(getContext(), R.layout.view_customer_list, this);
        findViews();
    }

    public void setAdapter(final List<ModelCustomer> customerList) {
        CustomerListAdapter adapter = new CustomerListAdapter(customerList);
        rvCustomerList.setAdapter(adapter);
        // Each call builds a fresh adapter and click hook, and the row handler looks up the
        // customer in the list passed here by the clicked position.
        ItemClickSupport.addTo(rvCustomerList).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The customer comes from the list given to setAdapter, so it matches the tapped
                // row only while that list and the adapter's rows keep the same order.
                mListener.onClickCustomerCH(position, v, customerList.get(position));
            }
        });
    }

    public void addTextSearch(TextWatcher textWatcher) {
        edtSearch.addTextChangedListener(textWatcher);
    }

    public void clearSearch(TextWatcher textWatcher) {
        edtSearch.setText("");
    }

    public int getItemCount() {
        // Requires setAdapter to have run; before that the RecyclerView has no adapter to ask.
        return rvCustomerList.getAdapter().getItemCount();
    }

    public void setClickForClear(OnClickListener onClickListener) {
        ivClear.setOnClickListener(onClickListener);
    }

    public void setLayoutManager(RecyclerView.LayoutManager linearLayoutManager) {
        rvCustomerList.setLayoutManager(linearLayoutManager);
    }

    public void setListener(CallbackListCustomer mListener) {
        this.mListener = mListener;
    }

    public void setEmpty(boolean isEmpty) {
        // Example: setEmpty(true) shows the empty block and hides both the list and the scroller;
        // setEmpty(false) does the reverse.
        empty.setVisibility(isEmpty ? VISIBLE : GONE);
        recyclerViewFastScroller.setVisibility(isEmpty ? GONE : VISIBLE);
        rvCustomerList.setVisibility(isEmpty ? GONE : VISIBLE);
    }

    public void setVisibilityClear(int visibilityClear) {
        ivClear.setVisibility(visibilityClear);
    }

    public void setVisiblityRvFastScroller(int visibility) {
        recyclerViewFastScroller.setVisibility(visibility);
    }


    /**
     * Assumes the adapter is the CustomerListAdapter installed by setAdapter; any other adapter
     * type makes the cast throw ClassCastException.
     */
    public void updateItemAtPosition(int position, ModelCustomer modelCustomer) {
        ((CustomerListAdapter) rvCustomerList.getAdapter()).updateItemonPosition(position, modelCustomer);
    }
}

/*
 * Finds its child views in onFinishInflate, so it works only when inflated from that layout; the
 * fields stay null before then. The adapter and the listener can be set in either order, because
 * each setter hands the listener to the adapter when the other is already present. The page
 * switches between two states: setProducts and addProducts show the list, while the showNo methods
 * hide it and show the empty panel with a message.
 */
package com.quarerio.pos.newpos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.adapter.ProductListAdapter;
import com.quarerio.pos.newpos.callback.CallbackOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the product pager (and the search result list): the products of a category in a
 * list, or an empty panel telling why there are none. Inflated from layout_pager_product_list,
 * whose children are rvProductList, rlNoProducts, ivNoFavorite and tvNoProducts.
 */
public class ProductListView extends LinearLayout {

    private RecyclerView rvProductList;
    private View rlNoProducts;
    private ImageView ivNoFavorite;
    private TextView tvNoProducts;
    private ProductListAdapter adapter;
    private CallbackOrder listener;

    public ProductListView(Context context) {
        super(context);
    }

    public ProductListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Lookups happen only after inflation has added the children; in the constructors they
        // would return null.
        rvProductList = findViewById(R.id.rvProductList);
        rlNoProducts = findViewById(R.id.rlNoProducts);
        ivNoFavorite = findViewById(R.id.ivNoFavorite);
        tvNoProducts = findViewById(R.id.tvNoProducts);
        // Rows are laid out in a single vertical list.
        rvProductList.setLayoutManager(new LinearLayoutManager(getContext()));
        // A tapped row is reported to the listener with its position (CallbackOrder.onOrder).
        rvProductList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View row) {
                // A listener is set every time a row attaches, so a recycled row that reattaches
                // gets a new listener in place of the old one.
                row.setOnClickListener(v -> {
                    // Both the listener and the position are read at tap time, so a listener set
                    // later still gets taps. The position can be RecyclerView.NO_POSITION (-1)
                    // while the adapter is changing.
                    if (listener != null) listener.onOrder(rvProductList.getChildAdapterPosition(v), rvProductList);
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View row) {
            }
        });
    }

    public void setAdapter(ProductListAdapter adapter) {
        // setProducts and addProducts call the adapter directly, so this must run before either of
        // them.
        this.adapter = adapter;
        if (listener != null) {
            adapter.setListener(listener);
        }
        rvProductList.setAdapter(adapter);
    }

    public ProductListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Picking a product reports to the listener through the adapter.
     */
    public void setListener(CallbackOrder listener) {
        this.listener = listener;
        if (adapter != null) {
            adapter.setListener(listener);
        }
    }

    public void setProducts(List<ModelProduct> products) {
        // A null list becomes empty. The list view is still shown, with no rows; the empty panel
        // appears only through the showNo methods.
        adapter.setItems(products != null ? products : new ArrayList<>());
        showList();
    }

    public void addProducts(List<ModelProduct> products) {
        // The list is passed on as given, without the null substitution that setProducts does.
        adapter.addItems(products);
        showList();
    }

    public void showNoFavorites() {
        // Only the no-favorites panel shows the image.
        showEmpty(R.string.anda_belum_menandakan_produk_favorit, true);
    }

    public void showNoProducts() {
        showEmpty(R.string.produk_tidak_ada, false);
    }

    public void showNoSearchResult() {
        showEmpty(R.string.x_product_not_found, false);
    }

    private void showList() {
        rvProductList.setVisibility(VISIBLE);
        rlNoProducts.setVisibility(GONE);
    }

    private void showEmpty(int messageRes, boolean favorite) {
        rvProductList.setVisibility(GONE);
        rlNoProducts.setVisibility(VISIBLE);
        // The image is set on every call, so moving from the favorites panel to another empty
        // panel hides it again.
        ivNoFavorite.setVisibility(favorite ? VISIBLE : GONE);
        tvNoProducts.setText(messageRes);
    }
}

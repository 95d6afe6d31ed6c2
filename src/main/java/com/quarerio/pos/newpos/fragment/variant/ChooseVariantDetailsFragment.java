/*
 * Shows one variant's detail options as a grid and reports the chosen one upward. A tap arrives in
 * onItemClick as the option's name, and updateSelector flags the matching entries, redraws the
 * grid and passes the name to the callback's update. Parent variants and products are read through
 * the RecyclerChildListener given to setRecyclerChildListener, and getResultBefore turns the
 * parent list into strings with UtilsVariant. The subclass fills recycler, spacing, spanCount and
 * variantDetailsList and then calls init, which must run before any tap or filter.
 */
package com.quarerio.pos.newpos.fragment.variant;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.main.ui.transaction.home.cart.HomeCartViewModel;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.adapter.recycler.AdapterChild;
import com.quarerio.pos.newpos.callback.RecyclerChildListener;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.callback.fragment.CallBackVariantDetail;
import com.quarerio.pos.newpos.itemDecoration.GridDecoration;
import com.quarerio.pos.newpos.model.ModelVariantDetails;
import com.quarerio.pos.newpos.model.ModelVariants;
import com.quarerio.pos.newpos.utils.UtilsVariant;

import java.util.ArrayList;
import java.util.List;

public class ChooseVariantDetailsFragment
        extends BaseFragment<CallBackVariantDetail>
        implements RecyclerListener, RecyclerChildListener {

    /**
     * Bound by the subclass once the view exists, and reset to null when the view is destroyed.
     */
    public RecyclerView recycler;
    public ArrayList<ModelVariantDetails> variantDetailsList;
    public double qtyProdutSeleted;
    private HomeCartViewModel homeCartViewModel;
    private RecyclerChildListener recyclerChildListener;
    private ModelVariantDetails selectedVariant;
    /**
     * Item gap in pixels, read from resources. init truncates it to an int for the grid
     * decoration, so 18.75 becomes 18.
     */
    public float spacing;
    public int spanCount;

    @Override
    public void onItemClick(Object object) {
        if(object instanceof String) {
            updateSelector((String) object);
        }
    }

    @Override
    public void notifyData(int position) {

    }

    /**
     * Requires init to have set an AdapterChild and setCallback to have run, because both the
     * adapter and callback are used without a null check.
     */
    private void updateSelector(String select) {
        reSelect(((AdapterChild) recycler.getAdapter()).getListItem(), select);
        recycler.getAdapter().notifyDataSetChanged();
        callback.update(select);
    }

    @Override
    public void showDialogError() {

    }

    /**
     * Single choice by name: each ModelVariantDetails whose name equals select is flagged and
     * every other one is cleared, so choosing Red over a flagged Blue leaves only Red flagged.
     * Other item types are left untouched.
     */
    private void reSelect(ArrayList<Object> list, String select){
        for (Object o : list) {
            if (o instanceof ModelVariantDetails) {
                ModelVariantDetails m = ((ModelVariantDetails) o);
                m.setSelect(m.getName().equals(select));
            }
        }
    }

    private ModelVariantDetails addItem(String s) {
        ModelVariantDetails model = new ModelVariantDetails();
        model.setName(s);
        return model;
    }

    /**
     * Order matters: the layout manager and decoration need spanCount and spacing, the adapter
     * gets this fragment as both click and child listener, and filter needs that adapter in place.
     */
    public void init(){
        recycler.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        recycler.addItemDecoration(new GridDecoration(spanCount, (int) spacing, true));
        recycler.setAdapter(new AdapterChild<>(variantDetailsList, this, this));
        filter(false);
    }

    /**
     * Does nothing until both the adapter and the callback exist. Otherwise the adapter filters by
     * the callback's current position.
     */
    public void filter(boolean allLabelNeedShow) {
        AdapterChild adapter = ((AdapterChild) recycler.getAdapter());
        if (adapter != null && callback != null) {
            adapter.filterData(callback.getPosition(), allLabelNeedShow);
        }
    }

    @Override
    public ArrayList<String> getResultBefore() {
        return new UtilsVariant().getVariantResult(getListParent());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public List<ModelVariants> getListParent() {
        return recyclerChildListener.getListParent();
    }

    @Override
    public List<ModelProduct> getListProduct() {
        return recyclerChildListener.getListProduct();
    }

    public ChooseVariantDetailsFragment setSelectedVariant(ModelVariantDetails selectedVariant) {
        this.selectedVariant = selectedVariant;
        return this;
    }

    public ChooseVariantDetailsFragment setRecyclerChildListener(RecyclerChildListener recyclerChildListener) {
        this.recyclerChildListener = recyclerChildListener;
        return this;
    }

    public ChooseVariantDetailsFragment setHomeCartViewModel(HomeCartViewModel homeCartViewModel) {
        this.homeCartViewModel = homeCartViewModel;
        return this;
    }

    // Stock left after the cart: items with status "add" take from it, saved items given back return to it.
    private double getStock(ModelProduct product){
        List<BeanCartItem> listCart = homeCartViewModel.getCartItems().getValue();
        double stock = product.getStock();

        if(listCart != null) {
            double qtyAdded = 0;
            double qtyFromSaved = 0;
            for (BeanCartItem cartItem : listCart) {
                HelperLog.d("[VHStockMobile][setData] cartItem : " + cartItem);
                if (cartItem.getProduct_Uuid().equals(product.getUuid())) {
                    if (cartItem.getStatus().equals("add")) {
                        qtyAdded += cartItem.getQty();
                        continue;
                    }
                    // A saved line whose qty dropped below its saved qty returns the difference.
                    // Example: stock 10, an "add" line of 3 and a saved line cut from 4 to 1 give
                    // 10 - 3 + 3 = 10.
                    if (cartItem.getQty() <= cartItem.getQtyFromSaved()) {
                        qtyFromSaved += cartItem.getQtyFromSaved() - cartItem.getQty();
                    }
                }
            }

            stock = product.getStock() - qtyAdded + qtyFromSaved;

        }

        return stock;
    }

}

/*
 * Lets the user pick one value for each variant dimension of a product, with one tab and one
 * ChooseVariantDetailsFragment page per ModelVariants entry. init loads the product's variants
 * from the database, restores any earlier choice into selectedVariant, builds the tabs and wires
 * the pager. A choice made on a page comes back through update, which stores it in that tab's
 * ModelVariants, clears every later tab, refreshes the tab labels and moves to the next tab. The
 * modelVariants list is shared state, indexed the same way as the tabs, and the pages read it back
 * through getListParent.
 */
package com.quarerio.pos.newpos.fragment.variant;

import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.main.ui.transaction.home.cart.HomeCartViewModel;
import com.quarerio.pos.main.ui.transaction.home.product.HomeProductViewModel;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.adapter.pager.AdapterPagerTab;
import com.quarerio.pos.newpos.callback.CallBackDialogCustom;
import com.quarerio.pos.newpos.callback.RecyclerChildListener;
import com.quarerio.pos.newpos.callback.dialog.CallBackDialogError;
import com.quarerio.pos.newpos.callback.fragment.CallBackVariant;
import com.quarerio.pos.newpos.callback.fragment.CallBackVariantDetail;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.dialog.DialogCustom;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.model.ModelTab;
import com.quarerio.pos.newpos.model.ModelVariantDetails;
import com.quarerio.pos.newpos.model.ModelVariants;
import com.quarerio.pos.newpos.utils.UtilsVariant;

import java.util.ArrayList;
import java.util.List;

public class VariantFragment
        extends BaseFragment<CallBackVariant>
        implements CallBackVariantDetail, TabLayout.OnTabSelectedListener,
        CallBackDialogError, RecyclerChildListener
{

    /**
     * tab and pager are bound to the layout by VariantFragment_ before init runs, and are set to
     * null when the view is destroyed.
     */
    public TabLayout tab;

    public ViewPager pager;

    public double qtyProdutSeleted;

    public String productId;

    /**
     * Holds one entry per tab at the same index; a null or empty getResult means no value has been
     * chosen for that tab yet.
     */
    public ArrayList<ModelVariants> modelVariants;

    private HomeCartViewModel homeCartViewModel;
    private HomeProductViewModel homeProductViewModel;
    /**
     * Index of the last tab that was allowed to open; ok() returns here after the error dialog,
     * and getPosition reports it to the pages.
     */
    private int lastPosition;

    /**
     * The detail whose name equals a tab's result; when several tabs match, the loops overwrite
     * it, so the last matching tab wins.
     */
    private ModelVariantDetails selectedVariant;
    private List<ModelProduct> listProduct;

    /**
     * Needs tab, pager, modelVariants and productId to be set first. getProduct and
     * getProductSeleted run before the pages are built because each page builder receives
     * selectedVariant, and setupPager runs last because it needs the finished tab list.
     */
    public void init()
    {
        // Both ViewModels are scoped to this fragment, and the same HomeCartViewModel instance is
        // handed to every page.
        homeCartViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication())).get(HomeCartViewModel.class);
        homeProductViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getActivity().getApplication())).get(HomeProductViewModel.class);

        getProduct();
        getProductSeleted();

        ArrayList<ModelTab> modelTabs = new ArrayList<>();
        // The tab tag keeps the ModelVariants itself, so updateViewTab can read the current result
        // back from each tab.
        for (ModelVariants mv : modelVariants) {
            modelTabs.add(new ModelTab()
                    .setTitle(mv.getName())
                    .setTag(mv)
                    .setFragment(ChooseVariantDetailsFragment_.builder().variantDetailsList(mv.getDetailMatrix()).qtyProdutSeleted(qtyProdutSeleted).build().setRecyclerChildListener(this).setHomeCartViewModel(homeCartViewModel).setSelectedVariant(selectedVariant).setCallback(this)));
        }

        setupPager(modelTabs);
    }

    /**
     * Loads the variant products for productId and sets each one's parent name from the product
     * found by that variant's own id. A null or empty list skips the lookups, and the controller
     * is closed either way.
     */
    private void getProduct() {
        ControllerProductV2 productController = new ControllerProductV2(getContext());
        productController.open();
        listProduct = productController.getVariantByProductId(productId);
        if (listProduct != null && listProduct.size() > 0) {
            for (int i = 0; i < listProduct.size(); i++) {
                ModelProduct product = productController.getProductByUUId(listProduct.get(i).getId());
                if (product != null) {
                    listProduct.get(i).setParentName(product.getName());
                }
            }
        }
        productController.close();
    }

    /**
     * Each tab with a non-empty result is run through setSelectedVariant in list order, so a later
     * tab overrides an earlier one.
     */
    private void getProductSeleted() {
        for (ModelVariants mv : modelVariants) {
            if (mv.getResult() != null && mv.getResult().length() > 0) {
                setSelectedVariant(mv);
            }
        }
    }

    /**
     * Returns the text after the first " - " separator. For example, "Shirt - Red" gives "Red", "A
     * - B - C" gives "B", and a name without the separator gives an empty string.
     */
    private String getVariantName(ModelProduct product) {
        String[] productName = product.getName().split(" - ");

        if (productName.length > 1) {
            return productName[1];
        }

        return "";
    }

    /**
     * Gives each tab a custom view with its title and result text. This relies on modelVariants
     * being in the same order as the adapter's tabs, because index i is used for both.
     */
    private void setCustomViewTab() {
        AdapterPagerTab adapterPagerTab = (AdapterPagerTab) pager.getAdapter();

        for (int i = 0; i < adapterPagerTab.getCount(); i++) {
            ModelTab mt = adapterPagerTab.getModelTab(i);
            View mView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_variant, null);

            CustomTextView title = mView.findViewById(R.id.type);
            CustomTextView result = mView.findViewById(R.id.result);

            ModelVariants mv = modelVariants.get(i);


            if (mv.getResult() != null && mv.getResult().length() > 0) {
                result.setText(mv.getResult());
                // Marks the matching detail as selected so the page can show the restored choice.
                checkSelected(mv);

                // blueResult is filled from a colour resource by VariantFragment_ before init
                // runs.
                result.setTextColor(blueResult);
            } else {
                result.setText("Pilih " + mt.getTitle());
            }

            title.setText(mt.getTitle());

            tab.getTabAt(i).setCustomView(mView);
        }

        // On tablets, a single tab is stretched to the full display width.
        if (adapterPagerTab.getCount() == 1) {
            if (getResources().getBoolean(R.bool.is_tablet)) {
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;
                tab.getTabAt(0).getCustomView().setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    private void setSelectedVariant(ModelVariants mv) {
        for (ModelVariantDetails mvd : mv.getDetailMatrix()) {
            if (mvd.getName().equals(mv.getResult())) {
                selectedVariant = mvd;
                HelperLog.d("[VariantFragment][setSelectedVariant] selectedVariant "+ selectedVariant);
            }
        }
    }

    /**
     * setupWithViewPager creates the tabs, so it has to run before setCustomViewTab calls
     * getTabAt(i). The offscreen limit equals the tab count, which keeps every page alive instead
     * of rebuilding pages while the user switches tabs.
     */
    private void setupPager(ArrayList<ModelTab> modelTabs) {
        pager.setAdapter(new AdapterPagerTab(getChildFragmentManager(), modelTabs));
        tab.setupWithViewPager(pager);

        setCustomViewTab();

        pager.setOffscreenPageLimit(modelTabs.size());
        tab.addOnTabSelectedListener(this);
    }

    /**
     * Shows the stock-empty dialog naming the product; both buttons only dismiss it, and the right
     * button label is empty.
     */
    private void showDialogSalesByProduct(@NonNull ModelProduct product) {
        String[] stockLimit = String.valueOf(product.getStock() - product.getmSelectedQuantity()).split("\\.");

        if (stockLimit[1].equals("0")) {
            String stockLeft = stockLimit[0];
        }

        String title = getString(R.string.title_product_stock_empty);
        String content = String.format(getString(R.string.message_product_stock_empty), product.getName());
        String buttonRight = "";
        String buttonLeft;

        if (getResources().getBoolean(R.bool.is_tablet)) {
            buttonLeft = getString(R.string.label_change_product);
        } else {
            buttonLeft = getString(R.string.label_change_product);
        }

        CallBackDialogCustom callBackDialogCustom = new CallBackDialogCustom() {
            @Override
            public void clickButtonOne(DialogCustom customDialog) {
                customDialog.dismiss();
            }

            @Override
            public void clickButtonTwo(DialogCustom customDialog) {
                customDialog.dismiss();
            }
        };

        new Dialogmanager()
                .dialogCustom(callBackDialogCustom, (byte) 0, getChildFragmentManager(),
                        title, content, buttonLeft, buttonRight, false);
    }

    /**
     * The limit is stock minus selected quantity plus saved stock, with a trailing ".0" dropped.
     * For example, 5.0 - 2.0 + 1.0 = 4.0 is shown as "4". The continue button is on the left on
     * tablets and on the right on phones, and only that button's handler applies the selection
     * through doUpdate.
     */
    private void showDialogStockLimit(@NonNull ModelProduct product, String selcet) {
        String batasStok = String.valueOf(product.getStock() - product.getmSelectedQuantity() + product.getStockFromSaved());

        String[] stockLimit = batasStok.split("\\.");
        if (stockLimit[1].equals("0")) {
            batasStok = stockLimit[0];
        }

        String title = getString(R.string.title_product_stock_limit);
        String content = String.format(getString(R.string.message_product_stock_limit), product.getName(), batasStok);
        String buttonRight;
        String buttonLeft;

        if (getResources().getBoolean(R.bool.is_tablet)) {
            buttonLeft = getString(R.string.label_continue);
            buttonRight = "";
        } else {
            buttonRight = getString(R.string.label_continue);
            buttonLeft = "";
        }

        CallBackDialogCustom callBackDialogCustom = new CallBackDialogCustom() {
            @Override
            public void clickButtonOne(DialogCustom customDialog) {
                if (getResources().getBoolean(R.bool.is_tablet)) {
                    doUpdate(selcet);
                }
                customDialog.dismiss();
            }

            @Override
            public void clickButtonTwo(DialogCustom customDialog) {
                if (getResources().getBoolean(R.bool.is_phone)) {
                    doUpdate(selcet);
                }
                customDialog.dismiss();
            }
        };

        new Dialogmanager()
                .dialogCustom(callBackDialogCustom, (byte) 0, getChildFragmentManager(),
                        title, content, buttonLeft, buttonRight, false);
    }

    /**
     * Writes the choice into the current tab's ModelVariants, clears all later tabs, refreshes the
     * labels and enables the caller's button. If a later tab exists, it then moves there and
     * filters that page. For example, with three tabs, choosing on tab 0 clears tabs 1 and 2 and
     * opens tab 1, while choosing on tab 2 stays on tab 2.
     */
    private void doUpdate(String select) {
        int position = tab.getSelectedTabPosition();
        ModelVariants mv = modelVariants.get(position);
        mv.setResult(select);

        checkData(position);
        updateViewTab();
        callback.enableButton();

        int count = position + 1;
        if (position < tab.getTabCount() - 1) {
            tab.setScrollPosition(count, 0, true);
            pager.setCurrentItem(count);

            AdapterPagerTab adapterPagerTab = (AdapterPagerTab) pager.getAdapter();
            if (adapterPagerTab.getItem(count) instanceof ChooseVariantDetailsFragment) {
                ((ChooseVariantDetailsFragment) adapterPagerTab.getItem(count)).filter(true);
            }
        }
    }

    /**
     * Resets the result of every index greater than i. For example, i = 1 with four entries clears
     * entries 2 and 3, and entries 0 and 1 keep their values.
     */
    private void checkData(int i) {
        for (int a = 0; a < modelVariants.size(); a++) {
            if (a > i) {
                ModelVariants mv = modelVariants.get(a);
                mv.setResult("");
            }
        }
    }

    /**
     * Sets the select flag on each detail whose name equals the result and records it; flags that
     * are already set on other details stay as they are.
     */
    private void checkSelected(ModelVariants mv) {
        for (ModelVariantDetails mvd : mv.getDetailMatrix()) {
            if (mvd.getName().equals(mv.getResult())) {
                mvd.setSelect(true);
                selectedVariant = mvd;
                HelperLog.d("[VariantFragment][checkSelected] selectedVariant "+ selectedVariant);
            }
        }
    }

    /**
     * blueResult, textTabResult and alertVariant are filled from resources by VariantFragment_ in
     * onCreate.
     */
    public int blueResult, textTabResult;
    public String alertVariant;

    /**
     * Updates the custom views that already exist instead of inflating new ones; a tab with a
     * result shows it in blueResult, and any other tab shows a prompt with its title in
     * textTabResult.
     */
    private void updateViewTab() {
        AdapterPagerTab adapterPagerTab = (AdapterPagerTab) pager.getAdapter();
        for (int i = 0; i < adapterPagerTab.getCount(); i++) {
            ModelTab mt = adapterPagerTab.getModelTab(i);
            ModelVariants mv = (ModelVariants) mt.getTag();

            View mView = tab.getTabAt(i).getCustomView();
            CustomTextView result = mView.findViewById(R.id.result);

            if (mv.getResult() != null && mv.getResult().length() > 0) {
                result.setText(mv.getResult());
                result.setTextColor(blueResult);
            } else {
                result.setText("Pilih " + mt.getTitle());
                result.setTextColor(textTabResult);
            }
        }
    }

    /**
     * Called by a detail page when the user picks a value on the current tab.
     */
    @Override
    public void update(String selected) {
        doUpdate(selected);
    }

    /**
     * Runs when the error dialog is confirmed and moves the pager back to the last allowed tab,
     * which undoes the rejected tab click.
     */
    @Override
    public void ok() {
        tab.setScrollPosition(lastPosition, 0, true);
        pager.setCurrentItem(lastPosition);
    }

    /**
     * A tab opens only if it is tab 0 or its position is not greater than the size of the list
     * UtilsVariant returns for modelVariants. For example, with a size of 1, tabs 0 and 1 open but
     * tab 2 shows the alertVariant error. An opened page is filtered with false, while doUpdate
     * filters with true.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tabs) {
        if (tabs.getPosition() != 0 && tabs.getPosition() > new UtilsVariant().getVariantResult(modelVariants).size()) {
            new Dialogmanager()
                    .setCallBackDialogError(this)
                    .errorDialog(alertVariant, getContext());
        } else {
            pager.setCurrentItem(tabs.getPosition());
            lastPosition = tabs.getPosition();

            AdapterPagerTab adapterPagerTab = (AdapterPagerTab) pager.getAdapter();
            if (adapterPagerTab.getItem(tabs.getPosition()) instanceof ChooseVariantDetailsFragment) {
                ((ChooseVariantDetailsFragment) adapterPagerTab.getItem(tabs.getPosition())).filter(false);
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tabs) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tabs) {
    }


    /**
     * block and churn do nothing in this fragment.
     */
    @Override
    public void block() {

    }

    @Override
    public void churn() {

    }

    @Override
    public int getPosition() {
        return lastPosition;
    }

    /**
     * Returns the shared modelVariants field itself, so changes made through it reach the tabs.
     */
    @Override
    public List<ModelVariants> getListParent() {
        return modelVariants;
    }

    @Override
    public List<ModelProduct> getListProduct() {
        return listProduct;
    }
}

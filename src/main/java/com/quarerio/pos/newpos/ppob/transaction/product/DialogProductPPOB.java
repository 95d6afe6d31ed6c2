/*
 * Fragment that shows the wallet balance, the entered phone number, an operator logo and a list of
 * priced products, and turns product taps into host callbacks. Its presenter fetches products for
 * a phone prefix and answers through the contract view methods. This class renders those answers
 * through a CustomStateView wrapped around the product frame. init needs the view fields bound
 * first, because it builds that state view and links the presenter to this fragment.
 */
package com.quarerio.pos.newpos.ppob.transaction.product;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.custom.CustomStateView;
import com.quarerio.pos.newpos.fragment.variant.BaseFragment;
import com.quarerio.pos.newpos.ppob.transaction.parent.DialogParentPPOB;
import com.quarerio.pos.newpos.ppob.transaction.product.adapter.AdapterProductPPOB;
import com.quarerio.pos.newpos.utils.UtilsLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DialogProductPPOB extends BaseFragment<CallbackProductPPOB> implements RecyclerListener, DialogProductPPOBContract.DialogProductPPOBView{
    /**
     * Product category from the fragment arguments; the presenter compares it with "Pulsa" to
     * choose which product kind to request.
     */
    public String typeProduct;
    public TextView balanceWallet;
    public EditText phoneNumber;
    public RecyclerView listProduct;
    public ImageView logoProvider;
    public FrameLayout frameProduct;
    @Nullable
    public LinearLayout frameNominal;
    public DialogProductPPOBImpl presenter;
    private CustomStateView customStateView;
    private AdapterProductPPOB adapter;
    private String phoneNumberString;
    /**
     * Set only through setBalance; onItemClick compares prices against it, so it must be set
     * before the first tap.
     */
    private Double balance;

    public void init(){
        HelperLog.d("DialogProductPPOB","init","Type",typeProduct);
        presenter.setViewAct(this);
        presenter.setTypeProduct(typeProduct);
        // Both frames start hidden and stay hidden until the first provider check reveals them.
        customStateView = CustomStateView.inject(frameProduct, getContext());
        customStateView.hideContentNoAnimation(frameProduct);
        if (frameNominal != null){
            customStateView.hideContentNoAnimation(frameNominal);
        }
        // Retry repeats the check with the first four characters of the number given to
        // setPhoneNumberString, so that number must already hold at least four characters.
        customStateView.setOnRetryClickListener(() -> {
            triggerCheckProvider(phoneNumberString.substring(0,4));
        });
    }

    public void onClickPhoneNumber(){
        HelperLog.d("DialogProductPPOB","onClickPhoneNumber","","Phone Clicked");
        callback.backToPhoneNumberInput();
        resetData();
    }

    @Override
    public void onItemClick(Object data) {
        ModelProduct modelProduct = (ModelProduct) data;
        if (modelProduct != null){
            // The comparison is strictly below, so a product costing exactly the balance (for
            // example 50000 against 50000) takes the else branch and disables buying.
            if (modelProduct.getPrice() < balance){
                adapter.resetView(modelProduct);
                if (callback != null){
                    callback.onProductSelected(true, modelProduct);
                    callback.enabledButton(true);
                }
            }else {
                // The tapped item is still highlighted, but the balance label shows the reload
                // warning and the buy button is disabled.
                adapter.resetView(modelProduct);
                DialogParentPPOB.showNeedReloadBalance(balanceWallet, false);
                callback.enabledButton(false);
            }
        }
    }

    public void resetData(){
        // No adapter exists until the first product list arrives, so the host hears of a
        // deselection only after products have been shown.
        if (adapter != null){
            adapter.resetView(null);
            callback.onProductSelected(false,null);
        }
    }

    @Override
    public void showDialogError() {

    }

    @Override
    public void notifyData(int position) {

    }

    @Override
    public ArrayList<String> getResultBefore() {
        return null;
    }

    @Override
    public void setBalance(double balance) {
        this.balance = balance;
        balanceWallet.setText(HelperCurrency.format(balance));
        // Giving the balance to the presenter lets setListProduct pass it to the next adapter it
        // builds.
        presenter.setBalance(balance);
    }

    @Override
    public void setEmptyData() {
        // An empty result switches to the error state only while the product frame is hidden; once
        // the frame is visible, the products already shown stay on screen.
        if (frameProduct.getVisibility() != View.VISIBLE){
            customStateView.showError(1);
        }
    }

    @Override
    public void setErrorView() {
        customStateView.showError(1);
        UtilsLayout.ViewHideAnimatedChange(getActivity(), logoProvider);
    }

    @Override
    public void setImageProvider(int drawable) {
        Picasso.with(getActivity()).load(drawable).into(logoProvider);
        logoProvider.setVisibility(View.VISIBLE);
    }

    @Override
    public void setListProduct(ArrayList<ModelProduct> products, boolean isNew) {
        // Products are appended only when an adapter exists and isNew is false; otherwise a new
        // adapter replaces any old one and receives the presenter's current balance.
        if (adapter != null && !isNew){
            adapter.addProducts(products);
        }else {
            customStateView.showContent();
            adapter = new AdapterProductPPOB(products, this, typeProduct,presenter.getBalance());
            RecyclerView.LayoutManager layoutManager;
            if (getResources().getBoolean(R.bool.is_phone)){
                layoutManager = new LinearLayoutManager(getActivity());
            }else {
                layoutManager = new GridLayoutManager(getActivity(), 4);
            }
            listProduct.setLayoutManager(layoutManager);
            listProduct.setAdapter(adapter);
        }
    }

    public void setPhoneNumberString(String phoneNumberString){
        this.phoneNumberString = phoneNumberString;
        this.phoneNumber.setText(phoneNumberString);
    }


    @Override
    public void showContentAgain() {
        customStateView.showLoading();
        customStateView.showContent();
        UtilsLayout.ViewShowAnimatedChange(getActivity(), logoProvider);
    }

    public void triggerCheckProvider(String s){
        // On the first check the frames are revealed without animation, then loading shows until
        // the presenter answers through one of the view methods.
        if (frameProduct.getVisibility() != View.VISIBLE){
            if (frameNominal != null){
                customStateView.showContentNoAnimation(frameNominal);
            }
            customStateView.showContentNoAnimation(frameProduct);
        }
        customStateView.showLoading();
        presenter.checkProvider(s);
    }
}

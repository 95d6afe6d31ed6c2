/*
 * Shows one product read-only by turning a ModelProduct into display-ready strings and a list of
 * label/value rows, all published as LiveData. setProduct must be called first: it stores the
 * product and posts every value, and the getters only hand out the observable holders. Missing
 * text fields are shown as "-". openClickEditProduct then emits the stored product once through a
 * SingleLiveEvent so an observer can act on it.
 */
package com.quarerio.pos.newpos.manageproduct.detail;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quarerio.pos.R;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.BaseViewModel;
import com.quarerio.pos.newpos.SingleLiveEvent;

import java.util.ArrayList;

public class ManageProductDetailViewModel extends BaseViewModel {

    private static final String TAG = "ManageProductDetailViewModel";
    
    private final MutableLiveData<String> name = new MutableLiveData<>();
    private final MutableLiveData<String> description = new MutableLiveData<>();
    private final MutableLiveData<String> price = new MutableLiveData<>();
    private final MutableLiveData<String> image = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<ManageProductDetailInfo>> info = new MutableLiveData<>();

    private final SingleLiveEvent<ModelProduct> eOpenEditProduct = new SingleLiveEvent<>();

    /**
     * Kept so that openClickEditProduct can emit the same product whose values were posted.
     */
    private ModelProduct product;

    public ManageProductDetailViewModel(@NonNull Application application) {
        super(application);
    }

    public void setProduct(@NonNull ModelProduct product) {
        this.product = product;
        
        // TextUtils.isEmpty is true for both null and "", so a product with no name shows "-".
        this.name.postValue(!TextUtils.isEmpty(product.getName()) ? product.getName() : "-");
        // The raw price goes through HelperCurrency.format with the application context, so the
        // observer receives a ready-made display string rather than a number.
        this.price.postValue(HelperCurrency.format(getApplication().getApplicationContext(), product.getPrice()));
        this.description.postValue(!TextUtils.isEmpty(product.getDesc()) ? product.getDesc() : "-");
        this.image.postValue(product.getImg());

        // The rows are added in a fixed order (sell status, SKU or item code, barcode), and
        // observers receive them in that order.
        ArrayList<ManageProductDetailInfo> listDetailInfo = new ArrayList<>();

        String onSale;
        if (!product.isOnSale()) {
            onSale = getApplication().getString(R.string.yes);
        } else {
            onSale = getApplication().getString(R.string.no);
        }
        listDetailInfo.add(new ManageProductDetailInfo(getApplication().getString(R.string.label_product_sell), onSale));

        // A SKU that merely contains the text "null" is also treated as missing, so "null" and
        // "SKU-null" both show "-", while "ABC123" is shown as is.
        String sku = (!TextUtils.isEmpty(product.getSku()) && !product.getSku().contains("null")) ? product.getSku() : "-";
        listDetailInfo.add(new ManageProductDetailInfo(getApplication().getString(R.string.label_product_sku_or_item_code), sku));

        String barcode = (!TextUtils.isEmpty(product.getBarcode())) ? product.getBarcode() : "-";
        listDetailInfo.add(new ManageProductDetailInfo(getApplication().getString(R.string.label_product_barcode), barcode));

        // postValue hands the list to the main thread later, so setProduct may be called from any
        // thread, but a getValue() read right after it may still see the old list.
        this.info.postValue(listDetailInfo);
    }

    /**
     * Emits whatever product setProduct stored last; if setProduct was never called, the event
     * carries null.
     */
    public void openClickEditProduct() {
        this.eOpenEditProduct.setValue(product);
    }

    @NonNull
    public LiveData<String> getName() {
        return name;
    }

    @NonNull
    public LiveData<String> getDescription() {
        return description;
    }

    @NonNull
    public LiveData<String> getPrice() {
        return price;
    }

    @NonNull
    public LiveData<ArrayList<ManageProductDetailInfo>> getInfo() {
        return info;
    }

    @NonNull
    public SingleLiveEvent<ModelProduct> getEOpenEditProduct() {
        return eOpenEditProduct;
    }

    @NonNull
    public LiveData<String> getImage() {
        return this.image;
    }
}

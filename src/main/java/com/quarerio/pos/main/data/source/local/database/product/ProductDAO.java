/*
 * A singleton facade for reading products and categories. Most queries create a fresh
 * ControllerProductV2 on the application context and forward their arguments unchanged. Digital
 * products and the static category list are built in memory instead. The digital list holds two
 * fixed items, and the category list combines fixed entries with promo bundling categories fetched
 * through DataRepository. Counts for these in-memory lists are taken by building the list and
 * reading its size.
 */
package com.quarerio.pos.main.data.source.local.database.product;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.R;
import com.quarerio.pos.main.data.model.ProductCategory;
import com.quarerio.pos.main.data.repository.DataRepository;
import com.quarerio.pos.main.util.database.ProductOrderBy;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ProductDAO {

    private static final String TAG = ProductDAO.class.getSimpleName();

    private static volatile ProductDAO mInstance;

    /**
     * Only the application context is stored, so the singleton does not retain an Activity.
     */
    private final Context mApplicationContext;

    public static ProductDAO getInstance(@NonNull Context context) {
        if (mInstance == null) {
            synchronized (ProductDAO.class) {
                if (mInstance == null) {
                    mInstance = new ProductDAO(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    private ProductDAO(@NonNull Context applicationContext) {
        mApplicationContext = applicationContext;
    }

    @NonNull
    public ArrayList<ProductCategory> getProductBundlingCategories() {
        // A new controller is made on every call. No query state is kept between calls.
        ControllerProductV2 cpv2 = new ControllerProductV2(mApplicationContext);
        return cpv2.getActivePromoBundlingCategories();
    }

    @Nullable
    public ModelProduct getProductByBarcode(@Nullable String barcode) {
        ControllerProductV2 cpv2 = new ControllerProductV2(mApplicationContext);
        return cpv2.getProductByBarcode(barcode);
    }

    @NonNull
    public ArrayList<ProductCategory> getProductCategories(int limit, int offset) {
        ControllerProductV2 cpv2 = new ControllerProductV2(mApplicationContext);
        return cpv2.getCategories(limit, offset);
    }

    @NonNull
    public ArrayList<ModelProduct> getProducts(@Nullable String keyword, @Nullable String categoryId,
                                               @Nullable String categoryName, @Nullable String linkCat,
                                               @Nullable LinkedList<ProductOrderBy> orderBy,
                                               boolean isTypeDigital, boolean isRestaurant,
                                               int limit, int offset) {
        ControllerProductV2 cpv2 = new ControllerProductV2(mApplicationContext);
        return cpv2.getProducts(keyword, categoryId, categoryName, linkCat, orderBy,
                isTypeDigital, isRestaurant, limit, offset);
    }

    @Nullable
    public List<ModelProduct> getProductsByKeyword(@Nullable String keyword) {
        ControllerProductV2 cpv2 = new ControllerProductV2(mApplicationContext);
        return cpv2.getProductsByKeyword(keyword);
    }

    @NonNull
    public ArrayList<ModelProduct> getProductsDigital() {
        // Both entries are rebuilt on every call, with names read from string resources.
        ArrayList<ModelProduct> products = new ArrayList<>();

        ModelProduct mobileData = new ModelProduct();
        mobileData.setId("1");
        mobileData.setName(mApplicationContext.getResources().getString(R.string.ppob_paket_data));
        // The image field holds a drawable resource id written as a decimal string, not a path or
        // URL.
        mobileData.setImg(String.valueOf(R.drawable.x_ic_ppob_data_plan_colored_24dp));
        mobileData.setType("Paket Data");
        mobileData.setTypeProduct((byte) 1);
        // This is the same UUID as the digital-product static category in getStaticCategories,
        // which links the two.
        mobileData.setCategoryUUID("d560307151cd2e6cdbbce84c3634bb8d");
        mobileData.setCategory("product_digital");

        products.add(mobileData);

        ModelProduct prepaidCredit = new ModelProduct();
        prepaidCredit.setId("2");
        prepaidCredit.setName(mApplicationContext.getResources().getString(R.string.ppob_pulsa_isi_ulang));
        prepaidCredit.setImg(String.valueOf(R.drawable.x_ic_ppob_credit_colored_24dp));
        prepaidCredit.setType("Pulsa");
        prepaidCredit.setTypeProduct((byte) 1);
        prepaidCredit.setCategoryUUID("d560307151cd2e6cdbbce84c3634bb8d");
        prepaidCredit.setCategory("product_digital");

        products.add(prepaidCredit);

        return products;
    }

    @NonNull
    public ArrayList<ProductCategory> getStaticCategories(boolean htl, boolean isRestaurant) {
        ArrayList<ProductCategory> categories = new ArrayList<>();
        // The order is favourite, digital (skipped when htl is true), all, the bundling
        // categories, then uncategorized (skipped when isRestaurant is true).
        categories.add(new ProductCategory("87452e65aa99555d67787e063f38180b", mApplicationContext.getString(R.string.x_favourite)));
        if (!htl)
            categories.add(new ProductCategory("d560307151cd2e6cdbbce84c3634bb8d", mApplicationContext.getString(R.string.x_digital_product)));
        categories.add(new ProductCategory("c3935a98e88afe032802e52c3fe97e34", mApplicationContext.getString(R.string.x_all)));
        // Bundling categories are reached through the repository's product DB object, not by
        // calling the method on this instance directly.
        categories.addAll(DataRepository.getInstance(mApplicationContext)
                .getProductRepository()
                .getProductDB()
                .getProductBundlingCategories());
        if (!isRestaurant)
            categories.add(new ProductCategory("0d015d96f63a8c12d96b8399482b593f", mApplicationContext.getString(R.string.x_uncategorized)));
        return categories;
    }

    /**
     * Takes the same filters as getProducts without ordering or paging, so callers can size pages
     * against this total.
     */
    public int getTotalProducts(@Nullable String keyword, @Nullable String categoryId,
                                @Nullable String categoryName, @Nullable String linkCat, boolean isTypeDigital,
                                boolean isRestaurant) {
        ControllerProductV2 cpv2 = new ControllerProductV2(mApplicationContext);
        return cpv2.getTotalProducts(keyword, categoryId, categoryName, linkCat,
                isTypeDigital, isRestaurant);
    }

    @NonNull
    public ArrayList<ModelProduct> getProductsDigital(int limit, int offset) {
        ArrayList<ModelProduct> products = getProductsDigital();
        List<ModelProduct> listProducts = new ArrayList<>();
        // Returns an empty list when there are no products, when limit <= 0, or when offset is not
        // below size. With two products, limit 1 and offset 0, the result is just the first
        // product. With limit 5 and offset 0, limit is capped to 2 and both products are returned.
        if (!products.isEmpty() && limit > 0 && offset < products.size()) {
            int size = limit > products.size() - offset ? products.size() - offset : limit;
            // subList returns a view of products. It is copied into a new ArrayList on return, so
            // the result does not depend on the view.
            listProducts = products.subList(offset, size + offset);
        }
        return new ArrayList<>(listProducts);
    }

    public int getTotalProductCategories() {
        ControllerProductV2 cpv2 = new ControllerProductV2(mApplicationContext);
        return cpv2.getTotalCategories();
    }

    public int getTotalProductsDigital() {
        // Builds both digital items just to count them, so this is always 2.
        return getProductsDigital().size();
    }

    public int getTotalStaticCategories(boolean htl, boolean isRestaurant) {
        // Counting builds the full list, which includes a bundling-category query. For example,
        // with htl false, isRestaurant false and one bundling category, the total is 5.
        return getStaticCategories(htl, isRestaurant).size();
    }
}

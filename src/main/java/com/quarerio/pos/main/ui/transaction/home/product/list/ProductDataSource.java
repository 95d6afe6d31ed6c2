/*
 * Supplies pages of products to the paging library from the product database. It reads either the
 * digital-product listing or the listing filtered by name, SKU, barcode, category, order, custom
 * order and favourites join. For the filtered listing it also attaches min–max price strings built
 * from each product's variants, with tax and the sales-type markup applied. Filters are fixed at
 * construction, so a change of filter needs a new instance, and paging position is tracked by a
 * page counter rather than by item keys.
 */
package com.quarerio.pos.main.ui.transaction.home.product.list;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.ItemKeyedDataSource;

import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.main.data.repository.DataRepository;
import com.quarerio.pos.main.util.database.ProductOrderBy;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.utils.UtilsProduct;

import java.util.ArrayList;
import java.util.LinkedList;

public class ProductDataSource extends ItemKeyedDataSource<Long, ModelProduct> {

    private static final String TAG = "ProductDataSource";

    /**
     * Page size and counter: each loadAfter advances page, and offset becomes page × limit.
     */
    private int limit = 10;
    private int page = 0;
    private int offset = 0;

    private Context mContext;

    private String mName;
    private String mSKU;
    private String mBarcode;
    private String mCategory;
    private SalesType mSalesType;
    private LinkedList<ProductOrderBy> mOrderBy;
    private boolean mCustomOrder, mJoinFav, mProductDigital;

    public ProductDataSource(@NonNull Context context,
                             @Nullable SalesType salesType,
                             @Nullable String name,
                             @Nullable String SKU,
                             @Nullable String barcode,
                             @Nullable String category,
                             @Nullable LinkedList<ProductOrderBy> orderBy,
                             boolean customOrder,
                             boolean joinFav,
                             boolean productDigital) {
        mContext = context;
        this.mSalesType = salesType;
        this.mName = name;
        this.mSKU = SKU;
        this.mBarcode = barcode;
        this.mCategory = category;
        this.mOrderBy = orderBy;
        this.mCustomOrder = customOrder;
        this.mJoinFav = joinFav;
        this.mProductDigital = productDigital;

    }


    /**
     * getProductsDigital receives limit before offset, the reverse of this method's parameter
     * order.
     */
    @NonNull
    private ArrayList<ModelProduct> getProductDigital(int offset, int limit) {
        return DataRepository.getInstance(mContext)
                .getProductRepository()
                .getProductDB()
                .getProductsDigital(limit, offset);
    }

    /**
     * Counts rows for whichever listing this instance serves; the ordering list is not passed to
     * the count.
     */
    private int getTotalData() {
        if (mProductDigital) {
            return getTotalProductDigital();
        }

        return DataRepository.getInstance(mContext)
                .getProductRepository()
                .getProductDB()
                .getTotalProducts(mName, mSKU, mBarcode, mCategory, mCustomOrder, mJoinFav);
    }

    private int getTotalProductDigital() {
        return DataRepository.getInstance(mContext)
                .getProductRepository()
                .getProductDB()
                .getTotalProductsDigital();
    }

    /**
     * Digital products are returned as read, without price strings. Each filtered product costs
     * two variant queries, one for each price string.
     */
    @NonNull
    public ArrayList<ModelProduct> getData(int offset, int limit) {
        if (mProductDigital) {
            return getProductDigital(offset, limit);
        }

        ArrayList<ModelProduct> products = DataRepository.getInstance(mContext)
                .getProductRepository()
                .getProductDB()
                .getProducts(mName, mSKU, mBarcode, mCategory, mOrderBy, mCustomOrder, mJoinFav, limit, offset);

        for (ModelProduct product : products) {
            product.setPriceRangeFormatted(makeRangePrice(product.getUuid()));
            product.setPriceRangeBeforePromoFormatted(makeRangePriceBeforePromo(product.getUuid()));
        }

        return products;
    }

    /**
     * The key and requestedLoadSize are logged but not used. Example with limit 10: the first call
     * moves page to 1 and reads from offset 10, the second from offset 20.
     */
    @Override
    public void loadAfter(@NonNull ItemKeyedDataSource.LoadParams<Long> params,
                          @NonNull ItemKeyedDataSource.LoadCallback<ModelProduct> callback) {
        HelperLog.d("[" + TAG + "]" + "[loadAfter]" + " key " + params.key);
        HelperLog.d("[" + TAG + "]" + "[loadAfter]" + " requestedLoadSize " + params.requestedLoadSize);

        page += 1;
        offset = page * limit;
        HelperLog.d("[" + TAG + "]" + "[loadAfter]" + " page " + page + " limit " + limit);

        callback.onResult(getData(offset, limit));
    }

    /**
     * Left empty, so the list only grows forward from its initial page.
     */
    @Override
    public void loadBefore(@NonNull ItemKeyedDataSource.LoadParams<Long> params,
                           @NonNull ItemKeyedDataSource.LoadCallback<ModelProduct> callback) {

    }

    @Override
    public void loadInitial(@NonNull ItemKeyedDataSource.LoadInitialParams<Long> params,
                            @NonNull ItemKeyedDataSource.LoadInitialCallback<ModelProduct> callback) {
        HelperLog.d("[" + TAG + "]" + "[loadInitial]" + " requestedLoadSize " + params.requestedLoadSize);
        HelperLog.d("[" + TAG + "]" + "[loadInitial]" + " page " + page + " limit " + limit);

        // On a fresh instance page is 0, so the first read starts at the first row.
        callback.onResult(getData(page, limit));
    }

    /**
     * Builds the display price range over a product's variants. Each price is round(price +
     * round(price × tax / 100)); for example, price 10000 with tax 10 gives 11000. Both ends then
     * get the sales-type markup. An empty or null variant list gives 0 for both ends and a single
     * formatted value.
     */
    @NonNull
    public String makeRangePrice(@NonNull String productID) {
        double min = 0, max = 0;

        ControllerProductV2 controllerProduct = new ControllerProductV2(mContext);
        ArrayList<ModelProduct> list = controllerProduct.getVariantByProductId(productID);

        if (list != null && list.size() > 0) {
            if (list.size() > 1) {
                // min must be seeded from a real variant because it starts at 0 and the loop could
                // never lower it. Row 0 is used unless its id equals its uuid, in which case row 1
                // is used.
                if (!list.get(0).getId().equals(list.get(0).getUuid())) {
                    min = Math.round(list.get(0).getPrice() + Math.round((double) list.get(0).getPrice() * list.get(0).getTax() / 100.0));
                } else {
                    min = Math.round(list.get(1).getPrice() + Math.round((double) list.get(1).getPrice() * list.get(1).getTax() / 100.0));
                }

                for (ModelProduct modelProduct : list) {
                    // When there are several rows, a row whose id equals its uuid is left out of
                    // the range.
                    if (!modelProduct.getId().equals(modelProduct.getUuid())) {
                        long taxPrice = Math.round((double) modelProduct.getPrice() * modelProduct.getTax() / 100.0);
                        double price = Math.round(modelProduct.getPrice() + taxPrice);

                        if (max < price) {
                            max = price;
                        }

                        if (min > price) {
                            min = price;
                        }
                    }
                }
            } else {
                // A single row is used as is, whatever its id and uuid.
                ModelProduct modelProduct = list.get(0);
                long taxPrice = Math.round((double) modelProduct.getPrice() * modelProduct.getTax() / 100.0);
                double price = Math.round(modelProduct.getPrice() + taxPrice);
                min = price;
                max = price;
            }
        }

        double max_markup_price = UtilsProduct.makeMarkupPrice(max, mSalesType);
        double min_markup_price = UtilsProduct.makeMarkupPrice(min, mSalesType);

        String result = "";

        // Equal ends print as one value, otherwise as "min - max".
        if (min_markup_price == max_markup_price) {
            result = HelperCurrency.format(mContext, min_markup_price);
        } else {
            result = HelperCurrency.format(mContext, min_markup_price) + " - " + HelperCurrency.format(mContext, max_markup_price);
        }

        return result;
    }

    /**
     * Same range calculation as makeRangePrice, but from getPriceBeforeDiscount, giving the price
     * shown before a promotion.
     */
    @NonNull
    public String makeRangePriceBeforePromo(@NonNull String productID) {
        double min = 0, max = 0;

        ControllerProductV2 controllerProduct = new ControllerProductV2(mContext);
        ArrayList<ModelProduct> list = controllerProduct.getVariantByProductId(productID);

        if (list != null && list.size() > 0) {
            if (list.size() > 1) {
                if (!list.get(0).getId().equals(list.get(0).getUuid())) {
                    min = Math.round(list.get(0).getPriceBeforeDiscount() + Math.round(list.get(0).getPriceBeforeDiscount() * list.get(0).getTax() / 100.0));
                } else {
                    min = Math.round(list.get(1).getPriceBeforeDiscount() + Math.round(list.get(1).getPriceBeforeDiscount() * list.get(1).getTax() / 100.0));
                }

                for (ModelProduct modelProduct : list) {
                    if (!modelProduct.getId().equals(modelProduct.getUuid())) {
                        long taxPrice = Math.round(modelProduct.getPriceBeforeDiscount() * modelProduct.getTax() / 100.0);
                        double price = Math.round(modelProduct.getPriceBeforeDiscount() + taxPrice);

                        if (max < price) {
                            max = price;
                        }

                        if (min > price) {
                            min = price;
                        }
                    }
                }
            } else {
                ModelProduct modelProduct = list.get(0);
                long taxPrice = Math.round(modelProduct.getPriceBeforeDiscount() * modelProduct.getTax() / 100.0);
                double price = Math.round(modelProduct.getPriceBeforeDiscount() + taxPrice);
                min = price;
                max = price;
            }
        }

        double max_markup_price = UtilsProduct.makeMarkupPrice(max, mSalesType);
        double min_markup_price = UtilsProduct.makeMarkupPrice(min, mSalesType);

        String result = "";

        if (min_markup_price == max_markup_price) {
            result = HelperCurrency.format(mContext, min_markup_price);
        } else {
            result = HelperCurrency.format(mContext, min_markup_price) + " - " + HelperCurrency.format(mContext, max_markup_price);
        }

        return result;
    }

    @NonNull
    @Override
    public Long getKey(@NonNull ModelProduct item) {
        // A constant key is enough because loads are driven by the page counter and never by item
        // keys.
        return 0L;
    }

}

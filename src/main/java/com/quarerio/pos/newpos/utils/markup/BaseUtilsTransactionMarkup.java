/*
 * Shared helpers for the transaction markup classes: filtering an order's items against its
 * promos, resolving product ids, parsing promo JSON and reading the voided flag. filterItem keeps
 * an item when it has no promo id, or when it is a free product whose "buy a b get c" or
 * "bundling" promo lists that product among its get products. Items with zero quantity are dropped
 * in every case. A product id comes from the item's uuid or, failing that, from a database lookup
 * by title. Promo lists are parsed with Gson and come back null when the text is empty or cannot
 * be parsed.
 */
package com.quarerio.pos.newpos.utils.markup;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;

import com.google.gson.JsonSyntaxException;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.promo.Product;
import com.quarerio.pos.newpos.model.promo.PromoDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import com.google.gson.Gson;

abstract class BaseUtilsTransactionMarkup {


    /**
     * fungsi memfilter item pakai path promo id
     *
     * @param items         :( list item model order v2
     * @param modelPromoV2s :( list promo order
     */
    public List<ModelItemV2> filterItem(Context context, List<ModelItemV2> items, ArrayList<ModelPromoV2> modelPromoV2s) {
        // A null item list gives an empty list rather than null. The result keeps the input order.
        List<ModelItemV2> modelItemV2List = new ArrayList<>();
        if (items == null) {
            return modelItemV2List;
        }

        for (int i = 0; i < items.size(); i++) {
            ModelItemV2 itemV2 = items.get(i);

            // Items without a promo id pass straight through. A promo item passes only when
            // isExistsInProductGet confirms it as a "get" product of its own promo.
            if (TextUtils.isEmpty(itemV2.getPromoId()) || isExistsInProductGet(itemV2, modelPromoV2s, context)) {
                // The quantity check runs after the promo check, so a zero-quantity item is
                // dropped even when it has no promo id.
                if (itemV2.getQty() != 0) {
                    modelItemV2List.add(itemV2);
                }
            }
        }

        return modelItemV2List;
    }



    /*
     * ambil path promo id item include get di item
     * */
    private boolean isExistsInProductGet(ModelItemV2 items, ArrayList<ModelPromoV2> modelPromoV2s, Context context) {
        // getPromosTrxItem returns null on empty or unparsable JSON, so a null promo list is
        // handled here as "no match".
        if (modelPromoV2s == null || modelPromoV2s.isEmpty()) {
            return false;
        }

        for (ModelPromoV2 modelPromoV2 : modelPromoV2s) {
            // Only items typed "free_product" can match; every other type returns false after the
            // loop. A null type would throw here.
            if (items.getType().equals("free_product")) {
                // The promo must be a "buy a b get c" or "bundling" promo, and its id must equal
                // the item's promo id. The type comparison is exact-case here.
                if (("buy a b get c".equals(modelPromoV2.getMPromoType()) || "bundling".equals(modelPromoV2.getMPromoType())) && modelPromoV2.getMId().equals(items.getPromoId())) {
                    // A database lookup may run for each matching promo, because getProductId is
                    // called inside the loop.
                    if (isExistsInProductGet(getProductId(items, context), modelPromoV2)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * This only checks for a leading { and a trailing } with at least one character between them,
     * so "{}" and "{x}" give false and true; surrounding whitespace and line breaks are allowed.
     * It does not validate JSON.
     */
    public boolean checkJson(String json) {
        Pattern PINDAH = Pattern.compile("^\\s*\\{(.+)\\}\\s*$", Pattern.DOTALL);
        if (json != null) {
            return PINDAH.matcher(json).matches();
        }
        return false;

    }


    /**
     * Prefers the item's stored product uuid. Otherwise it looks the product up by the item's
     * title and returns that product's uuid, or null when no product has that title.
     */
    public String getProductId(ModelItemV2 items, Context context) {
        ModelProduct modelProduct;
        if (items.getProduct_uuid() != null) {
            return items.getProduct_uuid();
        } else {
            modelProduct = new ControllerProductV2(context).getProductByName(items.getTitle());
            if (modelProduct != null) {
                return modelProduct.getUuid();
            } else return null;
        }
    }


    /**
     * Parses the order's promos JSON into a list of promos. It returns null, not an empty list,
     * when the JSON is empty or Gson throws, so callers must accept null.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<ModelPromoV2> getPromosTrxItem(ModelOrderV2 order) {
        if (TextUtils.isEmpty(order.getPromosJson())) {
            return null;
        } else {
            try {
                return (ArrayList<ModelPromoV2>) new Gson().fromJson(order.getPromosJson(), new TypeToken<ArrayList<ModelPromoV2>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Parses the order's single promo JSON. It returns null when checkJson rejects the text or
     * Gson reports a syntax error.
     */
    @Nullable
    private ModelPromoV2 createModelPromoFromOrderPromoJson(ModelOrderV2 modelOrder) {
        try {
            return checkJson(modelOrder.getPromoJson()) ? new Gson().fromJson(modelOrder.getPromoJson(), ModelPromoV2.class) : null;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Both conditions are needed: status 'v' and a non-null, non-zero voided order id. A 'v' order
     * with a voided id of 0 counts as not voided.
     */
    public boolean getVoidedStatus(ModelOrderV2 order) {
        //check by status
        if (order.getStatus() == 'v') {
            if (order.getVoidedOrderId() != null && order.getVoidedOrderId() != 0) {
                return true;
            }
        }
        return false;
    }



    /**
     * Walks promo details, then each detail's get products, looking for a product whose id equals
     * productId. A null or empty id, or any null or empty level along the way, gives false.
     */
    private boolean isExistsInProductGet(String productId, ModelPromoV2 modelPromoV2) {
        if (TextUtils.isEmpty(productId)) {
            return false;
        }
        if (modelPromoV2 != null) {
            if (modelPromoV2.getPromoDetails() != null) {
                ArrayList<PromoDetail> promoDetails = modelPromoV2.getPromoDetails().getData();

                if (promoDetails != null && !promoDetails.isEmpty()) {
                    for (PromoDetail promoDetail : promoDetails) {
                        if (promoDetail.getProductGet() != null) {
                            ArrayList<Product> products = promoDetail.getProductGet().getData();

                            if (products != null && !products.isEmpty()) {
                                for (Product product : products) {
                                    if (productId.equals(product.getMId())) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
        return false;
    }
}

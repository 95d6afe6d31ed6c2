/*
 * Stores promotion items in the "promo_items" table and rebuilds them as Product lists for the buy
 * and get sides of a promotion. On the write path, insert walks each PromoDetail of a ModelPromoV2
 * and passes its buy and get products to insertFromProduct. That method makes one row per product,
 * with item_type "product" and type "buy" or "get". On the read path, getToProductsBuy and
 * getToProductsGet call getToProducts, which filters rows through getPromoItems and copies each
 * row into a Product. values and cursorData give the column mapping that the inherited create and
 * select calls use.
 */
package com.quarerio.pos.newpos.database.controller.dbproduct;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.database.core.BaseDaoProduct;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.promo.Product;
import com.quarerio.pos.newpos.model.promo.PromoDetail;
import com.quarerio.pos.newpos.model.promo.PromoItem;

import java.util.ArrayList;

public class ControllerPromoItemsV2 extends BaseDaoProduct<PromoItem> {


    /**
     * Column names handed to the base class as allColumn in the constructor; they match the keys
     * used in values and cursorData.
     */
    private static final String[] allColumns = {
            "promo_id",
            "item_id",
            "item_type",
            "qty",
            "amount",
            "type",
            "discount",
    };

    @Override
    public PromoItem cursorData() {
        PromoItem promoItem = new PromoItem();
        // Each field is read from the current row in turn; if a read throws, the fields set before
        // it stay and the rest keep PromoItem's defaults.
        try {
            promoItem.setPromoId(sourceCursor.getCursorString("promo_id"));
            promoItem.setItemId(sourceCursor.getCursorString("item_id"));
            promoItem.setItemType(sourceCursor.getCursorString("item_type"));
            promoItem.setAmount(sourceCursor.getCursorDouble("amount"));
            promoItem.setQty(sourceCursor.getCursorInt("qty"));
            promoItem.setType(sourceCursor.getCursorString("type"));
            promoItem.setDiscount(sourceCursor.getCursorDouble("discount"));
        } catch (Exception e) {
        }
        return promoItem;
    }

    @Override
    public ContentValues values(PromoItem item) {
        // Builds the inverse of cursorData, with one entry per column in allColumns.
        ContentValues values = new ContentValues();
        values.put("promo_id",        item.getPromoId());
        values.put("item_id",         item.getItemId());
        values.put("item_type",       item.getItemType());
        values.put("qty",             item.getQty());
        values.put("amount",          item.getAmount());
        values.put("type",            item.getType());
        values.put("discount",        item.getDiscount());
        return values;
    }

    public ControllerPromoItemsV2(@NonNull Context context) {
        // tableName and allColumn are set right after super, so the inherited read, write and
        // select helpers work on promo_items.
        super(context);
        tableName = "promo_items";
        allColumn = allColumns;
    }

    public void deleteAll() {
        write();
        // The where clause "1" is true for every row, so the whole table is emptied before
        // resetRowId runs.
        delete("1");
        resetRowId();
    }

    @Nullable
    public ArrayList<PromoItem> getPromoItems(@NonNull String promoId, @Nullable String itemType, @Nullable String type) {
        // The selection grows one clause at a time, and each clause adds its argument in the same
        // order as its placeholder. For example, promoId "P1", itemType "product" and an empty
        // type give "promo_id = ? AND item_type = ?" with args ["P1", "product"]; a null or empty
        // filter is left out.
        String selection = "promo_id = ?";
        ArrayList<String> args = new ArrayList<>();
        args.add(promoId);

        if (!TextUtils.isEmpty(itemType)) {
            selection += " AND item_type = ?";
            args.add(itemType);
        }

        if (!TextUtils.isEmpty(type)) {
            selection += " AND type = ?";
            args.add(type);
        }

        String[] selectionArgs = args.toArray(new String[0]);
        read();
        return selectAllData(selection, selectionArgs, null, null, null, null);
    }

    @Nullable
    public ArrayList<Product> getToProducts(@NonNull String promoID, @NonNull String type, String discountType) {
        String iType = "product";
        // Only rows with item_type "product" are read, which matches what insertFromProduct
        // writes.
        ArrayList<PromoItem> promoItems = getPromoItems(promoID, iType, type);

        if (promoItems != null && !promoItems.isEmpty()) {
            ArrayList<Product> products = new ArrayList<>();
            for (PromoItem promoItem : promoItems) {
                Product product = new Product();
                product.setMId(promoItem.getItemId());
                product.setMQty(promoItem.getQty());

                // The discount is copied only when a discountType is given and the stored discount
                // is above zero. With discount 5 and a null discountType, the Product keeps no
                // discount. A zero or negative amount likewise leaves the Product's amount unset.
                if (discountType != null && promoItem.getDiscount() > 0) {
                    product.setDiscountType(discountType);
                    product.setDiscount(promoItem.getDiscount());
                }

                if (promoItem.getAmount() > 0) {
                    product.setAmount(promoItem.getAmount());
                }

                products.add(product);
            }
            return products;
        }
        // Returns null rather than an empty list when no row matches.
        return null;
    }

    @Nullable
    public ArrayList<Product> getToProductsBuy(@NonNull String promoID, String discountType) {
        return getToProducts(promoID, "buy", discountType);
    }

    @Nullable
    public ArrayList<Product> getToProductsGet(@NonNull String promoID, String discountType) {
        return getToProducts(promoID, "get", discountType);
    }

    public void insert(@NonNull ModelPromoV2 promo) {
        HelperLog.d("[][] promo details: " + promo.getPromoDetails());
        // With no promo details nothing is written; existing rows for the promo are not removed
        // first.
        if (promo.getPromoDetails() == null)
            return;

        ArrayList<PromoDetail> promoDetails = (ArrayList) promo.getPromoDetails().getData();
        if (promoDetails != null && !promoDetails.isEmpty()) {
            // Buy and get lists of every detail are stored under the same promo id, told apart
            // only by the type column.
            for (PromoDetail promoDetail : promoDetails) {
                if (promoDetail.getProductBuy() != null) {
                    ArrayList<Product> promoDetailProducts = (ArrayList) promoDetail.getProductBuy().getData();
                    if (promoDetailProducts != null && !promoDetailProducts.isEmpty())
                        insertFromProductsBuy(promo.getMId(), promoDetailProducts);
                }
                if (promoDetail.getProductGet() != null) {
                    ArrayList<Product> promoDetailProducts = (ArrayList) promoDetail.getProductGet().getData();
                    if (promoDetailProducts != null && !promoDetailProducts.isEmpty())
                        insertFromProductsGet(promo.getMId(), promoDetailProducts);
                }
            }

        }
    }

    public void insertFromProduct(@NonNull String promoID, @NonNull Product product, @NonNull String type) {
        PromoItem promoItem = new PromoItem();
        promoItem.setPromoId(promoID);
        promoItem.setItemId(product.getMId());
        promoItem.setItemType("product");
        promoItem.setQty(product.getMQty());
        promoItem.setType(type);
        promoItem.setDiscount(product.getDiscount());
        // The stored amount is the outlet price of the product, and it stays at the PromoItem
        // default when the outlet or its data is null.
        if (product.getProductOutlet() != null && product.getProductOutlet().getData() != null)
            promoItem.setAmount(product.getProductOutlet().getData().getMPrice());

        // write() is called before every single row is created.
        write();
        createData(promoItem);
    }

    public void insertFromProductsBuy(@NonNull String promoID, @NonNull ArrayList<Product> products) {
        for (Product product: products)
            insertFromProduct(promoID, product, "buy");
    }

    public void insertFromProductsGet(@NonNull String promoID, @NonNull ArrayList<Product> products) {
        for (Product product: products)
            insertFromProduct(promoID, product, "get");
    }
}

/*
 * Stores which customer types a promo applies to in the promo_customer_type table, one row per
 * promo and customer type pair. insert(ModelPromoV2) expands a promo's customer type list into
 * rows tagged with the promo's MId. getPromoCustomerTypeByPromoId returns a single row, and select
 * returns every row, for one promo. deleteAll empties the table and resets its row ids.
 */
package com.quarerio.pos.newpos.database.controller.dbproduct;

import android.content.ContentValues;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quarerio.pos.newpos.database.core.BaseDaoProduct;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.promo.PromoCustomerType;
import com.quarerio.pos.newpos.model.promo.PromoCustomerTypeData;

import java.util.ArrayList;

public class ControllerPromoCustomerTypeV2 extends BaseDaoProduct<PromoCustomerType> {
    private static final String[] allColumns = {
            "promo_id",
            "customer_type_id",
            "customer_type_name"
    };

    public ControllerPromoCustomerTypeV2(@NonNull Context context) {
        super(context);

        tableName = "promo_customer_type";
        allColumn = allColumns;
    }

    public void deleteAll() {
        write();
        // "1" is always true as a where clause, so every row is deleted before the row ids are
        // reset.
        delete("1");
        resetRowId();
    }

    @Nullable
    public PromoCustomerType getPromoCustomerTypeByPromoId(@NonNull String promoId) {
        read();
        // Single quotes are doubled so the value stays inside the SQL literal
        String wherePromoId = "promo_id = '" + String.valueOf(promoId).replace("'", "''") + "'";
        return getData(wherePromoId);
    }

    public void insert(@NonNull ModelPromoV2 promoV2) {
        // A promo with no customer type object, or with a null or empty list, writes nothing.
        if (promoV2.getPromoCustomerType() == null) {
            return;
        }

        ArrayList<PromoCustomerTypeData> promoCustomerTypeDataList = (ArrayList) promoV2.getPromoCustomerType().getData();
        if (promoCustomerTypeDataList == null || promoCustomerTypeDataList.isEmpty()) {
            return;
        }

        for (PromoCustomerTypeData promoCustomerTypeData : promoCustomerTypeDataList) {
            // Each entry becomes its own row; for example, a promo with three customer types adds
            // three rows, all with the same promo_id.
            insert(promoV2.getMId(), promoCustomerTypeData);
        }
    }

    @Nullable
    public ArrayList<PromoCustomerType> select(@NonNull String promoId) {
        String strSearch = "promo_id = ?";
        // A bound argument, so the promo id needs no quote escaping here.
        String[] valueWhereArgs = {promoId};
        read();
        return selectAllData(strSearch, valueWhereArgs, null, null, null, null);
    }

    @Override
    public PromoCustomerType cursorData() {
        PromoCustomerType modelPromoCustomerType = new PromoCustomerType();

        try {
            modelPromoCustomerType.setPromoId(sourceCursor.getCursorString("promo_id"));
            modelPromoCustomerType.setCustomerTypeId(sourceCursor.getCursorString("customer_type_id"));
            modelPromoCustomerType.setCustomerTypeName(sourceCursor.getCursorString("customer_type_name"));
        } catch (Exception ignored) {
        }

        return modelPromoCustomerType;
    }

    @Override
    public ContentValues values(PromoCustomerType modelPromoV2) {
        ContentValues contentValues = new ContentValues();

        contentValues.put("promo_id", modelPromoV2.getPromoId());
        contentValues.put("customer_type_id", modelPromoV2.getCustomerTypeId());
        contentValues.put("customer_type_name", modelPromoV2.getCustomerTypeName());

        return contentValues;
    }

    public void insert(@NonNull String promoId, @NonNull PromoCustomerTypeData promoCustomerTypeData) {
        // Copies the customer type's MId and MName under the given promo id and writes one row; it
        // does not check for an existing pair.
        PromoCustomerType modelPromoCustomerType = new PromoCustomerType();

        modelPromoCustomerType.setPromoId(promoId);
        modelPromoCustomerType.setCustomerTypeId(promoCustomerTypeData.getMId());
        modelPromoCustomerType.setCustomerTypeName(promoCustomerTypeData.getMName());

        write();
        createData(modelPromoCustomerType);
    }
}

/*
 * Adds a sales type's product markup to prices, either to a single value or across a product list
 * whose items get their marked-up price written back as a whole number.
 */
package com.quarerio.pos.newpos.utils;

import androidx.annotation.Nullable;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.model.SalesTypeMarkup;

import java.util.ArrayList;
import java.util.List;

public class UtilsProduct {
    /**
     * Returns price unchanged when the sales type, its markup or the markup value is missing or
     * zero. Otherwise it adds the markup as a flat amount, or as a percentage of price when the
     * type reads "percentage" in any letter case. Example: price 20000 with 10 percentage gives
     * 22000, and with a flat 10 it gives 20010.
     */
    public static double makeMarkupPrice(double price, @Nullable SalesType salesType){
        HelperLog.d("[UtilsProduct][SalesType] salestype "+salesType);
        if(salesType == null || salesType.getMarkup() == null) return price;
        SalesTypeMarkup markup = salesType.getMarkup();
        if(markup.getProductMarkup() == 0) return price;
        double priceNew = markup.getProductMarkup();
        if(markup.getProductMarkupType() !=null && markup.getProductMarkupType().equalsIgnoreCase("percentage")){
            priceNew = priceNew * price /100;
        }
        return price + priceNew;
    }
    public static List<ModelProduct> makeMarkupPriceProductList(List<ModelProduct> listProduct, SalesType salesType){
        List<ModelProduct> listProductMarkup = new ArrayList<>();
        if(listProduct != null){
            HelperLog.d("[UtilsProduct][makeMarkupPriceProductList] = " + listProduct.size());
            for(ModelProduct modelProduct : listProduct){
                // The long cast drops any fraction, so 1050 with 2.5 percentage (1076.25) is
                // stored as 1076; the same product objects are changed and added to the returned
                // list.
                modelProduct.setPrice((long) makeMarkupPrice(modelProduct.getPrice(), salesType));
                HelperLog.d("[UtilsProduct][makeMarkupPriceProductList] = "+modelProduct.getName()+" | "+modelProduct.getPrice());
                listProductMarkup.add(modelProduct);
            }
        }
        return listProductMarkup;
    }
}

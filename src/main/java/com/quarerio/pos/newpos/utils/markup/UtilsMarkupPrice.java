/*
 * Recovers an item's base price from a marked-up price, using the product markup percent of the
 * order's sales type. The sales type is resolved once in the constructor. A missing sales type, a
 * missing markup or a zero percent returns the input unchanged.
 */
package com.quarerio.pos.newpos.utils.markup;

import android.content.Context;

import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.utils.UtilsSalesType;

public class UtilsMarkupPrice {

    private ModelOrderV2 modelOrder;
    private SalesType salesType;

    public UtilsMarkupPrice(Context context, ModelOrderV2 modelOrder) {
        this.salesType = new UtilsSalesType().getSalesType(modelOrder);
    }

    //harga asli (item price)
    public double getBasePriceFromMarkupPrice(double markupPrice) {
        // Undoes a markup of percent p by multiplying by 100 / (100 + p). For example, p = 10 and
        // a price of 11000 give 100/110 × 11000 = 10000. The result is rounded to a whole number.
        if (salesType != null) {
            double percent = 0;
            if (salesType.getMarkup() != null) {
                percent = salesType.getMarkup().getProductMarkup();
            }

            if (percent != 0) {
                double a = 100;
                double b = a / (percent + a);
                double c = b * markupPrice;
                return Math.round(c);
            }

            return markupPrice;
        }
        return markupPrice;
    }
}

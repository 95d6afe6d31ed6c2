/*
 * Declares the view and presenter roles for the PPOB check-status dialog; the presenter supplies
 * an order's items, and the view declares no methods.
 */
package com.quarerio.pos.newpos.ppob.checkstatus.status;

import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.model.ModelItemV2;

import java.util.ArrayList;

public interface DialogCheckStatusContract {
    interface DialogCheckStatusView{
    }

    interface DialogCheckStatusPresenter{
        ArrayList<ModelProduct> getDummyData();
        ArrayList<ModelItemV2> getItemList(int idOrder);
    }
}

/*
 * Links the product screen to its presenter. The presenter looks up products for a phone prefix
 * and keeps the balance, and it reports back through the view methods that render the balance,
 * products, operator logo, and empty and error states.
 */
package com.quarerio.pos.newpos.ppob.transaction.product;

import com.quarerio.pos.model.ModelProduct;

import java.util.ArrayList;

public interface DialogProductPPOBContract {
    interface DialogProductPPOBView{
        void setBalance(double balance);
        void setEmptyData();
        void setErrorView();
        void setImageProvider(int drawable);
        void setListProduct(ArrayList<ModelProduct> products, boolean isNew);
        void showContentAgain();
    }

    interface DialogProductPPOBPresenter{
        double getBalance();
        void setBalance(double balance);
        void setTypeProduct(String typeProduct);
        void checkProvider(String s);
    }
}

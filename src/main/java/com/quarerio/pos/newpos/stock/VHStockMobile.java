/*
 * Shows one product row of a stock list: its name, its accounting-formatted price and a stock
 * count reduced by what the shared cart view model holds for that product. The count is recomputed
 * on each bind from the cart's current value, so it reflects the cart only as of the last time the
 * row was bound.
 */
package com.quarerio.pos.newpos.stock;

import android.view.View;

import androidx.annotation.NonNull;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.main.ui.transaction.home.cart.HomeCartViewModel;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.viewholder.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class VHStockMobile extends BaseViewHolder<ModelProduct> {
    /**
     * Formats the stock count with at most one decimal digit and no trailing zero, so 5.0 shows as
     * 5 and 2.25 as 2.2 under half-even rounding.
     */
    private DecimalFormat node;
    private CustomTextView price;
    private CustomTextView stock;
    private CustomTextView variants;
    private HomeCartViewModel homeCartViewModel;

    public VHStockMobile(View itemView, RecyclerListener recyclerListener, @NonNull HomeCartViewModel homeCartViewModel) {
        super(itemView, recyclerListener);
        node = new DecimalFormat("0.#");
        variants = (CustomTextView) findView(R.id.variants_name);
        price = (CustomTextView) findView(R.id.price);
        stock = (CustomTextView) findView(R.id.stock);
        this.homeCartViewModel = homeCartViewModel;
    }

    @Override
    public void setData(final ModelProduct data) {
        // A null cart value leaves the stored stock unchanged.
        List<BeanCartItem> cartItems = homeCartViewModel.getCartItems().getValue();
        double qtyStock = data.getStock();
        if (cartItems != null) {
            double qtyAdd = 0;
            double qtyUnSaved = 0;
            for (BeanCartItem cartItem : cartItems) {
                HelperLog.d("[VHStockMobile][setData] cartItem : " + cartItem);
                if (cartItem.getProduct_Uuid().equals(data.getUuid())) {
                    // Items with status "add" take stock away. Any other status gives stock back
                    // only when its quantity was lowered to or below the saved amount. Example:
                    // stock 10, a new line of 3 and a saved line cut from 4 to 1 give 10 - 3 + 3 =
                    // 10.
                    if (cartItem.getStatus().equals("add")) {
                        qtyAdd += cartItem.getQty();
                    } else {
                        if (cartItem.getQty() <= cartItem.getQtyFromSaved()) {
                            qtyUnSaved += cartItem.getQtyFromSaved() - cartItem.getQty();
                        }
                    }
                }
            }
            qtyStock = (data.getStock() - qtyAdd) + qtyUnSaved;
        }
        super.setData(data);
        variants.setText(data.getName());
        price.setText(HelperNumber.formatAccounting(data.getPrice()));
        stock.setText(node.format(qtyStock));
        // The selected state follows the product's stored stock, not the cart-adjusted count shown
        // above.
        if (data.getStock() <= 0) {
            stock.setSelected(true);
        } else {
            stock.setSelected(false);
        }
    }
}

/*
 * Shows a paged list of products as single-column rows or as grid cells, picking the layout from
 * the grid span count when each view holder is created. On a full bind, a holder matches the
 * product against the cart items held by the cart view model. It adds up the cart quantities for
 * that product and works out the remaining stock, counting stock given back by items from saved
 * orders, then pushes these values into its data binding. A tap hands the bound quantity and
 * saved-stock figure to the product view model, and a long tap posts a stock-dialog event. Binds
 * with payloads go to onPartialBind and all other binds go to onFullBind.
 */
package com.quarerio.pos.main.ui.transaction.home.product.list;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.databinding.XItemHomeProductListBinding;
import com.quarerio.pos.databinding.XItemHomeProductListGridBinding;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.main.ui.BaseViewHolderViewModel;
import com.quarerio.pos.main.ui.transaction.home.cart.HomeCartViewModel;
import com.quarerio.pos.main.ui.transaction.home.product.HomeProductViewModel;
import com.quarerio.pos.model.ModelProduct;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The holders are inner classes, so they call this adapter's getItem and getItemCount and share
 * its view models, layout manager and flags.
 */
public class HomeProductListAdapter extends PagedListAdapter<ModelProduct, RecyclerView.ViewHolder> {

    private static final String TAG = "HomeProductListAdapter";
    /**
     * The pattern "0.#" keeps at most one decimal digit, so a stock of 3.0 prints as "3" and 2.5
     * prints as "2.5".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.#");
    private HomeProductListViewModel viewModel;
    private HomeProductViewModel productViewModel;
    private HomeCartViewModel homeCartViewModel;
    private GridLayoutManager gridLayoutManager;
    /**
     * Set through setVisibleToUser. When true, a bind at position 0 publishes that row's card view
     * to performShowCaseProduct.
     */
    private boolean isVisibleToUser;
    /**
     * When true, the linear holder stops after the stock and showcase steps. It then skips the
     * cart quantity totals and the minus-button wiring, and onSelectedItem skips its cart
     * subtraction.
     */
    private boolean isTab;

    /**
     * Private, so instances come only from newAdapter.
     */
    private HomeProductListAdapter(@NonNull GridLayoutManager gridLayoutManager,@NonNull boolean isTab,
                                   @NonNull HomeCartViewModel homeCartViewModel,
                                   @NonNull HomeProductViewModel productViewModel,
                                   @NonNull HomeProductListViewModel viewModel) {
        super(DIFF_CALLBACK);
        this.gridLayoutManager = gridLayoutManager;
        this.productViewModel = productViewModel;
        this.homeCartViewModel = homeCartViewModel;
        this.viewModel = viewModel;
        this.isTab = isTab;
    }

    /**
     * Two products count as the same item when either their ids or their uuids match.
     * Objects.equals returns true for two nulls, so two products that both have no uuid also match
     * here.
     */
    private static final DiffUtil.ItemCallback<ModelProduct> DIFF_CALLBACK = new DiffUtil.ItemCallback<ModelProduct>() {
        @Override
        public boolean areItemsTheSame(@NonNull ModelProduct oldItem, @NonNull ModelProduct newItem) {
            return Objects.equals(oldItem.getId(), newItem.getId()) ||
                    Objects.equals(oldItem.getUuid(), newItem.getUuid());
        }

        // A row is rebound by the diff only when one of these six displayed fields changes. Stock
        // and selected quantity are not compared.
        @Override
        public boolean areContentsTheSame(@NonNull ModelProduct oldItem, @NonNull ModelProduct newItem) {
            return Objects.equals(oldItem.getName(), newItem.getName()) &&
                    Objects.equals(oldItem.getDesc(), newItem.getDesc()) &&
                    Objects.equals(oldItem.getImg(), newItem.getImg()) &&
                    Objects.equals(oldItem.getPrice(), newItem.getPrice()) &&
                    Objects.equals(oldItem.getPriceRangeFormatted(), newItem.getPriceRangeFormatted()) &&
                    Objects.equals(oldItem.isOnSale(), newItem.isOnSale());
        }
    };

    /**
     * Binds a row in the single-column layout. Its fields outlive one bind because the holder is
     * recycled. The three saved lists are filled and then cleared inside a single onFullBind call.
     */
    public class ItemLinearViewHolder extends BaseViewHolderViewModel<XItemHomeProductListBinding, HomeProductListViewModel> {
        public String selectedItemId;
        public double selectedItemQty = 0;
        /**
         * The three saved lists are parallel: index i in each refers to the same matched cart
         * item.
         */
        public ArrayList<Double> selectedItemQtySaved = new ArrayList<>();
        public ArrayList<String> selectedItemIdSaved = new ArrayList<>();
        public ArrayList<BeanCartItem> beanCartItemsSaved = new ArrayList<>();

        public ItemLinearViewHolder(@NonNull XItemHomeProductListBinding viewDataBinding, @NonNull HomeProductListViewModel viewModel) {
            super(viewDataBinding, viewModel);
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onFullBind(int position) {
            // RecyclerView.NO_POSITION is -1. A stale position can exceed the current paged list
            // size, so both cases bail out before getItem.
            if (position == -1 || getItemCount() == 0 || position >= getItemCount()) {
                return;
            }

            boolean showStock;
            final ModelProduct product = getItem(position);
            if (product == null) return;

            // Stock shows only when the config LiveData holds a value and that value asks for
            // stock.
            showStock = getViewModel().productListConfig.getValue() != null && getViewModel().productListConfig.getValue().isShowStock();

            selectedItemQty = 0;
            // Products whose type is 1 skip cart matching entirely. Their selectedItemQty stays 0
            // and their selected quantity keeps whatever value the product already held.
            if (product.getTypeProduct() != 1) {
                if (homeCartViewModel.getCartItems() != null && homeCartViewModel.getCartItems().getValue() != null) {
                    List<BeanCartItem> cartItems = homeCartViewModel.getCartItems().getValue();
                    selectedItemQty = 0;
                    // A cart item whose id equals the product id is recorded directly. Any other
                    // item clears the product's selected quantity and is recorded only when its
                    // product uuid equals this product's uuid.
                    for (BeanCartItem item : cartItems) {
                        if (product.getId().equals(item.getId())) {
                            product.setmSelectedQuantity(item.getQty());

                            // All three lists are appended in the same step so their indexes stay
                            // aligned for the loop below.
                            selectedItemIdSaved.add(product.getUuid());
                            selectedItemQtySaved.add(item.getQty());

                            beanCartItemsSaved.add(item);
                        } else {
                            product.setmSelectedQuantity(0);
                            this.selectedItemId = null;
                            this.selectedItemQty = 0;

                            if(product.getUuid() != null){
                                if(product.getUuid().equals(item.getProduct_Uuid())){
                                    selectedItemIdSaved.add(product.getUuid());
                                    selectedItemQtySaved.add(item.getQty());

                                    beanCartItemsSaved.add(item);
                                }
                            }
                        }
                    }
                    // An empty cart list leaves nothing to match, so the selection is reset the
                    // same way as when no cart list exists.
                    if (homeCartViewModel.getCartItems().getValue().size() == 0) {
                        product.setmSelectedQuantity(0);
                        this.selectedItemId = null;
                        this.selectedItemQty = 0;
                    }
                } else {
                    product.setmSelectedQuantity(0);
                    this.selectedItemId = null;
                    this.selectedItemQty = 0;
                }
            }

            // Sum the cart quantities of this product's entries and how much stock saved items give back
            Double qtyFromSaved = 0D;
            // Only runs when at least one cart item matched in the loop above.
            if(!selectedItemIdSaved.isEmpty()) {

                Double qtyFromSaved2 = 0D;
                Double qty = 0D;
                String itemId = "";

                // One shared index walks all three parallel lists together.
                int countSelectedItemQty = 0;
                for (String itemIdSaved : selectedItemIdSaved) {

                    // Each stored id was this product's uuid, so each entry adds to the total. For
                    // example, matched quantities 2 and 3 give selectedItemQty 5, and
                    // selectedItemId ends up holding the uuid.
                    if (Objects.equals(product.getUuid(), itemIdSaved)) {
                        itemId = itemIdSaved;
                        selectedItemId = itemId;
                        selectedItemQty += selectedItemQtySaved.get(countSelectedItemQty);
                    }

                    // For an item taken from a saved order, the stock it gives back is its saved
                    // quantity minus its current quantity, so saved 5 and now 3 adds 2.
                    // qtyFromSaved2 keeps the quantity of the last such item.
                    if (beanCartItemsSaved.get(countSelectedItemQty).isItemFromSaved()) {
                        qty = selectedItemQtySaved.get(countSelectedItemQty);

                        qtyFromSaved += beanCartItemsSaved.get(countSelectedItemQty).getQtyFromSaved() - beanCartItemsSaved.get(countSelectedItemQty).getQty();
                        qtyFromSaved2 = qty;
                    }

                    countSelectedItemQty += 1;
                }

                if (!selectedItemQtySaved.isEmpty()) {
                    // This applies when the first matched cart item was found by uuid rather than
                    // by id. The last saved item's quantity comes off the total before being
                    // stored on the product, so a total of 5 with a saved item at 3 becomes 2.
                    if (selectedItemQty > 0 && !beanCartItemsSaved.get(0).getId().equals(product.getId())) {
                        selectedItemQty -= qtyFromSaved2;
                        product.setmSelectedQuantity(selectedItemQty);
                    }
                }

                // The lists are cleared so the next bind of this recycled holder starts from empty
                // lists.
                selectedItemIdSaved.clear();
                selectedItemQtySaved.clear();
                beanCartItemsSaved.clear();
            }

            // On the non-tab path this qty is replaced further down by the sum of matching cart
            // entries.
            getViewDataBinding().setQty(this.selectedItemQty);
            getViewDataBinding().setStockFromSaved(qtyFromSaved);

            // Remaining stock is base stock minus the selected quantity plus the stock given back.
            // For example, 10 - 2 + 2 = 10.
            double stock = product.getStock() - product.getmSelectedQuantity() + qtyFromSaved;
            // This runs only when the stored selected id equals the product id. The stock is then
            // shifted by the gap between selectedItemQty and the product's selected quantity. The
            // id is cleared afterwards so the next bind does not reuse it.
            if (this.selectedItemId != null && this.selectedItemId.equals(product.getId())) {
                if (this.selectedItemQty > product.getmSelectedQuantity()) {
                    stock = stock - (this.selectedItemQty - product.getmSelectedQuantity());
                } else if (this.selectedItemQty < product.getmSelectedQuantity()) {
                    stock = stock + (this.selectedItemQty - product.getmSelectedQuantity());
                }
                this.selectedItemId = null;
            }
            // The row is marked unavailable when the product's on-sale flag is set, or when stock
            // has run out for a product sold by stock.
            getViewDataBinding().setUnavailable(product.isOnSale() || (stock <= 0 && product.isIs_sales_by_stock()));
            getViewDataBinding().setImageURL(product.getImg());
            getViewDataBinding().setName(product.getName());
            getViewDataBinding().setPrice(product.getPriceRangeFormatted());
            getViewDataBinding().setPriceBeforePromo(product.getPriceRangeBeforePromoFormatted());
            getViewDataBinding().setShowPrice(!getViewModel().isDigitalProduct());
            getViewDataBinding().setShowStock(showStock);
            getViewDataBinding().setIsBundling(product.isBundling());
            // The pre-promotion price is drawn with a strike-through line.
            getViewDataBinding().tvProductPriceBeforePromo.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            if (showStock) {
                // Products in the "product_digital" category never show stock, even when the
                // config asks for it.
                if (product.getCategory() != null && product.getCategory().equals("product_digital")) {
                    getViewDataBinding().setShowStock(Boolean.FALSE);
                } else {
                    // With stock 3.0 and unit "pcs" this gives "3 pcs". With no unit it gives "3".
                    // Stock of zero or less shows the literal text "Kosong".
                    String stockAvailability = stock > 0 ? decimalFormat.format(stock) + (product.getStockUnit() == null ? "" : (" " + product.getStockUnit())) : "Kosong";
                    getViewDataBinding().setStock(stockAvailability.trim());
                    getViewDataBinding().setShowStock(Boolean.TRUE);
                }
            }

            // Only the first row publishes its card for the showcase, and only while the list is
            // visible.
            if (isVisibleToUser && position == 0) {
                getViewModel().performShowCaseProduct.setValue(getViewDataBinding().cvProduct);
            }

            // Tab layouts bind at this point and skip the cart totals and the minus button below.
            if (isTab) {
                performDataBinding();
                return;
            }

            // The status defaults to "add" and is replaced by the status of any matching cart
            // entry.
            product.setStatus("add");
            if (homeCartViewModel.getCartItems() != null && homeCartViewModel.getCartItems().getValue() != null && homeCartViewModel.getCartItems().getValue().size() > 0) {
                getViewDataBinding().setQty(0d);
                int qty = 0;
                for(BeanCartItem cart : homeCartViewModel.getCartItems().getValue()){
                    // A cart entry with variant results matches on its product id. Any other entry
                    // matches on its product uuid. Only PRODUCT or BUNDLING entries count.
                    // Quantities of all matching entries are summed, so variants with quantity 1
                    // and 2 show 3.
                    if (cart.variantResult != null && cart.variantResult.size() > 0 && cart.getProduct_id().equals(product.getUuid()) && (cart.getType() == BeanCartItem.Type.PRODUCT || cart.getType() == BeanCartItem.Type.BUNDLING)){
                        qty += cart.getQty();
                        getViewDataBinding().setQty(qty);
                        product.setStatus(cart.getStatus());
                    } else if (cart.getProduct_Uuid().equals(product.getUuid()) && (cart.getType() == BeanCartItem.Type.PRODUCT || cart.getType() == BeanCartItem.Type.BUNDLING)) {
                        qty += cart.getQty();
                        getViewDataBinding().setQty(qty);
                        product.setStatus(cart.getStatus());
                    }
                }
            }else {
                getViewDataBinding().setQty(0d);
            }

            // Drop a trailing ".0" from whole quantities
            String[] sQty = String.valueOf(getViewDataBinding().getQty()).split("\\.");
            // String.valueOf on a double gives text such as "3.0", which splits into "3" and "0"
            // and is shown as "3". The value 2.5 keeps its full text.
            String _qty;
            if(sQty[1].equals("0")){
                _qty = sQty[0];
            }else{
                _qty = String.valueOf(getViewDataBinding().getQty());
            }

            getViewDataBinding().setSQty(_qty);
            // The pre-promotion price turns white once the product is in the cart and uses the
            // default on-surface colour otherwise.
            getViewDataBinding().tvProductPriceBeforePromo.setTextColor(ContextCompat.getColor(itemView.getContext(), getViewDataBinding().getQty() > 0 ? R.color.white : R.color.design_default_color_on_surface));

            // The pending binding values are applied before the click listener is attached.
            performDataBinding();

            // Some layout variants may not contain the minus button, in which case there is
            // nothing to wire.
            if(getViewDataBinding().rlQtyMinus == null){
                return;
            }

            // The permission is read once per bind. A product whose cart status is "old" may only
            // be decreased with the EDIT_ORDER permission. Without it, a tap fires the edit-order
            // info event instead.
            boolean isEditPermission = HelperPermission.validatePermission(itemView.getContext(), HelperPermission.Permission.EDIT_ORDER);
            boolean editOrderPermission = !product.getStatus().equals("old") || isEditPermission;
            getViewDataBinding().rlQtyMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!editOrderPermission) {
                        homeCartViewModel.showEditOrderInfo.call();
                        return;
                    }
                    // The position and product id are captured at bind time and passed to the cart
                    // view model.
                    homeCartViewModel.decreaseCartItemQtyById(position, product.getId());
                }
            });
        }

        /**
         * Starts from the quantity stored in the binding by onFullBind. Outside tab mode, it
         * subtracts the first cart entry that shares the product's uuid but has a different id,
         * then stops. For example, a bound quantity of 5 with such an entry at 2 sends 3.
         */
        @Override
        public void onSelectedItem(int position) {
            if (position == -1 || getItemCount() == 0 || position >= getItemCount()) {
                return;
            }

            final ModelProduct product = getItem(position);
            if (product == null) return;

            double qty = getViewDataBinding().getQty();
            if (!isTab && homeCartViewModel.getCartItems() != null && homeCartViewModel.getCartItems().getValue() != null) {
                for (BeanCartItem bean : homeCartViewModel.getCartItems().getValue()) {
                    if (product.getTypeProduct() != 1 && !product.getId().equals(bean.getId()) && product.getUuid().equals(bean.getProduct_Uuid())) {
                        qty -= bean.getQty();
                        break;
                    }
                }
            }

            // The product carries the adjusted quantity and the saved-stock figure into
            // checkModelProduct, which receives the position alongside it.
            product.setmSelectedQuantity(qty);
            product.setStockFromSaved(getViewDataBinding().getStockFromSaved());

            productViewModel.checkModelProduct(position, product);
        }

        /**
         * An invalid position returns false. A null product, or a list of digital products, falls
         * back to the base behaviour. Otherwise the product and the view model's temp category are
         * posted as a stock-dialog event, and true marks the long click as handled.
         */
        @Override
        public boolean onLongClickItem(int position) {
            if (position == -1 || getItemCount() == 0 || position >= getItemCount()) {
                return false;
            }

            final ModelProduct product = getItem(position);
            if (product == null || getViewModel().isDigitalProduct()) {
                return super.onLongClickItem(position);
            }

            HomeProductViewModel.DialogProductBundle bundle = new HomeProductViewModel.DialogProductBundle(product, getViewModel().tempProductCategory);
            productViewModel.showStockDialogEvent.postValue(bundle);

            return true;
        }

        /**
         * Payload binds leave linear rows unchanged.
         */
        @Override
        public void onPartialBind(int position, @NonNull List<Object> payloads) {
        }
    }

    /**
     * Binds a cell in the grid layout, following the same steps as the linear holder with these
     * differences. Uuid matching uses the cart item's product id. Saved-stock figures count only
     * uuid-matched entries. The price is hidden. No cart total or minus button is wired.
     */
    public class ItemGridViewHolder extends BaseViewHolderViewModel<XItemHomeProductListGridBinding, HomeProductListViewModel> {
        public String selectedItemId;
        public boolean showStock = false;
        public double selectedItemQty = 0;
        public ArrayList<Double> selectedItemQtySaved = new ArrayList<>();
        public ArrayList<String> selectedItemIdSaved = new ArrayList<>();
        public ArrayList<BeanCartItem> beanCartItemsSaved = new ArrayList<>();

        public ItemGridViewHolder(@NonNull XItemHomeProductListGridBinding viewDataBinding, @NonNull HomeProductListViewModel viewModel) {
            super(viewDataBinding, viewModel);
        }

        @Override
        public void onFullBind(int position) {
            if (position == -1 || getItemCount() == 0 || position >= getItemCount()) return;

            final ModelProduct product = getItem(position);
            if (product == null) return;

            // Kept as a field on the grid holder, while the linear holder uses a local variable.
            showStock = getViewModel().productListConfig.getValue() != null && getViewModel().productListConfig.getValue().isShowStock();

            selectedItemQty = 0;
            if (product.getTypeProduct() != 1) {
                if (homeCartViewModel.getCartItems() != null && homeCartViewModel.getCartItems().getValue() != null) {
                    List<BeanCartItem> cartItems = homeCartViewModel.getCartItems().getValue();
                    selectedItemQty = 0;
                    for (BeanCartItem item : cartItems) {
                        if (product.getId().equals(item.getId())) {
                            product.setmSelectedQuantity(item.getQty());

                            selectedItemIdSaved.add(product.getUuid());
                            selectedItemQtySaved.add(item.getQty());

                            beanCartItemsSaved.add(item);

                        } else {
                            product.setmSelectedQuantity(0);
                            this.selectedItemId = null;
                            this.selectedItemQty = 0;

                            if(product.getUuid() != null){
                               // Unlike the linear holder, this compares the uuid with the cart
                               // item's product id rather than its product uuid.
                               if(product.getUuid().equals(item.getProduct_id())){
                                   selectedItemIdSaved.add(product.getUuid());
                                   selectedItemQtySaved.add(item.getQty());

                                   beanCartItemsSaved.add(item);
                               }
                            }
                        }
                    }
                    if (homeCartViewModel.getCartItems().getValue().size() == 0) {
                        product.setmSelectedQuantity(0);
                        this.selectedItemId = null;
                        this.selectedItemQty = 0;
                    }
                } else {
                    product.setmSelectedQuantity(0);
                    this.selectedItemId = null;
                    this.selectedItemQty = 0;
                }
            }

            // Sum the cart quantities of this product's entries and how much stock saved items give back
            Double qtyFromSaved = 0D;
            if(!selectedItemIdSaved.isEmpty()) {

                Double qtyFromSaved2 = 0D;
                Double qty = 0D;
                String itemId = "";

                int countSelectedItemQty = 0;
                for (String itemIdSaved : selectedItemIdSaved) {

                    if (Objects.equals(product.getUuid(), itemIdSaved)) {
                        itemId = itemIdSaved;
                        selectedItemId = itemId;
                        selectedItemQty += selectedItemQtySaved.get(countSelectedItemQty);

                        HelperLog.d("[HomeProductListAdapter][Grid][onFullBind] selectedItemQty " + countSelectedItemQty + " : " + selectedItemQty);

                        // Inside the uuid check, so only matched entries add stock given back from
                        // saved orders.
                        if (beanCartItemsSaved.get(countSelectedItemQty).isItemFromSaved()) {
                            qty = selectedItemQtySaved.get(countSelectedItemQty);

                            qtyFromSaved += beanCartItemsSaved.get(countSelectedItemQty).getQtyFromSaved() - beanCartItemsSaved.get(countSelectedItemQty).getQty();
                            qtyFromSaved2 = qty;
                        }
                    }

                    countSelectedItemQty += 1;
                }

                if (!selectedItemQtySaved.isEmpty()) {
                    if (selectedItemQty > 0 && !beanCartItemsSaved.get(0).getId().equals(product.getId())) {
                        selectedItemQty -= qtyFromSaved2;

                        HelperLog.d("[HomeProductListAdapter][Grid][onFullBind] selectedItemQty : " + selectedItemQty);

                        product.setmSelectedQuantity(selectedItemQty);
                    }
                }

                selectedItemIdSaved.clear();
                selectedItemQtySaved.clear();
                beanCartItemsSaved.clear();
            }

            getViewDataBinding().setQty(this.selectedItemQty);
            getViewDataBinding().setStockFromSaved(qtyFromSaved);

            double stock = product.getStock() - product.getmSelectedQuantity() + qtyFromSaved;
            if (this.selectedItemId != null && this.selectedItemId.equals(product.getId())) {
                if (this.selectedItemQty > product.getmSelectedQuantity()) {
                    stock = stock - (this.selectedItemQty - product.getmSelectedQuantity());
                } else if (this.selectedItemQty < product.getmSelectedQuantity()) {
                    stock = stock + (this.selectedItemQty - product.getmSelectedQuantity());
                }
                this.selectedItemId = null;
            }

            // Extra stock logging runs only for a product with this exact name.
            if (product.getName().equals("Produk ada varian")){
                HelperLog.d("[HomeProductListAdapter][Grid][onFullBind] name : " + product.getName());
                HelperLog.d("[HomeProductListAdapter][Grid][onFullBind] product.getStock() : " + product.getStock());
                HelperLog.d("[HomeProductListAdapter][Grid][onFullBind] selectedItemQty    : " + selectedItemQty);
                HelperLog.d("[HomeProductListAdapter][Grid][onFullBind] stockFromSaved     : " + qtyFromSaved);
                HelperLog.d("[HomeProductListAdapter][Grid][onFullBind]________________________-+ ");
                HelperLog.d("[HomeProductListAdapter][Grid][onFullBind] stock              : " + stock);
            }

            getViewDataBinding().setUnavailable(product.isOnSale() || (stock <= 0 && product.isIs_sales_by_stock()));
            getViewDataBinding().setImageURL(product.getImg());
            getViewDataBinding().setName(product.getName());
            getViewDataBinding().setPrice(product.getPriceRangeFormatted());
            // Grid cells always hide the price.
            getViewDataBinding().setShowPrice(false);
            getViewDataBinding().setShowStock(showStock);

            if (showStock) {

                if (product.getCategory() != null && product.getCategory().equals("product_digital")) {
                    getViewDataBinding().setShowStock(Boolean.FALSE);
                } else {
                    String stockAvailability = stock > 0 ? decimalFormat.format(stock) + (product.getStockUnit() == null ? "" : (" " + product.getStockUnit())) : "Kosong";
                    getViewDataBinding().setStock(stockAvailability.trim());
                    getViewDataBinding().setShowStock(Boolean.TRUE);
                }
            }

            // The binding is applied before the showcase check, the reverse of the order in the
            // linear holder.
            performDataBinding();

            if (isVisibleToUser && position == 0) {
                getViewModel().performShowCaseProduct.setValue(getViewDataBinding().cvProduct);
            }
        }

        /**
         * Payload binds only log the position and payloads, without changing the cell.
         */
        @Override
        public void onPartialBind(int position, @NonNull List<Object> payloads) {
            HelperLog.d("[HomeProductListAdapter][onPartialBind] position : " + position);
            HelperLog.d("[HomeProductListAdapter][onPartialBind] payloads : " + payloads);
        }

        /**
         * Sends the bound quantity unchanged, with no cart subtraction as done in the linear
         * holder.
         */
        @Override
        public void onSelectedItem(int position) {
            if (position == -1 || getItemCount() == 0 || position >= getItemCount()) return;

            final ModelProduct product = getItem(position);
            if (product == null) return;

            double qty = getViewDataBinding().getQty();

            product.setmSelectedQuantity(qty);
            product.setStockFromSaved(getViewDataBinding().getStockFromSaved());
            HelperLog.d("[HomeProductListAdapter][onSelectedItem] product : " + product);
            productViewModel.checkModelProduct(position, product);
        }

        @Override
        public boolean onLongClickItem(int position) {
            if (position == -1 || getItemCount() == 0 || position >= getItemCount()) return false;

            final ModelProduct product = getItem(position);
            if (product == null || getViewModel().isDigitalProduct()) return super.onLongClickItem(position);

            HomeProductViewModel.DialogProductBundle bundle = new HomeProductViewModel.DialogProductBundle(product, getViewModel().tempProductCategory);
            productViewModel.showStockDialogEvent.postValue(bundle);

            return true;
        }
    }

    /**
     * Full binds are dispatched to whichever holder type was created.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemLinearViewHolder) {
            ((ItemLinearViewHolder) holder).onFullBind(position);
        } else if (holder instanceof ItemGridViewHolder) {
            ((ItemGridViewHolder) holder).onFullBind(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A span count of 1 creates linear rows and any other count creates grid cells. Changing
        // the layout manager through setGridLayoutManager only affects holders created afterwards.
        if (gridLayoutManager.getSpanCount() == 1) {
            XItemHomeProductListBinding viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.x_item_home_product_list, parent, false);
            return new ItemLinearViewHolder(viewDataBinding, viewModel);
        } else {
            XItemHomeProductListGridBinding viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.x_item_home_product_list_grid, parent, false);
            return new ItemGridViewHolder(viewDataBinding, viewModel);
        }
    }

    /**
     * Empty payloads go through super, which ends in the two-argument onBindViewHolder and a full
     * bind. Non-empty payloads go only to onPartialBind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
           if (holder instanceof ItemLinearViewHolder) {
                ((ItemLinearViewHolder) holder).onPartialBind(position, payloads);
            } else if (holder instanceof ItemGridViewHolder) {
                ((ItemGridViewHolder) holder).onPartialBind(position, payloads);
           }
        }
    }

    /**
     * The only way to build the adapter, since the constructor is private.
     */
    @NonNull
    public static HomeProductListAdapter newAdapter(
            @NonNull GridLayoutManager gridLayoutManager,
            @NonNull boolean isTab,
            @NonNull HomeCartViewModel homeCartViewModel,
            @NonNull HomeProductViewModel productViewModel,
            @NonNull HomeProductListViewModel viewModel
    ) {
        return new HomeProductListAdapter(gridLayoutManager, isTab, homeCartViewModel, productViewModel, viewModel);
    }

    /**
     * Later onCreateViewHolder calls read the span count from this manager.
     */
    public void setGridLayoutManager(@NonNull GridLayoutManager gridLayoutManager) {
        this.gridLayoutManager = gridLayoutManager;
    }

    /**
     * Controls whether the next bind of position 0 posts the showcase view.
     */
    public void setVisibleToUser(boolean visibleToUser) {
        isVisibleToUser = visibleToUser;
    }
}

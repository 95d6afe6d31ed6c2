/*
 * Shows products as rows of a RecyclerView and mirrors the current cart on each row.
 * onCreateViewHolder inflates a row and onBindViewHolder hands the product to
 * ProductListHolder.setContent, which fills in the name, price, stock and either a picture or an
 * initials tile. It then checks the static cart list of ControllerCartV2 for V2 users, or of
 * ControllerCart for the rest, to highlight rows already ordered and show their total quantity.
 * The row's minus button lowers the cart quantity and posts EventUpdateCart. A long press hands
 * the bound product to the long-click listener.
 */
package com.quarerio.pos.newpos.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.controller.ControllerCart;
import com.quarerio.pos.event.EventUpdateCart;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.callback.CallbackOrder;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.callback.RecyclerLongClickListener;
import com.quarerio.pos.newpos.controller.ControllerCartV2;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.session.SessionOnboard;
import com.quarerio.pos.newpos.utils.UtilsProduct;
import com.quarerio.pos.util.ShowCaseUtil;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductListHolder> {

    private Context mContext;
    private List<ModelProduct> productList;
    private RecyclerListener recyclerListener;
    private RecyclerLongClickListener recyclerLongClickListener;
    /**
     * Background palette for the initials tile that is shown when a product has no local picture.
     */
    private String[] colors = {"#9C27B0", "#3F51B5", "#673AB7", "#2196F3", "#009688", "#607D8B"};
    /**
     * selectedColor marks a row whose product is in the cart and normalColor is the plain row
     * background; both are set in the constructor.
     */
    private int normalColor, selectedColor;
    private LayoutInflater mInflater;
    /**
     * Prints stock with at most one decimal and no trailing zero, e.g. 12.5 gives "12.5" and 3.0
     * gives "3".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.#");
    /**
     * Passed to UtilsProduct.makeMarkupPrice when the V2 price range is built.
     */
    private SalesType saleType;
    private CallbackOrder listener;

    public class ProductListHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        /**
         * rlNoOrder and rlPutOrder are the not-ordered and ordered variants of the row; setContent
         * always shows exactly one of the pair.
         */
        private RelativeLayout rlProductImage, rlNoOrder, rlPutOrder, rlQtyContainer, rlQtyMinus;
        private FrameLayout notAvailableHolder;
        private ImageView ivProductImage;
        private TextView textViewNoImage;
        private CustomTextView tvProductName, tvProductPrice, tvStock, tvStock2, tvTotalQty, tvProductName2, tvProductPrice2;
        private RecyclerListener recyclerListener;

        public ProductListHolder(View itemView, RecyclerListener listener) {
            super(itemView);
            this.recyclerListener = listener;
            rlProductImage = itemView.findViewById(R.id.rlProductImage);
            rlNoOrder = itemView.findViewById(R.id.rlNoOrder);
            notAvailableHolder = itemView.findViewById(R.id.notAvailableHolder);
            ivProductImage = itemView.findViewById(R.id.ivProductImage);
            textViewNoImage = itemView.findViewById(R.id.textViewNoImage);
            tvProductName = itemView.findViewById(R.id.tvProductName);
            tvProductPrice = itemView.findViewById(R.id.tvProductPrice);
            tvStock = itemView.findViewById(R.id.stock);
            tvStock2 = itemView.findViewById(R.id.stock_selected);
            rlPutOrder = itemView.findViewById(R.id.rlPutOrder);
            rlQtyContainer = itemView.findViewById(R.id.rlQtyContainer);
            tvProductName2 = itemView.findViewById(R.id.tvProductName2);
            tvProductPrice2 = itemView.findViewById(R.id.tvProductPrice2);
            tvTotalQty = itemView.findViewById(R.id.tvTotalQty);
            rlQtyMinus = itemView.findViewById(R.id.rlQtyMinus);

            // The long press reads the product from the item view's tag, which setContent sets on
            // every bind.
            itemView.setOnLongClickListener(this);
        }

        /**
         * Adds up the price of every line in ModelCartV2's cart whose product id matches, so a
         * product spread over several lines is summed. It gives 0 when the cart is null, empty or
         * has no match.
         */
        private float getPrice(String productId) {
            List<BeanCartItem> list = ModelCartV2.getCartItemList();
            float price = 0;
            if (list != null && list.size() > 0) {
                for (BeanCartItem item : list) {
                    if (item.getProduct_id().equals(productId)) {
                        price += item.getPrice();
                    }
                }
            }
            return price;
        }

        private String makeRangePrice(String productId) {
            // Every product id loaded here is treated as a set of variant rows. Rows whose id
            // equals their uuid are left out of the range whenever there is more than one row.
            ControllerProductV2 controllerProduct = new ControllerProductV2(itemView.getContext());
            ArrayList<ModelProduct> productList = controllerProduct.getVariantByProductId(productId);

            // Both bounds stay 0 when no rows are found, so the text then shows a single formatted
            // 0 after markup.
            long minPrice = 0, maxPrice = 0;
            if (productList != null && productList.size() > 0) {
                if (productList.size() > 1) {
                    // When the first row is one of the id==uuid rows, the minimum starts from the
                    // second row's taxed price instead.
                    if (productList.get(0).getId().equals(productList.get(0).getUuid())) {
                        // Each taxed price is the price plus price times tax over 100, rounded,
                        // e.g. 10000 at tax 10 gives 10000 + 1000 = 11000.
                        minPrice = Math.round(productList.get(1).getPrice() + Math.round((double) productList.get(1).getPrice() * productList.get(1).getTax() / 100));
                    } else {
                        minPrice = Math.round(productList.get(0).getPrice() + Math.round((double) productList.get(0).getPrice() * productList.get(0).getTax() / 100));
                    }
                    // max starts at 0 and min starts at a real row, so the loop only needs the two
                    // comparisons. Example: rows A (id equals uuid), B at 11000 taxed and C at
                    // 20000 taxed. min starts at B's 11000, A is skipped, max becomes 20000, and
                    // the result is "11000 - 20000" after markup.
                    for (ModelProduct product : productList) {
                        if (!product.getId().equals(product.getUuid())) {
                            long price = Math.round(product.getPrice() + Math.round((double) product.getPrice() * product.getTax() / 100));
                            if (maxPrice < price) {
                                maxPrice = price;
                            }

                            if (minPrice > price) {
                                minPrice = price;
                            }
                        }
                    }
                } else {
                    // With a single row its price is used even if its id equals its uuid, and the
                    // range collapses to one value.
                    minPrice = Math.round(productList.get(0).getPrice() + Math.round((double) productList.get(0).getPrice() * productList.get(0).getTax() / 100));
                    maxPrice = minPrice;
                }
            }

            // Markup is applied after the min and max have been chosen, and the result is cut to
            // long before formatting.
            minPrice = (long) UtilsProduct.makeMarkupPrice(minPrice, saleType);
            maxPrice = (long) UtilsProduct.makeMarkupPrice(maxPrice, saleType);
            // Equal bounds print as one price, different bounds as "min - max".
            if (minPrice != maxPrice) {
                return HelperCurrency.format(minPrice) + " - " + HelperCurrency.format(maxPrice);
            } else {
                return HelperCurrency.format(minPrice);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // Only V2 users get the long-click callback. Returning true consumes the press, and
            // returning false lets the view handle it as usual.
            if (HelperSetting.isV2User(itemView.getContext())) {
                recyclerLongClickListener.onLongClickListener(itemView.getTag());
                return true;
            }
            return false;
        }

        public void setContent(final ModelProduct product, final int position) {
            // The onboarding hint is shown only while its session flag is unset, and only on the
            // row at position 0.
            SessionOnboard sessionOnboard = new SessionOnboard(itemView.getContext());
            if (!sessionOnboard.getKey(SessionOnboard.itemProductPhone)) {
                if (getItemCount() > 0) {
                    if (position == 0) {
                        if (rlProductImage != null) {
                            // Waits for a layout pass so the product image has a real width and
                            // height for the showcase to measure.
                            rlProductImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // The item view's context is cast to Activity, so this adapter
                                    // must be used inside an Activity for the hint to show.
                                    ShowCaseUtil.showCase(rlProductImage, (Activity) itemView.getContext(), R.layout.onboard_product, rlProductImage.getWidth(), rlProductImage.getHeight(), true, true, null);
                                    SessionOnboard sessionOnboard = new SessionOnboard(itemView.getContext());
                                    // Setting the flag stops later binds from adding the hint
                                    // again, and removing the listener stops this layout callback
                                    // from firing on every later layout.
                                    sessionOnboard.setKey(SessionOnboard.itemProductPhone, true);
                                    rlProductImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            });
                        }
                    }
                }
            }
            // Holders are recycled, so the text colors are first reset to their normal values and
            // greyed again only when needed.
            tvProductName.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.material_black));
            tvStock.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue_primary));
            tvProductPrice.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.black_text));
            // When isOnSale() returns true, the not-available overlay is shown and the name, stock
            // and price are greyed. Otherwise the overlay is hidden.
            if (!product.isOnSale()) {
                notAvailableHolder.setVisibility(View.GONE);
            } else {
                notAvailableHolder.setVisibility(View.VISIBLE);
                tvProductName.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_grey_trans));
                tvStock.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_grey_trans));
                tvProductPrice.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_grey_trans));
            }
            // Because the generator is rebuilt with this seed on every bind and drawn from once,
            // each initials tile gets the same palette color.
            Random generator = new Random(7698);
            // onLongClick reads this tag, so it must be set before any press can reach the row.
            itemView.setTag(product);
            // Clears any picture left on a recycled holder before the new one is chosen.
            ivProductImage.setImageDrawable(null);

            File imgFile = null;

            // Products of type 1 have no price or stock, and their img holds a drawable resource
            // id as text, so it must parse as an int.
            if (product.getTypeProduct() == 1) {
                tvProductPrice.setVisibility(View.GONE);
                tvProductPrice2.setVisibility(View.GONE);

                tvStock.setVisibility(View.GONE);
                tvStock2.setVisibility(View.GONE);

                textViewNoImage.setVisibility(View.GONE);
                ivProductImage.setVisibility(View.VISIBLE);
                ivProductImage.setImageDrawable(itemView.getContext().getResources().
                        getDrawable(Integer.parseInt(product.getImg())));
            } else {
                tvProductPrice.setVisibility(View.VISIBLE);
                tvProductPrice2.setVisibility(View.VISIBLE);

                tvStock.setVisibility(View.VISIBLE);
                tvStock2.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(product.getImg())) {
                    // Only the part of img from its last '/' onward is kept. That file name is
                    // looked up in product_images under the app's internal files directory.
                    int index = product.getImg().lastIndexOf("/");
                    String namaFile = product.getImg();
                    if (index >= 0) {
                        namaFile = namaFile.substring(index);
                    }
                    File internalStorage = mContext.getFilesDir();
                    imgFile = new File(internalStorage, "product_images/" + namaFile);
                    HelperLog.d("img path: " + imgFile.getAbsolutePath());
                }

                // Picasso loads the local file resized to product_image_size on both sides and
                // center-cropped. When the file is missing, the initials tile is built instead.
                if (imgFile != null && imgFile.exists()) {
                    ivProductImage.setImageDrawable(null);
                    Picasso.with(mContext)
                            .load(imgFile)
                            .resizeDimen(R.dimen.product_image_size, R.dimen.product_image_size)
                            .centerCrop()
                            .into(ivProductImage);
                    ivProductImage.setVisibility(View.VISIBLE);
                    textViewNoImage.setVisibility(View.GONE);
                } else {
                    // The initials are the first letter of the name plus the letter after the
                    // first space, e.g. "Nasi Goreng" gives "NG". "Teh " gives "T" because its
                    // space is the last character, and a name with no space gives one letter.
                    String name = product.getName();
                    String asli = name;
                    if (name.length() > 1)
                        name = name.substring(0, 1);
                    int secondChar = asli.indexOf(' ') + 1;
                    HelperLog.d("[GridViewProductAdapter] [getView] name: " + asli + " | size: " + asli.length() + " | secondChar: " + secondChar);
                    if (secondChar != 0 && secondChar < asli.length()) {
                        name += (asli.length() > 1) ? asli.substring(secondChar, secondChar + 1) : asli;
                    }
                    textViewNoImage.setText(name.toUpperCase());
                    // nextInt(5) gives 0 to 4, so one of the first five palette entries is chosen.
                    int index = generator.nextInt(5);
                    textViewNoImage.setBackgroundColor(Color.parseColor(colors[index]));
                    textViewNoImage.setVisibility(View.VISIBLE);
                    ivProductImage.setVisibility(View.GONE);
                }
            }
            tvProductName.setText(product.getName());
            tvProductName2.setText(product.getName());

            // Stock is shown only for V2 users with stock turned on. This overrides the visibility
            // set above, and that includes type 1 products.
            boolean itemStock = HelperSetting.isV2User(mContext) && HelperSetting.isStockEnabled(mContext);
            tvStock.setVisibility(itemStock ? View.VISIBLE : View.GONE);
            tvStock2.setVisibility(itemStock ? View.VISIBLE : View.GONE);
            if (itemStock) {
                // Digital products never show stock.
                if (product.getCategory() != null && product.getCategory().equals("product_digital")) {
                    tvStock.setVisibility(View.GONE);
                    tvStock2.setVisibility(View.GONE);
                } else {
                    // A positive stock prints as number plus unit, e.g. "2.5 kg". Zero or less
                    // prints "Kosong". trim drops the trailing space when the unit is empty.
                    String stock = ((product.getStock() > 0) ? decimalFormat.format(product.getStock()) + (product.getStockUnit() == null ? "" : " " + product.getStockUnit()) : "Kosong").trim();
                    tvStock.setText(stock);
                    tvStock.setVisibility(View.VISIBLE);
                    tvStock2.setText(stock);
                    tvStock2.setVisibility(View.VISIBLE);
                }

            }

            // For V2 users the price is the summed cart price from getPrice, which is 0 when the
            // product is not in the cart. Other users get the taxed list price, e.g. 10000 at tax
            // 10 gives 11000.
            int price = Math.round(HelperSetting.isV2User(mContext) ? getPrice(product.getId()) : product.getPrice() + Math.round((double) product.getPrice() * product.getTax() / 100));

            // The first price view shows the variant range for V2 users, and the second shows the
            // value computed above.
            tvProductPrice.setText(HelperSetting.isV2User(mContext) ? makeRangePrice(product.getId()) : HelperCurrency.format(price));
            tvProductPrice2.setText(HelperCurrency.format(price));

            // Resets the row to the not-ordered look so a recycled holder does not keep a previous
            // product's highlight before the cart scan below.
            itemView.setBackgroundColor(normalColor);
            rlNoOrder.setVisibility(View.VISIBLE);
            rlPutOrder.setVisibility(View.GONE);

            // This decides which of picture and initials is visible, whatever the local-file check
            // above chose. The picture is kept only when the network is up and img is not empty.
            if (HelperConnection.isInternetAvailable(mContext) &&
                    product.getImg() != null && !product.getImg().isEmpty()) {
                ivProductImage.setVisibility(View.VISIBLE);
                textViewNoImage.setVisibility(View.GONE);
            } else {
                textViewNoImage.setVisibility(View.VISIBLE);
                ivProductImage.setVisibility(View.GONE);
            }

            if (HelperSetting.isV2User(mContext)) {
                // Each PRODUCT-type cart line with this product's id changes the row's look in
                // cart order. Positive quantities are summed into tvTotalQty, and a line with zero
                // or less resets the row to the not-ordered look with "0".
                if (ControllerCartV2.getCartItemList().size() > 0) {
                    double totalQty = 0;
                    for (int i = 0; i < ControllerCartV2.getCartItemList().size(); i++) {
                        if (ControllerCartV2.getCartItemList().get(i).getProduct_id().equals(product.getId())) {
                            if (ControllerCartV2.getCartItemList().get(i).getType() == BeanCartItem.Type.PRODUCT) {
                                if (ControllerCartV2.getCartItemList().get(i).getQty() > 0) {
                                    itemView.setBackgroundColor(selectedColor);
                                    rlPutOrder.setVisibility(View.VISIBLE);
                                    rlNoOrder.setVisibility(View.GONE);
                                    if (ControllerCartV2.getCartItemList().get(i).getType() == BeanCartItem.Type.PRODUCT) {
                                        totalQty += ControllerCartV2.getCartItemList().get(i).getQty();
                                    }
                                    tvTotalQty.setText(HelperNumber.formatQuantity(totalQty));
                                    // Stock text takes the normal color while the row is
                                    // highlighted. The minus button restores the blue color when
                                    // the quantity reaches 0.
                                    tvStock.setTextColor(normalColor);
                                } else {
                                    itemView.setBackgroundColor(normalColor);
                                    rlNoOrder.setVisibility(View.VISIBLE);
                                    rlPutOrder.setVisibility(View.GONE);
                                    tvTotalQty.setText(Integer.toString(0));
                                    if (HelperConnection.isInternetAvailable(mContext) &&
                                            product.getImg() != null && !product.getImg().isEmpty()) {
                                        ivProductImage.setVisibility(View.VISIBLE);
                                        textViewNoImage.setVisibility(View.GONE);
                                    } else {
                                        textViewNoImage.setVisibility(View.VISIBLE);
                                        ivProductImage.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                }

                // A new click listener is set on every bind so it captures the product currently
                // shown in this holder.
                rlQtyMinus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HelperLog.d("[ProductListAdapter] subtract position " + getAdapterPosition());
                        String productId = product.getId();
                        // the shown quantity uses '.' for thousands and ',' for decimals
                        double qty = Double.parseDouble(tvTotalQty.getText().toString().replaceAll("[.]", "").replace(",", "."));
                        // Nothing happens at zero. Otherwise the displayed value goes down by one,
                        // the cart item is decreased, and EventUpdateCart is posted so subscribers
                        // can refresh their totals.
                        if (qty > 0) {
                            qty -= 1;
                            ControllerCartV2.decreaseItemQtyById(mContext, productId);
                            tvTotalQty.setText(HelperNumber.formatQuantity(qty));
                            EventBus.getDefault().post(new EventUpdateCart());
                            // At zero the row goes back to the not-ordered look. The cart itself
                            // was already updated above.
                            if (qty == 0) {
                                itemView.setBackgroundColor(normalColor);
                                rlNoOrder.setVisibility(View.VISIBLE);
                                rlPutOrder.setVisibility(View.GONE);
                                tvStock.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.blue_primary));
                            }
                        }
                    }
                });
            } else {
                // Same scan as the V2 branch but over ControllerCart's list. Stock color is not
                // changed here.
                if (ControllerCart.getCartItemList().size() > 0) {
                    double totalQty = 0;
                    for (int i = 0; i < ControllerCart.getCartItemList().size(); i++) {
                        if (ControllerCart.getCartItemList().get(i).getProduct_id().equals(product.getId())) {
                            if (ControllerCart.getCartItemList().get(i).getType() == BeanCartItem.Type.PRODUCT) {
                                if (ControllerCart.getCartItemList().get(i).getQty() > 0) {
                                    itemView.setBackgroundColor(selectedColor);
                                    rlPutOrder.setVisibility(View.VISIBLE);
                                    rlNoOrder.setVisibility(View.GONE);
                                    if (ControllerCart.getCartItemList().get(i).getType() == BeanCartItem.Type.PRODUCT) {
                                        totalQty += ControllerCart.getCartItemList().get(i).getQty();
                                    }
                                    tvTotalQty.setText(HelperNumber.formatQuantity(totalQty));
                                } else {
                                    itemView.setBackgroundColor(normalColor);
                                    rlNoOrder.setVisibility(View.VISIBLE);
                                    rlPutOrder.setVisibility(View.GONE);
                                    tvTotalQty.setText(Integer.toString(0));
                                    if (HelperConnection.isInternetAvailable(mContext) &&
                                            product.getImg() != null && !product.getImg().isEmpty()) {
                                        ivProductImage.setVisibility(View.VISIBLE);
                                        textViewNoImage.setVisibility(View.GONE);
                                    } else {
                                        textViewNoImage.setVisibility(View.VISIBLE);
                                        ivProductImage.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                }

                rlQtyMinus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HelperLog.d("[ProductListAdapter] subtract position " + getAdapterPosition());
                        String productId = product.getId();
                        // the shown quantity uses '.' for thousands and ',' for decimals
                        double qty = Double.parseDouble(tvTotalQty.getText().toString().replaceAll("[.]", "").replace(",", "."));
                        if (qty > 0) {
                            qty -= 1;
                            // The legacy cart takes a numeric id, so product ids must parse as
                            // long here.
                            ControllerCart.decreaseItemQtyById(mContext, Long.parseLong(productId));
                            tvTotalQty.setText(HelperNumber.formatQuantity(qty));
                            EventBus.getDefault().post(new EventUpdateCart());
                            if (qty == 0) {
                                itemView.setBackgroundColor(normalColor);
                                rlNoOrder.setVisibility(View.VISIBLE);
                                rlPutOrder.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * The given list is kept by reference, so addItems and setItems work on the caller's list
     * object and it must be mutable for addItems.
     */
    public ProductListAdapter(Context context, SalesType salesType, List<ModelProduct> productList, RecyclerListener recyclerListener, RecyclerLongClickListener recyclerLongClickListener) {
        this.mContext = context;
        this.productList = productList;
        this.recyclerListener = recyclerListener;
        this.recyclerLongClickListener = recyclerLongClickListener;
        // Fixed orange used for rows that are in the cart. White is the normal background.
        selectedColor = Color.parseColor("#f6a623");
        normalColor = mContext.getResources().getColor(R.color.white);
        mInflater = LayoutInflater.from(mContext);
        this.saleType = salesType;
    }

    /**
     * Appends to the end and notifies only the new range, e.g. 20 existing items plus 10 new ones
     * insert positions 20 to 29.
     */
    public void addItems(List<ModelProduct> dataList) {
        final int startPos = productList.size();
        productList.addAll(dataList);
        HelperLog.d("[ProductListAdapter] startpos " + startPos + " - " + (productList.size() - 1));
        notifyItemRangeInserted(startPos, dataList.size());
    }

    /**
     * Returns null for any position at or past the end instead of throwing.
     */
    public ModelProduct getItem(int position) {
        if (productList.size() > position) {
            return productList.get(position);
        }
        return null;
    }

    /**
     * Swaps in a new list reference and redraws every row.
     */
    public void setItems(List<ModelProduct> productList) {
        this.productList = productList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ProductListHolder holder, int position) {
        // All binding work, including the cart lookup, runs in setContent each time a row is
        // bound.
        ModelProduct product = productList.get(position);
        holder.setContent(product, position);
    }

    @Override
    public ProductListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without being attached, and RecyclerView attaches them itself.
        View v = mInflater.inflate(R.layout.layout_view_product_list, parent, false);
        return new ProductListHolder(v, recyclerListener);
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    /**
     * Returns the live list the adapter draws from, not a copy.
     */
    public List<ModelProduct> getItems() {
        return productList;
    }

    /**
     * Stores the order callback, which replaces any earlier one.
     */
    public void setListener(CallbackOrder listener) {
        this.listener = listener;
    }
}

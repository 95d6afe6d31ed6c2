/*
 * Feeds a RecyclerView with product cards in either a grid or a list layout, and one flag decides
 * both the view type and the layout that is inflated. Each bind resets the recycled holder's text
 * colours and shows an overlay on items flagged on sale. It shows stock when the settings allow,
 * and then shows a stored image, a bundled drawable or coloured initials. In list mode the price
 * text comes from makeRangePrice, which reads the product's variants from the database on each
 * bind. The first card, once laid out, can trigger a one-time onboarding showcase sized from
 * dimensions the holder records after its first layout pass, and a long press hands the item
 * view's tag to the long-click listener.
 */
package com.quarerio.pos.newpos.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerProduct;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.model.ModelSize;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.callback.RecyclerLongClickListener;
import com.quarerio.pos.newpos.callback.fragment.CallbackCheckShowcaseProduct;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.session.SessionOnboard;
import com.quarerio.pos.newpos.session.SessionSizeItem;
import com.quarerio.pos.newpos.utils.UtilsProduct;
import com.quarerio.pos.util.ShowCaseUtil;
import com.showcase.faizfiaz.MaterialShowcaseView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.showcase.faizfiaz.ShowCaseListener;

public class OrderProductAdapter extends RecyclerView.Adapter<OrderProductAdapter.OrderProductHolder> {


    private String category;
    private List<ModelProduct> productList;

    private Activity activity;

    private LayoutInflater inflater;

    /**
     * Set by the constructor and setGridorList, and read by onCreateViewHolder to pick the layout,
     * by getItemViewType, and by onBindViewHolder to decide price and colour handling.
     */
    private boolean isGrid = false;

    private RecyclerListener recyclerListener;

    private RecyclerLongClickListener recyclerLongClickListener;

    private ControllerProduct controllerProduct;

    private CallbackCheckShowcaseProduct callbackCheckShowcaseProduct;

    /**
     * Background colours for the initials placeholder; onBindViewHolder picks one with
     * rand.nextInt(5), which yields an index from 0 to 4.
     */
    private String[] colors = {"#9C27B0", "#3F51B5", "#673AB7", "#2196F3", "#009688", "#607D8B"};
    private SalesType salesType;
    /**
     * Drops a zero fraction and keeps at most one decimal digit, so 3.0 prints "3" and 2.5 prints
     * "2.5".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.#");

    /**
     * Product adapter for grid or list
     *
     * @param activity - activity
     * @param list     - list of products
     */
    public OrderProductAdapter(Activity activity, SalesType salesType, List<ModelProduct> list,
                               boolean isGrid, RecyclerListener recyclerListener, RecyclerLongClickListener recyclerLongClickListener,
                               CallbackCheckShowcaseProduct callbackCheckShowcaseProduct) {
        this.activity = activity;
        this.recyclerListener = recyclerListener;
        this.recyclerLongClickListener = recyclerLongClickListener;
        this.productList = list;
        this.isGrid = isGrid;
        this.callbackCheckShowcaseProduct = callbackCheckShowcaseProduct;
        // The inflater and this controller are built once from the activity, and later binds reuse
        // them.
        controllerProduct = new ControllerProduct(activity);
        this.salesType = salesType;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Builds the price label for one product id from its variant rows, each priced as price plus
     * its tax percent rounded: price 10000 with tax 10 gives 10000 + round(1000.0) = 11000. With a
     * null or empty result both bounds stay 0.
     */
    private String makeRangePrice(String productId) {
        long minimumPrice = 0, maximumPrice = 0;
        ControllerProductV2 controllerProductV2 = new ControllerProductV2(activity);
        ArrayList<ModelProduct> modelProductList = controllerProductV2.getVariantByProductId(productId);
        if (modelProductList != null && modelProductList.size() > 0) {
            if (modelProductList.size() > 1) {

                // check if product id and variant id of the first variant item is the same value
                // if it's the same then it means that that first variant is the parent of that variant list
                // so that we use the second item of that list
                boolean sameId = modelProductList.get(0).getId().equals(modelProductList.get(0).getUuid());
                // The minimum has to start from a real variant, because starting at 0 it could
                // never rise. Index 0 is used unless its id equals its uuid, which marks it as the
                // parent, and then index 1 is used.
                ModelProduct firstVariant = !sameId ? modelProductList.get(0) : modelProductList.get(1);
                minimumPrice = firstVariant.getPrice() + Math.round(((double) firstVariant.getPrice()) * firstVariant.getTax() / 100);

                for (ModelProduct modelProduct: modelProductList) {
                    long updatedPrice = modelProduct.getPrice() + Math.round(((double) modelProduct.getPrice()) * modelProduct.getTax() / 100);
                    // Rows whose id equals their uuid are skipped, so the parent affects neither
                    // bound: variants at 11000 and 15000 plus a parent give min 11000 and max
                    // 15000. The maximum starts at 0 and only rises.
                    if (modelProduct.getId().equals(modelProduct.getUuid())) continue;

                    if (maximumPrice < updatedPrice)
                        maximumPrice = updatedPrice;
                    if (minimumPrice > updatedPrice)
                        minimumPrice = updatedPrice;

                }
            } else {
                // A lone row sets both bounds without the parent check.
                ModelProduct modelProduct = modelProductList.get(0);
                minimumPrice = modelProduct.getPrice() + Math.round(((double) modelProduct.getPrice()) * modelProduct.getTax() / 100);
                maximumPrice = minimumPrice;
            }
        }
        // Markup for the current sales type is applied to each bound separately, after tax and
        // after the bounds are chosen.
        minimumPrice = (long) UtilsProduct.makeMarkupPrice(minimumPrice, salesType);
        maximumPrice = (long) UtilsProduct.makeMarkupPrice(maximumPrice, salesType);

        // Equal bounds, including the empty case where both are 0, give one formatted amount;
        // otherwise the label is the two amounts joined by " - ".
        if (minimumPrice != maximumPrice) {
            return HelperCurrency.format(minimumPrice) + " - " + HelperCurrency.format(maximumPrice);
        } else {
            return HelperCurrency.format(minimumPrice);
        }
    }

    /**
     * Appends into the list the constructor received, so the caller's list grows too; a null list
     * is first replaced by a new empty one. The log shows the new rows' index range, for example
     * 10 existing plus 5 added logs startpos 10 - 14, yet notifyDataSetChanged redraws every row.
     */
    public void addItems(List<ModelProduct> list) {
        if (productList == null) productList = new ArrayList<>();
        int startPos = productList.size();
        productList.addAll(list);
        HelperLog.d("[ProductListAdapter] startpos " + startPos + " - " + (productList.size() - 1));
        notifyDataSetChanged();
    }

    public void setCategory(String category) {
        HelperLog.d("[OrderProductAdapter] category " + category);
        this.category = category;
    }

    /**
     * Changing the flag changes getItemViewType for every row, so after the full refresh
     * RecyclerView cannot reuse holders of the old type and inflates the other layout through
     * onCreateViewHolder.
     */
    public void setGridorList(boolean isGrid) {
        this.isGrid = isGrid;
        notifyDataSetChanged();
    }

    /**
     * The adapter holds the caller's list itself, not a copy. The incoming list is copied before
     * the clear, so it may be that same list.
     */
    public void setItems(List<ModelProduct> list) {
        if (productList == null) productList = new ArrayList<>();
        HelperLog.d("[OrderProductAdapter] setitems size " + list.size());
        list = new ArrayList<>(list);
        productList.clear();
        productList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public OrderProductHolder onCreateViewHolder(ViewGroup parent, int i) {

        View rootview;

        // The layout follows isGrid rather than the view type argument; the two agree because
        // getItemViewType reads the same flag.
        if (isGrid)
            rootview = inflater.inflate(R.layout.layout_order_product_grid, parent, false);
        else
            rootview = inflater.inflate(R.layout.layout_order_product_list, parent, false);

        return new OrderProductHolder(rootview, recyclerListener);
    }

    @Override
    public void onBindViewHolder(final OrderProductHolder holder, int position) {

        // The showcase needs the onboarding key still unset, position 0, and a card that exists
        // and sits at non-zero x and y, meaning it has already been laid out away from the origin.
        if (!new SessionOnboard(activity).getKey(SessionOnboard.itemProduct) && (getItemCount() > 0 && position == 0) && holder.cardView != null
                 && holder.cardView.getX() != 0 && holder.cardView.getY() != 0) {
            // Width and height were saved by the holder's global layout listener.
            ModelSize size = new SessionSizeItem(activity).getSize(SessionSizeItem.itemProductSize);
            ShowCaseUtil.showCaseView(holder.cardView, activity, R.layout.onboard_product, size.getWidth(), size.getHeight(), true, false, null,
                    new ShowCaseListener() {
                        @Override
                        public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {

                        }

                        @Override
                        public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
                            // Dismissing the showcase lets the fragment callback move on to its
                            // next step.
                            callbackCheckShowcaseProduct.next();
                        }
                    });

            // The key is set right after showing, so later binds skip the showcase.
            new SessionOnboard(activity).setKey(SessionOnboard.itemProduct, true);
        }

        // Colours are reset on every bind because holders are recycled, and a row reused from an
        // on-sale product would otherwise keep grey text. The price colour is reset only in list
        // mode.
        if (!isGrid)
            holder.getTvProductPrice().setTextColor(ContextCompat.getColor(activity, R.color.color_black_price));
        holder.getmTextProductName().setTextColor(ContextCompat.getColor(activity, R.color.color_black_title));
        holder.getTvStock().setTextColor(ContextCompat.getColor(activity, R.color.blue_primary));

        ModelProduct product = productList.get(position);
        if (!product.isOnSale()){
            holder.notAvailableHolder.setVisibility(View.GONE);
        } else {
            // When isOnSale() is true the overlay is shown; list rows grey out stock, name and
            // price, while grid rows set stock and name to the price colour.
            holder.notAvailableHolder.setVisibility(View.VISIBLE);
            if (!isGrid){
                holder.getTvStock().setTextColor(ContextCompat.getColor(activity, R.color.color_grey_trans));
                holder.getmTextProductName().setTextColor(ContextCompat.getColor(activity, R.color.color_grey_trans));
                holder.getTvProductPrice().setTextColor(ContextCompat.getColor(activity, R.color.color_grey_trans));
            } else {
                holder.getTvStock().setTextColor(ContextCompat.getColor(activity, R.color.color_black_price));
                holder.getmTextProductName().setTextColor(ContextCompat.getColor(activity, R.color.color_black_price));
            }
        }

        holder.getmTextProductName().setText(product.getName());

        // The int acts as a flag that is non-zero only for a V2 user with stock tracking on.
        int stock = HelperSetting.isV2User(activity) && HelperSetting.isStockEnabled(activity) ? 1 : 0;

        holder.getTvStock().setVisibility(stock != 0 ? View.VISIBLE : View.GONE);

        if (stock != 0) {
            // Products in category "product_digital" never show stock.
            if (product.getCategory() != null && product.getCategory().equals("product_digital"))
                holder.getTvStock().setVisibility(View.GONE);
            else {
                // Positive stock is formatted with decimalFormat plus the unit, for example 2.5
                // and "kg" give "2.5 kg"; zero or negative stock shows "Kosong". trim removes the
                // trailing space that an empty unit leaves, so "3 " becomes "3".
                String qty = product.getStock() > 0 ? decimalFormat.format(product.getStock()) + (product.getStockUnit() == null ? "" : (" " + product.getStockUnit())) : "Kosong";
                qty = qty.trim();
                holder.getTvStock().setText(qty);
                holder.getTvStock().setVisibility(View.VISIBLE);
            }
        }


        // Remove non-digit character
        String numbersOnly = product.getId().replaceAll("[\\D]", "");
        // Seed 1 is the default when the id has no digits, so all such products get the same
        // placeholder colour.
        Random rand = new Random(1);
        if (numbersOnly != null && numbersOnly.length() > 0) {
            // Seed the colour picker with at most the first three digits of the id
            String idStringed = numbersOnly.length() > 3 ? numbersOnly.substring(0, 3) : numbersOnly;
            try {
                // A seed taken from the id gives the same product the same colour on every bind;
                // id "p12345" has digits "12345" and seeds with 123.
                rand = new Random(Long.parseLong(idStringed));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

            // Clears the previous drawable first, so a recycled view does not keep another
            // product's image.
            holder.getmImageViewProductImage().setImageDrawable(null);

            // Type 1 products hold a drawable resource id as a decimal string in img, which is
            // parsed and loaded from resources; list rows show no price for them.
            if (product.getTypeProduct() == 1) {
                holder.getmTextViewNoImage().setVisibility(View.GONE);
                holder.getmImageViewProductImage().setVisibility(View.VISIBLE);
                int imgResId = Integer.parseInt(product.getImg());
                Drawable icon = holder.itemView.getContext().getResources().getDrawable(imgResId);

                holder.getmImageViewProductImage().setImageDrawable(icon);
                if (!isGrid)
                    holder.getTvProductPrice().setText("");

            } else {

                File file = null;
                if (!TextUtils.isEmpty(product.getImg())) {
                    // Only the last path segment of img is kept, including its leading slash:
                    // "images/tea.png" gives "/tea.png", looked up in product_images under the
                    // app's files directory.
                    int slashIndex = product.getImg().lastIndexOf("/");
                    String filename = product.getImg();
                    if (slashIndex >= 0) {
                        filename = filename.substring(slashIndex);
                    }
                    File directory = activity.getFilesDir();
                    file = new File(directory, "product_images/" + filename);
                    HelperLog.d("img path: " + file.getAbsolutePath());
                }
                // Initials are used when img is empty or no file exists at the built path.
                if (file == null || !file.exists()) {
                    // Initials: first letter of the name plus the letter after the first space
                    String name = product.getName();
                    String finalName = name.substring(0, 1).trim();
                    int nameIndex = name.indexOf(' ') + 1;
                    HelperLog.d("[OrderProductAdapter] [getView] name: " + name + " | size: " + name.length() + " | secondChar: " + nameIndex);
                    // "Nasi Goreng" gives "N" plus "G", so "NG". For "Teh", indexOf returns -1 and
                    // nameIndex is 0, so only "T" remains. A trailing space makes nameIndex equal
                    // the length and adds nothing.
                    if (nameIndex != 0 && nameIndex < name.length()) {
                        finalName += name.substring(nameIndex, nameIndex+1);
                    }

                    holder.getmTextViewNoImage().setText(finalName.toUpperCase());

                    int generateIndex = rand.nextInt(5);
                    holder.getmTextViewNoImage().setBackgroundColor(Color.parseColor(colors[generateIndex]));
                    holder.getmTextViewNoImage().setVisibility(View.VISIBLE);
                    holder.getmImageViewProductImage().setVisibility(View.GONE);
                    holder.getmImageViewProductImage().setImageDrawable(null);
                } else {
                    // Picasso loads the local file, scales it to product_image_size in both
                    // directions and centre-crops it, then the image view replaces the initials.
                    Picasso.with(activity).load(file)
                            .resizeDimen(R.dimen.product_image_size, R.dimen.product_image_size)
                            .centerCrop().into(holder.getmImageViewProductImage());
                    holder.getmImageViewProductImage().setVisibility(View.VISIBLE);
                    holder.getmTextViewNoImage().setVisibility(View.GONE);

                }
                // Price text is shown only in the list layout and only for products that are not
                // type 1.
                if (!isGrid) {
                    // makeRangePrice builds a controller and queries the variants again each time
                    // a list row is bound.
                    String priceRange = makeRangePrice(product.getId());
                    holder.getTvProductPrice().setText(priceRange);
                }
            }

            // onLongClick passes this tag on, so it is set on every bind, whichever image branch
            // ran.
            holder.setData(product);
    }

    /**
     * -1, the value of RecyclerView.NO_POSITION, returns null; any other out-of-range index still
     * throws from List.get.
     */
    public ModelProduct getItem(int idx) {
        return idx != -1 ? productList.get(idx) : null;
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 1 for grid and 0 for list, so all rows share one type at a time.
        return isGrid ? 1 : 0;
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so a product's id changes when rows before it are added or removed.
        return i;
    }

    public class OrderProductHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {

        private ImageView mImageViewProductImage;
        private TextView mTextProductName, mTextViewNoImage, stock;
        private CustomTextView tvProductPrice;
        private CardView cardView;
        private FrameLayout notAvailableHolder;

        private RecyclerListener recyclerListener;

        public OrderProductHolder(View itemView, RecyclerListener recyclerListener) {
            super(itemView);
            this.recyclerListener = recyclerListener;
            try {
                // findViewById returns null rather than throwing when the layout has no cvGrid,
                // and a null cardView turns off both the size recording and the showcase.
                cardView = (CardView) itemView.findViewById(R.id.cvGrid);
            } catch (Exception e){
                e.printStackTrace();
            }
            notAvailableHolder = (FrameLayout) itemView.findViewById(R.id.notAvailableHolder);
            mImageViewProductImage = (ImageView) itemView.findViewById(R.id.imageViewProductImage);
            mTextViewNoImage = (TextView) itemView.findViewById(R.id.textViewNoImage);
            mTextProductName = (TextView) itemView.findViewById(R.id.textViewProductName);
            tvProductPrice = (CustomTextView) itemView.findViewById(R.id.tvProductPrice);
            stock = (TextView) itemView.findViewById(R.id.stock);

            itemView.setOnLongClickListener(this);

            // On the first layout pass the listener saves the card's measured size to
            // SessionSizeItem and then removes itself, so each holder writes one measurement;
            // onBindViewHolder reads it to size the showcase.
            if (cardView != null) {
                cardView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        new SessionSizeItem(itemView.getContext()).setSize(SessionSizeItem.itemProductSize, new ModelSize().setHeight(cardView.getHeight()).setWidth(cardView.getWidth()));

                        cardView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Only V2 users get the long-press action; returning true consumes the event, while
            // false leaves it unhandled.
            if (HelperSetting.isV2User(itemView.getContext())) {
                recyclerLongClickListener.onLongClickListener(itemView.getTag());
                return true;
            }

            return false;
        }

        public CustomTextView getTvProductPrice() {
            return tvProductPrice;
        }

        public TextView getTvStock() {
            return stock;
        }

        public ImageView getmImageViewProductImage() {
            return mImageViewProductImage;
        }

        public TextView getmTextProductName() {
            return mTextProductName;
        }

        public TextView getmTextViewNoImage() {
            return mTextViewNoImage;
        }

        public void setData(ModelProduct product) {
            // The product set here is what onLongClick reads back through getTag.
            this.itemView.setTag(product);
        }
    }

}

/*
 * Renders product tiles for the order screen: a local image or coloured initials, the
 * tax-inclusive price, and, when the cart holds the product, a yellow highlight with quantity,
 * subtract button and note button. The subtract button lowers the cart quantity through
 * ControllerCart, posts EventUpdateCart and patches the tile and cart total by walking up the view
 * tree. The note button opens a dialog listing that product's cart items; choosing one calls
 * onItemChosen, which opens a second dialog with price, modifiers and discount where the item's
 * note is edited. The dialog fields keep the open dialogs so each new open first dismisses the
 * showing one.
 */
package com.quarerio.pos.facade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quarerio.pos.R;
import com.quarerio.pos.asyncandroid.notes.AddNoteOrderItemView;
import com.quarerio.pos.asyncandroid.notes.ChooseOrderItemView;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.bean.BeanModifier;
import com.quarerio.pos.controller.ControllerCart;
import com.quarerio.pos.event.EventUpdateCart;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperNumber;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelProduct;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;
import java.util.Random;

@SuppressLint("NewApi")
public class ListViewProductCreateOrderAdapter extends ArrayAdapter<ModelProduct> implements View.OnClickListener, ChooseOrderItemView.CallbackChooseOrderItem {
    /**
     * Titles longer than this are cut to 25 characters plus "..." in the note dialog.
     */
    private static final int MAX_ITEM_TITLE_LEN = 25;
    private final int mLayout;
    private Context mContext;
    private List<ModelProduct> mProductList;
    /**
     * Background colours for the initials tile; getView picks with nextInt(5), so only the first
     * five entries are used.
     */
    private String colors[] = {"#9C27B0", "#3F51B5", "#673AB7", "#2196F3", "#009688", "#607D8B"};
    //    MENU NOTES
    private ChooseOrderItemView chooseOrderItemView;
    /**
     * Kept so a later open can dismiss a dialog still showing and so onBack and the note callbacks
     * can close them.
     */
    private AlertDialog dialogChooseOrderItem;
    private AddNoteOrderItemView addNoteOrderItemView;
    private AlertDialog dialogAddNoteOrderItem;
    /**
     * Shared across getView calls as the running sum of matching cart quantities; it is reset to 0
     * before each cart scan.
     */
    private int qty;

    /**
     * The layout is fixed; getView and both click handlers look up ids that must exist in it.
     */
    public ListViewProductCreateOrderAdapter(Context mContext, List<ModelProduct> mProductList) {
        super(mContext, R.layout.list_item_product_create_order, mProductList);
        this.mContext = mContext;
        this.mLayout = R.layout.list_item_product_create_order;
        this.mProductList = mProductList;
    }
    // object/view holder pattern
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        Log.d("ListViewOrderAdapter", "position : " + position);
        View view;
        final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        if (convertView == null) {
            view = inflater.inflate(mLayout, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            // Recycled rows carry the holder stored when they were inflated, so a row can show
            // another product's state until it is reset below.
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        final ModelProduct product = mProductList.get(position);
        // Seeded by the numeric product id, so a product gets the same colour on every redraw; an
        // id that is not an int throws NumberFormatException.
        Random random = new Random(Integer.parseInt(product.getId()));

        //set image file or text no image
        //get image filename
        File imgFile = null;
        if (!TextUtils.isEmpty(product.getImg())) {
            // Only the part from the last slash on is kept, e.g. "x/p/12.jpg" gives "/12.jpg", and
            // the file resolves to the files directory's product_images/12.jpg because File
            // collapses the doubled separator.
            int pos = product.getImg().lastIndexOf("/");
            String imgName = product.getImg();
            if (pos >= 0) {
                imgName = imgName.substring(pos);
            }
            File product_images = mContext.getFilesDir();
            imgFile = new File(product_images, "product_images/" + imgName);
            HelperLog.d("img path: " + imgFile.getAbsolutePath());
        }
        // Only the local file is checked; no network load is attempted here.
        if (imgFile != null && imgFile.exists()) {
            //set the image file to imageView
            Picasso.with(mContext).load(imgFile).resizeDimen(R.dimen.product_image_size, R.dimen.product_image_size).centerCrop().into(holder.getImageViewProductImage());
            holder.getImageViewProductImage().setVisibility(View.VISIBLE);
            holder.getTextViewNoImage().setVisibility(View.GONE);
        } else {
            //else get text from name
            String name = product.getName();
            // Initials are the first character plus the character after the first space, e.g.
            // "iced tea" gives index 4+1=5 and "IT", "Coffee" gives -1+1=0 and "C", and "Tea "
            // gives 4, equal to the length, and "T"; an empty name throws at substring.
            String initial1 = name.substring(0, 1);
            int initial2_pos = name.indexOf(' ');
            initial2_pos += 1;
            HelperLog.d("[GridViewProductAdapter] [getView] name: " + name
                    + " | size: " + name.length() + " | secondChar: " + initial2_pos);
            String initialName = (initial2_pos == 0 || initial2_pos >= name.length())
                    ? initial1 : initial1 + name.substring(initial2_pos, initial2_pos + 1);
            holder.getTextViewNoImage().setText(initialName.toUpperCase());
            // Yields 0 to 4 and, with the fixed seed, the same index for a given product.
            int position_color = random.nextInt(5);
            holder.getTextViewNoImage().setBackgroundColor(Color.parseColor(colors[position_color]));
            holder.getTextViewNoImage().setVisibility(View.VISIBLE);
            holder.getImageViewProductImage().setVisibility(View.GONE);
        }

        HelperLog.d(position + " product " + product.getName());

        holder.getTextProductName().setText(product.getName());
        // The shown price adds tax rounded to a whole unit, e.g. price 10000 with tax 10 shows
        // 10000 + round(1000.0) = 11000.
        holder.getTextProductPrice().setText(HelperCurrency.format(mContext,
                Math.round(product.getPrice() + Math.round(((double) product.getPrice() * product.getTax()) / 100.0))));
        // getItemId gives the product id as a number; the click listener reads it back from the
        // tag to know which product to decrease.
        holder.getLlButtonProductOrderSubtract().setTag((int) getItemId(position));
        // A new listener is set on every bind because the row may be recycled for another product.
        holder.getLlButtonProductOrderSubtract().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int productId = (int) v.getTag();
                //get parent of parent of tag to get linearlayout
                LinearLayout lnProductOrder = (LinearLayout) v.getParent().getParent();
                //get qty data on textviewproductorderqty

                TextView tvProductOrderQty = (TextView) lnProductOrder.findViewById(R.id.textViewProductOrderQty);
                // The current quantity is read from the displayed text, not from the cart.
                int qty = Integer.parseInt(tvProductOrderQty.getText().toString());

                if (qty > 0) {

                    // ModelCart.enableEditItem can veto the change, in which case neither the cart
                    // nor the tile is touched.
                    if (!ModelCart.enableEditItem(mContext,productId))
                        return;

                    qty--;

                    // The cart is changed first, then the tile text, then EventUpdateCart is
                    // posted for other screens.
                    ControllerCart.decreaseItemQtyById(mContext, productId);
                    tvProductOrderQty.setText(Integer.toString(qty));
                    EventBus.getDefault().post(new EventUpdateCart());

                    // Climbs four more levels to a container holding the cart total view, so this
                    // also depends on how the list is nested in its screen.
                    LinearLayout lnProductsSubtotal = (LinearLayout) lnProductOrder.getParent().getParent().getParent().getParent();
                    TextView tvCartSubtotal = (TextView) lnProductsSubtotal.findViewById(R.id.textViewCartTotalPrice);
                    //do update subtotal
                    tvCartSubtotal.setText(HelperCurrency
                            .format(ControllerCart.getTotalPrice(mContext)));

                    // At zero the tile returns to the unselected look that getView sets by
                    // default.
                    if (qty == 0)
                    {
                        lnProductOrder.setBackgroundColor(lnProductsSubtotal.getResources().getColor(android.R.color.transparent));
                        //set holder to view image or no image depend on result of loading image

                        final ImageView imageViewProductImage = (ImageView) lnProductOrder.findViewById(R.id.imageViewProductImage);
                        final TextView textViewNoImage = (TextView) lnProductOrder.findViewById(R.id.textViewNoImage);

                        // Only logs; the decision below checks the drawable again.
                        if( imageViewProductImage.getDrawable() == null ) {

                            Log.d("QUARERIO", "IMAGE is EMPTY");
                        }

                        //if internet is availabele
                        if (HelperConnection.isInternetAvailable(mContext) && (imageViewProductImage.getDrawable() != null)) {

                            Log.d("QUARERIO", "VIEW IMAGE");
                            imageViewProductImage.setVisibility(View.VISIBLE);
                            textViewNoImage.setVisibility(View.GONE);
                        } else {

                            Log.d("QUARERIO", "VIEW INISIAL");
                            textViewNoImage.setVisibility(View.VISIBLE);
                            imageViewProductImage.setVisibility(View.GONE);
                        }
                        tvProductOrderQty.setVisibility(View.GONE);
                        TextView tvTextProductPrice = (TextView) lnProductOrder.findViewById(R.id.textViewProductPrice);
                        tvTextProductPrice.setVisibility(View.VISIBLE);
                        v.setVisibility(View.GONE);
                        lnProductOrder.findViewById(R.id.llNote).setVisibility(View.GONE);
                    }

                }
            }
        });

        // initialize
        holder.getTextViewProductOrderQty().setText(Integer.toString(0));
        // Resets a possibly recycled row to the unselected look before the cart is checked, so a
        // yellow background from another product does not remain.
        view.setBackgroundColor(view.getResources().getColor(android.R.color.transparent));


        // Overrides the visibility chosen above. The image is shown only when the local image
        // file exists and was loaded for this product.
        if (imgFile != null && imgFile.exists()) {
            holder.getImageViewProductImage().setVisibility(View.VISIBLE);
            holder.getTextViewNoImage().setVisibility(View.GONE);
        } else {
            holder.getTextViewNoImage().setVisibility(View.VISIBLE);
            holder.getImageViewProductImage().setVisibility(View.GONE);
        }

        // Default state: price visible, quantity, subtract and note controls hidden.
        holder.getTextProductPrice().setVisibility(View.VISIBLE);
        holder.getTextViewProductOrderQty().setVisibility(View.GONE);
        holder.getLlButtonProductOrderSubtract().setVisibility(View.GONE);
        holder.llNote.setVisibility(View.GONE);

        // Scans every cart entry; each entry of type PRODUCT for this product rewrites the tile,
        // so positive quantities add up, e.g. entries of 2 and 1 show 3, while a later entry with
        // quantity 0 or less returns the tile to the unselected look.
        if (ControllerCart.getCartItemList().size() > 0) {
            qty = 0;
            for (int i=0; i<ControllerCart.getCartItemList().size(); i++)
            {
                // Matches by comparing the product id strings with equals.
                if (ControllerCart.getCartItemList().get(i).getProduct_id()
                        .equals(mProductList.get(position).getId()))
                {
                    if (ControllerCart.getCartItemList().get(i).getType() == BeanCartItem.Type.PRODUCT)
                    {
                        if (ControllerCart.getCartItemList().get(i).getQty() > 0) {

                            view.setBackgroundColor(view.getResources().getColor(R.color.material_yellow));
                            holder.getImageViewProductImage().setVisibility(View.GONE);
                            holder.getTextViewNoImage().setVisibility(View.GONE);
                            holder.getTextProductPrice().setVisibility(View.GONE);

                            if (ControllerCart.getCartItemList().get(i).getType() == BeanCartItem.Type.PRODUCT)
                                qty += (int)ControllerCart.getCartItemList().get(i).getQty();

                            // Set on every matching entry so the text ends as the running sum.
                            holder.getTextViewProductOrderQty().setText(Integer.toString(qty));
                            holder.getTextViewProductOrderQty().setVisibility(View.VISIBLE);
                            holder.getLlButtonProductOrderSubtract().setVisibility(View.VISIBLE);
                            holder.llNote.setVisibility(View.VISIBLE);
                        }
                        else {
                            holder.getTextViewProductOrderQty().setText(Integer.toString(0));
                            view.setBackgroundColor(view.getResources().getColor(android.R.color.transparent));


                            if (imgFile != null && imgFile.exists()) {
                                holder.getImageViewProductImage().setVisibility(View.VISIBLE);
                                holder.getTextViewNoImage().setVisibility(View.GONE);
                            } else {
                                holder.getTextViewNoImage().setVisibility(View.VISIBLE);
                                holder.getImageViewProductImage().setVisibility(View.GONE);
                            }

                            holder.getTextProductPrice().setVisibility(View.VISIBLE);
                            holder.getTextViewProductOrderQty().setVisibility(View.GONE);
                            holder.getLlButtonProductOrderSubtract().setVisibility(View.GONE);
                            holder.llNote.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        // The note button carries the product id string so onClick can fetch only that product's
        // cart items.
        holder.llNote.setTag(product.getId());
        holder.llNote.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {

        // Only the note button is routed here; other views are ignored.
        if (v.getId() == R.id.llNote)
        {
            // the note button is tagged with the product id string
            String productId = String.valueOf(v.getTag());

            if (dialogChooseOrderItem != null
                    && dialogChooseOrderItem.isShowing())
                dialogChooseOrderItem.dismiss();

            dialogChooseOrderItem = new AlertDialog.Builder(mContext).create();
            // Not cancelable, so it closes only through the onBack callback or when a new one
            // replaces it.
            dialogChooseOrderItem.setCancelable(false);
            chooseOrderItemView = new ChooseOrderItemView(mContext);
            chooseOrderItemView.setCallback(this);
            // The list holds only cart items whose product matches the tapped tile.
            chooseOrderItemView.setAdapter(ControllerCart.getCartItemList(productId));
            dialogChooseOrderItem.setView(chooseOrderItemView);
            dialogChooseOrderItem.show();
        }
    }

    /**
     * Builds the note dialog for the chosen cart item; position is handed back to the choose view
     * after a save so that row is refreshed.
     */
    @Override
    public void onItemChosen(View v, final BeanCartItem cartItem, final int position) {

        if (dialogAddNoteOrderItem != null && dialogAddNoteOrderItem.isShowing())
            dialogAddNoteOrderItem.dismiss();

        dialogAddNoteOrderItem = new AlertDialog.Builder(mContext).create();
        dialogAddNoteOrderItem.setCancelable(false);

        addNoteOrderItemView = new AddNoteOrderItemView(mContext);
        // Starts from the item price and adds each modifier's taxed, rounded price, e.g. price
        // 20000 plus a modifier of 5000 with tax 10 gives 5000 + 500 = 5500 and 25500, shown as
        // 51000 for quantity 2.
        double finalPrice = cartItem.getPrice();
        if (cartItem.getModifier() != null && cartItem.getModifier().size() > 0 ) {
            // The font is loaded from assets once per call and shared by every modifier line.
            Typeface tfRobotoCondensed = Typeface.createFromAsset(mContext.getAssets(), "fonts/RobotoCondensed-Regular.ttf");
            for (int i=0; i<cartItem.getModifier().size(); i++) {
                BeanModifier beanModifier = cartItem.getModifier().get(i);
                double modPrice = beanModifier.getPrice();
                modPrice += Math.round(beanModifier.getTax() / 100.0 * modPrice);
                modPrice = Math.round(modPrice);
                finalPrice += modPrice;
                TextView tvModifier = new TextView(mContext);
                tvModifier.setText("+ " + beanModifier.getDisplayName() + " @ ");
                tvModifier.setTypeface(tfRobotoCondensed);

                TextView tvModifierPrice = new TextView(mContext);
                tvModifierPrice.setText(HelperCurrency.format(mContext,modPrice));
                tvModifierPrice.setTypeface(tfRobotoCondensed);

                LinearLayout lnModifier = new LinearLayout(mContext);
                lnModifier.setOrientation(LinearLayout.HORIZONTAL);
                lnModifier.addView(tvModifier);
                lnModifier.addView(tvModifierPrice);

                addNoteOrderItemView.addModifierItem(lnModifier);
            }
        }

        String title = cartItem.getTitle();
        if (cartItem.getTitle().length() > MAX_ITEM_TITLE_LEN)
            title = cartItem.getTitle().substring(0, MAX_ITEM_TITLE_LEN)+"...";
        addNoteOrderItemView.setItemName(title);
        addNoteOrderItemView.setItemPrice(HelperCurrency.format(mContext, finalPrice * cartItem.getQty()));
        addNoteOrderItemView.setItemCount(HelperNumber.format(cartItem.getQty()));
        addNoteOrderItemView.setItemNote(cartItem.getNotes());
        // The special price line appears only when it differs from the taxed price; otherwise that
        // line is hidden.
        if (cartItem.getSpecialPrice() != cartItem.getTaxedPrice()) {
            addNoteOrderItemView.setItemHarga(HelperCurrency.format(mContext, cartItem.getSpecialPrice()));
        } else {
            addNoteOrderItemView.setHargaLineVisibility(View.GONE);
        }


        if (cartItem.getDiscount() != 0) {
            String itemDiskonAmount = "- ";
            String itemDiskon = "";
            double tmpDiskon = 0;
            HelperLog.d("Item discount: "+cartItem.getDiscount()+" "+cartItem.getDiscountUnit());
            // A RUPIAH discount is per unit times quantity, e.g. 2000 with quantity 3 gives 6000;
            // a percent discount rounds per unit first, e.g. 10% of 20000 is 2000, times 3 gives
            // 6000.
            if (cartItem.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
                tmpDiskon = Math.round(cartItem.getDiscount() * cartItem.getQty());
                itemDiskon = " " + HelperCurrency.format(mContext,cartItem.getDiscount());
            } else {
                double discPrice = cartItem.getPrice();
                tmpDiskon = Math.round(Math.round(discPrice * cartItem.getDiscount() / 100.0) * cartItem.getQty());
                itemDiskon = " " + HelperNumber.format(cartItem.getDiscount()) + mContext.getResources().getString(R.string.symbol_percent);
            }
            addNoteOrderItemView.setItemDiskon(itemDiskon);

            if (cartItem.getModifier() != null)
            for (BeanModifier beanModifier : cartItem.getModifier()) {
                // Each modifier is taxed with the cart item's tax rate, unlike the modifier's own
                // rate used for the price above; only a percent discount adds to it, e.g. 5000
                // taxed 10% is 5500, 10% off is 550, times quantity 2 adds 1100.
                double tmpModPrice = Math.round(cartItem.getTax() / 100.0 * beanModifier.getPrice());
                tmpModPrice = Math.round(beanModifier.getPrice() + tmpModPrice);
                double modDiscount = 0;

                if (cartItem.getDiscountUnit() == ModelCart.DiscountUnit.PERCENT)
                    modDiscount = Math.round(cartItem.getDiscount() / 100.0 * tmpModPrice);

                tmpDiskon += Math.round(modDiscount * cartItem.getQty());
            }

            // The total is shown with a leading "- " as an amount taken off.
            itemDiskonAmount += HelperCurrency.format(mContext,tmpDiskon);
            addNoteOrderItemView.setItemDiskonAmount(itemDiskonAmount);
        } else {
            addNoteOrderItemView.setDiskonLineVisibility(View.GONE);
        }

        // Saving writes the note straight into the chosen cart item object and refreshes its row
        // in the choose view; cancel only closes the dialog.
        addNoteOrderItemView.setCallback(new AddNoteOrderItemView.CallbackAddNoteItem() {
            @Override
            public void onSave(View v, String note) {
                dialogAddNoteOrderItem.dismiss();
                cartItem.setNotes(note);
                chooseOrderItemView.notifyItemChanged(cartItem,position);
            }

            @Override
            public void onCancel(View v) {
                dialogAddNoteOrderItem.dismiss();
            }
        });
        dialogAddNoteOrderItem.setView(addNoteOrderItemView);
        dialogAddNoteOrderItem.show();
    }

    @Override
    public long getItemId(int position) {
        // The product id must be a numeric string; this value also becomes the subtract button's
        // tag in getView.
        return Long.parseLong((mProductList.get(position).getId()));
    }
    @Override
    public void onBack(View v) {
        // Closes the choose dialog opened by onClick; it is only set once the note button has been
        // tapped.
        dialogChooseOrderItem.dismiss();
    }

    /**
     * Caches one row's views so recycled rows skip repeated lookups; llNote is read directly as a
     * public field by getView.
     */
    public class ViewHolder {
        public LinearLayout llButtonProductOrderSubtract;
        public LinearLayout llNote;
        public ImageView ivNote;
        private ImageView mImageViewProductImage;
        private TextView mTextViewNoImage;
        private TextView mTextProductName;
        private TextView mTextProductPrice;
        private TextView mTextViewProductOrderQty;
        private ImageButton mButtonProductOrderSubtract;

        public ViewHolder(View view) {
            mImageViewProductImage = (ImageView) view.findViewById(R.id.imageViewProductImage);
            mTextViewNoImage = (TextView) view.findViewById(R.id.textViewNoImage);
            mTextProductName = (TextView) view.findViewById(R.id.textViewProductName);
            mTextProductPrice = (TextView) view.findViewById(R.id.textViewProductPrice);
            mTextViewProductOrderQty = (TextView) view.findViewById(R.id.textViewProductOrderQty);
            mButtonProductOrderSubtract = (ImageButton) view.findViewById(R.id.buttonProductOrderSubtract);
            ivNote = (ImageView) view.findViewById(R.id.ivNote);
            llNote = (LinearLayout)view.findViewById(R.id.llNote);
            llButtonProductOrderSubtract = (LinearLayout)view.findViewById(R.id.llButtonProductOrderSubtract);
        }
        public ImageButton getButtonProductOrderSubtract() {
            return mButtonProductOrderSubtract;
        }
        public ImageView getImageViewProductImage() {
            return mImageViewProductImage;
        }
        public LinearLayout getLlButtonProductOrderSubtract() {
            return llButtonProductOrderSubtract;
        }
        public TextView getTextProductName() {
            return mTextProductName;
        }
        public TextView getTextProductPrice() {
            return mTextProductPrice;
        }
        public TextView getTextViewNoImage() {
            return mTextViewNoImage;
        }
        public TextView getTextViewProductOrderQty() {
            return mTextViewProductOrderQty;
        }
    }
}

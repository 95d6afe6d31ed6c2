/*
 * Shows the products of one category as a reorderable list, each row with a favourite checkbox, an
 * image or an initials placeholder, and a tax-inclusive price. A drag starts from a row's handle
 * on touch-down through the drag listener. Each move swaps two entries of the list, and dropping
 * the row makes its holder's onItemClear call saveCustomPosition, which snapshots the list and
 * category and rewrites the stored order on a background thread in batches of 100. Storage calls
 * go to ControllerProductV2 or ControllerProduct depending on HelperSetting.isV2User, and
 * setCategory has to be called before a save so the positions are stored under the right category.
 */
package com.quarerio.pos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerProduct;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.gson.Gson;

public class PosisiListAdapter extends RecyclerView.Adapter<PosisiListAdapter.PosisiListViewHolder> implements ItemTouchHelperAdapter {

    private Context context;
    private List<ModelProduct> productList;
    private final OnStartDragListener mDragStartListener;
    private ControllerProduct controllerProduct;
    private ControllerProductV2 controllerProductV2;
    /**
     * Key under which saveCustomPosition stores positions; it is null until setCategory is called.
     */
    private String category;

    /**
     * Background colours for the initials placeholder; setData picks one with a seeded Random so a
     * product keeps the same colour across rebinds.
     */
    private String[] colors = new String[]{"#9C27B0", "#3F51B5", "#673AB7", "#2196F3", "#009688", "#607D8B"};

    /**
     * Controls both whether the drag handle is visible and whether saveCustomPosition writes
     * anything.
     */
    private boolean allowDrag = false;

    /**
     * Save threads run one at a time, and only the most recently requested save writes.
     */
    private final Object saveLock = new Object();
    /**
     * Each save request increments this, and a save thread writes only if its number is still the
     * latest once it holds saveLock. Example: drops 1 and 2 happen in quick succession, so the
     * thread for 1 gets the lock after the counter is already 2, sees 1 != 2 and returns, and only
     * thread 2 writes.
     */
    private final AtomicInteger saveGeneration = new AtomicInteger();

    /**
     * The list reference is kept as given, so moves, dismissals and setItems change the caller's
     * list object itself.
     */
    public PosisiListAdapter(Context context, List<ModelProduct> productList, OnStartDragListener dragListener) {
        this.context = context;
        this.productList = productList;
        this.mDragStartListener = dragListener;
        controllerProduct = new ControllerProduct(context);
        controllerProductV2 = new ControllerProductV2(context);
    }

    @Override
    public PosisiListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_posisi_list_child, parent, false);
        return new PosisiListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PosisiListViewHolder holder, int position) {
        // Logs each bound product as JSON through Gson.
        ModelProduct productModel = productList.get(position);
        HelperLog.d("rudi posisilist\n" + new Gson().toJson(productModel));
        holder.setData(productModel);
        // On ACTION_DOWN on the handle the holder is passed to mDragStartListener to begin the
        // drag; returning false leaves the event to other handlers as well.
        holder.ivDragImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.ivDragImage) {
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        mDragStartListener.onStartDrag(holder);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes the row from the list and the view only; the stored position order is not
        // rewritten here.
        productList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Each call swaps just these two entries, so a drag across several rows reaches its target
        // as a series of swaps; returning true accepts the move.
        Collections.swap(productList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Synchronized on the adapter so the snapshot and the generation increment happen together for
     * each request; the actual writes run later on a new thread.
     */
    public synchronized void saveCustomPosition() {
        if (allowDrag) {
            // Copying the list here means swaps made after this call cannot change what this save
            // writes.
            final List<ModelProduct> items = new ArrayList<>(productList);
            // Captured now so that a later setCategory cannot send this save to another category.
            final String saveCategory = category;
            final int generation = saveGeneration.incrementAndGet();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Holding saveLock keeps one save's delete-and-insert from interleaving with
                    // another's.
                    synchronized (saveLock) {
                    if (generation != saveGeneration.get()) {
                        return;
                    }
                    if (HelperSetting.isV2User(context)) {
                        // Every stored position for the category is deleted first and then the
                        // whole snapshot is reinserted; the legacy branch below follows the same
                        // steps.
                        controllerProductV2.deleteAllCustomProductPosition(saveCategory);

                        int start = 0;
                        while (start < items.size()) {
                            // Splits the snapshot into batches of at most 100. Example: 250 items
                            // give [0,100), [100,200) and [200,250), passed with 1, 101 and 201.
                            int end = Math.min(start + 100, items.size());

                            // subList is a view backed by items, a copy taken when the save began.
                            List<ModelProduct> sub = items.subList(start, end);

                            // start + 1 is the 1-based position of the batch's first item within
                            // the snapshot.
                            controllerProductV2.bulkInsertCustomProductPosition(start + 1, saveCategory, sub);

                            HelperLog.d("[ControllerProduct] sub size " + start + " end " + end);

                            start = end;
                        }
                    } else {
                        // Legacy storage: same delete, then batched insert, keyed by the same
                        // captured category.
                        controllerProduct.deleteAllCustomProductPosition(saveCategory);

                        int start = 0;
                        while (start < items.size()) {
                            int end = Math.min(start + 100, items.size());

                            List<ModelProduct> sub = items.subList(start, end);

                            controllerProduct.bulkInsertCustomProductPosition(start + 1, saveCategory, sub);

                            HelperLog.d("[ControllerProduct] sub size " + start + " end " + end);

                            start = end;
                        }
                    }
                    }
                }
            }).start();
        }
    }

    /**
     * Does nothing when the value is unchanged; otherwise rebinds every row so setData shows or
     * hides each drag handle.
     */
    public void setAllowDrag(boolean allowDrag) {
        if (this.allowDrag == allowDrag) {
            return;
        }

        this.allowDrag = allowDrag;
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents in place, so the same list object stays shared; a null list is
     * replaced by a new one first.
     */
    public void setItems(List<ModelProduct> itemList) {
        if (productList == null) {
            productList = new ArrayList<>();
        }
        productList.clear();
        productList.addAll(itemList);
        notifyDataSetChanged();
    }

    /**
     * Binds one product row; the ItemTouchHelperViewHolder callbacks highlight the row while it is
     * being dragged.
     */
    public class PosisiListViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        private TextView tvProductName, tvProductPrice, textViewNoImage;
        private ImageView ivProductImage, ivDragImage;
        private CheckBox cbFavorite;
        private LinearLayout llCheckFavorite;
        /**
         * The stored favourite state of the bound product, compared in the checkbox listener so
         * that only real changes are written.
         */
        private boolean isFavorite = false;

        public PosisiListViewHolder(View itemView) {
            super(itemView);
            ivProductImage = (ImageView) itemView.findViewById(R.id.ivProductImage);
            tvProductName = (TextView) itemView.findViewById(R.id.tvProductName);
            tvProductPrice = (TextView) itemView.findViewById(R.id.tvProductPrice);
            textViewNoImage = (TextView) itemView.findViewById(R.id.textViewNoImage);
            cbFavorite = (CheckBox) itemView.findViewById(R.id.cbFavorite);
            ivDragImage = (ImageView) itemView.findViewById(R.id.ivDragImage);
            llCheckFavorite = (LinearLayout) itemView.findViewById(R.id.llCheckFavorite);
        }

        @Override
        public void onItemSelected() {
            // Greys the row while it is picked up.
            itemView.setBackgroundColor(context.getResources().getColor(R.color.grey_100));
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
            // Dropping a row is the point where the new order is saved.
            saveCustomPosition();
        }

        public void setData(ModelProduct product) {
            // The handle appears only in drag mode.
            ivDragImage.setVisibility(allowDrag ? View.VISIBLE : View.GONE);

            tvProductName.setText(product.getName());

            // V2 users always get seed 0, so every V2 placeholder gets the same colour. Legacy
            // users get the numeric product id as the seed, and that id must parse as a long.
            Random mRandom;
            if (HelperSetting.isV2User(context)) {
                mRandom = new Random(0);
            } else {
                mRandom = new Random(Long.parseLong(product.getId()));
            }

            File img = null;
            if (!TextUtils.isEmpty(product.getImg())) {
                // Keeps the name from the last '/' onward, e.g. "img/p1.png" gives "/p1.png",
                // which java.io.File resolves to product_images/p1.png under the app files
                // directory.
                int index = product.getImg().lastIndexOf("/");

                String imgName = product.getImg();

                if (index >= 0) {
                    imgName = imgName.substring(index);
                }

                File filesDir = context.getFilesDir();
                img = new File(filesDir, "product_images/" + imgName);

                HelperLog.d("img path: " + img.getAbsolutePath());
            }

            // Picasso loads the image only when the local file exists; otherwise the initials
            // placeholder is shown.
            if (img != null && img.exists()) {
                Picasso.with(context)
                        .load(img)
                        .resizeDimen(R.dimen.product_image_size, R.dimen.product_image_size)
                        .centerCrop()
                        .into(ivProductImage);
                ivProductImage.setVisibility(View.VISIBLE);
                textViewNoImage.setVisibility(View.GONE);
            } else {
                // Initials are the first character plus the character after the first space.
                // Example: "Iced Tea" has its space at 4, so secondCharIndex is 5 and the text is
                // "IT". With no space, indexOf gives -1 and the index becomes 0, so only "I" is
                // used. A trailing space makes the index equal the length, so it is skipped as
                // well. An empty or null name throws, which is caught and logged, and the text
                // stays as it was.
                try {
                    String name = product.getName();
                    String firstChar = name.substring(0, 1);
                    int secondCharIndex = name.indexOf(' ') + 1;
                    HelperLog.d("[PosisiListAdapter] [getView] name: " + name + " | size: " + name.length() + " | secondChar: " + secondCharIndex);
                    if (secondCharIndex != 0 && secondCharIndex < name.length()) {
                        String secondChar = name.substring(secondCharIndex, secondCharIndex + 1);
                        firstChar += secondChar;
                    }

                    textViewNoImage.setText(firstChar.toUpperCase());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int colorIndex = mRandom.nextInt(5);// pick a color index from 0-4

                textViewNoImage.setBackgroundColor(Color.parseColor(colors[colorIndex]));
                textViewNoImage.setVisibility(View.VISIBLE);
                ivProductImage.setVisibility(View.GONE);
                // Clears the drawable so a recycled row does not keep another product's image
                // behind the placeholder.
                ivProductImage.setImageDrawable(null);
            }

            // Tax is a percentage of the price, rounded to a whole unit. Example: price 999 and
            // tax 10 give 99.9, rounded to 100, so 1099 is shown.
            long unpricedPrice = Math.round((double) product.getPrice() * product.getTax() / 100.0);
            long price = Math.round(product.getPrice() + unpricedPrice);
            tvProductPrice.setText(HelperCurrency.format(context, price));


            // Removing the listener first keeps the setChecked during binding from firing a
            // recycled row's old listener and writing a favourite for this product.
            cbFavorite.setOnCheckedChangeListener(null);
            if (HelperSetting.isV2User(context)) {
                // V2 looks favourites up by uuid, legacy by id.
                isFavorite = controllerProductV2.isProductFavorite(product.getUuid());
            } else {
                isFavorite = controllerProduct.isProductFavorite(product.getId());
            }
            cbFavorite.setChecked(isFavorite);
            // Tapping the surrounding layout toggles the checkbox, which goes through the listener
            // below.
            llCheckFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cbFavorite.setChecked(!cbFavorite.isChecked());
                }
            });
            // Writes to the model and storage only when the new state differs from isFavorite,
            // then updates the cache. The setChecked(b) inside matches the current state, so the
            // listener does not fire again.
            cbFavorite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    HelperLog.d("rudi favorites " + isFavorite + " | " + b);
                    if (isFavorite != b) {
                        product.setFavorites(b);

                        if (HelperSetting.isV2User(context)) {
                            controllerProductV2.createOrRemoveFavoriteProduct(b, product.getUuid());
                        } else {
                            controllerProduct.createOrRemoveFavoriteProduct(b, product.getId());
                        }
                        cbFavorite.setChecked(b);
                        isFavorite = b;

                    }
                }
            });
        }


    }

    /**
     * Read only when saveCustomPosition takes its snapshot.
     */
    public void setCategory(String category) {
        this.category = category;
    }
}

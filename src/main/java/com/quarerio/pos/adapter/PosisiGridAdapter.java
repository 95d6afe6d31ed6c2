/*
 * Binds products into a RecyclerView as grid cells or list rows, lets the user drag them to
 * reorder, and stores favorites and the custom order through a ControllerProduct. The controller
 * type is chosen once from HelperSetting. While dragging, onItemMove reorders the in-memory list;
 * on drop, the holder's onItemClear calls saveCustomPosition. That method rewrites the positions
 * for the current category on a background thread. setCategory should be called before saving, and
 * setGridorList decides which layout onCreateViewHolder inflates. The first grid cell can report
 * its screen position once to a CallbackFavoriteTips listener.
 */
package com.quarerio.pos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerProduct;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.callback.CallbackFavoriteTips;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import lombok.Getter;

public class PosisiGridAdapter extends RecyclerView.Adapter<PosisiGridAdapter.PosisiGridHolder> implements ItemTouchHelperAdapter {

    /**
     * The list passed to the constructor is used directly and later cleared and refilled by
     * setItems, so the caller's list changes too.
     */
    private List<ModelProduct> productList;
    private final OnStartDragListener mDragStartListener;
    private Context context;
    private ControllerProduct controllerProduct;
    private String category;
    private CallbackFavoriteTips listener;
    /**
     * Background palette for the initials shown when a product has no local image.
     */
    private String[] colors = {
            "#9C27B0",
            "#3F51B5",
            "#673AB7",
            "#2196F3",
            "#009688",
            "#607D8B"
    };
    @Getter
    private boolean allowDrag = false;
    /**
     * A one-shot flag: it is cleared as soon as the tooltip is shown or the adapter binds position
     * 0 in list mode.
     */
    private boolean showTooltip = false;
    private float firstX, firstY;
    /**
     * Serializes the background save threads so one delete-and-insert pass never interleaves with
     * another.
     */
    private final Object saveLock = new Object();
    /**
     * Volatile so that worker threads see the latest counter value written by later calls to
     * saveCustomPosition.
     */
    private volatile int saveGeneration = 0;

    public PosisiGridAdapter(Context context, List<ModelProduct> productList, OnStartDragListener dragListener) {
        this.context = context;
        this.productList = productList;
        this.mDragStartListener = dragListener;
        // V2 users get ControllerProductV2, stored in the ControllerProduct field, so every later
        // favorite and position call goes to that implementation.
        if (HelperSetting.isV2User(context)) {
            controllerProduct = new ControllerProductV2(context);
        } else {
            controllerProduct = new ControllerProduct(context);
        }
    }

    @Override
    public void onItemDismiss(int position) {
        // Only the in-memory list and the view change here; nothing is written to storage in this
        // method.
        productList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The item moves by adjacent swaps, which keeps the relative order of the others. For
        // example, moving 1 to 3 swaps (1,2) then (2,3), and items 2 and 3 each shift up by one.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(productList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(productList, i, i - 1);
            }
        }
        try {
            notifyItemMoved(fromPosition, toPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * The method is synchronized so that incrementing the counter and copying the list happen
     * together for each caller. Nothing is saved while dragging is disabled.
     */
    public synchronized void saveCustomPosition() {
        if (allowDrag) {
            final int generation = ++saveGeneration;
            // The worker writes from copies of the list and the category, so later edits on the UI
            // thread or a category change cannot alter a save already in progress.
            final List<ModelProduct> snapshot = new ArrayList<>(productList);
            final String saveCategory = category;
            new Thread(() -> {
                synchronized (saveLock) {
                    // A newer save will write a more recent order, so this one is skipped.
                    if (generation != saveGeneration) {
                        return;
                    }
                    // Existing positions for the category are deleted first, and the whole order
                    // is then inserted again.
                    controllerProduct.deleteAllCustomProductPosition(saveCategory);
                    // insert positions in chunks of 100
                    for (int i = 0; i < snapshot.size(); i += 100) {
                        int end = Math.min(i + 100, snapshot.size());
                        List<ModelProduct> sub = snapshot.subList(i, end);
                        // The first position of each chunk is passed as i + 1, counting from one.
                        // For 250 products the chunks are 0-99, 100-199 and 200-249, starting at
                        // positions 1, 101 and 201.
                        controllerProduct.bulkInsertCustomProductPosition((i + 1), saveCategory, sub);
                        HelperLog.d("[ControllerProduct] sub size " + i + " end " + end);
                    }
                }
            }).start();
        }
    }

    /**
     * Rebinding everything makes setData show or hide each row's drag handle.
     */
    public void setAllowDrag(boolean allowDrag) {
        this.allowDrag = allowDrag;
        notifyDataSetChanged();
    }

    public void setCategory(String category) {
        HelperLog.d("[PosisiGridAdapter] category " + category);
        this.category = category;
    }

    private boolean isGrid = false;

    public void setGridorList(boolean isGrid) {
        this.isGrid = isGrid;
        notifyDataSetChanged();
    }

    /**
     * Copies into the existing list rather than replacing the reference.
     */
    public void setItems(List<ModelProduct> items) {
        if (productList == null) {
            productList = new ArrayList<>();
        }
        HelperLog.d("[PosisiGridAdapter] setitems size " + items.size());
        productList.clear();
        productList.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(PosisiGridHolder holder, int position) {
        holder.setData(productList.get(position));
        // A drag starts only on ACTION_DOWN on the handle, and only while dragging is allowed. The
        // listener returns false so the touch still reaches the view's other handlers.
        holder.rlDragCircle.setOnTouchListener((view, motionEvent) -> {
            HelperLog.d("[PosisiGridAdapter] itemview touch " + allowDrag);
            if (allowDrag) {
                if (view.getId() == R.id.rlDragCircle) {
                    if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
                        mDragStartListener.onStartDrag(holder);
                    }
                }
            }
            return false;
        });
        // The tooltip needs the first grid cell's position on screen, which is known only after
        // layout. That is why a layout listener is used instead of reading the position here.
        // setListener must have been called beforehand.
        if (showTooltip) {
            if (position == 0) {
                if (isGrid) {
                    if (holder.getRlFavCircle().getViewTreeObserver().isAlive()) {
                        holder.getRlFavCircle().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                int[] location = new int[2];

                                holder.getRlFavCircle().getLocationOnScreen(location);

                                firstX = location[0];
                                firstY = location[1];

                                HelperLog.d("[PosisiGridAdapter] firstX " + firstX + ", firstY " + firstY);

                                // The flag is checked again because several layout passes can fire
                                // before the listener is removed. Only the first one shows the
                                // tooltip.
                                if (showTooltip) {
                                    listener.showToolTips(holder.rlFavCircle, firstX, firstY);
                                    showTooltip = false;
                                }

                                // The listener removes itself after one run, so later layouts do
                                // not recompute the position.
                                if (holder.getRlFavCircle().getViewTreeObserver().isAlive()) {
                                    holder.getRlFavCircle().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }
                            }
                        });
                    }
                } else {
                    // List rows have no favorite circle to point at, so the pending tooltip is
                    // dropped.
                    showTooltip = false;
                }
            }
        }
    }

    @Override
    public PosisiGridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (isGrid) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_posisi_grid_child, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_posisi_list_child_2, parent, false);
        }
        return new PosisiGridHolder(v);
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    /**
     * Ids equal positions, so a row's id changes when it moves.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setListener(CallbackFavoriteTips listener) {
        this.listener = listener;
    }

    public void setShowTooltip(boolean showTooltip) {
        this.showTooltip = showTooltip;
    }

    public class PosisiGridHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        private ImageView mImageViewProductImage;
        private TextView mTextViewNoImage;
        private TextView mTextProductPrice;
        private TextView mTextProductName;
        private RelativeLayout rlFavCircle;
        private ImageView ivFavorite;
        private RelativeLayout rlDragCircle;
        private LinearLayout llCheckFavorite;
        private CheckBox cbFavorite;
        /**
         * Holds the favorite state of the product currently bound to this holder. The checkbox
         * listener compares against it.
         */
        private boolean isFavorite = false;

        public PosisiGridHolder(View itemView) {
            super(itemView);
            mImageViewProductImage = itemView.findViewById(R.id.imageViewProductImage);
            mTextViewNoImage = itemView.findViewById(R.id.textViewNoImage);
            mTextProductPrice = itemView.findViewById(R.id.tvProductPrice);
            mTextProductName = itemView.findViewById(R.id.textViewProductName);
            ivFavorite = itemView.findViewById(R.id.ivFavorite);
            rlFavCircle = itemView.findViewById(R.id.rlFavCircle);
            rlDragCircle = itemView.findViewById(R.id.rlDragCircle);
            llCheckFavorite = itemView.findViewById(R.id.llCheckFavorite);
            cbFavorite = itemView.findViewById(R.id.cbFavorite);
        }

        @Override
        public void onItemSelected() {
            // Gray background marks the row while it is being dragged or swiped.
            itemView.setBackgroundColor(itemView.getResources().getColor(R.color.grey_100));
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
            // Dropping a dragged row clears the highlight and saves the new order, as long as
            // dragging is still allowed.
            saveCustomPosition();
        }

        public void setData(final ModelProduct product) {
            rlDragCircle.setVisibility(allowDrag ? View.VISIBLE : View.GONE);
            mTextProductName.setText(product.getName());
            // Seeding with the numeric product id gives the same product the same color on every
            // bind. A non-numeric id falls back to an unseeded Random, so its color can change
            // between binds.
            Random rand = new Random();
            try {
                rand = new Random(Integer.parseInt(product.getId()));
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }

            File file = null;
            if (!TextUtils.isEmpty(product.getImg())) {
                // The substring keeps the slash. For example, "a/b/c.jpg" gives "/c.jpg", which is
                // looked up under product_images in the app's files directory.
                int index = product.getImg().lastIndexOf("/");
                String filename = product.getImg();
                if (index >= 0) {
                    filename = filename.substring(index);
                }
                File localFileDir = context.getFilesDir();
                file = new File(localFileDir, "product_images/" + filename);
                HelperLog.d("img path: " + file.getAbsolutePath());
            }
            // The initials below are used only when the image file is missing or no image path is
            // set.
            if (file != null && file.exists()) {
                Picasso.with(context)
                        .load(file)
                        .resizeDimen(R.dimen.product_image_size, R.dimen.product_image_size)
                        .centerCrop()
                        .into(mImageViewProductImage);

                mImageViewProductImage.setVisibility(View.VISIBLE);
                mTextViewNoImage.setVisibility(View.GONE);
            } else {
                if (product.getName() != null && product.getName().length() > 0) {

                    // The initials take the first letter of the name and the letter after the
                    // first space. For example, "Nasi Goreng" has its space at 4, so secondChar is
                    // 5 and the result is "NG". For "Tea", indexOf gives -1, secondChar is 0, and
                    // only "T" is used. A trailing space makes secondChar equal the length, so no
                    // second letter is added.
                    String firstChar = product.getName().substring(0, 1).trim();
                    int secondChar = product.getName().indexOf(' ') + 1;

                    HelperLog.d("[PosisiListAdapter] [getView] name: " + product.getName() + " | size: " + product.getName().length() + " | secondChar: " + secondChar);

                    if (secondChar != 0 && secondChar < product.getName().length()) {
                        firstChar += product.getName().substring(secondChar, secondChar + 1);
                    }
                    mTextViewNoImage.setText(firstChar.toUpperCase());
                    int Low = 0;
                    int High = 5;
                    // nextInt(5) returns 0 to 4, so the color comes from the first five palette
                    // entries.
                    int R = rand.nextInt(High - Low) + Low;
                    mTextViewNoImage.setBackgroundColor(Color.parseColor(colors[R]));
                    mTextViewNoImage.setVisibility(View.VISIBLE);
                    mImageViewProductImage.setVisibility(View.GONE);
                    mImageViewProductImage.setImageDrawable(null);
                }
            }

            if (isGrid) {
                // In grid mode, the heart's selected state reflects storage. Each click flips it
                // and writes the new state through the controller.
                isFavorite = controllerProduct.isProductFavorite(product.getId());
                ivFavorite.setSelected(isFavorite);

                rlFavCircle.setOnClickListener((view) -> {
                    isFavorite = !ivFavorite.isSelected();
                    controllerProduct.createOrRemoveFavoriteProduct(isFavorite, product.getId());
                    ivFavorite.setSelected(isFavorite);
                });
            } else {
                // List rows show the price with tax added. For example, a price of 10000 at tax 10
                // gives 10000 * 10 / 100 = 1000, and 11000 is shown.
                mTextProductPrice.setText(HelperCurrency.format(context, Math.round(product.getPrice() + Math.round((double) product.getPrice() * product.getTax() / 100.0))));
                isFavorite = controllerProduct.isProductFavorite(product.getId());
                cbFavorite.setChecked(isFavorite);
                // setChecked runs while a recycled holder's old listener is still attached.
                // Because isFavorite already holds the new value, that listener's guard below sees
                // no change and writes nothing for the old product. The listener is then detached
                // and replaced.
                cbFavorite.setOnCheckedChangeListener(null);
                llCheckFavorite.setOnClickListener((view) -> {
                    cbFavorite.setChecked(!cbFavorite.isChecked());
                });
                cbFavorite.setOnCheckedChangeListener((compoundButton, b) -> {
                    HelperLog.d("alex favorites " + isFavorite + " | " + b);
                    // The guard skips writes when the checked state already matches the stored
                    // state, such as the setChecked call just above.
                    if (isFavorite != b) {
                        product.setFavorites(b);
                        controllerProduct.createOrRemoveFavoriteProduct(b, product.getId());
                        cbFavorite.setChecked(b);
                        isFavorite = b;
                    }
                });
            }
        }

        private RelativeLayout getRlFavCircle() {
            return rlFavCircle;
        }
    }
}

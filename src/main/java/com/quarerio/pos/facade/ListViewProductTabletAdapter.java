/*
 * Shows a product tile list, one row per product, with its image, name and price including tax.
 * The image is loaded with Picasso from a product_images folder in the app's private files
 * directory, matched by file name. If no such file exists, the row shows the product's initials on
 * a coloured square instead. The colour comes from a Random seeded with the product id, so a
 * product gets the same colour each time it is bound. Rows are recycled through ViewHolder tags.
 */
package com.quarerio.pos.facade;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelProduct;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;
import java.util.Random;

public class ListViewProductTabletAdapter extends ArrayAdapter<ModelProduct> {

    private int qty;
    /**
     * Background colours for the initials tile; the index is chosen in getView.
     */
    private String[] colors = {"#9C27B0", "#3F51B5", "#673AB7", "#2196F3", "#009688", "#607D8B"};
    private Context mContext;
    private final int mLayout;
    private List<ModelProduct> mProductList;

    public ListViewProductTabletAdapter(Context context, List<ModelProduct> mProductList) {
        super(context, R.layout.list_item_product, mProductList);
        this.mContext = context;
        this.mLayout = R.layout.list_item_product;
        this.mProductList = mProductList;
    }

    @Override
    public long getItemId(int position) {
        HelperLog.d("[ListViewProductTabletAdapter] getitemid " + position + ", size "
                + mProductList.size());
        // Converts the product's string id to a long; any position at or past the list size gives
        // -1.
        if (position < mProductList.size()) {
            return Long.parseLong(mProductList.get(position).getId());
        } else {
            return -1;
        }

    }

    @Override
    public View getView(int position, View oldView, ViewGroup parent) {
        ViewHolder mViewHolder;
        Log.d("ListViewOrderAdapter", "position : " + position);
        LayoutInflater mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Each new row is inflated once, and its child views are looked up once and cached on the
        // row as a ViewHolder.
        if (oldView == null) {
            oldView = mInflater.inflate(mLayout, null);
            mViewHolder = new ViewHolder(oldView);
            oldView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) oldView.getTag();
        }

        ModelProduct mModelProduct = mProductList.get(position);
        // The seed is the product id parsed as an int, so the id must be numeric; the same id
        // always gives the same colour.
        Random random = new Random(Integer.parseInt(mModelProduct.getId()));

        File mProductImg = null;
        if (!TextUtils.isEmpty(mModelProduct.getImg())) {
            String imgPath = mModelProduct.getImg();
            String imgName;
            // Keeps only the last path segment, including its leading slash: "img/x.png" gives
            // "/x.png". java.io.File collapses the resulting double separator under
            // product_images.
            int mIndexFileName = imgPath.lastIndexOf("/");
            if (mIndexFileName >= 0) {
                imgName = imgPath.substring(mIndexFileName);
            } else {
                imgName = imgPath;
            }
            File root = mContext.getFilesDir();
            mProductImg = new File(root, "product_images/" + imgName);
            HelperLog.d("img path: " + mProductImg.getAbsolutePath());
        }

        // Only a file already on the device is shown; when there is no image path or the file is
        // missing, the initials are shown instead.
        if (mProductImg != null && mProductImg.exists()) {
            Picasso.with(mContext).load(mProductImg)
                    .resizeDimen(R.dimen.product_image_size, R.dimen.product_image_size)
                    .centerCrop()
                    .into(mViewHolder.getImageViewProductImage());
            mViewHolder.getImageViewProductImage().setVisibility(View.VISIBLE);
            mViewHolder.getTextViewNoImage().setVisibility(View.GONE);
        } else {
            // Initials are the first character plus the character after the first space. "Nasi
            // Goreng" has its space at index 4, so sngkatan is 5 and the result is "NG". With no
            // space, indexOf gives -1, sngkatan is 0 and only "N" is kept. A trailing space makes
            // sngkatan equal the length, so no second letter is added.
            String title = mModelProduct.getName();
            String namaDepan = title.substring(0, 1);
            int sngkatan = title.indexOf(' ') + 1;
            HelperLog.d("[GridViewProductAdapter] [getView] name: " + title
                    + " | size: " + title.length()
                    + " | secondChar: " + sngkatan);
            if (sngkatan != 0 && sngkatan < title.length()) {
                namaDepan = namaDepan + title.substring(sngkatan, sngkatan + 1);
            }
            mViewHolder.getTextViewNoImage().setText(namaDepan.toUpperCase());
            // nextInt(5) returns an index from 0 to 4 of colors, drawn from the Random seeded by
            // the id.
            int selectedColor = random.nextInt(5);
            mViewHolder.getTextViewNoImage().setBackgroundColor(Color.parseColor(colors[selectedColor]));
            mViewHolder.getTextViewNoImage().setVisibility(View.VISIBLE);
            mViewHolder.getImageViewProductImage().setVisibility(View.GONE);
        }

        mViewHolder.getTextProductName().setText(mModelProduct.getName());
        // Adds tax as a percent of the price, unrounded: 10000 with tax 10 gives 11000.
        double priceWithTax = mModelProduct.getPrice()
                + ((mModelProduct.getPrice() * mModelProduct.getTax()) / 100);
        mViewHolder.getTextProductPrice().setText(
                HelperCurrency.format(mContext, priceWithTax));

        return oldView;
    }

    /**
     * Holds the four child views of a row so rebinding a recycled row skips findViewById.
     */
    public class ViewHolder {

        private ImageView mImageViewProductImage;
        private TextView mTextViewNoImage;
        private TextView mTextProductName;
        private TextView mTextProductPrice;

        public ViewHolder(View view) {
            this.mImageViewProductImage = (ImageView) view
                    .findViewById(R.id.imageViewProductImage);
            this.mTextViewNoImage = (TextView) view
                    .findViewById(R.id.textViewNoImage);
            this.mTextProductName = (TextView) view
                    .findViewById(R.id.textViewProductName);
            this.mTextProductPrice = (TextView) view
                    .findViewById(R.id.textViewProductPrice);
        }

        public ImageView getImageViewProductImage() {
            return mImageViewProductImage;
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
    }
}

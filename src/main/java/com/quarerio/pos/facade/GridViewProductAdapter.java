/*
 * Fills a product grid, reusing each cell's ViewHolderGrid stored as the view's tag. A product
 * whose img names a file that exists under product_images in the app's files directory is loaded
 * with Picasso, resized to product_image_size and center-cropped. Otherwise the cell shows one or
 * two uppercase initials on a palette color picked by a Random seeded with the product id. Product
 * ids are strings parsed to numbers in getItemId and getView, so they have to be numeric.
 */
package com.quarerio.pos.facade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelProduct;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;
import java.util.Random;

@SuppressLint("NewApi")
public class GridViewProductAdapter extends ArrayAdapter<ModelProduct>
{
    private final List<ModelProduct> mProductList;

    private Context mContext;

    /**
     * Background palette for the initials tile; getView indexes it with the seeded random value.
     */
    private String[] colors = { "#9C27B0", "#3F51B5", "#673AB7", "#2196F3", "#009688", "#607D8B" };

    public GridViewProductAdapter(Context context, List<ModelProduct> productList) {
        super(context, R.layout.grid_item_product, productList);
        this.mContext = context;
        this.mProductList = productList;
    }

    public int getCount() {
        HelperLog.d("[GridViewProductAdapter] [getCount] return " + this.mProductList.size());
        return this.mProductList.size();
    }

    public long getItemId(int position)
    {
        HelperLog.d("[GridViewProductAdapter] getitemid " + position + ", size " + mProductList.size());


        // Positions past the end return -1 instead of throwing; in range, the string id is parsed
        // with Long.parseLong, so a non-numeric id throws NumberFormatException.
        if (position < mProductList.size())
            return Long.parseLong(this.mProductList.get(position).getId());
        return -1L;
    }

    public ModelProduct getItem(int position) {

        HelperLog.d("[GridViewProductAdapter] [getItem] return null");
        return this.mProductList.get(position);
    }

    public View getView(int position, View rowView, ViewGroup parent) {

        // With an empty list nothing is filled, and the given rowView, possibly null, is returned
        // unchanged.
        if (this.mProductList.size() > 0)
        {
            ModelProduct modelProduct = this.mProductList.get(position);
            // Seeded by product id so each product keeps the same placeholder color
            Random randomGenerator = new Random(Integer.parseInt(modelProduct.getId()));
            HelperLog.d("[GridViewProductAdapter] [getView] position: " + position);
            ViewHolderGrid holder;
            // The holder is created once per inflated cell and kept in its tag, so a recycled view
            // skips the three findViewById lookups.
            if (rowView == null)
            {
                LayoutInflater inflater = (LayoutInflater)this.mContext.getSystemService("layout_inflater");
                rowView = inflater.inflate(R.layout.grid_item_product, parent, false);

                holder = new ViewHolderGrid(rowView);

                rowView.setTag(holder);
            } else {
                holder = (ViewHolderGrid)rowView.getTag();
            }

            TextView textProductName = holder.getTextProductName();
            ImageView imageViewProductImage = holder.getImageViewProductImage();
            TextView textViewNoImage = holder.getTextViewNoImage();

            textProductName.setText(modelProduct.getName());

            File imgFile = null;
            if (!TextUtils.isEmpty(modelProduct.getImg())) {
                // Only the part from the last slash on is kept, slash included: "img/p1.jpg" gives
                // "/p1.jpg" and the path product_images//p1.jpg, which java.io.File reduces to a
                // single slash. A value with no slash is used whole.
                int idx = modelProduct.getImg().lastIndexOf("/");
                String filename = modelProduct.getImg();
                if (idx >= 0) {
                    filename = filename.substring(idx);
                }
                File dir = this.mContext.getFilesDir();
                imgFile = new File(dir, "product_images/" + filename);
                HelperLog.d("img path: " + imgFile.getAbsolutePath());
            }
            // Only a local file that already exists is loaded; a missing file falls through to the
            // initials tile.
            if ((imgFile != null) && (imgFile.exists()))
            {
                Picasso.with(this.mContext).load(imgFile)
                        .resizeDimen(R.dimen.product_image_size, R.dimen.product_image_size).centerCrop().into(imageViewProductImage);

                // Both views' visibility is set in each branch because a recycled cell may still
                // show the other state.
                imageViewProductImage
                        .setVisibility(View.VISIBLE);
                textViewNoImage
                        .setVisibility(View.GONE);
            }
            else
            {
                // No image: show the initials of the first two words
                String name = modelProduct.getName();
                // Initials come from the first character and the one after the first space. "green
                // tea" has its space at 5, so index 6 adds 't' and gives "GT". "Latte" has no
                // space (-1 plus 1 is 0) and gives "L". "Tea " ends on the space, so index 4
                // equals the length and nothing is added. The name must hold at least one
                // character for substring(0, 1).
                String firstChar = name.substring(0, 1);
                int secondCharIndex = name.indexOf(' ') + 1;

                HelperLog.d("[GridViewProductAdapter] [getView] name: " + name + " | size: " + name.length() + " | secondChar: " + secondCharIndex);

                if ((secondCharIndex != 0) && (secondCharIndex < name.length())) {
                    firstChar = firstChar + name.substring(secondCharIndex, secondCharIndex + 1);
                }

                firstChar = firstChar.toUpperCase();
                textViewNoImage.setText(firstChar);

                // A new Random with the same seed yields the same first nextInt, so a product
                // keeps its color across redraws; the value runs from 0 to 4.
                int col = randomGenerator.nextInt(5);
                textViewNoImage.setBackgroundColor(Color.parseColor(this.colors[col]));
                textViewNoImage.setVisibility(View.VISIBLE);
                imageViewProductImage.setVisibility(View.GONE);
                // Clearing the drawable stops a recycled cell from holding an earlier product's
                // picture.
                imageViewProductImage
                        .setImageDrawable(null);
            }
        }

        return rowView;
    }
    /**
     * Caches the three child views of one cell so getView can refill it without searching the
     * layout again.
     */
    public class ViewHolderGrid {
        private ImageView mImageViewProductImage;
        private TextView mTextViewNoImage;
        private TextView mTextProductName;

        public ViewHolderGrid(View v) {
            this.mImageViewProductImage = ((ImageView)v.findViewById(R.id.imageViewProductImage));
            this.mTextViewNoImage = ((TextView)v.findViewById(R.id.textViewNoImage));
            this.mTextProductName = ((TextView)v.findViewById(R.id.textViewProductName));
        }

        public ImageView getImageViewProductImage() {
            return this.mImageViewProductImage;
        }
        public TextView getTextProductName() {
            return this.mTextProductName;
        }
        public TextView getTextViewNoImage() {
            return this.mTextViewNoImage;
        }
    }
}

/*
 * Supplies welcome pages to a ViewPager. Each page is built from a title string, a description
 * string and an image, all taken at the same index from three parallel arrays of resource ids. The
 * page count comes from titles alone, so the description and image arrays must be at least as
 * long. Each page view also serves as the key object the pager tracks, which is why identity
 * comparison and direct removal are enough.
 */
package com.quarerio.pos.newpos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.quarerio.pos.R;

import pl.droidsonroids.gif.GifImageView;

public class LoginFormVpAdapter extends PagerAdapter {

    private int[] titles;
    private int[] description;
    private int[] images;

    private Context context;

    public LoginFormVpAdapter(Context context, int[] titles, int[] description, int[] images) {
        this.context = context;
        this.titles = titles;
        this.images = images;
        this.description = description;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without attaching, then added to the container by hand, because the pager
        // expects instantiateItem to do the adding itself.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.layout_welcome, container, false);
        TextView mTitle = view.findViewById(R.id.tvTitle);
        TextView mDescription = view.findViewById(R.id.tvDescription);
        GifImageView mFormIv = view.findViewById(R.id.ivImageWelcome);

        mTitle.setText(context.getResources().getString(titles[position]));
        mDescription.setText(context.getResources().getString(description[position]));

        mFormIv.setImageResource(images[position]);

        container.addView(view);
        // The returned view is the key later passed to isViewFromObject and destroyItem.
        return view;
    }
}

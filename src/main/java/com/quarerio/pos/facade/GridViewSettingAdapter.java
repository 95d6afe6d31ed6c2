/*
 * Adapter over a list of BeanSetting that shows each entry's name, description and image in a grid
 * cell. Images load from the entry's URL into a NetworkImageView through the ImageLoader held by
 * the application instance.
 */
package com.quarerio.pos.facade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanSetting;
import com.quarerio.pos.controller.QuarerioApplication;

import java.util.ArrayList;

public class GridViewSettingAdapter extends BaseAdapter
{
    private final ArrayList<BeanSetting> mSetting;

    private Context mContext;

    public GridViewSettingAdapter(Context context, ArrayList<BeanSetting> setting) {
        this.mContext = context;
        this.mSetting = setting;
    }

    public View getView(int position, View rowView, ViewGroup parent)
    {
        // The loader is taken from the application instance on every call rather than kept in a
        // field.
        ImageLoader imageLoader = QuarerioApplication.getInstance().getImageLoader();
        // Recycled cells are refilled; all three views are set every time, so nothing from the
        // previous entry remains.
        if (rowView == null)
        {
            LayoutInflater inflater = (LayoutInflater)this.mContext.getSystemService("layout_inflater");

            rowView = inflater.inflate(R.layout.grid_setting, parent, false);
        }
        TextView setting_name = (TextView)rowView.findViewById(R.id.setting_name);
        setting_name.setText(this.mSetting.get(position).getName());

        TextView setting_desc = (TextView)rowView.findViewById(R.id.setting_desc);
        setting_desc.setText(this.mSetting.get(position).getDesc());

        NetworkImageView imageView = (NetworkImageView)rowView.findViewById(R.id.setting_image);
        // Setting a new URL on a recycled NetworkImageView replaces the request made for the old
        // URL.
        imageView.setImageUrl(this.mSetting.get(position).getImage(), imageLoader);

        return rowView;
    }

    public BeanSetting getItem(int paramInt) {
        return this.mSetting.get(paramInt);
    }

    public long getItemId(int paramInt) {
        // The id comes from the bean itself, not from the position.
        return this.mSetting.get(paramInt).getId();
    }

    public int getCount() {
        return this.mSetting.size();
    }
}

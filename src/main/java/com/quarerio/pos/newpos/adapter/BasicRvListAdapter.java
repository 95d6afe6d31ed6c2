/*
 * Shows a list of BeanSetting entries, each row with a name and an image that Glide loads from the
 * bean's image value. The adapter keeps the list it is given, so count and binding follow that
 * list's current contents. BasicViewHolder looks up the two views once and is reused by
 * BasicRvGridAdapter.
 */
package com.quarerio.pos.newpos.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanSetting;

import com.bumptech.glide.Glide;

import java.util.List;

public class BasicRvListAdapter extends RecyclerView.Adapter<BasicRvListAdapter.BasicViewHolder> {

    private List<BeanSetting> settingList;

    public BasicRvListAdapter(List<BeanSetting> settingList) {
        this.settingList = settingList;
    }

    @NonNull
    @Override
    public BasicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_basic_list_ch, parent, false);
        return new BasicViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BasicRvListAdapter.BasicViewHolder holder, int position) {
        // Positions at or past the list size are left unbound instead of throwing.
        if (settingList.size() > position) {
            BeanSetting beanSetting = settingList.get(position);
            holder.tvName.setText(beanSetting.getName());
            // Glide loads the image asynchronously and sets it on ivPhoto once it is ready.
            Glide.with(holder.ivPhoto.getContext())
                    .load(beanSetting.getImage())
                    .into(holder.ivPhoto);
        }
    }

    @Override
    public int getItemCount() {
        return settingList.size();
    }

    /**
     * Throws IndexOutOfBoundsException for an out-of-range position.
     */
    public BeanSetting getItem(int position) {
        return settingList.get(position);
    }


    public static class BasicViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivPhoto;
        public TextView tvName;

        public BasicViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.ivPhoto);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }


}

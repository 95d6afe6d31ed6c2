/*
 * Shows BeanSettingV2 entries whose icon depends on the TYPE given at construction: an outlet
 * icon, a tablet icon, or an operator icon chosen by user type. Each bind also writes a debug log
 * line containing the bean.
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
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.bean.BeanSettingV2;

import java.util.List;

public class BasicRvListAdapterV2 extends RecyclerView.Adapter<BasicRvListAdapterV2.BasicViewHolder> {

    private List<BeanSettingV2> settingList;
    private String className = BasicRvListAdapterV2.class.getSimpleName();
    /**
     * Must not be null, because switching on a null enum in onBindViewHolder throws
     * NullPointerException.
     */
    private BasicRvListAdapterV2.TYPE mType;

    public BasicRvListAdapterV2(List<BeanSettingV2> settingList, TYPE type) {
        this.settingList = settingList;
        mType = type;
    }

    @NonNull
    @Override
    public BasicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_basic_list_ch, parent, false);
        return new BasicViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BasicRvListAdapterV2.BasicViewHolder holder, int position) {
        BeanSettingV2 beanSetting = settingList.get(position);
        HelperLog.d(className, "onBindViewHolder", "beanSetting: " + beanSetting);
        holder.tvName.setText(beanSetting.getName());
        switch (mType) {
            case OUTLET:
                holder.ivPhoto.setImageResource(R.drawable.x_ic_outlet);
                break;
            case DEVICE:
                holder.ivPhoto.setImageResource(R.drawable.ic_tablet);
                break;
            // For OPERATOR, "owner" gets ic_staff_2, and every other value, "staff" included, gets
            // ic_operator.
            case OPERATOR:
                try {
                    if (beanSetting.getUserType().equals("owner")) {
                        holder.ivPhoto.setImageResource(R.drawable.ic_staff_2);
                    } else if (beanSetting.getUserType().equals("staff")) {
                        holder.ivPhoto.setImageResource(R.drawable.ic_operator);
                    } else {
                        holder.ivPhoto.setImageResource(R.drawable.ic_operator);
                    }
                } catch (Exception e) {
                    holder.ivPhoto.setImageResource(R.drawable.ic_operator);
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return settingList.size();
    }

    public BeanSettingV2 getItem(int position) {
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

    public enum TYPE {
        OUTLET, DEVICE, OPERATOR
    }

}

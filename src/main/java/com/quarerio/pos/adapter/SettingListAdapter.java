/*
 * Shows a fixed array of settings menu labels and highlights at most one of them, tracked by the
 * selected index. setSelected finds that index by case-insensitive text and rebinds every row, and
 * each bind applies the highlight or the theme's default background.
 */
package com.quarerio.pos.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;

public class SettingListAdapter extends RecyclerView.Adapter<SettingListAdapter.SettingListViewHolder> {

    private String[] settingListMenu;
    /**
     * -1 matches no position, so nothing is highlighted until setSelected is called.
     */
    private int selected = -1;


    public SettingListAdapter(String[] settingListMenu) {
        this.settingListMenu = settingListMenu;
    }


    @Override
    public SettingListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_setting_list, parent, false);
        return new SettingListViewHolder(view);
    }

    /**
     * Linear search that stops at the first case-insensitive match. Example: {"Printer","Tax"}
     * with "tax" gives 1. With no match, i ends at the array length, which no row has, so no row
     * is highlighted.
     */
    public void setSelected(String text) {
        int i = 0;
        for (String menu : settingListMenu) {
            if (menu.equalsIgnoreCase(text)) {
                break;
            }
            i++;
        }

        selected = i;
        // Rebinds every row so the old highlight is cleared and the new one is drawn.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SettingListViewHolder holder, int position) {
        holder.setSelected(selected == position);
        holder.setText(settingListMenu[position]);
    }

    @Override
    public int getItemCount() {
        return settingListMenu.length;
    }

    public String getTextByPosition(int position) {
        return settingListMenu[position];
    }

    public class SettingListViewHolder extends RecyclerView.ViewHolder {

        private TextView tvText;

        public SettingListViewHolder(View itemView) {
            super(itemView);
            tvText = (TextView) itemView.findViewById(R.id.tvText);

        }

        public void setSelected(boolean isSelected) {
            if (isSelected) {
                itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.cyan_selection));
            } else {
                // Resolves the theme's selectableItemBackground so a recycled row loses the
                // selection colour and gets the standard touch feedback back.
                TypedValue outValue = new TypedValue();
                itemView.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                itemView.setBackgroundResource(outValue.resourceId);
            }
        }

        public void setText(String text) {
            tvText.setText(text);
            // Tablets show the label without any compound drawables.
            if (tvText.getContext().getResources().getBoolean(R.bool.is_tablet)) {
                tvText.setCompoundDrawables(null, null, null, null);
            }
        }
    }

}

/*
 * Shows category names in a RecyclerView and highlights one selected row. The selection is a
 * single position held by the adapter and applied to each holder during binding. Row 0 also shows
 * an extra icon.
 */
package com.quarerio.pos.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategoriListHolder> {
    private List<String> categoryList;
    private Context context;
    /**
     * -1 means no row is highlighted, because no bound position equals it.
     */
    private int selected = -1;
    public CategoryListAdapter(Context context, List<String> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
    }

    /**
     * Positions at or past the end return "" instead of throwing. A negative position still
     * reaches List.get and throws.
     */
    public String getItem(int pos) {
        if (pos < categoryList.size())
            return categoryList.get(pos);
        else
            return "";
    }

    /**
     * The whole list is rebound because both the old and the new highlighted rows must be redrawn.
     */
    public void setSelected(int pos) {
        selected = pos;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CategoriListHolder holder, int position) {
        // The highlight is set on every bind, so a recycled holder never keeps the highlight of
        // the row it showed before.
        holder.setSelected(selected == position);
        holder.setCategoryText(categoryList.get(position),position);
    }

    @Override
    public CategoriListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_category_list_child, parent, false);
        return new CategoriListHolder(v);
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public int getSelected() {
        return selected;
    }

    public class CategoriListHolder extends RecyclerView.ViewHolder {
        private CustomTextView tvCategory;
        private ImageView icons;
        public CategoriListHolder(View itemView) {
            super(itemView);
            tvCategory=itemView.findViewById(R.id.tvCategory);
            icons=itemView.findViewById(R.id.icons);
        }

        /**
         * Only position 0 shows the icon. Other positions set it to GONE explicitly, so recycling
         * cannot carry the icon over.
         */
        public void setCategoryText(String category,int position) {
            tvCategory.setText(category);
            if(position==0)
                icons.setVisibility(View.VISIBLE);
            else
                icons.setVisibility(View.GONE);
        }

        /**
         * A selected row gets a cyan background with white text. An unselected row gets back the
         * theme's selectableItemBackground, resolved from the theme attribute to a resource id,
         * and black text.
         */
        public void setSelected(boolean isSelected) {
            if (isSelected) {
                itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.cyan_500));
                tvCategory.setTextColor(itemView.getContext().getResources().getColor(R.color.material_white));
            } else {
                TypedValue outValue = new TypedValue();
                itemView.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                itemView.setBackgroundResource(outValue.resourceId);
                tvCategory.setTextColor(itemView.getContext().getResources().getColor(R.color.black_text));
            }
        }

        private void setPadding() {
        }
    }
}

/*
 * Backs an expandable list of business types. Each group is a ResponseBusinessTypeData, and its
 * children are the entries of getSubBusinessTypes().getData(). Group and child rows are inflated
 * from their own bindings and recycled through view holders kept in the view tag. Ids are plain
 * positions and are declared unstable. A group's title turns the success colour while it is
 * expanded.
 */
package com.quarerio.pos.newpos.register.bussines.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.ItemBusinessSubTypeBinding;
import com.quarerio.pos.databinding.ItemBusinessTypeBinding;
import com.quarerio.pos.newpos.data.source.remote.api.model.bussinesstype.ResponseBusinessTypeData;
import com.quarerio.pos.newpos.data.source.remote.api.model.bussinesstype.ResponseSubBusinessTypeData;

import java.util.List;

public class BusinessTypeAdapter extends BaseExpandableListAdapter {
    private static final String TAG = BusinessTypeAdapter.class.getSimpleName();

    private Context context;
    private List<ResponseBusinessTypeData> businessTypes;

    public BusinessTypeAdapter(@NonNull Context context, @NonNull List<ResponseBusinessTypeData> businessTypes) {
        this.context = context;
        this.businessTypes = businessTypes;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;

        if (convertView == null) {
            ItemBusinessSubTypeBinding binding = ItemBusinessSubTypeBinding.inflate(LayoutInflater.from(context), null, false);
            convertView = binding.getRoot();
            holder = new ChildViewHolder(binding);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Each group must have non-null getSubBusinessTypes() and getData(), or this chain throws
        // a NullPointerException. The same path is used by getChild and getChildrenCount.
        String text = businessTypes.get(groupPosition).getSubBusinessTypes().getData().get(childPosition).getName();

        // Empty names skip setText, so a recycled child view keeps its previous title.
        if (!TextUtils.isEmpty(text)) {
            holder.binding.tvTitle.setText(text);
        }

        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;

        if (convertView == null) {
            ItemBusinessTypeBinding binding = ItemBusinessTypeBinding.inflate(LayoutInflater.from(context), null, false);
            convertView = binding.getRoot();
            holder = new GroupViewHolder(binding);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        String text = businessTypes.get(groupPosition).getName();
        if (!TextUtils.isEmpty(text)) {
            holder.binding.tvTitle.setText(text);
        }

        // The colour is set on every bind, even when the text is skipped. This way a recycled
        // group view never carries the expanded colour into a collapsed row. Expanded uses
        // ppob_success, collapsed uses black.
        holder.binding.tvTitle.setTextColor(
                ContextCompat.getColor(convertView.getContext(), isExpanded ?
                        R.color.ppob_success : R.color.black));

        return convertView;
    }

    @Override
    public ResponseSubBusinessTypeData getChild(int groupPosition, int childPosition) {
        return businessTypes.get(groupPosition).getSubBusinessTypes().getData().get(childPosition);
    }

    @Override
    public ResponseBusinessTypeData getGroup(int groupPosition) {
        return businessTypes.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the child's index within its group, so child 0 of group 2 and child 0 of group
        // 5 both report 0. This is acceptable because hasStableIds returns false.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose data list is empty reports 0 children and expands to nothing.
        return businessTypes.get(groupPosition).getSubBusinessTypes().getData().size();
    }

    @Override
    public int getGroupCount() {
        return businessTypes.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is its index in businessTypes, so it shifts whenever the list is reordered
        // or an item is inserted.
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so the list delivers child click events for all sub types.
        return true;
    }

    public static class GroupViewHolder {
        public ItemBusinessTypeBinding binding;

        public GroupViewHolder(ItemBusinessTypeBinding binding) {
            this.binding = binding;
        }
    }

    public static class ChildViewHolder {
        public ItemBusinessSubTypeBinding binding;

        public ChildViewHolder(ItemBusinessSubTypeBinding binding) {
            this.binding = binding;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(@NonNull String businessType, @NonNull ResponseSubBusinessTypeData subBusinessType);
    }
}

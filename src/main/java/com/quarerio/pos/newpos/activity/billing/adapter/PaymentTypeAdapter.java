package com.quarerio.pos.newpos.activity.billing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.ItemBillingPaymentSubTypeBinding;
import com.quarerio.pos.databinding.ItemBillingPaymentTypeBinding;
import com.quarerio.pos.newpos.data.model.BillingPaymentType;

import java.util.List;

/**
 * Expandable list of payment types. Each BillingPaymentType carries one payment sub type, which is
 * shown as its child row.
 */
public class PaymentTypeAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<BillingPaymentType> paymentTypes;

    public PaymentTypeAdapter(@NonNull Context context, @NonNull List<BillingPaymentType> groups) {
        this.context = context;
        this.paymentTypes = groups;
    }


    /**
     * Gets the number of children in a specified group.
     *
     * @param groupPosition the position of the group for which the children count should be
     *                      returned
     * @return the children count in the specified group
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    /**
     * Gets the data associated with the given child within the given group.
     *
     * @param groupPosition the position of the group that the child resides in
     * @param childPosition the position of the child with respect to other
     *                      children in the group
     * @return the data of the child
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored. Each group's single sub type object is returned for any child
        // index.
        return this.paymentTypes.get(groupPosition).getPaymentSubType();
    }

    /**
     * Gets the ID for the given child within the given group. This ID must be
     * unique across all children within the group. Hence your widget's adapter
     * should have stable IDs. This is a prerequisite for knowing the children
     * are the same even when the data backing is changed.
     * <p>
     * If the same ID is returned for {@link #getChild(int, int)} for different
     * group position/child position combination, your widget may assume the
     * child is the same and will likely not update or perform an action
     * implied by such an update.
     * <em>Note:</em> If {@link #hasStableIds()} returns false, your widget
     * should return {@link #NO_ID NO_ID} (default implementation) and treat
     * each child as unique.
     *
     * @param groupPosition the position of the group that contains the child
     * @param childPosition the position of the child within the group for
     *                      which the ID is wanted
     * @return the ID associated with the child
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child gets id 0. With hasStableIds() false, the list does not rely on these ids.
        return 0;
    }

    /**
     * Gets a View that displays the data for the given child within the given
     * group.
     *
     * @param groupPosition the position of the group that contains the
     *                      child
     * @param childPosition the position of the child (for which the View is
     *                      returned) within the group
     * @param isLastChild   Whether the child is the last child within the group
     * @param convertView   the old view to reuse, if possible. You should check
     *                      that this view is non-null and of an appropriate type before
     *                      using. If it is not possible to convert this view to display
     *                      the correct data, this method can create a new view. It is not
     *                      guaranteed that the convertView will have been previously
     *                      created by
     * @param parent        the parent that this view will eventually be attached to
     * @return the View corresponding to the child at the specified position
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder holder = null;

        if (convertView == null) {

            // With a null parent, the layout params on the item's root are not applied when
            // inflating.
            ItemBillingPaymentSubTypeBinding binding = ItemBillingPaymentSubTypeBinding.inflate(LayoutInflater.from(context), null, false);

            convertView = binding.getRoot();
            holder = new ChildViewHolder(binding);

            // The holder is kept in the view tag so that reuse below can reach the binding without
            // inflating again. The cast below assumes each recycled child view was created here.
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }


        // Every group needs a non-null payment sub type, or this call throws.
        String subType = this.paymentTypes.get(groupPosition).getPaymentSubType().getStep();
        // A null or empty step clears the title, so a recycled view does not keep the text of
        // the row it showed before.
        if (!TextUtils.isEmpty(subType)) {
            holder.binding.tvTitle.setText(subType);
        } else {
            holder.binding.tvTitle.setText("");
        }


        return convertView;
    }

    /**
     * Gets a View that displays the given group. This View is only for the
     * group--the Views for the group's children will be fetched using
     * {@link #getChildView}.
     *
     * @param groupPosition the position of the group for which the View is
     *                      returned
     * @param isExpanded    whether the group is expanded or collapsed
     * @param convertView   the old view to reuse, if possible. You should check
     *                      that this view is non-null and of an appropriate type before
     *                      using. If it is not possible to convert this view to display
     *                      the correct data, this method can create a new view. It is not
     *                      guaranteed that the convertView will have been previously
     *                      created by
     * @param parent        the parent that this view will eventually be attached to
     * @return the View corresponding to the group at the specified position
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder holder = null;

        if (convertView == null) {
            // Same inflate-and-tag pattern as the child view, using the group layout.
            ItemBillingPaymentTypeBinding binding = ItemBillingPaymentTypeBinding.inflate(LayoutInflater.from(context), null, false);

            convertView = binding.getRoot();
            holder = new GroupViewHolder(binding);

            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        String typeName = this.paymentTypes.get(groupPosition).getTypeName();
        // A null or empty type name clears the previous text on a recycled view.
        if (!TextUtils.isEmpty(typeName)) {
            holder.binding.tvTitle.setText(typeName);
        } else {
            holder.binding.tvTitle.setText("");
        }

        // Both branches set a colour, so a recycled group view never keeps the colour from its
        // earlier expanded state.
        if (isExpanded) {
            holder.binding.tvTitle.setTextColor(
                    ContextCompat.getColor(convertView.getContext(), R.color.ppob_success));
        } else {
            holder.binding.tvTitle.setTextColor(
                    ContextCompat.getColor(convertView.getContext(), R.color.black));
        }

        return convertView;
    }

    /**
     * Whether the child at the specified position is selectable.
     *
     * @param groupPosition the position of the group that contains the
     *                      child
     * @param childPosition the position of the child within the group
     * @return whether the child is selectable.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows never take selection or clicks.
        return false;
    }

    /**
     * Indicates whether the child and group IDs are stable across changes to the
     * underlying data.
     *
     * @return whether or not the same ID always refers to the same object
     * @see Adapter#hasStableIds()
     */
    @Override
    public boolean hasStableIds() {
        // Tells the list that the ids returned here cannot identify items across data changes.
        return false;
    }

    /**
     * Gets the data associated with the given group.
     *
     * @param groupPosition the position of the group
     * @return the data child for the specified group
     */
    @Override
    public Object getGroup(int groupPosition) {
        // Returns the BillingPaymentType itself, at the same index used by the view methods.
        return this.paymentTypes.get(groupPosition);
    }

    /**
     * Gets the number of groups.
     *
     * @return the number of groups
     */
    @Override
    public int getGroupCount() {
        return 0;
    }

    /**
     * Gets the ID for the group at the given position. This group ID must be
     * unique across groups. The combined ID (see
     * {@link #getCombinedGroupId(long)}) must be unique across ALL items
     * (groups and all children).
     *
     * @param groupPosition the position of the group for which the ID is wanted
     * @return the ID associated with the group
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Every group gets id 0, which is consistent with hasStableIds() returning false.
        return 0;
    }


    /**
     * Caches a group row's binding. It is stored in that row's view tag.
     */
    public static class GroupViewHolder {

        public ItemBillingPaymentTypeBinding binding;

        public GroupViewHolder(ItemBillingPaymentTypeBinding binding) {
            this.binding = binding;
        }
    }

    /**
     * Caches a child row's binding. It is stored in that row's view tag.
     */
    public static class ChildViewHolder {

        public ItemBillingPaymentSubTypeBinding binding;

        public ChildViewHolder(ItemBillingPaymentSubTypeBinding binding) {
            this.binding = binding;
        }
    }
}

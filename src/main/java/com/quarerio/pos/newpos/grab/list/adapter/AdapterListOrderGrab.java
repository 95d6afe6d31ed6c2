/*
 * Binds ItemOrderGrab rows in a RecyclerView through the listItem list and listener that
 * BaseAdapter holds. Each ViewHolder shows the title, online number and status and colours them by
 * status and selection. A click reports the row's current position through notifyData and then
 * passes the bound item to onItemClick. setSelected keeps exactly one row flagged, and setData
 * shows that highlight on tablets only.
 */
package com.quarerio.pos.newpos.grab.list.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.AdapterListOrderGrabBinding;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.adapter.recycler.BaseAdapter;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AdapterListOrderGrab extends BaseAdapter<ItemOrderGrab> {

    public AdapterListOrderGrab(ArrayList<ItemOrderGrab> listItem, RecyclerListener listener) {
        super(listItem, listener);
    }

    /**
     * Both add methods append and rebind the whole list, then return the new total size, not the
     * count added.
     */
    public int addItem(ItemOrderGrab itemOrderGrab) {
        listItem.add(itemOrderGrab);
        notifyDataSetChanged();
        return listItem.size();
    }

    public int addItems(List<ItemOrderGrab> itemOrderGrab) {
        listItem.addAll(itemOrderGrab);
        notifyDataSetChanged();
        return listItem.size();
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        AdapterListOrderGrabBinding binding = AdapterListOrderGrabBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding, recyclerListener);
    }

    /**
     * Empties the backing list before a fresh load; getListData calls it when isSearch is false.
     */
    public void deleteAll() {
        listItem.clear();
        notifyDataSetChanged();
    }

    public void deleteItem(ItemOrderGrab item) {
        // The index is taken before removal because the item can no longer be found afterwards.
        final int position = listItem.indexOf(item);
        listItem.remove(item);
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.setData(listItem.get(position));
            // The listener reads the holder's current position at click time. It notifies selection
            // before delivering the item stored in the view tag by setData.
            holder.itemView.setOnClickListener(holder1 -> {
                // The position is read at click time, not captured at bind time, so clicks stay
                // correct after inserts or removals; a holder being removed reports NO_POSITION
                // and the click is ignored.
                int currentPosition = viewHolder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                recyclerListener.notifyData(currentPosition);
                recyclerListener.onItemClick(holder.itemView.getTag());
            });
        }
    }

    /**
     * Clears every row's flag and then sets one, so at most one row is selected. An empty list
     * does nothing; otherwise position must be in range.
     */
    public void setSelected(int position) {
        if (listItem.size() > 0) {
            for (ItemOrderGrab o : listItem) {
                o.setSelected(false);
            }

            listItem.get(position).setSelected(true);
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends BaseViewHolder<ItemOrderGrab> {
        public AdapterListOrderGrabBinding binding;
        private ItemOrderGrab data;
        private final int whiteColor;
        private final int primaryBlueColor;
        private final int blackColor;
        private final int greyColor;
        private final int redColor;
        private final int yellowColor;
        private final boolean isTablet;

        public ViewHolder(AdapterListOrderGrabBinding binding, RecyclerListener listener) {
            super(binding.getRoot(), listener);
            this.binding = binding;

            // The colours are resolved once per holder in the constructor, not on every bind.
            whiteColor = binding.getRoot().getContext().getResources().getColor(R.color.white);
            primaryBlueColor = binding.getRoot().getContext().getResources().getColor(R.color.cyan_selection);
            blackColor = binding.getRoot().getContext().getResources().getColor(R.color.black);
            greyColor = binding.getRoot().getContext().getResources().getColor(R.color.grey_700);
            redColor = binding.getRoot().getContext().getResources().getColor(R.color.red_notification);
            yellowColor = binding.getRoot().getContext().getResources().getColor(R.color.yellow_notification);

            isTablet = binding.getRoot().getContext().getResources().getBoolean(R.bool.is_tablet);
        }

        /**
         * Maps the numeric status to a text colour: 0 is red, 1 yellow, 5 blue and the listed
         * codes grey. Codes not listed, such as 6, 8 or 10, fall to default and are also red.
         */
        private void setStatusTextColor(int status) {
            switch (status) {
                case 0:
                    binding.status.setTextColor(redColor);
                    break;
                case 1:
                    binding.status.setTextColor(yellowColor);
                    break;
                case 5:
                    binding.status.setTextColor(primaryBlueColor);
                    break;
                case 2:
                case 3:
                case 4:
                case 7:
                case 9:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                    binding.status.setTextColor(greyColor);
                    break;
                default:
                    binding.status.setTextColor(redColor);
                    break;
            }
        }

        public void setBackgroundColor(boolean isSelected, int status) {
            // A selected row uses a blue background with all text white, overriding the status
            // colour. An unselected row goes back to a transparent background and black text with
            // the status colour.
            if (isSelected) {
                itemView.setBackgroundColor(primaryBlueColor);
                binding.title.setTextColor(whiteColor);
                binding.orderOnlineNumber.setTextColor(whiteColor);
                binding.status.setTextColor(whiteColor);
            } else {
                itemView.setBackgroundResource(android.R.color.transparent);
                binding.title.setTextColor(blackColor);
                binding.orderOnlineNumber.setTextColor(blackColor);
                setStatusTextColor(status);
            }
        }

        @Override
        public void setData(ItemOrderGrab object) {
            data = object;

            // Holders are reused, so the colours are reset first to keep the previous row's
            // highlight or status colour from carrying over.
            itemView.setBackgroundResource(android.R.color.transparent);
            binding.orderOnlineNumber.setTextColor(blackColor);
            binding.title.setTextColor(blackColor);
            binding.status.setTextColor(greyColor);

            HelperLog.d("[AdapterListOrderGrabp][setData] data : " + data);
            // For integration type 0 with aliases, the second alias is shown when there are at
            // least two, otherwise the first, and the title is blanked. Other rows show the
            // receipt code and the online number, or blank if it is null.
            if (data.getIntegrationType() == 0 && data.getOrderAliases() != null && data.getOrderAliases().length > 0) {
                if (data.getOrderAliases().length > 1) {
                    HelperLog.d("[AdapterListOrderGrabp][setData] data.getOrderAliases()[1] : " + data.getOrderAliases()[1]);
                    binding.orderOnlineNumber.setText(data.getOrderAliases()[1]);
                } else {
                    HelperLog.d("[AdapterListOrderGrabp][setData] data.getOrderAliases()[0] : " + data.getOrderAliases()[0]);
                    binding.orderOnlineNumber.setText(data.getOrderAliases()[0]);
                }


                binding.title.setText("");
            } else {
                //title code
                HelperLog.d("[AdapterListOrderGrabp][setData] data.getReceiptCode : " + data.getReceiptCode());
                binding.title.setText(data.getReceiptCode());

                //description
                if (data.getOrderOnlineNumber() != null) {
                    binding.orderOnlineNumber.setText(data.getOrderOnlineNumber());
                } else {
                    binding.orderOnlineNumber.setText("");
                }
            }

            //status
            binding.status.setText(data.getStatusString().replace("-", "").trim());

            // The tag carries the bound item so the click listener can hand it to onItemClick
            // without indexing into the list.
            itemView.setTag(object);

            // Phones show no selection highlight, only the status colour; on tablets the selected
            // row is highlighted instead.
            if (isTablet) {
                setBackgroundColor(data.isSelected(), data.getStatus());
            } else {
                setStatusTextColor(data.getStatus());
            }
        }
    }
}

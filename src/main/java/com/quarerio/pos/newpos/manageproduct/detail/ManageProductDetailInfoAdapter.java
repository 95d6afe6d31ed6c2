/*
 * RecyclerView adapter that renders product detail rows. onCreateViewHolder inflates a data-bound
 * row and gives it the shared view model, and each full bind looks up the item by position and
 * sets it on the row's binding. Binds that carry payloads go to onPartialBind, which does nothing;
 * an empty payload list goes to the base full-bind path.
 */
package com.quarerio.pos.newpos.manageproduct.detail;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.ItemManageProductDetailInfoBinding;
import com.quarerio.pos.newpos.BaseViewHolderViewModel;
import com.quarerio.pos.newpos.NewBaseRecyclerViewAdapter;

import java.util.List;

public class ManageProductDetailInfoAdapter extends NewBaseRecyclerViewAdapter<ManageProductDetailInfo> {

    private static final String TAG = ManageProductDetailInfoAdapter.class.getSimpleName();
    /**
     * Shared by every view holder this adapter creates.
     */
    private final ManageProductDetailViewModel viewModel;

    public class ItemViewHolder extends BaseViewHolderViewModel<ItemManageProductDetailInfoBinding, ManageProductDetailViewModel> {

        public ItemViewHolder(@NonNull ItemManageProductDetailInfoBinding viewDataBinding, @NonNull ManageProductDetailViewModel viewModel) {
            super(viewDataBinding, viewModel);
        }

        @Override
        public void onFullBind(int position) {

            // A missing item leaves the row with its previous binding.
            ManageProductDetailInfo info = getItem(position);
            if (info == null) {
                return;
            }

            getViewDataBinding().setInfo(info);

            performDataBinding();
        }

        @Override
        public void onPartialBind(int position, @NonNull List<Object> payloads) {

        }

        @Override
        public void onSelectedItem(int position) {

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Holders of any other type are left unbound.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).onFullBind(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind, handled by the base adapter; any payload
        // skips the full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {

            if (holder instanceof ItemViewHolder) {
                ((ItemViewHolder) holder).onPartialBind(position, payloads);
            }
        }
    }

    @Override
    @NonNull
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToParent is false because RecyclerView adds the row to the parent itself.
        ItemManageProductDetailInfoBinding viewDataBinding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.item_manage_product_detail_info,
                        parent,
                        false);

        return new ItemViewHolder(viewDataBinding, viewModel);
    }

    /**
     * Private, so instances come only from newAdapter, which requires the view model.
     */
    private ManageProductDetailInfoAdapter(@NonNull ManageProductDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @NonNull
    public static ManageProductDetailInfoAdapter newAdapter(@NonNull ManageProductDetailViewModel viewModel) {
        return new ManageProductDetailInfoAdapter(viewModel);
    }

}

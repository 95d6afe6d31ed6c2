/*
 * Binds products to list rows and tracks which row is selected. String payloads carry selection
 * and Bundle payloads from ProductsDiffCallBack carry field changes. A full bind sets name, image
 * and formatted price and clears the selection; a partial bind updates only what its payloads
 * name. Selecting a row unselects every row, marks the clicked one and hands the product to the
 * shared view model, which the activity observes.
 */
package com.quarerio.pos.newpos.manageproduct.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.ItemManageProductListBinding;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.BaseViewHolderViewModel;
import com.quarerio.pos.newpos.NewBaseRecyclerViewAdapter;
import com.quarerio.pos.newpos.utils.CommonUtils;

import java.util.List;

public class ManageProductListAdapter extends NewBaseRecyclerViewAdapter<ModelProduct> {
  private static final String TAG = "ManageProductListAdapter";

  private static final String PAYLOAD_SELECTED = "PAYLOAD_SELECTED";
  private static final String PAYLOAD_UNSELECTED = "PAYLOAD_UNSELECTED";

  private final ManageProductListViewModel viewModel;

  @NonNull
  public static ManageProductListAdapter newAdapter(@NonNull ManageProductListViewModel viewModel) {
    return new ManageProductListAdapter(viewModel);
  }

  private ManageProductListAdapter(@NonNull ManageProductListViewModel viewModel) {
    this.viewModel = viewModel;
  }

  /**
   * Sends PAYLOAD_UNSELECTED to every row, so each row is only partially rebound and just its
   * selected flag changes.
   */
  public void resetSelectedItem() {
    notifyItemRangeChanged(0, getItemCount(), PAYLOAD_UNSELECTED);
  }

  @NonNull
  @Override
  public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ItemManageProductListBinding itemBinding =
      DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_manage_product_list, parent, false);
    return new ItemViewHolder(itemBinding, viewModel);
  }

  public class ItemViewHolder extends BaseViewHolderViewModel<ItemManageProductListBinding,
    ManageProductListViewModel> {

    public ItemViewHolder(@NonNull ItemManageProductListBinding viewDataBinding,
                          @NonNull ManageProductListViewModel viewModel) {
      super(viewDataBinding, viewModel);
    }

    @Override
    public void onFullBind(int position) {
      // If getItem gives null, the row keeps whatever it showed before.
      ModelProduct product = ManageProductListAdapter.this.getItem(position);
      if (product == null) return;

      // A full bind always starts unselected; only a PAYLOAD_SELECTED payload sets the flag.
      getViewDataBinding().setSelected(false);
      getViewDataBinding().setName(product.getName());
      getViewDataBinding().setImage(product.getImg());
      getViewDataBinding().setPrice(product.getPriceFormatted(itemView.getContext()));

      performDataBinding();
    }

    @Override
    public void onPartialBind(int position, @NonNull List<Object> payloads) {
      ModelProduct product = ManageProductListAdapter.this.getItem(position);
      if (product == null) return;

      // Several payloads can arrive together and are applied in list order, so if both
      // PAYLOAD_UNSELECTED and then PAYLOAD_SELECTED are present, the row ends up selected.
      for (Object payload : payloads) {
        if (CommonUtils.objectEquals(PAYLOAD_SELECTED, payload)) {
          getViewDataBinding().setSelected(true);
        }

        if (CommonUtils.objectEquals(PAYLOAD_UNSELECTED, payload)) {
          getViewDataBinding().setSelected(false);
        }

        if (payload instanceof Bundle) {
          // Only the keys are read. Each named field is reread from the current item instead of
          // being taken from the Bundle value, so a Bundle holding only PAYLOAD_KEY_PRICE
          // refreshes the price alone.
          for (String key : ((Bundle) payload).keySet()) {
            if (key.equals(ProductsDiffCallBack.PAYLOAD_KEY_NAME)) {
              getViewDataBinding().setName(product.getName());
            }

            if (key.equals(ProductsDiffCallBack.PAYLOAD_KEY_IMAGE)) {
              getViewDataBinding().setImage(product.getImg());
            }

            if (key.equals(ProductsDiffCallBack.PAYLOAD_KEY_PRICE)) {
              getViewDataBinding().setPrice(product.getPriceFormatted(itemView.getContext()));
            }
          }
        }
      }

      performDataBinding();
    }

    @Override
    public void onSelectedItem(int position) {
      ModelProduct product = ManageProductListAdapter.this.getItem(position);
      if (product == null) return;
      // Tapping the row that is already selected does nothing, so the detail is not opened a
      // second time.
      if (getViewDataBinding().getSelected()) return;

      // Every row is unselected first and then this one is marked, using getAdapterPosition() for
      // the holder's current place.
      notifyItemRangeChanged(0, getItemCount(), PAYLOAD_UNSELECTED);
      notifyItemChanged(getAdapterPosition(), PAYLOAD_SELECTED);
      getViewModel().openProduct(product);
    }
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof ItemViewHolder) ((ItemViewHolder) holder).onFullBind(position);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
    // An empty payload list means a full bind, which is passed to the superclass; RecyclerView's
    // own default for that call goes to the two-argument overload above.
    if (payloads.isEmpty()) {
      super.onBindViewHolder(holder, position, payloads);
    } else {
      if (holder instanceof ItemViewHolder) ((ItemViewHolder) holder).onPartialBind(position, payloads);
    }
  }
}

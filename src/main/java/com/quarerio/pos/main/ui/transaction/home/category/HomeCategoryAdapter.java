/*
 * Lists paged product categories as rows and highlights the one that matches
 * HomeCategoryViewModel.selectedCategory. A full bind reads the selection from the view model.
 * setCurrentItem moves the highlight with payload-only partial binds, so rows are not rebuilt. The
 * holder's onSelectedItem writes a chosen row back to the view model, and the fragment observes
 * that and calls setCurrentItem.
 */
package com.quarerio.pos.main.ui.transaction.home.category;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.XItemHomeCategoryBinding;
import com.quarerio.pos.main.data.model.ProductCategory;
import com.quarerio.pos.main.ui.BaseViewHolderViewModel;

import java.util.List;
import java.util.Objects;

public class HomeCategoryAdapter extends PagedListAdapter<ProductCategory, RecyclerView.ViewHolder> {
  private static final String TAG = "HomeCategoryAdapter";
  private static final String PAYLOAD_UNSELECTED = "PAYLOAD_UNSELECTED";
  private static final String PAYLOAD_SELECTED = "PAYLOAD_SELECTED";

  /**
   * Rows count as the same category when their ids match and as unchanged when their names match,
   * so a change to any other field of a category does not trigger a rebind.
   */
  private static final DiffUtil.ItemCallback<ProductCategory> DIFF_CALLBACK = new DiffUtil.ItemCallback<ProductCategory>() {
    @Override
    public boolean areItemsTheSame(@NonNull ProductCategory oldItem, @NonNull ProductCategory newItem) {
      return Objects.equals(oldItem.getId(), newItem.getId());
    }

    @Override
    public boolean areContentsTheSame(@NonNull ProductCategory oldItem, @NonNull ProductCategory newItem) {
      return Objects.equals(oldItem.getName(), newItem.getName());
    }
  };

  private final HomeCategoryViewModel viewModel;

  private HomeCategoryAdapter(@NonNull HomeCategoryViewModel viewModel) {
    super(DIFF_CALLBACK);
    this.viewModel = viewModel;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    XItemHomeCategoryBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.x_item_home_category, parent, false);
    return new ItemViewHolder(binding, viewModel);
  }

  @Override
  public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof ItemViewHolder) {
      ((ItemViewHolder) holder).onFullBind(position);
    }
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
    // With no payloads, the superclass routes to the two-argument onBindViewHolder, which does the
    // full bind.
    if (payloads.isEmpty()) {
      super.onBindViewHolder(holder, position, payloads);
    } else {
      if (holder instanceof ItemViewHolder) {
        ((ItemViewHolder) holder).onPartialBind(position, payloads);
      }
    }
  }

  /**
   * First marks every row unselected, then marks the target row selected; both go out as payloads,
   * so only the selected flag is rebound.
   */
  public void setCurrentItem(int position) {
    notifyItemRangeChanged(0, getItemCount(), PAYLOAD_UNSELECTED);
    notifyItemChanged(position, PAYLOAD_SELECTED);
  }

  public class ItemViewHolder extends BaseViewHolderViewModel<XItemHomeCategoryBinding, HomeCategoryViewModel> {

    public ItemViewHolder(@NonNull XItemHomeCategoryBinding binding, @NonNull HomeCategoryViewModel viewModel) {
      super(binding, viewModel);
    }

    @Override
    public void onFullBind(int position) {
      // Guards against a stale adapter position such as -1 or one past the end of the current
      // list.
      if (position == -1 || getItemCount() == 0 || position > getItemCount() - 1) {
        return;
      }

      // getItem is null-checked because a paged list can hold a row that is not loaded.
      final ProductCategory item = getItem(position);
      if (item == null) {
        return;
      }

      // Sets default category first
      if (getViewModel().selectedCategory.getValue() == null && item.getId().equals(getViewModel().defaultCategory().getId())) {
        // Only fills an empty selection, and only when this row's id equals the id of
        // defaultCategory(), so rebinding never overwrites a selection already made.
        getViewModel().selectedCategory.setValue(item);
      }

      // Relies on ProductCategory.equals, the same test getItemPosition uses through indexOf, so
      // the highlight and the position lookup agree.
      final boolean selected = item.equals(getViewModel().selectedCategory.getValue());
      final boolean isFavourite = item.getId().equals("87452e65aa99555d67787e063f38180b");

      getViewDataBinding().setSelected(selected);
      getViewDataBinding().setName(item.getName());
      getViewDataBinding().setIsFavourite(isFavourite);

      performDataBinding();
    }

    @Override
    public void onPartialBind(int position, @NonNull List<Object> payloads) {
      if (position == -1 || getItemCount() == 0 || position > getItemCount() - 1) {
        return;
      }

      final ProductCategory item = getItem(position);
      if (item == null) {
        return;
      }

      // Payloads are applied in list order, so if one row gets both markers the later one decides;
      // with setCurrentItem's order the target row ends up selected.
      for (Object payload : payloads) {
        if (PAYLOAD_SELECTED.equals(payload)) {
          getViewDataBinding().setSelected(Boolean.TRUE);
        }

        if (PAYLOAD_UNSELECTED.equals(payload)) {
          getViewDataBinding().setSelected(Boolean.FALSE);
        }
      }

      performDataBinding();
    }

    @Override
    public void onSelectedItem(int position) {
      if (position == -1 || getItemCount() == 0 || position > getItemCount() - 1) {
        return;
      }

      ProductCategory category = getItem(position);
      // A row that is already selected is ignored, so a repeated tap does not re-emit the same
      // selection.
      if (category != null && !getViewDataBinding().getSelected()) {
        getViewModel().selectedCategory.setValue(category);
      }
    }
  }

  @NonNull
  public static HomeCategoryAdapter newAdapter(@NonNull HomeCategoryViewModel viewModel) {
    return new HomeCategoryAdapter(viewModel);
  }

  public int getItemPosition(@NonNull ProductCategory category) {
    // Returns -1 when no list has been submitted or the category is not in it; indexOf compares
    // with ProductCategory.equals.
    return getCurrentList() == null ? -1 : getCurrentList().indexOf(category);
  }
}

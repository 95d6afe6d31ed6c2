/*
 * Shows products for a chosen category in a grid or list and lets the user pick one of five sort
 * orders from a spinner, or a drag-and-drop custom order, which is saved per category. onCreate
 * builds the category list, and initViews then binds the adapters and selects a starting category.
 * Each category change runs updateList, which loads or creates that category's position record,
 * maps it to a spinner index, then saves it and reloads products on an AsyncTask whose result
 * fills the shared adapter. The public view fields and urutanList must be assigned before
 * initViews runs. Every controller call branches on HelperSetting.isV2User, so only the controller
 * built for that branch is used.
 */
package com.quarerio.pos.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.adapter.CategoryListAdapter;
import com.quarerio.pos.adapter.CustomSpinnerAdapter;
import com.quarerio.pos.adapter.OnStartDragListener;
import com.quarerio.pos.adapter.PosisiGridAdapter;
import com.quarerio.pos.adapter.SimpleItemTouchHelperCallback;
import com.quarerio.pos.controller.ControllerProduct;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.model.ModelProductPosition;
import com.quarerio.pos.newpos.callback.CallbackFavoriteTips;
import com.quarerio.pos.newpos.customview.RoundedView;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.util.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PosisiFragmentTablet extends Fragment implements OnStartDragListener, CallbackFavoriteTips {

	/**
	 * Picks the starting category in bindData (false selects index 0, true selects index 1) and is
	 * passed to every adapter as its tooltip flag.
	 */
	public boolean isFromFav = false;
	/**
	 * Entries for spUrutan; the code reads spinner indexes 0 to 4 as name ascending, name
	 * descending, id descending, id ascending and custom order.
	 */
	public String[] urutanList;
	public Spinner spUrutan;
	public RecyclerView rvCategoryList;
	public RecyclerView rvProductList;
	public TextView tvNoProducts;
	public LinearLayout rlNoProducts;
	public FrameLayout cvGrid;
	public FrameLayout cvList;
	public FrameLayout cvBottom;
	public LinearLayout llModeLayout;
	public TextView tvGrid;
	public TextView tvList;
	/**
	 * Values saved through HelperSetting.setProductsViewType and read back in bindData to choose
	 * the layout.
	 */
	public static final int GRID_MODE = 0;
	public static final int LIST_MODE = 1;
	private List<String> allProductCategories;
	/**
	 * Index into allProductCategories; 0 and 1 are the two fixed entries added in addProduct, and
	 * any higher index is a category loaded from the controller.
	 */
	private int categoryPosition;
	/**
	 * Key passed to the controller for position records and product queries; setCategorySelection
	 * derives it from categoryPosition.
	 */
	private String category;
	/**
	 * Replaced on every layout switch in setRecyclerViewLayout, so any reference to it must be
	 * read from the field, not cached.
	 */
	private PosisiGridAdapter adapter;
	private List<ModelProduct> productList;
	private ProgressDialog progressDialog;
	private ItemTouchHelper mItemTouchHelper;
	private CategoryListAdapter categoryAdapter;
	private CustomSpinnerAdapter urutanAdapter;
	/**
	 * Kept so a still-running load can be cancelled before a new one starts, and both are
	 * cancelled in onDestroy.
	 */
	private AsyncTask<Void, Void, List<ModelProduct>> synctaskDrag;
	private AsyncTask<Void, Void, List<ModelProduct>> synctaskNonDrag;
	/**
	 * Saved sort record for the current category; replaced by updateList on each selection and
	 * changed in place by setProductPosition and onFilterSelected.
	 */
	private ModelProductPosition positionByCategory;
	private ControllerProduct controllerProduct;
	private ControllerProductV2 controllerProductV2;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created once here and reused by every load, so showLoading and the dismiss calls all act
		// on this one dialog.
		progressDialog = new ProgressDialog(getContext());
		addProduct();
	}

	@Override
	public void onDestroy() {
		// Cancelling makes AsyncTask skip onPostExecute, so a load that ends after destroy does
		// not touch the adapter or views.
		if (synctaskDrag != null) {
			synctaskDrag.cancel(true);
		}
		if (synctaskNonDrag != null) {
			synctaskNonDrag.cancel(true);
		}
		progressDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Builds the category list once: two fixed entries at indexes 0 and 1, then the category names
	 * from the controller in the order it returns them.
	 */
	private void addProduct() {
		// Only the controller for the current user type is created; later code calls that same
		// one, so the two isV2User checks must agree.
		if (HelperSetting.isV2User(getContext())) {
			controllerProductV2 = new ControllerProductV2(getContext());
		} else {
			controllerProduct = new ControllerProduct(getContext());
		}
		allProductCategories = new ArrayList<>();
		allProductCategories.add("Favorit");
		allProductCategories.add("Semua");
		if (HelperSetting.isV2User(getContext())) {
			allProductCategories.addAll(controllerProductV2.getAllProductCategoriesOrderByCategoryName(false));
		} else {
			allProductCategories.addAll(controllerProduct.getAllProductCategoriesOrderByCategoryName(false));
		}
	}

	/**
	 * Entry point for the host once the view fields are set; bindData dereferences them directly.
	 */
	public void initViews() {
		bindData();
	}

	private void bindData() {
		// The V2 path builds the adapter through setLayoutMode using the saved view type, while
		// the other path always builds a four-column grid here.
		if (HelperSetting.isV2User(getContext())) {
			llModeLayout.setVisibility(View.VISIBLE);
			setLayoutMode(HelperSetting.getProductsViewType(Objects.requireNonNull(getActivity())));
		} else {
			GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
			rvProductList.setLayoutManager(gridLayoutManager);
			productList = new ArrayList<>();
			adapter = new PosisiGridAdapter(getContext(), productList, this);
			adapter.setShowTooltip(isFromFav);
			adapter.setGridorList(true);
			adapter.setListener(this);
			// The touch helper keeps a reference to this adapter, so it must be rebuilt whenever
			// the adapter is replaced.
			ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter, true, false);
			mItemTouchHelper = new ItemTouchHelper(callback);
			mItemTouchHelper.attachToRecyclerView(rvProductList);
			rvProductList.setAdapter(adapter);
		}

		categoryAdapter = new CategoryListAdapter(getContext(), allProductCategories);
		rvCategoryList.setAdapter(categoryAdapter);
		// A tap stores the new category, then updateList reloads its saved sort order and
		// products.
		ItemClickSupport.addTo(rvCategoryList).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
			@Override
			public void onItemClicked(RecyclerView recyclerView, int position, View v) {
				setCategorySelection(position);

				HelperLog.d("[PosisiFragmentTablet] itemclicksupport category: " + category + ", position " + categoryPosition);

				updateList();
			}
		});

		urutanAdapter = new CustomSpinnerAdapter(getActivity(), R.layout.layout_spinner_item, urutanList);
		spUrutan.setAdapter(urutanAdapter);

		if (!isFromFav) {
			setCategorySelection(0);
		} else {
			setCategorySelection(1);
		}

		// Runs the first load for the category just chosen.
		updateList();
	}

	private void showProduct() {
		rlNoProducts.setVisibility(View.GONE);
		cvBottom.setVisibility(View.VISIBLE);
		rvProductList.setVisibility(View.VISIBLE);
	}

	/**
	 * Guarded by isAdded because it runs from onPostExecute, possibly after the fragment has left
	 * its activity.
	 */
	private void emptyProduct() {
		if (isAdded()) {
			adapter.setItems(new ArrayList<ModelProduct>());
			// Only for category index 0 is the list hidden and the empty panel shown with the
			// favourites message; for other categories the emptied list stays visible.
			rlNoProducts.setVisibility(categoryAdapter.getSelected() == 0 ? View.VISIBLE : View.GONE);
			rvProductList.setVisibility(categoryAdapter.getSelected() == 0 ? View.GONE : View.VISIBLE);
			cvBottom.setVisibility(categoryAdapter.getSelected() == 0 ? View.GONE : View.VISIBLE);
			tvNoProducts.setText(categoryAdapter.getSelected() == 0 ? getString(R.string.anda_belum_menandakan_produk_favorit_noenter) : getString(R.string.produk_tidak_ada));
		}
	}

	/**
	 * Example: position 3 stores categoryPosition 3 and sets category to the adapter's fourth
	 * entry; -1 updates the selection but keeps the previous category string.
	 */
	private void setCategorySelection(int position) {
		categoryPosition = position;
		categoryAdapter.setSelected(position);
		switch (position) {
			case -1:
				break;
			case 0:
				// Both branches assign the same fixed key for index 0, so this case does not
				// depend on the user type.
				if (HelperSetting.isV2User(getContext())) {
					category = "8a6b6ea3aa08285be1d4e00725aa9090";
				} else {
					category = "8a6b6ea3aa08285be1d4e00725aa9090";
				}
				break;
			case 1:
				if (HelperSetting.isV2User(getContext())) {
					category = "";
				} else {
					category = "";
				}
				break;
			default:
				category = categoryAdapter.getItem(position);
				break;
		}
	}

	/**
	 * The adapter gets the category first so that any custom positions it saves later belong to
	 * this category.
	 */
	private void updateList() {
		adapter.setCategory(category);

		if (HelperSetting.isV2User(getContext())) {
			positionByCategory = controllerProductV2.getProductPositionByCategory(category);
		} else {
			positionByCategory = controllerProduct.getProductPositionByCategory(category);
		}

		// First visit to a category: a record with name ascending and no custom order is created
		// and persisted, and the returned instance replaces the local one.
		if (positionByCategory == null) {
			positionByCategory = new ModelProductPosition();
			positionByCategory.setIs_custom(false);
			positionByCategory.setCategory(category);
			positionByCategory.setOrder_by("name");
			positionByCategory.setAsc_dsc("ASC");
			if (HelperSetting.isV2User(getContext())) {
				positionByCategory = controllerProductV2.createProductPosition(positionByCategory);
			} else {
				positionByCategory = controllerProduct.createProductPosition(positionByCategory);
			}
		}

		setSpinnerSelection(positionByCategory);
	}

	/**
	 * Maps the saved record to a spinner index: custom to 4, name ASC to 0, name DESC to 1, id ASC
	 * to 3, id DESC to 2. Example: a record with id and DESC selects 2, and setProductPosition(2)
	 * then reloads with id descending. An order_by value other than name or id leaves the spinner
	 * where it was.
	 */
	private void setSpinnerSelection(ModelProductPosition position) {
		// Read here but not used by the steps below.
		int selected = spUrutan.getSelectedItemPosition();
		if (position.is_custom()) {
			spUrutan.setSelection(4);
		} else if (position.getOrder_by().equalsIgnoreCase("name")) {
			if (position.getAsc_dsc().equalsIgnoreCase("ASC")) {
				spUrutan.setSelection(0);
			} else {
				spUrutan.setSelection(1);
			}
		} else if (position.getOrder_by().equalsIgnoreCase("id")) {
			if (position.getAsc_dsc().equalsIgnoreCase("ASC")) {
				spUrutan.setSelection(3);
			} else {
				spUrutan.setSelection(2);
			}
		}
		// Reads the index back from the spinner, so the reload always follows whatever the spinner
		// now shows.
		setProductPosition(spUrutan.getSelectedItemPosition());
	}

	/**
	 * Spinner callback from the host; it does nothing unless b is true.
	 */
	public void onFilterSelected(Boolean b, int position) {
		if (b) {
			HelperLog.d("[PosisiFragmentTablet] urutan terpilih: " + position);

			urutanAdapter.setSelectedPosition(position);
			// Choosing custom order does not reload. It persists the custom flag and saves the
			// adapter's current item order as the custom positions. A category already in custom
			// order (the spinner set by setSpinnerSelection, which loads it) keeps its positions.
			if (position == 4 && !positionByCategory.is_custom()) {
				adapter.setAllowDrag(true);
				positionByCategory.setIs_custom(true);
				if (HelperSetting.isV2User(getContext())) {
					controllerProductV2.updateProductPosition(positionByCategory);
				} else {
					controllerProduct.updateProductPosition(positionByCategory);
				}

				adapter.saveCustomPosition();
			} else if (position != 4) {
				setProductPosition(position);
			}
		}
	}

	/**
	 * Saves the order for spinner index pos into the current record, persists it, then reloads
	 * through the custom or the sorted path. The null guard gives the switch a record to change
	 * even if updateList has not run.
	 */
	private void setProductPosition(int pos) {
		String order_by = "";
		if (positionByCategory == null) {
			positionByCategory = new ModelProductPosition();
			positionByCategory.setIs_custom(false);
			positionByCategory.setCategory(category);
			positionByCategory.setOrder_by("name");
			positionByCategory.setAsc_dsc("ASC");
			if (HelperSetting.isV2User(getContext())) {
				positionByCategory = controllerProductV2.createProductPosition(positionByCategory);
			} else {
				positionByCategory = controllerProduct.createProductPosition(positionByCategory);
			}
		}

		switch (pos) {
			case 0:
				positionByCategory.setOrder_by("name");
				positionByCategory.setAsc_dsc("ASC");
				positionByCategory.setIs_custom(false);
				// COLLATE NOCASE makes the name sort ignore letter case; the string is handed
				// unchanged to the controller queries.
				order_by = "name COLLATE NOCASE ASC";
				break;
			case 1:
				positionByCategory.setOrder_by("name");
				positionByCategory.setAsc_dsc("DESC");
				positionByCategory.setIs_custom(false);
				order_by = "name COLLATE NOCASE DESC";
				break;
			case 2:
				order_by = "id COLLATE NOCASE DESC";
				positionByCategory.setOrder_by("id");
				positionByCategory.setAsc_dsc("DESC");
				positionByCategory.setIs_custom(false);
				break;
			case 3:
				order_by = "id COLLATE NOCASE ASC";
				positionByCategory.setOrder_by("id");
				positionByCategory.setAsc_dsc("ASC");
				positionByCategory.setIs_custom(false);
				break;
			// Only the flag changes here, so a category's last name or id order remains stored
			// under the custom flag.
			case 4:
				positionByCategory.setIs_custom(true);
				break;
		}
		if (HelperSetting.isV2User(getContext())) {
			controllerProductV2.updateProductPosition(positionByCategory);
		} else {
			controllerProduct.updateProductPosition(positionByCategory);
		}

		// Every index except 4 reloads through the sorted path, which also removes this category's
		// saved custom positions.
		if (pos != 4) {
			changeListNotCustom(order_by);
		} else {
			changeListCustom();
		}
	}

	/**
	 * Called by the adapter when a drag starts; it uses the helper attached to the current
	 * adapter, which setRecyclerViewLayout replaces on each layout switch.
	 */
	@Override
	public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
		mItemTouchHelper.startDrag(viewHolder);
	}

	@SuppressLint("StaticFieldLeak")
	private void changeListCustom() {
		// Closes any dialog still open from an earlier load before showLoading opens it again.
		progressDialog.dismiss();
		if (synctaskDrag != null && synctaskDrag.getStatus() == AsyncTask.Status.RUNNING) {
			synctaskDrag.cancel(true);
		}
		{
			showLoading();
			synctaskDrag = new AsyncTask<Void, Void, List<ModelProduct>>() {
				@Override
				protected List<ModelProduct> doInBackground(Void... voids) {
					// This check runs only once, before the query starts; a later cancel is
					// handled by AsyncTask skipping onPostExecute.
					if (isCancelled()) {
						return null;
					}
					List<ModelProduct> products = null;
					try {
						if (HelperSetting.isV2User(getContext())) {
							// The third argument is 0 for category index 0, 1 for index 1, and 2
							// for any loaded category, matching the same three cases that
							// changeListNotCustom uses.
							if (categoryPosition == 0) {
								products = controllerProductV2.getAllCustomOrderProduct(category, 0);
							} else if (categoryPosition == 1) {
								products = controllerProductV2.getAllCustomOrderProduct(category, 1);
							} else {
								products = controllerProductV2.getAllCustomOrderProduct(category, 2);
							}
						} else {
							if (categoryPosition == 0) {
								products = controllerProduct.getAllCustomOrderProduct(category, 0);
							} else if (categoryPosition == 1) {
								products = controllerProduct.getAllCustomOrderProduct(category, 1);
							} else {
								products = controllerProduct.getAllCustomOrderProduct(category, 2);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return products;
				}

				@Override
				protected void onPostExecute(List<ModelProduct> resultProducts) {
					progressDialog.dismiss();
					productList = resultProducts;

					if (productList != null && productList.size() > 0) {
						showProduct();
						adapter.setItems(productList);
					} else {
						emptyProduct();
					}

					// Dragging is enabled even when the result is empty, so a later reload in
					// custom mode stays reorderable.
					adapter.setAllowDrag(true);
				}
			};
		}

		try {
			synctaskDrag.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("StaticFieldLeak")
	private void changeListNotCustom(final String order_by) {
		progressDialog.dismiss();
		if (synctaskNonDrag != null && synctaskNonDrag.getStatus() == AsyncTask.Status.RUNNING) {
			synctaskNonDrag.cancel(true);
		}
		{
			showLoading();
			synctaskNonDrag = new AsyncTask<Void, Void, List<ModelProduct>>() {
				@Override
				protected List<ModelProduct> doInBackground(Void... voids) {
					if (isCancelled()) {
						return null;
					}
					List<ModelProduct> products = null;
					try {
						if (getContext() != null && HelperSetting.isV2User(getContext())) {
							// Saved custom positions are removed before the sorted query, so
							// choosing a fixed order discards the category's drag order.
							controllerProductV2.deleteAllCustomProductPosition(category);

							// Index 0 loads favourites, index 1 loads every product, and other
							// indexes filter by the category string; all use the same order_by.
							if (categoryPosition == 0) {
								products = controllerProductV2.getAllProductsByFavoriteOrderBy(order_by);
							} else if (categoryPosition == 1) {
								products = controllerProductV2.getAllProductsOrderBy(order_by);
							} else {
								products = controllerProductV2.getProductsByCategory(category, order_by);
							}
						} else {
							controllerProduct.deleteAllCustomProductPosition(category);

							if (categoryPosition == 0) {
								products = controllerProduct.getAllProductsByFavoriteOrderBy(order_by);
							} else if (categoryPosition == 1) {
								products = controllerProduct.getAllProductsOrderBy(order_by);
							} else {
								products = controllerProduct.getProductsByCategory(category, order_by);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return products;
				}

				@Override
				protected void onPostExecute(List<ModelProduct> resultProducts) {
					progressDialog.dismiss();
					// Dragging is switched off before items are set, so a sorted list cannot be
					// reordered.
					adapter.setAllowDrag(false);
					productList = resultProducts;
					if (productList != null && productList.size() > 0) {
						showProduct();
						adapter.setItems(productList);
					} else {
						emptyProduct();
					}
				}
			};
		}

		try {
			synctaskNonDrag.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showLoading() {
		// The dialog cannot be dismissed by the user; only onPostExecute, a new load or onDestroy
		// closes it.
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Mengambil data");
		// show() is guarded because it can throw when the hosting window is no longer valid.
		try {
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows a full-screen translucent dialog with the tips panel placed over view v. The cast
	 * below requires the panel's parent in dialog_tips_favorite to be an AbsoluteLayout.
	 */
	@Override
	public void showToolTips(View v, float x, float y) {
		HelperLog.d("[PosisiFragment] showToolTips " + x + ", y " + y);
		final AlertDialog dialogFavoriteTips = new AlertDialog.Builder(Objects.requireNonNull(getContext()), R.style.AppTheme_Dialog_FullScreen_Black).create();
		LayoutInflater inflaterDialog = LayoutInflater.from(getContext());
		@SuppressLint("InflateParams") View inflateTipsDialog = inflaterDialog.inflate(R.layout.dialog_tips_favorite, null);
		final RoundedView rvAccept = inflateTipsDialog.findViewById(R.id.rvOK);
		LinearLayout llTips = inflateTipsDialog.findViewById(R.id.llTips);
		llTips.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int malW = llTips.getMeasuredWidth();
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		Rect rect = new Rect(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
		AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) llTips.getLayoutParams();
		// Subtracts the larger half of the panel width to center it on v: with width 101, 101 - 50
		// = 51, so x = centerX - 51; with width 100 it is centerX - 50.
		int realX = rect.centerX() - (malW - malW / 2);
		// Moves the panel up one view height from v's top, then down by offset_tips. Example: top
		// 300 and height 80 give 220 plus the offset.
		int realY = (int) (rect.top - rect.height() + getResources().getDimension(R.dimen.offset_tips));
		layoutParams.x = realX;
		layoutParams.y = realY;

		rvAccept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogFavoriteTips.dismiss();
			}
		});

		// A window feature must be requested before the content view is set, so this call comes
		// before setView.
		dialogFavoriteTips.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogFavoriteTips.setView(inflateTipsDialog);
		if (dialogFavoriteTips.getWindow() != null) {
			WindowManager.LayoutParams layoutParamsDialog = dialogFavoriteTips.getWindow().getAttributes();
			layoutParamsDialog.height = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParamsDialog.width = ViewGroup.LayoutParams.MATCH_PARENT;
			dialogFavoriteTips.getWindow().setBackgroundDrawableResource(R.color.black_39_transparent);
		}
		dialogFavoriteTips.show();
	}

	/**
	 * Saves the choice first so bindData restores it next time; updateList then refills the new,
	 * still-empty adapter with the current category.
	 */
	public void onChangeLayoutToGrid() {
		HelperSetting.setProductsViewType(Objects.requireNonNull(getActivity()), GRID_MODE);
		setLayoutMode(GRID_MODE);
		updateList();
	}

	public void onChangeLayoutToList() {
		HelperSetting.setProductsViewType(Objects.requireNonNull(getActivity()), LIST_MODE);
		setLayoutMode(LIST_MODE);
		updateList();
	}

	/**
	 * Swaps background, selected state and text colour between the two toggle buttons, then
	 * rebuilds the product list for the mode.
	 */
	private void setLayoutMode(int mode) {
		if (mode == GRID_MODE) {
			cvGrid.setBackground(getResources().getDrawable(R.color.blue_primary));
			cvList.setBackground(getResources().getDrawable(R.drawable.selector_button_blue_border_corner_1dp));
		} else {
			cvList.setBackground(getResources().getDrawable(R.color.blue_primary));
			cvGrid.setBackground(getResources().getDrawable(R.drawable.selector_button_blue_border_corner_1dp));
		}

		cvGrid.setSelected(mode == GRID_MODE);
		cvList.setSelected(mode == LIST_MODE);
		tvGrid.setTextColor(getResources().getColor(mode == GRID_MODE ? R.color.white : R.color.blue_primary));
		tvList.setTextColor(getResources().getColor(mode == LIST_MODE ? R.color.white : R.color.blue_primary));
		setRecyclerViewLayout(mode);
	}

	/**
	 * Both modes build a fresh empty adapter and touch helper, so the caller must reload data
	 * afterwards, as the two onChangeLayout methods do.
	 */
	private void setRecyclerViewLayout(int mode) {
		if (mode == GRID_MODE) {
			GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
			rvProductList.setLayoutManager(gridLayoutManager);
			rvProductList.setItemAnimator(new DefaultItemAnimator());
			rvProductList.setHasFixedSize(true);
			rvProductList.setItemViewCacheSize(20);
			// All decorations are removed first, so switching modes repeatedly never stacks
			// dividers and the grid shows none.
			while (rvProductList.getItemDecorationCount() > 0) {
				rvProductList.removeItemDecorationAt(0);
			}
			productList = new ArrayList<>();
			adapter = new PosisiGridAdapter(getContext(), productList, this);
			adapter.setShowTooltip(isFromFav);
			adapter.setListener(this);
			adapter.setGridorList(true);
			// Detaching the old helper stops it handling touches for the adapter that is being
			// dropped.
			if (mItemTouchHelper != null) {
				mItemTouchHelper.attachToRecyclerView(null);
			}
			ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter, true, false);
			mItemTouchHelper = new ItemTouchHelper(callback);
			mItemTouchHelper.attachToRecyclerView(rvProductList);
			rvProductList.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} else {
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
			rvProductList.setLayoutManager(linearLayoutManager);
			rvProductList.setItemAnimator(new DefaultItemAnimator());
			rvProductList.setHasFixedSize(true);
			rvProductList.setItemViewCacheSize(20);
			while (rvProductList.getItemDecorationCount() > 0) {
				rvProductList.removeItemDecorationAt(0);
			}
			// List mode alone gets a vertical divider between rows.
			rvProductList.addItemDecoration(new DividerItemDecoration(Objects.requireNonNull(getContext()), LinearLayoutManager.VERTICAL));
			productList = new ArrayList<>();
			adapter = new PosisiGridAdapter(getContext(), productList, this);
			adapter.setShowTooltip(isFromFav);
			adapter.setListener(this);
			adapter.setGridorList(false);
			if (mItemTouchHelper != null) {
				mItemTouchHelper.attachToRecyclerView(null);
			}
			ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter, true, false);
			mItemTouchHelper = new ItemTouchHelper(callback);
			mItemTouchHelper.attachToRecyclerView(rvProductList);
			rvProductList.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

}

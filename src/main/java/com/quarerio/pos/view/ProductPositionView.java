/*
 * Shows the products of one list in a RecyclerView that can be reordered by dragging. The list is
 * favourites (position 0), all products (position 1) or the current category (any other position).
 * Its order follows a stored ModelProductPosition rule for the category. updateList loads or
 * creates that rule and fills the list. setProductPosition changes the rule by sort type and
 * reloads. setDrag switches the rule to custom and saves the adapter's order. Each storage call
 * picks ControllerProductV2 or ControllerProduct through HelperSetting.isV2User, so the matching
 * controller must be set first. Loading runs on a worker thread and posts its result through the
 * context, which must be an AppCompatActivity.
 */
package com.quarerio.pos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.adapter.OnStartDragListener;
import com.quarerio.pos.adapter.PosisiListAdapter;
import com.quarerio.pos.adapter.SimpleItemTouchHelperCallback;
import com.quarerio.pos.controller.ControllerProduct;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.model.ModelProductPosition;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;

import java.util.ArrayList;
import java.util.List;

public class ProductPositionView extends LinearLayout implements OnStartDragListener {
    private String category;

    private RecyclerView rvProductList;
    private RelativeLayout rlNoProducts;
    private ImageView ivNoFavorite;
    private TextView tvNoProducts;
    /**
     * Replaced by each load on the worker thread and read back in the posted UI task.
     */
    private List<ModelProduct> productList;
    private PosisiListAdapter adapter;
    /**
     * The sort rule for the category. It is null until updateList or setProductPosition loads or
     * creates it.
     */
    private ModelProductPosition positionByCategory;
    private ItemTouchHelper mItemTouchHelper;
    private ControllerProduct controllerProduct;
    private ControllerProductV2 controllerProductV2;
    /**
     * Selects the query: 0 favourites, 1 all products, any other value the category.
     */
    private int position = 0;

    public ProductPositionView(Context context) {
        super(context);
        init();
    }

    public ProductPositionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public String getCategory() {
        return category;
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // The adapter gets this view as its drag listener in init and calls here to start a drag
        // on a row.
        mItemTouchHelper.startDrag(viewHolder);
    }

    public void setAllowDrag(boolean allowDrag) {
        adapter.setAllowDrag(allowDrag);
    }

    public void setControllerProduct(ControllerProduct controllerProduct) {
        this.controllerProduct = controllerProduct;
    }

    public void setControllerProductV2(ControllerProductV2 controllerProductV2) {
        this.controllerProductV2 = controllerProductV2;
    }

    private void init() {
        inflate(getContext(), R.layout.layout_product_position_view, this);


        // In the layout editor preview, setup stops after inflating, so the adapter and lists are
        // never built there.
        if (isInEditMode()) {
            return;
        }

        productList = new ArrayList<>();
        adapter = new PosisiListAdapter(getContext(), productList, this);
        rvProductList = findViewById(R.id.rvProductList);
        rlNoProducts = findViewById(R.id.rlNoProducts);
        ivNoFavorite = findViewById(R.id.ivNoFavorite);
        tvNoProducts = findViewById(R.id.tvNoProducts);
        rvProductList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter, true, false);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rvProductList);
        rvProductList.setAdapter(adapter);
    }

    public void setCategory(String category) {
        // The adapter receives the category as well, before the field is updated.
        adapter.setCategory(category);
        this.category = category;
    }

    /**
     * Needs positionByCategory to be loaded already. The rule is saved as custom first, then the
     * adapter stores the current row order.
     */
    public void setDrag() {
        adapter.setAllowDrag(true);

        positionByCategory.setIs_custom(true);

        if (HelperSetting.isV2User(getContext())) {
            controllerProductV2.updateProductPosition(positionByCategory);
        } else {
            controllerProduct.updateProductPosition(positionByCategory);
        }

        adapter.saveCustomPosition();
    }

    public void setProductPosition(final int type) {
        // With no rule loaded yet, a default non-custom name-ascending rule is created. It is
        // replaced by the object the controller returns.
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
        String orderby = "";
        // Types: 0 name A-Z, 1 name Z-A, 2 id descending, 3 id ascending, 4 custom order. Any
        // other value leaves the rule as it was and passes an empty ordering on.
        switch (type) {
            case 0:
                positionByCategory.setOrder_by("name");
                positionByCategory.setAsc_dsc("ASC");
                positionByCategory.setIs_custom(false);
                // SQLite ordering text; COLLATE NOCASE compares without regard to letter case.
                orderby = "name COLLATE NOCASE ASC";
                break;
            case 1:
                positionByCategory.setOrder_by("name");
                positionByCategory.setAsc_dsc("DESC");
                positionByCategory.setIs_custom(false);
                orderby = "name COLLATE NOCASE DESC";
                break;
            case 2:
                positionByCategory.setOrder_by("id");
                positionByCategory.setAsc_dsc("DESC");
                positionByCategory.setIs_custom(false);
                orderby = "id COLLATE NOCASE DESC";
                break;
            case 3:
                positionByCategory.setOrder_by("id");
                positionByCategory.setAsc_dsc("ASC");
                positionByCategory.setIs_custom(false);
                orderby = "id COLLATE NOCASE ASC";
                break;
            case 4:
                positionByCategory.setIs_custom(true);
                break;
        }

        // The changed rule is saved before the list reloads, so a later updateList rebuilds the
        // same order.
        if (HelperSetting.isV2User(getContext())) {
            controllerProductV2.updateProductPosition(positionByCategory);
        } else {
            controllerProduct.updateProductPosition(positionByCategory);
        }

        // Only type 4 loads the custom order, with isFirst false, so an empty result there leaves
        // the current view unchanged.
        if (type != 4) {
            changeListNotCustom(orderby);
        } else {
            changeListCustom(false);
        }
    }

    /**
     * Turns dragging on and loads products in their saved custom order. isFirst is true only from
     * updateList. Only then does an empty result show the empty state.
     */
    private void changeListCustom(final boolean isFirst) {
        adapter.setAllowDrag(true);

        new Thread(() -> {
            if (HelperSetting.isV2User(getContext())) {
                // Position 0 and 1 pass through as is; any other position is passed as 2.
                switch (position) {
                    case 0:
                        productList = controllerProductV2.getAllCustomOrderProduct(category, 0);
                        break;
                    case 1:
                        productList = controllerProductV2.getAllCustomOrderProduct(category, 1);
                        break;
                    default:
                        productList = controllerProductV2.getAllCustomOrderProduct(category, 2);
                        break;
                }

                ((AppCompatActivity) getContext()).runOnUiThread(() -> {
                    if (productList.size() > 0) {
                        rlNoProducts.setVisibility(View.GONE);
                        rvProductList.setVisibility(View.VISIBLE);
                        adapter.setItems(productList);
                    } else {
                        if (isFirst) {
                            emptyProduct();
                        }
                    }
                });
            } else {
                switch (position) {
                    case 0:
                        productList = controllerProduct.getAllCustomOrderProduct(category, 0);
                        break;
                    case 1:
                        productList = controllerProduct.getAllCustomOrderProduct(category, 1);
                        break;
                    default:
                        productList = controllerProduct.getAllCustomOrderProduct(category, 2);
                        break;
                }

                ((AppCompatActivity) getContext()).runOnUiThread(() -> {
                    if (productList.size() > 0) {
                        rlNoProducts.setVisibility(View.GONE);
                        rvProductList.setVisibility(View.VISIBLE);
                        adapter.setItems(productList);
                    } else {
                        if (isFirst) {
                            emptyProduct();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Turns dragging off and loads products in the given SQL ordering. Any stored custom positions
     * for the category are deleted first, because a sorted order replaces them.
     */
    private void changeListNotCustom(final String orderby) {
        adapter.setAllowDrag(false);

        new Thread(() -> {
            if (HelperSetting.isV2User(getContext())) {
                controllerProductV2.deleteAllCustomProductPosition(category);
                switch (position) {
                    case 0:
                        productList = controllerProductV2.getAllProductsByFavoriteOrderBy(orderby);
                        break;
                    case 1:
                        productList = controllerProductV2.getAllProductsOrderBy(orderby);
                        break;
                    default:
                        productList = controllerProductV2.getProductsByCategory(category, orderby);
                        break;
                }


                ((AppCompatActivity) getContext()).runOnUiThread(() -> {
                    if (productList.size() > 0) {
                        rlNoProducts.setVisibility(View.GONE);
                        rvProductList.setVisibility(View.VISIBLE);
                        adapter.setItems(productList);
                    } else {
                        // Unlike the custom path, an empty result here always shows the empty
                        // state.
                        emptyProduct();

                    }
                });
            } else {
                controllerProduct.deleteAllCustomProductPosition(category);

                switch (position) {
                    case 0:
                        productList = controllerProduct.getAllProductsByFavoriteOrderBy(orderby);
                        break;
                    case 1:
                        productList = controllerProduct.getAllProductsOrderBy(orderby);
                        break;
                    default:
                        productList = controllerProduct.getProductsByCategory(category, orderby);
                        break;
                }

                ((AppCompatActivity) getContext()).runOnUiThread(() -> {
                    if (productList.size() > 0) {
                        rlNoProducts.setVisibility(View.GONE);
                        rvProductList.setVisibility(View.VISIBLE);
                        adapter.setItems(productList);
                    } else {
                        emptyProduct();

                    }
                });
            }
        }).start();
    }

    private void emptyProduct() {
        // Only position 0 shows the no-products panel and hides the list. Other positions keep the
        // empty list visible and set a different message.
        rlNoProducts.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        rvProductList.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        tvNoProducts.setText(position == 0 ? getContext().getString(R.string.anda_belum_menandakan_produk_favorit) : getContext().getString(R.string.produk_tidak_ada));
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Needs category, position and the controllers set first. Example: a stored rule with order_by
     * "name" and asc_dsc "DESC" gives the ordering "name COLLATE NOCASE DESC".
     */
    public void updateList() {
        if (HelperSetting.isV2User(getContext())) {
            positionByCategory = controllerProductV2.getProductPositionByCategory(category);
        } else {
            positionByCategory = controllerProduct.getProductPositionByCategory(category);
        }
        if (positionByCategory != null) {
            if (positionByCategory.is_custom()) {
                changeListCustom(true);
            } else {
                String orderby = positionByCategory.getOrder_by() + " COLLATE NOCASE " + positionByCategory.getAsc_dsc();
                HelperLog.d("alex " + category + " " + orderby);
                changeListNotCustom(orderby);
            }
        } else {
            // With no stored rule, a name-ascending default is created and saved, and the list
            // loads in that order.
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
            changeListNotCustom("name COLLATE NOCASE ASC");
        }
    }

}

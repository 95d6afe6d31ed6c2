/*
 * Builds the paged product list for the transaction home screen. The current sales type, the
 * selected category and the search keyword are merged into one trigger, and every emission
 * rebuilds the list from a fresh ProductDataSourceFactory. That factory is set up with a category
 * filter, a favourites join, a digital-only flag and an ordering taken from the stored product
 * position for the category. The sales type comes from the transaction repository, while the
 * screen supplies the category through setProductCategory and the keyword through the search
 * listener. invalidate compares stored ordering against the snapshot taken at build time and
 * re-pushes the category to force a rebuild, or else only refreshes the display config.
 */
package com.quarerio.pos.main.ui.transaction.home.product.list;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.model.ProductCategory;
import com.quarerio.pos.main.ui.transaction.home.product.HomeProductViewModel;
import com.quarerio.pos.main.util.database.ProductOrderBy;
import com.quarerio.pos.main.viewmodel.BaseViewModel;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.model.ModelProductPosition;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.utils.Triple;

import java.util.ArrayList;
import java.util.LinkedList;

import com.quarerio.pos.newpos.AppExecutors;

public class HomeProductListViewModel extends BaseViewModel {

    private static final String TAG = "HomeProductListViewModel";

    /**
     * Emits a triple whenever any of its three sources changes, reading the other two through
     * getValue, so early emissions can hold nulls. Every emission, even one with unchanged values,
     * makes the switchMap in initProductList build a new list.
     */
    public class RequireLiveData extends MediatorLiveData<Triple<SalesType, ProductCategory, String>> {

        public RequireLiveData(LiveData<SalesType> salesType, LiveData<ProductCategory> productCategory, LiveData<String> keyword) {
            // Example: if the category changes while no keyword has been typed, the triple is
            // (current sales type, new category, null).
            addSource(salesType, salesTypeName -> setValue(Triple.create(salesTypeName, productCategory.getValue(), keyword.getValue())));
            addSource(productCategory, categoryName -> setValue(Triple.create(salesType.getValue(), categoryName, keyword.getValue())));
            addSource(keyword, newKeyword -> setValue(Triple.create(salesType.getValue(), productCategory.getValue(), newKeyword)));
        }
    }

    /**
     * Kept private so that the list trigger only changes through setProductCategory and
     * invalidate.
     */
    private final MutableLiveData<ProductCategory> productCategory = new MutableLiveData<>();

    public final MutableLiveData<String> keyword = new MutableLiveData<>();
    public final MutableLiveData<String> barcode = new MutableLiveData<>();
    public final MutableLiveData<Drawable> imageEmptyState = new MutableLiveData<>();
    public final MutableLiveData<String> textEmptyState = new MutableLiveData<>();
    public final MutableLiveData<String> textButtonEmptyState = new MutableLiveData<>();

    public final MutableLiveData<Boolean> searchProductPhone = new MutableLiveData<>();
    public final MutableLiveData<Boolean> showSearchProduct = new MutableLiveData<>();

    public final MutableLiveData<ProductListConfig> productListConfig = new MutableLiveData<>();

    private ProductDataSourceFactory productDataSourceFactory;

    /**
     * Key used to look up the stored product position and to match updated products. It stays null
     * until the switchMap first runs with a non-null trigger, and each category branch below sets
     * it.
     */
    public String tempProductCategory;
    /**
     * Position read when the list was last built; invalidate compares it with a fresh read to
     * decide whether a rebuild is needed.
     */
    private ModelProductPosition productPosition;

    public final SingleLiveEvent<Void> openAddProduct = new SingleLiveEvent<>();
    public final SingleLiveEvent<Void> openAddProductFavourite = new SingleLiveEvent<>();
    public final SingleLiveEvent<View> performShowCaseProduct = new SingleLiveEvent<>();
    public final SingleLiveEvent<View> notifyDataSetChange = new SingleLiveEvent<>();

    public LiveData<PagedList<ModelProduct>> products;

    private final ControllerProductV2 controllerProduct;
    private final MutableLiveData<SalesType> salesType;

    public HomeProductListViewModel(@NonNull Application application) {
        super(application);

        controllerProduct = new ControllerProductV2(getApplication());

        salesType = mDataRepository.getTransactionRepository()
                .getTransaction(false)
                .salesType;

        // Must run after salesType is assigned, because RequireLiveData registers salesType as a
        // source when it is constructed.
        initProductList();
    }

    /**
     * Publishes the products view type and whether stock is shown, taken from settings. Stock is
     * always hidden while the digital category is selected.
     */
    private void getProductListConfig() {

        int viewType = HelperSetting.getProductsViewType(getApplication());
        boolean stockDefault = HelperSetting.isStockEnabled(getApplication());

        boolean stock = stockDefault;
        if (isDigitalProduct()) {
            stock = false;
        }

        ProductListConfig config = new ProductListConfig(viewType, stock);

        if (productListConfig.getValue() == null || productListConfig.getValue() != config)
            productListConfig.setValue(config);
    }

    /**
     * Only acts when the phone search flag is set and true and the keyword is non-empty. It then
     * swaps the empty-state text for the not-found message and blanks the button label. A null
     * flag leaves everything unchanged.
     */
    public void emptySearch() {
        if (searchProductPhone.getValue() != null) {
            boolean show = searchProductPhone.getValue();
            String keyword = this.keyword.getValue();
            if (show && !TextUtils.isEmpty(keyword)) {

                textEmptyState.postValue(getApplication().getString(R.string.x_product_not_found));
                textButtonEmptyState.postValue("");
            }
        }
    }

    /**
     * Walks the items already loaded into the paged list and keeps those whose isNotActiveBundling
     * is false; the returned list is new and separate from the paged list.
     */
    @Nullable
    public ArrayList<ModelProduct> filterItemsByActiveBundling(PagedList<ModelProduct> products) {
        ArrayList<ModelProduct> productsBundling = new ArrayList<>();

        for (ModelProduct item : products) {
            if (!item.isNotActiveBundling()) {
                productsBundling.add(item);
            }
        }

        products.getDataSource().map(item -> {
            return !item.isNotActiveBundling();
        });

        return productsBundling;
    }

    /**
     * switchMap swaps the observed paged list on every trigger emission, so observers of products
     * always see the list for the latest sales type, category and keyword.
     */
    public void initProductList() {
        products = Transformations.switchMap(
                new RequireLiveData(salesType, productCategory, keyword),
                require -> {

                    // A new factory per emission keeps filter flags from an earlier category out
                    // of the new query.
                    productDataSourceFactory = new ProductDataSourceFactory(getApplication());

                    if (require != null) {

                        productDataSourceFactory.seSalesType(require.first);
                        // With no category selected there is no category filter, no favourites
                        // join and no digital-only restriction.
                        if (require.second == null) {

                            tempProductCategory = "";

                            productDataSourceFactory.setCategory(null);
                            productDataSourceFactory.setJoinFav(false);
                            productDataSourceFactory.setProductDigital(false);

                        } else {

                            // Each known id selects one setup: a favourites join, an unfiltered
                            // list, a name filter on "Uncategorized", or digital products only.
                            // Any other category filters by its own name, and tempProductCategory
                            // records the key for the position lookup.
                            switch (require.second.getId()) {

                                case "87452e65aa99555d67787e063f38180b":

                                    tempProductCategory = "8a6b6ea3aa08285be1d4e00725aa9090";

                                    productDataSourceFactory.setCategory(null);
                                    productDataSourceFactory.setJoinFav(true);
                                    productDataSourceFactory.setProductDigital(false);

                                    break;

                                case "c3935a98e88afe032802e52c3fe97e34":

                                    tempProductCategory = "";

                                    productDataSourceFactory.setCategory(null);
                                    productDataSourceFactory.setJoinFav(false);
                                    productDataSourceFactory.setProductDigital(false);

                                    break;

                                case "0d015d96f63a8c12d96b8399482b593f":

                                    tempProductCategory = "Uncategorized";

                                    productDataSourceFactory.setCategory("Uncategorized");
                                    productDataSourceFactory.setJoinFav(false);
                                    productDataSourceFactory.setProductDigital(false);

                                    break;

                                case "d560307151cd2e6cdbbce84c3634bb8d":

                                    tempProductCategory = "product_digital";

                                    productDataSourceFactory.setCategory(null);
                                    productDataSourceFactory.setJoinFav(false);
                                    productDataSourceFactory.setProductDigital(true);

                                    break;

                                default:

                                    tempProductCategory = require.second.getName();

                                    productDataSourceFactory.setCategory(require.second.getName());
                                    productDataSourceFactory.setJoinFav(false);
                                    productDataSourceFactory.setProductDigital(false);

                                    break;
                            }

                        }
                        // The same keyword is applied as both the name filter and the SKU filter.
                        productDataSourceFactory.setName(require.third);
                        productDataSourceFactory.setSKU(require.third);

                        // The default order is by name with the descending flag false; a stored
                        // position for the category can replace it below.
                        LinkedList<ProductOrderBy> productOrderBy = new LinkedList<>();
                        String orderBy = "name";

                        productOrderBy.add(new ProductOrderBy(orderBy, false));

                        productDataSourceFactory.setCustomOrder(false);

                        // With a custom stored position, only the custom-order flag is set and the
                        // name order stays as a fallback. Otherwise the order is "name" when the
                        // stored order_by equals "name" ignoring case, else "id", and it is
                        // descending when asc_dsc is "DESC". Example: order_by "price" with
                        // asc_dsc "desc" gives ("id", true).
                        productPosition = controllerProduct.getProductPositionByCategory(tempProductCategory);
                        if (productPosition != null) {
                            if (productPosition.is_custom()) {

                                productDataSourceFactory.setCustomOrder(true);

                            } else {

                                productOrderBy.clear();
                                productDataSourceFactory.setCustomOrder(false);

                                orderBy = !(productPosition.getOrder_by()
                                        .equalsIgnoreCase("name")) ? "id" : "name";

                                Boolean asc_dsc = productPosition.getAsc_dsc().equalsIgnoreCase("DESC");
                                productOrderBy.add(new ProductOrderBy(orderBy, asc_dsc));

                            }
                        }

                        productDataSourceFactory.setOrderBy(productOrderBy);

                    }

                    // Also runs when require is null, so the factory is then created without any
                    // of the settings above.
                    productDataSourceFactory.create();

                    // Pages of 10 items with placeholders off, so the list's size grows only as
                    // pages arrive.
                    PagedList.Config config = new PagedList.Config
                            .Builder()
                            .setPageSize(10)
                            .setEnablePlaceholders(false)
                            .build();

                    return new LivePagedListBuilder<>(productDataSourceFactory, config)
                            .setFetchExecutor(AppExecutors.getInstance().mainThread())
                            .build();
                }
        );

    }

    /**
     * Re-pushing the current category makes RequireLiveData emit and the list rebuild. This always
     * happens for the favourites category, and for others only when the stored ordering differs
     * from the snapshot in productPosition.
     */
    public void invalidate() {

        ProductCategory productCategory = getProductCategory();

        if (productCategory != null && productCategory.getId().equals("87452e65aa99555d67787e063f38180b")) {

            this.productCategory.setValue(productCategory);

        }

        // Null means no list has been built from a non-null trigger yet, so there is no position
        // to compare against.
        if (tempProductCategory == null) {

            getProductListConfig();

        } else {

            ModelProductPosition newProductPosition = controllerProduct.getProductPositionByCategory(tempProductCategory);

            // Outcomes: a snapshot with no fresh position rebuilds; both custom rebuilds and
            // refreshes the config; a differing order_by, asc_dsc or custom flag rebuilds;
            // otherwise only the config is refreshed. With no snapshot, a fresh position rebuilds
            // and none only refreshes the config.
            if (productPosition != null) {

                if (newProductPosition == null) {

                    this.productCategory.setValue(getProductCategory());

                } else if (productPosition.is_custom() && newProductPosition.is_custom()) {

                    this.productCategory.setValue(getProductCategory());
                    getProductListConfig();

                } else if (productPosition.getOrder_by() != null &&
                        !productPosition.getOrder_by().equalsIgnoreCase(newProductPosition.getOrder_by()) ||
                        productPosition.getAsc_dsc() != null &&
                                !productPosition.getAsc_dsc().equalsIgnoreCase(newProductPosition.getAsc_dsc()) ||
                        productPosition.is_custom() != newProductPosition.is_custom()) {

                    this.productCategory.setValue(getProductCategory());

                } else {

                    getProductListConfig();
                }

            } else if (newProductPosition != null) {

                this.productCategory.setValue(getProductCategory());

            } else {

                getProductListConfig();
            }

        }

    }

    /**
     * Invalidating the current DataSource makes the paging library request a new one from the
     * factory and reload from the start, keeping the same filters.
     */
    public void invalidateProductDataSource() {
        if (productDataSourceFactory.sourceLiveData.getValue() == null) {
            return;
        }

        if (productDataSourceFactory != null && productDataSourceFactory.sourceLiveData.getValue() != null) {
            productDataSourceFactory.sourceLiveData.getValue().invalidate();

        }

    }

    /**
     * True only when the selected category carries the same id that switches the list to digital
     * products in initProductList.
     */
    public boolean isDigitalProduct() {
        return getProductCategory() != null && getProductCategory().getId().equals("d560307151cd2e6cdbbce84c3634bb8d");
    }

    /**
     * The favourites category opens the add-favourite flow; every other state, including no
     * category, opens add-product.
     */
    public void onClickEmptyState() {
        if (productCategory.getValue() != null && productCategory.getValue().getId().equals("87452e65aa99555d67787e063f38180b")) {

            openAddProductFavourite.call();

        } else {

            openAddProduct.call();

        }
    }

    /**
     * Reloads only when the updated product's category equals the current position key. Example:
     * with the "Uncategorized" branch active, an update whose category is "Uncategorized" reloads
     * the list.
     */
    public void onProductUpdated(@NonNull HomeProductViewModel.DialogProductBundle bundle) {
        if (tempProductCategory == null) return;

        if (tempProductCategory.equals(bundle.getCategory())) {
            invalidateProductDataSource();
        }
    }

    public void setProductCategory(@NonNull ProductCategory productCategory) {
        // postValue delivers later on the main thread, so notifyDataSetChange fires before
        // observers see the new category.
        this.productCategory.postValue(productCategory);

        notifyDataSetChange.call();

        if (productCategory.getId().equals("87452e65aa99555d67787e063f38180b")) {
            // The favourites category gets its own empty-state image, text and button label; every
            // other category shares the generic product ones.
            imageEmptyState.postValue(ContextCompat.getDrawable(getApplication(), R.drawable.ic_empty_state_product_favorite));
            textEmptyState.postValue(getApplication().getString(R.string.x_empty_product_favourite));
            textButtonEmptyState.postValue(getApplication().getString(R.string.x_add_favourite));
        } else {
            imageEmptyState.postValue(ContextCompat.getDrawable(getApplication(), R.drawable.ic_product_empty));
            textEmptyState.postValue(getApplication().getString(R.string.x_empty_product));
            textButtonEmptyState.postValue(getApplication().getString(R.string.x_add_product));
        }
    }

    @Nullable
    public ProductCategory getProductCategory() {
        return productCategory.getValue();
    }

    @NonNull
    public SearchView.OnQueryTextListener getSearchListener() {
        // Submitted text is treated as a barcode: the keyword is cleared so the name and SKU
        // filters drop, and the trimmed text goes to barcode. Empty submits are still reported as
        // handled.
        return new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (TextUtils.isEmpty(query)) return true;

                String trimText = query.trim();
                keyword.postValue("");
                barcode.postValue(trimText);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every keystroke posts the keyword, and each post triggers a list rebuild.
                keyword.postValue(newText);
                return true;
            }
        };
    }

    public void resetLiveData() {
        // setValue must be called on the main thread; this clears barcode to an empty string
        // rather than null.
        barcode.setValue("");
    }
}

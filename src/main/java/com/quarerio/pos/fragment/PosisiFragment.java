package com.quarerio.pos.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quarerio.pos.R;
import com.quarerio.pos.adapter.CustomSpinnerAdapter;
import com.quarerio.pos.controller.ControllerProduct;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.view.ProductPositionView;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone screen for the order of products on the till: one tab per category ("Favorit", "Semua",
 * then the categories by name), each page a ProductPositionView, and a spinner for the order of
 * the current page. Views and arguments are bound by PosisiFragment_.
 */
public class PosisiFragment extends Fragment {

    public boolean isFromFav = false;
    public String[] urutanList;
    public AppCompatSpinner spUrutan;
    public ViewPager vpProducts;
    public TabLayout slidingTab;

    private final List<String> allProductCategories = new ArrayList<>();
    private CustomSpinnerAdapter urutanAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        allProductCategories.add("Favorit");
        allProductCategories.add("Semua");
        if (HelperSetting.isV2User(getContext())) {
            allProductCategories.addAll(new ControllerProductV2(getContext()).getAllProductCategoriesOrderByCategoryName(false));
        } else {
            allProductCategories.addAll(new ControllerProduct(getContext()).getAllProductCategoriesOrderByCategoryName(false));
        }
    }

    /**
     * Called by PosisiFragment_ once the spinner, pager and tabs are bound.
     */
    public void bindData() {
        urutanAdapter = new CustomSpinnerAdapter(getActivity(), R.layout.layout_spinner_item, urutanList);
        spUrutan.setAdapter(urutanAdapter);

        vpProducts.setAdapter(new PagerAdapter() {
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ProductPositionView page = new ProductPositionView(getContext());
                page.setTag(position);
                page.setPosition(position);
                // The till reads the order of "Favorit" and "Semua" under these ids, as PosisiFragmentTablet stores them.
                page.setCategory(position == 0 ? "8a6b6ea3aa08285be1d4e00725aa9090" : position == 1 ? "" : allProductCategories.get(position));
                if (HelperSetting.isV2User(getContext())) {
                    page.setControllerProductV2(new ControllerProductV2(getContext()));
                } else {
                    page.setControllerProduct(new ControllerProduct(getContext()));
                }
                page.updateList();
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return allProductCategories.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return allProductCategories.get(position);
            }
        });
        slidingTab.setupWithViewPager(vpProducts);
        // Opened from favourites, the screen starts on "Semua"; otherwise on "Favorit".
        vpProducts.setCurrentItem(isFromFav ? 1 : 0);
    }

    /**
     * Spinner index: 0 name A-Z, 1 name Z-A, 2 newest, 3 oldest, 4 custom (drag to order).
     * Events with selected false are ignored.
     */
    public void onFilterSelected(boolean selected, int position) {
        if (!selected) {
            return;
        }
        HelperLog.d("[PosisiFragment] urutan terpilih: " + position);
        urutanAdapter.setSelectedPosition(position);
        ProductPositionView page = vpProducts.findViewWithTag(vpProducts.getCurrentItem());
        if (page == null) {
            return;
        }
        if (position == 4) {
            page.setDrag();
        } else {
            page.setProductPosition(position);
        }
    }
}

/*
 * Builds one ProductPositionView page per entry of categoryList for a ViewPager. Each page gets
 * the controller that matches the user type, its position and a category value, and then
 * updateList is called. Positions 0 and 1 get fixed category values in place of their list
 * entries, and the list entries still serve as the page titles.
 */
package com.quarerio.pos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerProduct;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.view.ProductPositionView;

import java.util.List;

public class ProductPagerAdapter extends PagerAdapter {
    private ControllerProduct controllerProduct;
    private ControllerProductV2 controllerProductV2;
    private LayoutInflater inflater;

    private Context context;
    private List<String> categoryList;

    public ProductPagerAdapter(Context context, List<String> categoryList, ControllerProduct controllerProduct, ControllerProductV2 controllerProductV2) {
        this.context = context;
        this.categoryList = categoryList;
        this.controllerProduct = controllerProduct;
        this.controllerProductV2 = controllerProductV2;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ProductPositionView pagerItem = (ProductPositionView) inflater.inflate(R.layout.view_product_position, container, false);

        // V2 users get only the V2 controller and all others only the legacy one.
        if (HelperSetting.isV2User(context)) {
            pagerItem.setControllerProductV2(controllerProductV2);
        } else {
            pagerItem.setControllerProduct(controllerProduct);
        }
        pagerItem.setPosition(position);
        // Pages from position 2 on use their list entry as the category. Position 0 always gets
        // the fixed id below and position 1 gets an empty string, and both branches assign the
        // same values.
        String cId = categoryList.get(position);
        if (HelperSetting.isV2User(context)) {
            if (position == 0) {
                cId = "8a6b6ea3aa08285be1d4e00725aa9090";
            } else if (position == 1) {
                cId = "";
            }
        } else {
            if (position == 0) {
                cId = "8a6b6ea3aa08285be1d4e00725aa9090";
            } else if (position == 1) {
                cId = "";
            }
        }
        pagerItem.setCategory(cId);
        pagerItem.updateList();
        // The page is tagged with its position as an Integer.
        pagerItem.setTag(Integer.valueOf(position));
        // The view itself is returned as the page key, which is why isViewFromObject compares by
        // identity.
        container.addView(pagerItem);

        return pagerItem;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        // Removes the page view that instantiateItem added.
        container.removeView((View) view);
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come straight from the list, including for pages 0 and 1 whose category value was
        // replaced.
        return categoryList.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}

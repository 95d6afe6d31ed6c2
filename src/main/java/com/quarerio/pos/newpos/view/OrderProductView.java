/*
 * A compound view for the order screen. It inflates one layout that holds a category tab strip
 * tied to a product ViewPager and a footer with table, customer, custom amount, sales type and
 * continue-to-payment controls. Footer clicks all go through one onClick switch to the
 * CallbackProductView given to setClickListener, and page selections go to the
 * CallbackProductPager given to setPagerListener. While either callback is unset, those events are
 * dropped. The host screen supplies the pager adapter and pushes display state in through the
 * setters. Two onboarding showcases are each shown once, remembered by SessionOnboard flags.
 */
package com.quarerio.pos.newpos.view;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quarerio.pos.R;
import com.quarerio.pos.facade.MainActivity;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.activity.MainActivity2;
import com.quarerio.pos.newpos.callbackview.CallbackProductPager;
import com.quarerio.pos.newpos.callbackview.CallbackProductView;
import com.quarerio.pos.newpos.customview.RoundedView;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.session.SessionOnboard;
import com.quarerio.pos.util.ShowCaseUtil;

import java.util.Objects;

import com.showcase.faizfiaz.ShowCaseListener;

/**
 * Acts as the click listener for its own footer children and as the page listener for its own
 * pager, and registers itself on them in init.
 */
public class OrderProductView extends LinearLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Bound to vpProductList by setupWithViewPager, so its tabs are built from the adapter's pages
     * rather than added by hand.
     */
    private TabLayout slidingTab;
    private ViewPager vpProductList;
    private LinearLayout footer;
    private ConstraintLayout clTableContainer, clCustomerContainer, clCustomAmountContainer;
    private CustomTextView tvTableNumber, tvCustomer, textNomorOrder, tvNomorOrder, tvCustomAmount;
    private ImageView ivTable, ivCustomer, ivTierTable, ivTierCustomer, ivRemoveTable, ivRemoveCustomer, ivCustomAmount;
    /**
     * The continue-to-payment control. It gets a blinking animation in init, and showLanjutkan and
     * hideLanjutkan switch it on and off.
     */
    private RoundedView llLanjutkanPembayaran;
    /**
     * Looked up by R.id.btnSalesType, which is also the id onClick matches for this button.
     */
    private Button btnSalesTypePhone;

    /**
     * Stays null until setClickListener is called, so onClick checks it before every callback
     * call.
     */
    private CallbackProductView clickListener;
    /**
     * Stays null until setPagerListener is called, so onPageSelected only forwards a page while it
     * is set.
     */
    private CallbackProductPager pagerListener;

    /**
     * Both constructors call init, so a view built in code and one inflated from XML get the same
     * bindings and listeners.
     */
    public OrderProductView(Context context) {
        super(context);
        init();
    }

    public OrderProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * inisialisasi awal pada view (view binding)
     */
    private void init() {
        // Inflates the layout with this view as its parent, so each findViewById below searches
        // the inflated children.
        inflate(getContext(), R.layout.view_order_product, this);
        slidingTab = findViewById(R.id.slidingTab);
        vpProductList = findViewById(R.id.vpProductList);
        footer = findViewById(R.id.footer);
        clTableContainer = findViewById(R.id.clTableContainer);
        clCustomAmountContainer = findViewById(R.id.clCustomAmountContainer);
        clCustomerContainer = findViewById(R.id.clCustomerContainer);
        tvTableNumber = findViewById(R.id.tvTableNumber);
        tvCustomAmount = findViewById(R.id.tvCustomAmount);
        tvCustomer = findViewById(R.id.tvCustomer);
        textNomorOrder = findViewById(R.id.textNomorOrder);
        tvNomorOrder = findViewById(R.id.tvNomorOrder);
        ivTable = findViewById(R.id.ivTable);
        ivCustomAmount = findViewById(R.id.ivCustomAmount);
        ivCustomer = findViewById(R.id.ivCustomer);
        ivTierTable = findViewById(R.id.ivTierTable);
        ivTierCustomer = findViewById(R.id.ivTierCustomer);
        ivRemoveTable = findViewById(R.id.ivRemoveTable);
        ivRemoveCustomer = findViewById(R.id.ivRemoveCustomer);
        llLanjutkanPembayaran = findViewById(R.id.llLanjutkanPembayaran);
        btnSalesTypePhone = findViewById(R.id.btnSalesType);

        llLanjutkanPembayaran.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.blinking_animation));
        // The footer layout must define a LayoutTransition, or l is null here. Zeroing the
        // APPEARING and CHANGE_DISAPPEARING delays makes a newly shown footer child, and siblings
        // moving after a removal, animate at once instead of after the default delay.
        LayoutTransition l = footer.getLayoutTransition();
        l.setStartDelay(LayoutTransition.APPEARING, 0);
        l.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);

        // The click listener is attached only when the layout contains the sales type button.
        if (btnSalesTypePhone != null) {
            btnSalesTypePhone.setOnClickListener(this);
        }

        // initial pager
        vpProductList.addOnPageChangeListener(this);
        // Whenever the pager's adapter is set or changes, the tabs are rebuilt from it, so the
        // tabs that addCategoryTab and setTabPosition look up by index exist only after
        // setPagerAdapter.
        slidingTab.setupWithViewPager(vpProductList);
        slidingTab.setSmoothScrollingEnabled(true);
        // The first argument is the unselected text color and the second the selected one, which
        // matches the indicator color set below.
        slidingTab.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.orange_tab));
        slidingTab.setSelectedTabIndicatorColor(getResources().getColor(R.color.orange_tab));

        // tab listener
        slidingTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only logs. Changing pages on tab selection is handled by setupWithViewPager, and
                // the host learns of the change through onPageSelected.
                HelperLog.d("tab position : " + tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // All six controls share onClick, which picks the callback by view id.
        clTableContainer.setOnClickListener(this);
        clCustomAmountContainer.setOnClickListener(this);
        clCustomerContainer.setOnClickListener(this);
        ivRemoveTable.setOnClickListener(this);
        ivRemoveCustomer.setOnClickListener(this);
        llLanjutkanPembayaran.setOnClickListener(this);

        // sales type and custom amount are only for V2 users
        if (!HelperSetting.isV2User(getContext())) {
            // These are only initial states. setSalesType with a non-empty value, or
            // setVisibilitySalesType, can show the button again later.
            btnSalesTypePhone.setVisibility(View.GONE);
            clCustomAmountContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only while the sales type flag is unset and the button is visible. The flag is set
     * right after the showcase is shown, so it appears once. Width and height are read at call
     * time, so before layout they are 0. The context must be an Activity, or the cast throws.
     */
    public void checkOnBoardSalesType(ShowCaseListener listener) {
        if (!new SessionOnboard(getContext()).getKey(SessionOnboard.buttonSalesTypePhone) && btnSalesTypePhone.getVisibility() == VISIBLE) {
            ShowCaseUtil.showCaseView(btnSalesTypePhone, (Activity) getContext(), R.layout.onboard_sales_type, btnSalesTypePhone.getWidth(), btnSalesTypePhone.getHeight(), false, true, null, listener);
            new SessionOnboard(getContext()).setKey(SessionOnboard.buttonSalesTypePhone, true);
        }
    }

    /**
     * position must be a valid tab index. getTabAt returns null otherwise, and this call then
     * throws.
     */
    public void addCategoryTab(int position, View customView) {
        slidingTab.getTabAt(position).setCustomView(customView);
    }

    /**
     * Returns -1 while no tab is selected, for example before an adapter is set.
     */
    public int getCurrentTabPosition() {
        return slidingTab.getSelectedTabPosition();
    }

    /**
     * The lookup uses a boxed Integer tag, so it works only if the adapter tags each page view
     * with its position. It returns null for a page the ViewPager has not kept attached.
     */
    public ProductListView getProductListView(int position) {
        HelperLog.d("[OrderProductView] getProductListView position " + position);
        HelperLog.d("[OrderProductView] getProductListView view " + vpProductList);
        HelperLog.d("[OrderProductView] getProductListView view with tag" + (ProductListView) vpProductList.findViewWithTag(position));
        return (ProductListView) vpProductList.findViewWithTag(position);
    }

    /**
     * Null until one of the setPagerAdapter overloads has been called.
     */
    public PagerAdapter getPagerAdapter() {
        return vpProductList.getAdapter();
    }

    public ImageView getTierCustomer() {
        return ivTierCustomer;
    }

    public ImageView getTierTable() {
        return ivTierTable;
    }

    /**
     * Uses GONE, so the footer's layout transition animates siblings into the freed space.
     */
    public void hideLanjutkan() {
        llLanjutkanPembayaran.setVisibility(GONE);
    }

    @Override
    public void onClick(View view) {
        // Each case calls a different callback method. A view with an id not listed here does
        // nothing.
        switch (view.getId()) {
            case R.id.clTableContainer:
                HelperLog.d("[OrderProductView] click tambah meja");
                if (clickListener != null) {
                    clickListener.onClickMeja();
                }
                break;
            case R.id.clCustomAmountContainer:
                HelperLog.d("[OrderProductView] click custom amount");
                if (clickListener != null) {
                    clickListener.onClickCustomAmount();
                }
                break;
            case R.id.clCustomerContainer:
                HelperLog.d("[OrderProductView] click tambah pelanggan");
                if (clickListener != null) {
                    clickListener.onClickPelanggan();
                }
                break;
            case R.id.ivRemoveTable:
                HelperLog.d("[OrderProductView] click remove meja");
                if (clickListener != null) {
                    clickListener.onClickRemoveMeja();
                }
                break;
            case R.id.ivRemoveCustomer:
                HelperLog.d("[OrderProductView] click remove pelanggan");
                if (clickListener != null) {
                    clickListener.onClickRemovePelanggan();
                }
                break;
            case R.id.llLanjutkanPembayaran:
                HelperLog.d("[OrderProductView] click lanjutkan");
                if (clickListener != null) {
                    clickListener.onClickLanjutkan();
                }
                break;
            // The only case that passes the clicked view on to the callback.
            case R.id.btnSalesType:
                if (clickListener != null) {
                    clickListener.onClickSalesTypePhone(view);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // ignore
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ignore
    }

    @Override
    public void onPageSelected(int position) {
        // Fires both for swipes and for tab taps, since the tabs drive the pager.
        if (pagerListener != null) pagerListener.onPageChanged(position);
    }

    public void setClickListener(CallbackProductView callback) {
        clickListener = callback;
    }

    /**
     * Tints the icon and colors the text with the same color, resolved from the passed context
     * rather than the view's own context.
     */
    public void setColorTextViewCustomer(Context context) {
        ImageViewCompat.setImageTintList(ivCustomer, ColorStateList.valueOf(context.getResources().getColor(R.color.text_result_tab)));
        tvCustomer.setTextColor(ContextCompat.getColor(context, R.color.text_result_tab));
    }

    public void setColorTextViewMeja(Context context) {
        ImageViewCompat.setImageTintList(ivTable, ColorStateList.valueOf(context.getResources().getColor(R.color.text_result_tab)));
        tvTableNumber.setTextColor(ContextCompat.getColor(context, R.color.text_result_tab));
    }

    /**
     * A value of zero or less shows the custom amount label. A positive value is shown formatted,
     * for example 15000 becomes HelperCurrency.format(15000) and 0 becomes the label.
     */
    public void setCustomAmount(long valueCustomAmount) {
        String val = getContext().getString(R.string.custom_amount);
        if (valueCustomAmount > 0) val = HelperCurrency.format(valueCustomAmount);
        tvCustomAmount.setText(val);
    }

    /**
     * Toggles only the amount text. The container and its click handling keep their current
     * visibility.
     */
    public void setCustomAmountVisibility(boolean visible) {
        tvCustomAmount.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A disabled container no longer delivers clicks, so onClickMeja is not reached.
     */
    public void setEnableMeja(boolean enabled) {
        clTableContainer.setEnabled(enabled);
    }

    public void setNamaPelanggan(String namaPelanggan) {
        tvCustomer.setText(namaPelanggan);
    }

    public void setNomorMeja(String nomorMeja) {
        tvTableNumber.setText(nomorMeja);
    }

    public void setNomorOrder(String nomorOrder) {
        tvNomorOrder.setText(nomorOrder);
    }

    /**
     * This overload and the next take two different adapter types and behave the same. Setting an
     * adapter also rebuilds the tabs.
     */
    public void setPagerAdapter(MainActivity.ProductPagerAdapter pagerAdapter) {
        vpProductList.setAdapter(pagerAdapter);
    }

    public void setPagerAdapter(MainActivity2.ProductPagerAdapter pagerAdapter) {
        vpProductList.setAdapter(pagerAdapter);
    }

    public void setPagerListener(CallbackProductPager callback) {
        pagerListener = callback;
    }

    /**
     * A null or empty value hides and disables the button. Any other value shows, enables and
     * labels it, even when init hid it for a non-V2 user.
     */
    public void setSalesType(@Nullable String salesType) {
        if (TextUtils.isEmpty(salesType)) {
            btnSalesTypePhone.setEnabled(false);
            btnSalesTypePhone.setVisibility(GONE);
        } else {
            btnSalesTypePhone.setEnabled(true);
            btnSalesTypePhone.setVisibility(VISIBLE);
            btnSalesTypePhone.setText(salesType);
        }
    }

    public void setTabPosition(int position) {
        // For an out-of-range position, requireNonNull turns the null tab into a
        // NullPointerException before select is called.
        Objects.requireNonNull(slidingTab.getTabAt(position)).select();
    }

    /**
     * This and the other setVisibility methods take View.VISIBLE, INVISIBLE or GONE and apply the
     * value directly.
     */
    public void setVisibilityClearMeja(int visibility) {
        ivRemoveTable.setVisibility(visibility);
    }

    public void setVisibilityClearPelanggan(int visibility) {
        ivRemoveCustomer.setVisibility(visibility);
    }

    public void setVisibilityMeja(int visibility) {
        clTableContainer.setVisibility(visibility);
    }

    public void setVisibilitySalesType(int visibility) {
        btnSalesTypePhone.setVisibility(visibility);
    }

    public void setVisibilityTierCustomer(int visibility) {
        ivTierCustomer.setVisibility(visibility);
    }

    public void setVisibilityTierTable(int visibility) {
        ivTierTable.setVisibility(visibility);
    }

    /**
     * Uses the same show-once pattern as checkOnBoardSalesType, with the pay flag and without a
     * listener. It has no visibility check, so it runs even after hideLanjutkan.
     */
    public void showCasePay() {
        if (!new SessionOnboard(getContext()).getKey(SessionOnboard.buttonPayPhone)) {
            ShowCaseUtil.showCase(llLanjutkanPembayaran, (Activity) getContext(), R.layout.onboard_pay, llLanjutkanPembayaran.getWidth(), llLanjutkanPembayaran.getHeight(), false, true, null);
            new SessionOnboard(getContext()).setKey(SessionOnboard.buttonPayPhone, true);
        }
    }

    public void showLanjutkan() {
        llLanjutkanPembayaran.setVisibility(VISIBLE);
    }
}

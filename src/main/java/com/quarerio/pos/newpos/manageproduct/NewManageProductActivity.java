/*
 * Gatekeeper screen for product management that reruns its view model's access check on each
 * resume and toggles a loading indicator as the view model reports. It then reacts to one-shot
 * events. A warning message opens a dialog that backs out of the screen, the product-list event
 * replaces this screen with the list, the add event opens the add screen on top, and the dashboard
 * event opens an external notice link.
 */
package com.quarerio.pos.newpos.manageproduct;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.ActivityNewManageProductBinding;
import com.quarerio.pos.newpos.BaseActivityViewModel;
import com.quarerio.pos.newpos.manageproduct.add.ManageProductAddActivity;
import com.quarerio.pos.newpos.manageproduct.list.ManageProductListActivity;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.utils.CommonUtils;

public class NewManageProductActivity extends BaseActivityViewModel<ActivityNewManageProductBinding, NewManageProductViewModel>
{
    private static final String TAG = "NewManageProductActivity";

    private void openDashboard()
    {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(CommonUtils.checkMissingHTTP(getString(R.string.manage_product_notice_clickable)))));
    }

    private void setListener()
    {
        getViewModel().getIsLoading().observe(this, isLoading ->
        {
            // A null value is ignored, so an unset loading state leaves the indicator as it is.
            if (isLoading == null)
                return;

            if (isLoading)
                showLoading();
            else hideLoading();
        });

        getViewModel().getEWaringAccessibility().observe(this, message ->
        {
            // Empty messages are skipped, and any other text becomes the dialog body.
            if (TextUtils.isEmpty(message))
                return;

            openWarningAccessible(message);
        });
        getViewModel().getEOpenProductList().observe(this, unused -> showProducts());
        getViewModel().getEOpenAddProduct().observe(this, unused -> addProduct());
        getViewModel().getEOpenDashboard().observe(this, unused -> openDashboard());
    }

    private void showProducts()
    {
        startActivity(ManageProductListActivity.newIntent(this));
        // Finishing after starting the list takes this screen off the back stack, so backing out
        // of the list does not return here.
        finish();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setupActionBar((Toolbar) getViewDataBinding().toolbarLayout);
        setupActionBarUpEnable(true);
        setListener();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        final int itemId = item.getItemId();

        // The toolbar up arrow is handled as a back press, so it leaves the screen the same way as
        // the system back button.
        if (itemId == android.R.id.home)
        {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The check runs on each resume, not only at creation, so returning from the add screen
        // re-evaluates whether to jump to the product list.
        getViewModel().checkAccessibility();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_new_manage_product;
    }

    @Override
    public NewManageProductViewModel getViewModel()
    {
        // A provider keyed on this activity hands back the same view model instance on every call,
        // so the observers and the resume check share one view model.
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(NewManageProductViewModel.class);
    }

    private void addProduct()
    {
        startActivity(ManageProductAddActivity.newIntent(this));
    }

    @NonNull
    public static Intent newIntent(@NonNull Context context)
    {
        return new Intent(context, NewManageProductActivity.class);
    }

    private void openWarningAccessible(@NonNull String message)
    {

        runOnUiThread(() ->
        {
            Dialogmanager dialog = new Dialogmanager();
            dialog.showDialog(this,
                              false,
                              getString(R.string.title_manage_product),
                              message,
                              getString(R.string.i_understand),
                              (dialog1, i) -> onBackPressed());
        });
    }
}

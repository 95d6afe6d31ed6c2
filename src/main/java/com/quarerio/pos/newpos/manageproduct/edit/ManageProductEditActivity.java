/*
 * Screen for editing or deleting one product, driven by a ManageProductEditViewModel. The product
 * arrives as a Serializable extra, is read in onNewIntent (also called from onCreate) and handed
 * to the view model. setListener observes the view model's loading flag, its result and its
 * one-shot events, and turns them into a spinner, toasts, a delete confirmation dialog or a
 * browser launch. A successful result finishes the activity with RESULT_OK; back navigation
 * finishes it with RESULT_CANCELED.
 */
package com.quarerio.pos.newpos.manageproduct.edit;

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
import com.quarerio.pos.databinding.ActivityManageProductEditBinding;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.BaseActivityViewModel;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.utils.CommonUtils;

import java.io.Serializable;

public class ManageProductEditActivity extends BaseActivityViewModel<ActivityManageProductEditBinding, ManageProductEditViewModel> {

    private static final String TAG = "ManageProductEditActivity";

    /**
     * The product is stored under EXTRA_PRODUCT through a Serializable cast, so the object must
     * implement Serializable at runtime or this cast throws ClassCastException.
     */
    public static @NonNull
    Intent newIntent(@NonNull Context context, @NonNull ModelProduct product) {
        Intent intent = new Intent(context, ManageProductEditActivity.class);
        intent.putExtra(EXTRA_PRODUCT, (Serializable) product);
        return intent;
    }

    private static final String EXTRA_PRODUCT = "PRODUCT";

    private ModelProduct product;

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_product_edit;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityManageProductEditBinding binding = getViewDataBinding();

        // The toolbar binding field is cast to Toolbar before it is handed to the base class
        // action-bar setup.
        setupActionBar((Toolbar) binding.toolbarLayout);
        setupActionBarTitle(getString(R.string.title_manage_product_edit));
        setupActionBarUpEnable(true);
        setListener();
        // Routing the launch intent through onNewIntent means the first start and any later intent
        // read the product extra through the same code.
        onNewIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With no extras, the product field and the view model keep whatever they already hold.
        if (intent.getExtras() == null) return;

        Bundle bundle = intent.getExtras();
        product = (ModelProduct) bundle.getSerializable(EXTRA_PRODUCT);
        setProduct();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // The toolbar's up arrow behaves exactly like the back key, including the
                // RESULT_CANCELED result.
                onBackPressed();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setActivityForResult(RESULT_CANCELED);
    }

    /**
     * ViewModelProvider returns the same instance for this activity and class on every call, so
     * each getViewModel() here, in setListener and in the dialog callback, reaches one shared view
     * model.
     */
    @Override
    public ManageProductEditViewModel getViewModel() {
        return new ViewModelProvider(
                this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())
        ).get(ManageProductEditViewModel.class);
    }

    /**
     * Opens the link text from a string resource in whatever app handles ACTION_VIEW, after
     * passing it through CommonUtils.checkMissingHTTP.
     */
    private void openDashboard() {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(
                        CommonUtils.checkMissingHTTP(getString(R.string.manage_product_notice_clickable))
                )
        ));
    }

    private void setListener() {
        getViewModel().eCloseKeyboard.observe(this, event -> hideKeyboard());
        getViewModel().getIsLoading().observe(this, isLoading -> {
            if (isLoading == null) return;

            if (isLoading)
                showLoading();
            else
                hideLoading();
        });
        // SUCCESS carries a user message in data and ends the screen with RESULT_OK; ERROR keeps
        // the screen open so the user can correct the input.
        getViewModel().getResult().observe(this, result -> {
            if (result == null) return;

            switch (result.status) {
                case SUCCESS:
                    if (!TextUtils.isEmpty(result.data)) showToastLong(result.data);
                    setActivityForResult(RESULT_OK);
                    break;
                case ERROR:
                    // The message is empty when the server reported per-field errors, which the
                    // view model publishes separately; in that case the only toast shown is the
                    // no-internet one, and only when the device is offline.
                    if (!TextUtils.isEmpty(result.message))
                        showToastLong(result.message);
                    else {
                        if (!HelperConnection.isInternetAvailable(this))
                            showToastLong(getString(R.string.no_internet));
                    }
                    break;
            }
        });
        getViewModel().getEOpenDeletePrompt().observe(this, event -> openDeletePrompt());
        getViewModel().getEOpenDashboard().observe(this, event -> openDashboard());
    }

    private void openDeletePrompt() {
        // Confirming the dialog calls doDeleteProduct, which still validates the form before any
        // delete request is sent.
        runOnUiThread(() -> new Dialogmanager().showDialog(
                this,
                true,
                getString(R.string.delete_this_product),
                "",
                getString(R.string.delete_product),
                (dialog, which) -> {
                    getViewModel().doDeleteProduct();
                },
                getString(R.string.cancel)
        ));
    }

    /**
     * setResult is called before finish so the caller receives this result code.
     */
    private void setActivityForResult(int resultCode) {
        setResult(resultCode);
        finish();
    }

    /**
     * Skips the view model when the extra held no product, for example when the intent came from
     * somewhere other than newIntent.
     */
    private void setProduct() {
        if (product != null)
            getViewModel().setProduct(product);
    }
}

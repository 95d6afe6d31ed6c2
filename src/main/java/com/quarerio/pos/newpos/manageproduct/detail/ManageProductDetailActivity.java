/*
 * Hosts the product detail screen: it receives a product through its intent and sets up the
 * toolbar. On every start it shows a fresh detail fragment for that product in flContent. The edit
 * menu action opens the edit screen and closes this one, and up navigation acts like back.
 */
package com.quarerio.pos.newpos.manageproduct.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.ActivityManageProductDetailBinding;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.BaseActivityViewModel;
import com.quarerio.pos.newpos.manageproduct.edit.ManageProductEditActivity;

import java.io.Serializable;

public class ManageProductDetailActivity extends BaseActivityViewModel<ActivityManageProductDetailBinding, ManageProductDetailViewModel> {

    private static final String TAG = ManageProductDetailActivity.class.getSimpleName();
    private static final String EXTRA_PRODUCT = "PRODUCT";

    /**
     * Product read from the latest intent; it stays null if that intent had no extras.
     */
    private ModelProduct product;

    private void openEditProduct() {
        // Finishing here means leaving the edit screen does not return to this detail screen.
        startActivity(ManageProductEditActivity.newIntent(this, product));
        finish();
    }

    @NonNull
    public static Intent newIntent(@NonNull Context context, @NonNull ModelProduct product) {
        Intent intent = new Intent(context, ManageProductDetailActivity.class);
        intent.putExtra(EXTRA_PRODUCT, (Serializable) product);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_product_detail;
    }

    @Override
    public ManageProductDetailViewModel getViewModel() {
        // Scoped to this activity, so it is a separate instance from the one the fragment gets
        // with itself as owner.
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(ManageProductDetailViewModel.class);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar) getViewDataBinding().toolbarLayout;
        setupActionBar(toolbar);
        setupActionBarUpEnable(true);

        // Reuses the onNewIntent path to read the product from the launch intent.
        onNewIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent.getExtras() == null) {
            return;
        }

        product = (ModelProduct) intent.getExtras().getSerializable(EXTRA_PRODUCT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.manage_product_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (item.getItemId() == R.id.action_edit_product) {
            openEditProduct();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on each start, including return from another screen, and replaces the fragment with
        // one built from the current product.
        replaceFragment(R.id.flContent, ManageProductDetailFragment.newInstance(product));
    }
}

/*
 * Screen for adding a product. It captures a photo through an external camera activity, hands the
 * returned image path to its view model, and closes with a result when the view model reports
 * success. Loading, result, dashboard and limit-warning state reach the screen through observers
 * registered in onCreate. Tapping the product image checks the camera permission, requests it when
 * missing, and starts the camera once it is granted. Back and up both finish with RESULT_CANCELED,
 * while a successful save finishes with RESULT_OK.
 */
package com.quarerio.pos.newpos.manageproduct.add;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.app.exera.camera.activity.CameraExera;
import com.quarerio.pos.R;
import com.quarerio.pos.databinding.ActivityManageProductAddBinding;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.newpos.BaseActivityViewModel;
import com.quarerio.pos.newpos.utils.CommonUtils;

import java.util.Objects;

public class ManageProductAddActivity extends BaseActivityViewModel<ActivityManageProductAddBinding, ManageProductAddViewModel>
{
    private static final String TAG             = "ManageProductAddActivity";
    /**
     * Separate request codes keep the camera's activity result apart from the permission callback.
     */
    private static final int    REQUEST_CAMERA  = 1001;
    private static final int    PERMISSION_REQUEST_CAMERA = 1999;

    private void initObserver()
    {
        // Objects.requireNonNull throws NullPointerException if the binding has no lifecycle owner
        // when onCreate reaches this call.
        getViewModel().showAddProductLimitWarning.observe(Objects.requireNonNull(getViewDataBinding().getLifecycleOwner()), this::showToastLong);
    }

    private void openCamera()
    {
        // Without the permission the camera is not started here; it starts from
        // onRequestPermissionsResult once access is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            setupPermissionCamera();
        else startActivityForResult(new Intent(this, CameraExera.class), REQUEST_CAMERA);
    }

    private void openDashboard()
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(CommonUtils.checkMissingHTTP(getString(R.string.manage_product_notice_clickable))));

        // The view intent is started only when some app can handle it, so a device with no handler
        // does nothing instead of throwing ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null)
            startActivity(intent);
    }

    /**
     * Sets the caller's result code and closes the screen in one step, and both the success and
     * cancel paths go through here.
     */
    private void setActivityForResult(int result)
    {
        setResult(result);
        finish();
    }

    private void setListener()
    {
        getViewDataBinding().ivProduct.setOnClickListener(v -> checkPermissionManageAllFiles());

        getViewModel().eCloseKeyboard.observe(this, unused -> hideKeyboard());

        getViewModel().getIsLoading().observe(this, isLoading ->
        {
            if (isLoading == null)
                return;

            if (isLoading)
                showLoading();
            else hideLoading();
        });
        getViewModel().getResult().observe(this, response ->
        {
           if (response == null)
               return;

           switch (response.status)
           {
               case SUCCESS:
               {
                   // The data text of a successful response, when present, is shown as a toast
                   // before the screen closes with RESULT_OK.
                   if (!TextUtils.isEmpty(response.data))
                       showToastLong(response.data);

                   setActivityForResult(Activity.RESULT_OK);
                   break;
               }
               case ERROR:
               {
                   // On error the screen stays open. The server message is shown first if there is
                   // one; the no-internet text appears only when there is no message and the
                   // device is offline, and otherwise nothing is shown.
                   if (!TextUtils.isEmpty(response.message))
                       showToastLong(response.message);
                   else if (!HelperConnection.isInternetAvailable(this))
                       showToastLong(getString(R.string.no_internet));
                   break;
               }
           }
        });
        getViewModel().getEOpenDashboard().observe(this, unused -> openDashboard());
    }

    private void setupPermissionCamera()
    {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA)
        {
            // A cancelled capture or an empty path leaves the current image unchanged.
            if (resultCode != RESULT_OK)
                return;

            final String pictureCam = data.getStringExtra("camera");
            if (TextUtils.isEmpty(pictureCam))
                return;

            // The path comes from the camera activity's "camera" extra and is passed on for the
            // view model to store.
            getViewModel().setImagePath(pictureCam);
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Finishing through setActivityForResult gives the caller RESULT_CANCELED.
        setActivityForResult(Activity.RESULT_CANCELED);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setupActionBar((Toolbar) getViewDataBinding().toolbarLayout);
        setupActionBarTitle(getString(R.string.title_manage_product_add));
        setupActionBarUpEnable(true);
        setListener();
        initObserver();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        final int itemId = item.getItemId();

        if (itemId == android.R.id.home)
        {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_manage_product_add;
    }

    @Override
    public ManageProductAddViewModel getViewModel()
    {
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(ManageProductAddViewModel.class);
    }

    private void checkPermissionManageAllFiles()
    {
        // Taps on the product image reach openCamera through this method.
        openCamera();
    }

    @NonNull
    public static Intent newIntent(@NonNull Context context)
    {
        return new Intent(context, ManageProductAddActivity.class);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CAMERA)
        {
            // An empty grantResults array, which Android delivers when the request is interrupted,
            // counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                startActivityForResult(new Intent(this, CameraExera.class), REQUEST_CAMERA);
            else if (!isFinishing())
            {
                new AlertDialog.Builder(ManageProductAddActivity.this)
                        .setTitle(R.string.attention)
                        .setMessage(R.string.camera_access_not_granted)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}

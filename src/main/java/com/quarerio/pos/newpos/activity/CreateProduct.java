/*
 * Collects a product's name, category and price, plus an optional camera photo, and sends them to
 * the server as a new product. After that it re-downloads the product list and closes. save
 * triggers the validator, and onValidationSucceeded fills requestAddProduct, then either uploads
 * the photo first or creates the product directly. onSuccessWithData turns the image-upload
 * response into a createProduct call and the create response into a product download. When the
 * download completes, run dismisses the progress dialog and finishes. Before init runs, the fields
 * detail, blue, info and toolbar must already be set.
 */
package com.quarerio.pos.newpos.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.app.exera.camera.activity.CameraExera;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Pattern;
import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.dialog.DialogWebView_;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.request.RequestAddProduct;
import com.quarerio.pos.newpos.model.response.ResponseAddProduct;
import com.quarerio.pos.newpos.model.response.ResponseUploadImage;

import java.io.File;

public class CreateProduct extends BaseActivityV2 implements HelperCallBack
{
    /**
     * Request code for the runtime camera permission; onRequestPermissionsResult reacts only to
     * this value.
     */
    private static final int PERMISSION_REQUEST_CAMERA = 1999;
    /**
     * Request code for the camera screen; CreateProduct_.onActivityResult matches the literal 1,
     * so the two must stay equal.
     */
    private final int REQUEST_CAMERA = 1;

    /**
     * Checked by the validator in save; an empty name stops the flow before onValidationSucceeded.
     */
    @NotEmpty(message = "Nama produk harus di isi")
    public EditText productName;

    /**
     * Accepts empty text or at most nine digits, which keeps Long.parseLong in
     * onValidationSucceeded within range for any text that passes.
     */
    @Pattern(regex = "^\\d{0,9}+$", message = "Harga maksimum 9 digit")
    public EditText price;

    public TextView info;

    public EditText category;

    public Toolbar toolbar;

    public ImageView image;

    /**
     * Text shown in info; setInfo makes the part from the site name to the end clickable.
     */
    public String detail;

    /**
     * Order matters: the connection manager must exist before save can send anything, and the
     * progress dialog must be built before showProgressDialog is called.
     */
    public void init()
    {
        initTab();
        setInfo();
        // add toolbar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Registering this activity as listener makes server responses come back to
        // onSuccessWithData.
        this.httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager()
                .setConnectionListener(this)
                .setContext(this);
        setupProgressDialog();
    }


    private void dismissProgressDialog()
    {
        if (this.progressDialog != null && this.progressDialog.isShowing()) this.progressDialog.dismiss();
    }

    private void setInfo()
    {
        String subText = "my.quarerio.com";
        // The span runs from the first occurrence of the site name to the end of detail, e.g. for
        // "Visit my.quarerio.com today" it covers "my.quarerio.com today".
        int start = detail.indexOf(subText);
        int end = detail.length();
        SpannableString ss = new SpannableString(detail);
        // Tapping the span opens the site name as the URL in a web dialog with an empty title.
        ss.setSpan(clickSpan(subText,""), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        info.setText(ss);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The save menu item exists only on tablets; on other devices the save view in the layout
        // calls save through its click listener.
        if (isTab) getMenuInflater().inflate(R.menu.create_product, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()){
            case R.id.save:
                save();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the camera screen only when permission is already held; otherwise it asks for
     * permission, and the camera is opened later from onRequestPermissionsResult once permission
     * is granted.
     */
    public void image()
    {
        int status = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        HelperLog.d("[CreateProduct][onClick Image] = " + status);
        if (status != PackageManager.PERMISSION_GRANTED)
        {
            setupPermissionCamera();
        }
        else
        {
            Intent intent = new Intent(this, CameraExera.class);
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CAMERA)
        {
            // An empty grantResults array, as when the request is interrupted, is handled as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                Intent intent = new Intent(this, CameraExera.class);
                startActivityForResult(intent, REQUEST_CAMERA);
            }
            else
            {
                // Skips the denial dialog when the activity is already closing, so no dialog is
                // shown on a screen that is going away.
                if (!isFinishing())
                {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.attention)
                            .setMessage(R.string.camera_access_not_granted)
                            .setPositiveButton(android.R.string.ok, null)
                            .show();
                }
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void setupPermissionCamera() {
        // Returns without asking again when permission is already granted.
        int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA},
                PERMISSION_REQUEST_CAMERA);
    }

    public void textChange(TextView textView, CharSequence text)
    {
        // Clears the field's error once it holds any text; clearing the field leaves an earlier
        // error untouched.
        if (text.length() > 0) {
            utilsLayout.setError(textView, "");
        }
    }

    /**
     * resultCode is not used; a null path or a file that does not decode leaves both the shown
     * image and path unchanged.
     */
    public void result(int resultCode, String imgPath)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        if (imgPath != null) {
            Bitmap thumb = BitmapFactory.decodeFile(imgPath, options);
            if (thumb != null) {
                // The path is kept only after a successful decode, so save uploads only a photo
                // that was actually displayed.
                this.path = imgPath;
                image.setImageBitmap(null);
                RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory.create(getResources(), thumb);
                // Rounds the corners by one eighth of the longer side, e.g. a 800x600 photo gets a
                // radius of 100.
                roundDrawable.setCornerRadius(Math.max(thumb.getWidth(), thumb.getHeight()) / 8.0f);
                image.setImageDrawable(roundDrawable);
            }
        }
    }

    private ProgressDialog progressDialog;
    /**
     * One request object is reused across save attempts; each successful validation overwrites
     * name, category and price.
     */
    private RequestAddProduct requestAddProduct = new RequestAddProduct();
    private HttpConnectionManager httpConnectionManager;
    private String path;

    public void save()
    {
        // The outcome arrives through onValidationSucceeded; failed rules do not reach the network
        // code.
        validator.validate();
    }
    @Override
    public void onValidationSucceeded()
    {
        super.onValidationSucceeded();

        requestAddProduct.setName(this.utilsLayout.getBodyText(this.productName));
        requestAddProduct.setCategory(this.utilsLayout.getBodyText(this.category));
        // Trims surrounding spaces; text that passed the pattern holds only digits, so "0015"
        // becomes 15 and empty text becomes 0.
        String priceStr = this.utilsLayout.getBodyText(price).trim();

        if (priceStr != null && priceStr.length() > 0) requestAddProduct.setPrice(Long.parseLong(priceStr));
        else requestAddProduct.setPrice(0L);

        // With a photo, the upload goes first, and product creation waits for the
        // ResponseUploadImage in onSuccessWithData.
        if (this.path != null)
            this.httpConnectionManager.uploadImage(new File(this.path));
        else
            this.httpConnectionManager
                    .createProduct(requestAddProduct);
    }

    @Override
    public void onSuccessWithData(Object object)
    {
        if (object instanceof ResponseUploadImage)
        {
            // Stores the server's image reference in the request so the following createProduct
            // call carries it.
            this.requestAddProduct.setImg(((ResponseUploadImage) object).getImage());

            this.httpConnectionManager
                    .createProduct(requestAddProduct);

            return;
        }

        if (object instanceof ResponseAddProduct)
        {
            // The dialog cannot be cancelled and stays until run dismisses it after the download.
            showProgressDialog();
            // This activity is passed as the HelperCallBack, so its run override ends the flow
            // when the download completes.
            new ControllerProductV2(this).downloadProducts(this, this, null);
        }
    }

    private void setupProgressDialog()
    {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage("Mengunduh data. Silakan tunggu.");
    }

    private void showProgressDialog()
    {
        if(this.progressDialog != null && !this.progressDialog.isShowing())
            this.progressDialog.show();
    }

    @Override
    public void run()
    {
        // Closes the dialog before finishing the activity, the last step of a successful save.
        dismissProgressDialog();
        finish();
    }

    private ClickableSpan clickSpan(final String url, final String title)
    {
        // The link is drawn in the injected blue colour without an underline, and a tap opens the
        // web dialog.
        return new ClickableSpan()
        {
            @Override
            public void updateDrawState(TextPaint ds)
            {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(blue);
            }

            @Override
            public void onClick(View widget)
            {
                showWeb(url, title);
            }
        };
    }

    /**
     * Colour int that must be set before init, because the span drawn by setInfo reads it.
     */
    public int blue;

    private void showWeb(String url , String title) {

        // The dialog is shown through the support fragment manager without a tag.
        DialogWebView_.builder()
                .titleDialog(title)
                .url(url)
                .build().show(getSupportFragmentManager(), null);
    }
}

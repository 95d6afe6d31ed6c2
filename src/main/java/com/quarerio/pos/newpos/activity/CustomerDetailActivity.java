/*
 * Shows the details of one locally stored customer, loaded by the customerID extra. Users with
 * permission can open the edit screen, and the chosen customer is sent back to the caller. When
 * the device is online, loyalty is enabled and the user is a V2 user, it requests the customer's
 * points by customerUUID; the ResponseGetCustomerLoyalty reply arrives in onSuccessWithData and
 * shows the point count. Results from the edit screen either reload and redraw the customer or
 * pass the delete result upward and close.
 */
package com.quarerio.pos.newpos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperMisc;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.callbackview.CallbackDetailCustomer;
import com.quarerio.pos.newpos.data.model.CustomerType;
import com.quarerio.pos.newpos.data.source.local.database.dao.customertype.CustomerTypeDao;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.response.ResponseGetCustomerLoyalty;
import com.quarerio.pos.newpos.view.CustomerDetailView;

import connection.rxconnection.connection.ExceptionHttpRequest;

public class CustomerDetailActivity extends BaseSimpleActivity implements CallbackDetailCustomer
{
    /**
     * Read once in onCreate and used when the edit item is tapped.
     */
    private boolean isManageCustomer;

    private ModelCustomer modelCustomer;
    private CustomerDetailView customerDetailView;

    private CustomerTypeDao customerTypeDao;

    private HttpConnectionManager httpConnectionManager;
    /**
     * Stays 0 until a loyalty response arrives, and is returned to the caller in onChooseCustomer.
     */
    private long customerPoint;
    private void setCustomerPoint(ModelCustomer modelCustomer) {
        if (modelCustomer != null) {
            // The points row is visible only for a positive balance; a null customer leaves the
            // view and customerPoint unchanged.
            customerDetailView.setVisibilityPoint(modelCustomer.getLoyalty().getData().getPoint() > 0 ? View.VISIBLE : View.GONE);
            customerDetailView.setPoint(String.valueOf(modelCustomer.getLoyalty().getData().getPoint()));
            customerPoint = modelCustomer.getLoyalty().getData().getPoint();
            HelperLog.d("setCustomerPoint customerPoint !null " + customerPoint);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode. An edit reloads the customer from local storage
        // by the same id, and a delete sends CUSTOMER_DELETE back to this screen's caller and
        // closes.
        switch (resultCode) {
            case CustomerListActivity.CUSTOMER_EDIT:
                modelCustomer = new ControllerCustomer(this).getCustomerById(modelCustomer.getId());
                setContent(modelCustomer);
                break;
            case CustomerListActivity.CUSTOMER_DELETE:
                setResult(CustomerListActivity.CUSTOMER_DELETE);
                finish();
                break;
        }
    }
    @Override
    public void onChooseCustomer(View view){
        Intent intent = new Intent();
        // The caller reads these four extra keys together with the CUSTOMER_CHOOSE result;
        // customerPoint is 0 if the loyalty reply has not come yet.
        intent.putExtra("customerID", modelCustomer.getId());
        intent.putExtra("customerUUID", modelCustomer.getUuid());
        intent.putExtra("customerName", modelCustomer.getName());
        intent.putExtra("customerPoint", customerPoint);
        setResult(CustomerListActivity.CUSTOMER_CHOOSE, intent);
        finish();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.httpConnectionManager = (HttpConnectionManager) new HttpConnectionManager()
                .setConnectionListener(this)
                .setContext(this);
        setContentView(R.layout.activity_customer_detail);

        initActionBar();
        getSupportActionBar().setTitle(R.string.detail_pelanggan);

        customerDetailView = findViewById(R.id.customerDetailView);
        ControllerCustomer controller = new ControllerCustomer(this);
        // A missing extra gives id 0.
        int customerId = getIntent().getIntExtra("customerID", 0);
        String customerUUID = getIntent().getStringExtra("customerUUID");
        modelCustomer = controller.getCustomerById(customerId);
        customerDetailView.setListener(this);

        isManageCustomer = HelperPermission.validatePermission(this, HelperPermission.Permission.CUSTOMER);

        customerTypeDao = new CustomerTypeDao(getApplicationContext());

        setContent(modelCustomer);
        // The point request is sent only when all three conditions hold; otherwise the points row
        // keeps its layout default.
        if (HelperConnection.isInternetAvailable(this)
                && HelperSetting.getLoyaltyEnabled(this)
                && HelperSetting.isV2User(this)) {
            httpConnectionManager.getCustomerPoint(customerUUID, false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.customer_detail, menu);

        MenuItem item = menu.findItem(R.id.action_edit);
        // The permission is checked again each time the menu is built, while the edit handler uses
        // the value cached in onCreate.
        if (HelperPermission.validatePermission(this, HelperPermission.Permission.CUSTOMER))
            item.setVisible(true);
        else
            item.setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;
            // Without permission the edit screen is not opened and a short toast is shown; the
            // event then goes to the default handling.
            case R.id.action_edit:
                if (isManageCustomer)
                {
                    Intent intent = new Intent(this, CustomerEditActivity.class);
                    intent.putExtra("isAdd", false);
                    intent.putExtra("customerID", modelCustomer.getId());
                    startActivityForResult(intent, CustomerListActivity.CUSTOMER_EDIT);
                }
                else
                {
                    Toast.makeText(this, getString(R.string.invalid_permission), Toast.LENGTH_SHORT).show();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setContent(ModelCustomer modelCustomer){
        // The initial is the first character of the name as stored, taken only when the name
        // contains non-blank text; otherwise it is empty.
        String inisial = "";
        if (modelCustomer.getName() != null)
        {
            if (modelCustomer.getName().trim().length() != 0)
            {
                inisial += modelCustomer.getName().charAt(0);
            }
        }
        customerDetailView.setInitial(inisial);

        customerDetailView.setCustomerName(getString(modelCustomer.getName()));
        customerDetailView.setPhone(getString(modelCustomer.getPhone()));
        customerDetailView.setEmail(getString(modelCustomer.getEmail()));

        // The type name is shown only when a type id is set and a stored type with a non-empty
        // name exists for it.
        if (!TextUtils.isEmpty(modelCustomer.getCustomerTypeId())) {
            CustomerType customerType = customerTypeDao.getById(modelCustomer.getCustomerTypeId());
            if (customerType != null && !TextUtils.isEmpty(customerType.getName())) {
                customerDetailView.setCustomerType(customerType.getName());
            }
        }
        customerDetailView.setMemberID(HelperSetting.isV2User(getApplicationContext()) ? modelCustomer.getMemberId() : getString(modelCustomer.getBarcode()));

        if (HelperSetting.isV2User(this)) {
            // For V2 users, the stored gender text sets genderType: "male" gives MALE, any other
            // non-null value gives FEMALE, and null keeps the existing genderType.
            if (modelCustomer.getGender() != null) {
                modelCustomer.setGenderType(modelCustomer.getGender().equals("male") ? HelperMisc.GENDER.MALE : HelperMisc.GENDER.FEMALE);
            }
        }
        // MALE shows the pria string, and every other value shows wanita.
        customerDetailView.setGender(getString(modelCustomer.getGenderType() == HelperMisc.GENDER.MALE ? getResources().getString(R.string.pria) : getResources().getString(R.string.wanita)));
        customerDetailView.setBirthDate(getString(modelCustomer.getBirthDate()));
        // For V2 users the member id is shown, otherwise the barcode, both normalized through
        // getString.
        customerDetailView.setMemberID(HelperSetting.isV2User(getApplicationContext()) ? getString(modelCustomer.getMemberId()) : getString(modelCustomer.getBarcode()));
        customerDetailView.setAddress(getString(modelCustomer.getAddress()));
        customerDetailView.setNotes(modelCustomer.getNote());
    }

    /**
     * Normalizes display text: null, blank, or the literal text "null" become "", e.g. "  " and
     * "null" both give "", while "Ana" is returned unchanged.
     */
    public String getString(String field)
    {
        if (field == null)
        {
            return "";
        }

        if (field.trim().length() == 0)
        {
            return "";
        }

        if (field.equals("null"))
            return "";

        return field;
    }

    /**
     * The remaining connection callbacks are empty, so a failed point request leaves the screen as
     * it was.
     */
    @Override
    public void onError(Object error, HttpRequest request) {

    }

    @Override
    public void onMessageSuccess(String message) {

    }

    @Override
    public void onSuccessNull() {

    }

    @Override
    public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String message) {

    }

    @Override
    public void onSuccessWithData(Object object) {
        // Only the loyalty response is handled; other response types are ignored.
        if (object instanceof ResponseGetCustomerLoyalty) {
            setCustomerPoint(((ResponseGetCustomerLoyalty) object).getData());
        }
    }
}

/*
 * Runs the customer picker screen of a transaction: it lists and searches customers, shows one
 * customer's details with loyalty points, lets the user pick that customer for the sale, and
 * creates or edits customers through a form dialog. The view model from getViewModel feeds the
 * RecyclerView adapter through two observers. The activity-scoped TransactionViewModel receives
 * the chosen customer, QR scan requests and dialog-dismissed signals. A tap on a list row opens
 * the detail dialog, which can open the add/edit dialog. A successful create or update stores the
 * customer locally, refreshes the list and reopens the detail dialog. The two dialog fields are
 * shared state: each open replaces the field, and the save callbacks dismiss whatever instance the
 * field holds at that moment.
 */
package com.quarerio.pos.main.ui.transaction.customer;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;
import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.databinding.XFragmentTransactionCustomerBinding;
import com.quarerio.pos.facade.LoginActivity;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperMisc;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.repository.DataRepository;
import com.quarerio.pos.main.ui.BaseFragmentViewModel;
import com.quarerio.pos.main.ui.transaction.TransactionViewModel;
import com.quarerio.pos.newpos.utils.DialogUtils;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.activity.CustomerListActivity;
import com.quarerio.pos.newpos.callback.ScannerListener;
import com.quarerio.pos.newpos.callbackview.CallbackAddCustomer;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.data.model.CustomerType;
import com.quarerio.pos.newpos.dialog.DialogLoading;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.response.ResponseCreateCustomer;
import com.quarerio.pos.newpos.model.response.ResponseGetCustomerLoyalty;
import com.quarerio.pos.newpos.utils.DeviceInfoUtils;
import com.quarerio.pos.newpos.utils.SubscriptionUtils;
import com.quarerio.pos.newpos.utils.UtilsLayout;
import com.quarerio.pos.newpos.view.AddCustomerViewTablet;
import com.quarerio.pos.newpos.view.EditCustomerViewTablet;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import com.android.volley.toolbox.StringRequest;

import org.androidannotations.api.UiThreadExecutor;

import app.util.OnSafeClickListener;

import com.google.gson.Gson;

public class CustomerFragment extends BaseFragmentViewModel<XFragmentTransactionCustomerBinding, CustomerViewModel> implements CustomerAdapter.CustomerCallback {

    /**
     * Passed to trackScreen in onResume as the screen name, so each return to this screen is
     * logged under the class's simple name.
     */
    private static final String TAG = CustomerFragment.class.getSimpleName();

    /**
     * Built in initViews with an empty list; both observers in initObservers call setData on it,
     * so it must exist before those observers are registered.
     */
    private CustomerAdapter customerAdapter;

    /*dialog*/
    private AlertDialog addEditCustomerDialog;
    /**
     * Holds the detail dialog most recently shown; showCustomerDetail replaces it on each call,
     * and a successful update dismisses it before opening a fresh one.
     */
    private AlertDialog customerDetailDialog;

    /**
     * Scoped to the hosting activity, so the customer set here is what the transaction screens
     * read after navigateUp.
     */
    private TransactionViewModel transactionViewModel;
    /**
     * Handed out through showQRScannerEvent; the scanner calls it back with the scanned code.
     */
    private ScannerListener scannerListener;

    public CustomerFragment() {
        // Built in the constructor so the listener exists before any menu click; on a scan the
        // code is passed to the view model and the fragment leaves at once, without showing
        // details.
        this.scannerListener = code -> {
            getViewModel().setCustomerDataAfterScanningQR(code);
            navigateUp(this);
        };
    }

    /**
     * Pads single-digit values to two characters for the birth date string: 7 gives "07", while 12
     * stays "12".
     */
    private String beautifyNumber(int number) {

        if (number < 10) return "0" + (number);
        else return number + "";
    }

    /**
     * Checks every rule rather than stopping at the first failure, so several fields can be
     * flagged at once; the form then scrolls to the top so the flagged fields are in view.
     */
    private boolean customerValidation(ModelCustomer customer, AddCustomerViewTablet addCustomerViewTablet) {
        boolean isValid = true;

        if (TextUtils.isEmpty(customer.getName())) {
            addCustomerViewTablet.setErrorName();
            isValid = false;
        }

        // Phone length bounds are inclusive: "12345" (5 chars) passes, "1234" fails, and a
        // 16-character number fails.
        if (TextUtils.isEmpty(customer.getPhone())
                || customer.getPhone().length() < 5
                || customer.getPhone().length() > 15) {
            addCustomerViewTablet.setErrorPhone();
            isValid = false;
        }

        // Email is optional: null or empty skips the pattern check, and only a non-empty value
        // that does not match is flagged.
        if (customer.getEmail() != null && customer.getEmail().length() > 0 && !validEmail(customer.getEmail())) {
            addCustomerViewTablet.setErrorEmail();
            isValid = false;
        }
        if (!isValid) {
            addCustomerViewTablet.scrollTo(0, 0);
        }
        return isValid;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate so transactionViewModel is set before onCreateOptionsMenu and initViews
        // use it.
        initExtraViewModel();
    }

    private void initExtraViewModel() {
        // Using the activity as owner returns the same instance other fragments of this activity
        // get, which is how the chosen customer is shared.
        transactionViewModel = new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(TransactionViewModel.class);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.customer_list, menu);
        MenuItem addCustomer = menu.findItem(R.id.action_add);
        MenuItem scanQR = menu.findItem(R.id.action_qr);
        MenuItem action_ponta_customer = menu.findItem(R.id.action_ponta_customer);

        // The add item shows only with the CUSTOMER permission; openEditCustomerDialog checks the
        // same permission again before building the form.
        if (HelperPermission.validatePermission(getBaseActivity(), HelperPermission.Permission.CUSTOMER)) {
            addCustomer.setVisible(true);
        } else {
            addCustomer.setVisible(false);
        }

        // The QR scan item does not depend on the permission.
        scanQR.setVisible(true); //always shown
        action_ponta_customer.setVisible(false);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns super's result even for handled items, so this method does not itself report the
        // click as consumed.
        switch (item.getItemId()) {
            case R.id.action_add:
                openAddCustomerDialog();
                break;
            case R.id.action_qr:
                // postValue hands the listener to whoever observes the event; the scanned code
                // then comes back through scannerListener.
                transactionViewModel.showQRScannerEvent.postValue(scannerListener);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreen(TAG);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initObservers();
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_fragment_transaction_customer;
    }

    @Override
    public CustomerViewModel getViewModel() {
        // The provider is scoped to this fragment, so each call returns the same CustomerViewModel
        // while the fragment lives; this lets the rest of the class call getViewModel() directly
        // instead of caching the result in a field.
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(CustomerViewModel.class);
    }

    @NonNull
    public static Fragment newInstance() {
        return new CustomerFragment();
    }

    private void initViews() {

        setupActionBarTitle("Pilih Pelanggan");

        /* Hide home options menu*/
        if (!isTab()) {
            // Only phone layouts hide the home options menu; tablets keep it.
            transactionViewModel.isHomeOptionMenu(false);
        }

        setHasOptionsMenu(true);
        setupActionBarUpEnable(true);
        // Starts empty; rows arrive only once the observers from initObservers fire, which
        // onViewCreated registers right after this method.
        customerAdapter = new CustomerAdapter(new ArrayList<>(), this);
        getViewDataBinding().rvCustomerList.setLayoutManager(new LinearLayoutManager(getActivity()));
        getViewDataBinding().rvCustomerList.setHasFixedSize(true);
        getViewDataBinding().rvCustomerList.setAdapter(customerAdapter);
        // Clearing writes an empty keyword into the view model's _keyword; the text box is not
        // touched here.
        getViewDataBinding().ivClear.setOnClickListener(v -> getViewModel()._keyword.setValue(""));
    }

    private void openAddCustomerDialog() {
        // A null customer selects create mode in openEditCustomerDialog.
        openEditCustomerDialog(null);
    }

    /**
     * Builds and shows the form dialog: null opens an empty form titled for adding, and a customer
     * opens a prefilled form with a back arrow. A second call while the form is already showing
     * does nothing, which prevents stacked forms. Without the CUSTOMER permission, only a toast
     * appears.
     */
    private void openEditCustomerDialog(ModelCustomer modelCustomer) {

        Dialog dialog = addEditCustomerDialog;

        if (dialog != null && dialog.isShowing())
            return;

        if (HelperPermission.validatePermission(getBaseActivity(), HelperPermission.Permission.CUSTOMER)) {
            addEditCustomerDialog = DialogUtils.createAlertDialog(getBaseActivity(), "", "", null);

            if (addEditCustomerDialog.getWindow() != null)
                addEditCustomerDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            View view = LayoutInflater.from(getBaseActivity()).inflate(R.layout.x_fragment_transaction_customer_add, null);
            // The dialog actually shown wraps the inflated form view; on phones it is rebuilt
            // again below with a full-screen theme around the same view.
            addEditCustomerDialog = new AlertDialog.Builder(getBaseActivity()).setView(view).create();
            addEditCustomerDialog.setCancelable(true);

            // Phones get a full-screen dialog with the keyboard kept hidden; if the window is
            // null, the method returns and nothing is shown.
            if (getBaseActivity().getResources().getBoolean(R.bool.is_phone)) {

                if (addEditCustomerDialog.getWindow() == null) return;

                addEditCustomerDialog = new AlertDialog.Builder(requireContext(), android.R.style.Theme_Material_Light_NoActionBar_Fullscreen).setView(view).create();
                addEditCustomerDialog.setCancelable(true);
                addEditCustomerDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }

            EditCustomerViewTablet editCustomerViewTablet = view.findViewById(R.id.editCustomerView);
            CustomTextView tvSave = view.findViewById(R.id.tvSave);
            ImageView ivClose = view.findViewById(R.id.ivClose);
            TextView titleCustomer = view.findViewById(R.id.ctvTitle);
            EditText edtMemberId = view.findViewById(R.id.edtMemberID);

            // Customer types are read from the local repository only, so the type picker works
            // offline.
            ArrayList<CustomerType> customerTypeList = DataRepository.getInstance(getBaseActivity()).getCustomerTypeRepository().getAllFromLocal();

            if (modelCustomer == null) {
                /*set view create customer*/
                titleCustomer.setText(getString(R.string.tambah_pelanggan));
                editCustomerViewTablet.setContent(new ModelCustomer(), customerTypeList);
            } else {
                /*set view edit customer*/
                ivClose.setImageResource(R.drawable.ic_arrow_left);
                titleCustomer.setText(getString(R.string.ubah_pelanggan));
                editCustomerViewTablet.setContent(modelCustomer, customerTypeList);
            }


            // The picker opens on today's date. DatePickerDialog reports months zero-based, hence
            // the +1: day 5 with monthOfYear 2 gives "05-03-" followed by the year.
            Calendar c = Calendar.getInstance();
            DatePickerDialog dialogDatePicker = new DatePickerDialog(getBaseActivity(), (picker, year, monthOfYear, dayOfMonth) -> editCustomerViewTablet.setBirthDate(beautifyNumber(dayOfMonth) + "-" + beautifyNumber(monthOfYear + 1) + "-" + year), c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

            if (addEditCustomerDialog != null && addEditCustomerDialog.isShowing()) {
                addEditCustomerDialog.dismiss();
            }

            // Only the date callback does work here; saving goes through tvSave, so onSaveCustomer
            // is left empty.
            editCustomerViewTablet.setListener(new CallbackAddCustomer() {
                @Override
                public void onDateClicked(View v) {
                    hideKeyboard();
                    dialogDatePicker.show();
                }

                @Override
                public void onSaveCustomer(View v, ModelCustomer customer) {

                }
            });

            tvSave.setOnClickListener(new OnSafeClickListener() {
                @Override
                public void performClick(View v) {
                    // Disabling at once blocks a second tap while this click is being handled.
                    v.setEnabled(false);

                    // The branch depends on how the dialog was opened, not on the form content: a
                    // null modelCustomer always creates.
                    if (modelCustomer == null) {

                        ModelCustomer customer = editCustomerViewTablet.createCustomer();

                        if (customerValidation(customer, editCustomerViewTablet)) {
                            // A new record is sent with the operator id from settings, active,
                            // company "0", an empty uuid and a zero registered timestamp.
                            customer.setUserId(HelperSetting.getOpId(getBaseActivity()));
                            customer.setActive(true);
                            customer.setCompanyId("0");
                            customer.setUuid("");
                            customer.setRegisteredTimestamp(0);

                            uploadCustomerV2(customer, view, edtMemberId);
                            // Returning here skips the re-enable below; for a create, Save comes
                            // back only through onError in uploadCustomerV2, and on success the
                            // dialog is dismissed.
                            return;
                        }
                    } else {
                        ModelCustomer currentCustomer = editCustomerViewTablet.createCustomer();

                        if (customerValidation(currentCustomer, editCustomerViewTablet)) {
                            // A failed validation in either branch falls through to the re-enable,
                            // so the user can fix the flagged fields and tap again.
                            updateCustomerV2(currentCustomer);
                        }
                    }

                    // Re-enabling goes through DelayedTaskRunner instead of happening inline, so
                    // the button stays disabled until the click handling above has returned. A
                    // submitted create request re-enables the button itself when it fails. The
                    // update call is asynchronous and can still be pending when the button
                    // comes back.
                    UiThreadExecutor.runTask("", () -> v.setEnabled(true), 0);
                }
            });

            ivClose.setOnClickListener(new OnSafeClickListener() {
                @Override
                public void performClick(View v) {
                    // The listener is attached only to ivClose, so this id check always holds; the
                    // keyboard is hidden before the dialog closes.
                    if (v.getId() == R.id.ivClose) {
                        hideKeyboard();
                        addEditCustomerDialog.dismiss();
                    }
                }
            });

            // The view was already given to the builder; here the same view is set again before
            // showing.
            addEditCustomerDialog.setView(view);
            addEditCustomerDialog.show();
        } else
            showToastShort(getString(R.string.invalid_permission));
    }

    /**
     * Edit path that goes through uploadCustomer; once the server replies, the callback closes the
     * form and reloads the list.
     */
    private void updateCustomer(ModelCustomer customer) {
        uploadCustomer(customer, customer1 -> {
            addEditCustomerDialog.dismiss();
            getViewModel().refreshCustomerList();
        });
    }

    /**
     * Posts the customer as JSON in the form field "member". It needs the CUSTOMER permission and
     * a connection, and shows a toast when either is missing. A blocking loading dialog stays up
     * until a response, a parse failure or a network error dismisses it.
     */
    private void uploadCustomer(final ModelCustomer modelCustomer, CustomerListActivity.CallbackUploadRequest callbackUploadRequest) {
        DialogLoading mLoadingDialog = new DialogLoading(getBaseActivity());

        if (HelperPermission.validatePermission(getBaseActivity(), HelperPermission.Permission.CUSTOMER)) {
            // The query string carries the token, location, device, user id and URL-encoded email,
            // all read from HelperSetting at call time.
            String apiUrl = "https://api.pos.example/api/addCustomer?token=" + HelperSetting.getToken(getBaseActivity()) +
                    "&location_id=" + HelperSetting.getLocation(getBaseActivity()) + "&device_id=" + HelperSetting.getDevice(getBaseActivity()) +
                    "&user_id=" + HelperSetting.getUserId(getBaseActivity()) + "&email=" + HelperSetting.getEmailUrlEncode(getBaseActivity());

            if (HelperConnection.isInternetAvailable(getBaseActivity())) {
                mLoadingDialog.setMessage("Menyimpan data pelanggan. Silakan tunggu.");
                mLoadingDialog.setCancelable(true);
                mLoadingDialog.show();

                // method 1 is POST
                StringRequest postRequest = new StringRequest(1, apiUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            org.json.JSONObject object = new org.json.JSONObject(response);
                            // A true "status" means the body also holds the saved customer as a
                            // JSON string under "customer".
                            if (object.getBoolean("status")) {

                                ModelCustomer customer = ControllerCustomer.decodeCustomerFromJson(object.getString("customer"));

                                ControllerCustomer controllerCustomer = new ControllerCustomer(getBaseActivity());

                                // Id 0 means a record not yet stored locally: it is inserted, and
                                // the new local id and server member id are copied back into the
                                // caller's object so the callback sees them. Otherwise the local
                                // id is kept and the existing row is updated.
                                if (modelCustomer.getId() == 0) {
                                    customer = controllerCustomer.createCustomer(customer);
                                    modelCustomer.setId(customer.getId());
                                    modelCustomer.setMemberId(customer.getMemberId());

                                    showToastShort("Pelanggan berhasil disimpan.");
                                } else {
                                    customer.setId(modelCustomer.getId());
                                    controllerCustomer.updateCustomer(customer);
                                }

                                if (callbackUploadRequest != null) {
                                    callbackUploadRequest.onRefreshEditedCustomer(modelCustomer);
                                }
                            } else {
                                // When the server reports the device as unassigned, the user is
                                // logged out and login starts in a cleared task with the
                                // "unassigned" extra.
                                if (object.getString("message").equals(getString(R.string.api_device_unassigned_message))) {
                                    HelperSetting.logout(getBaseActivity());

                                    showToastShort(getString(R.string.device_unassigned));

                                    Intent intent = new Intent(getBaseActivity(), LoginActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    intent.putExtra("unassigned", true);
                                    startActivity(intent);
                                } else {
                                    // A rejected new customer shows the server message; a rejected
                                    // edit still calls the callback, so the form closes as on
                                    // success.
                                    if (modelCustomer.getId() == 0) {
                                        String message = object.getString("message");
                                        showToastShort(message);
                                    } else {
                                        if (callbackUploadRequest != null) {
                                            callbackUploadRequest.onRefreshEditedCustomer(modelCustomer);
                                        }
                                    }
                                }
                            }

                            // Dismissed only after every branch above has run; a JSONException
                            // dismisses it too and shows a generic server error.
                            mLoadingDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mLoadingDialog.dismiss();
                            showToastShort(getString(R.string.internal_server_error));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP failures from Volley show the same generic error.
                        showToastShort(getString(R.string.internal_server_error));
                        mLoadingDialog.dismiss();
                    }
                }) {
                    @Override
                    public Map<String, String> getParams() {
                        //POST PARAMETERS
                        String customerJson = ControllerCustomer.encodeCustomerToJson(modelCustomer);
                        Map<String, String> params = new HashMap<>();
                        params.put("member", customerJson);
                        return params;
                    }

                };

                // Adding request to request queue
                QuarerioApplication.getInstance().addToRequestQueue(postRequest, "tag_upload_customer");
            } else {
                showToastShort(getString(R.string.no_internet));
            }
        } else {
            showToastShort(getString(R.string.invalid_permission));
        }
    }

    /**
     * Shows one customer in a dialog, replacing any detail dialog already open, wires its edit,
     * choose and close buttons, then fetches loyalty points without blocking the dialog.
     */
    private void showCustomerDetail(ModelCustomer customer) {

        View viewCustomerDialog = getLayoutInflater().inflate(R.layout.x_dialog_customer_detail, null);
        AlertDialog.Builder a_builder = new AlertDialog.Builder(getBaseActivity());

        // Non-tablet layouts get a full-screen version of the dialog built around the same
        // inflated view.
        final boolean isTabLayout = getBaseActivity().getResources().getBoolean(R.bool.is_tablet);

        if (customerDetailDialog != null && customerDetailDialog.isShowing()) {
            customerDetailDialog.dismiss();
        }

        customerDetailDialog = a_builder.setView(viewCustomerDialog).create();
        customerDetailDialog.setCancelable(true);

        // Every dismissal posts to onBaseDialogDismissed; the phone branch sets this again because
        // it replaces the dialog with a new instance.
        customerDetailDialog.setOnDismissListener(dialog -> transactionViewModel.onBaseDialogDismissed.postValue(true));

        if (!isTabLayout) {

            if (customerDetailDialog.getWindow() == null) return;

            customerDetailDialog = new AlertDialog.Builder(requireContext(), android.R.style.Theme_Material_Light_NoActionBar_Fullscreen).setView(viewCustomerDialog).create();
            customerDetailDialog.setCancelable(true);
            customerDetailDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            customerDetailDialog.setOnDismissListener(dialog -> transactionViewModel.onBaseDialogDismissed.postValue(true));
        }

        // Shown before the fields are filled; the views come from the inflated layout, so the
        // values appear as soon as they are set.
        customerDetailDialog.show();

        // get reference to currently opened customer dialog
        TextView tvInitial = viewCustomerDialog.findViewById(R.id.tvInitial);
        TextView tvCustomerName = viewCustomerDialog.findViewById(R.id.tv_customer_name);
        TextView tvPhone = viewCustomerDialog.findViewById(R.id.tv_phone);
        TextView tvEmail = viewCustomerDialog.findViewById(R.id.tv_email);
        TextView tvCustomerType = viewCustomerDialog.findViewById(R.id.tv_customer_type);
        TextView tvMemberId = viewCustomerDialog.findViewById(R.id.tv_member_id);
        TextView tvGender = viewCustomerDialog.findViewById(R.id.tv_gender);
        TextView tvBirthdate = viewCustomerDialog.findViewById(R.id.tv_birth_date);
        TextView customer_point = viewCustomerDialog.findViewById(R.id.customer_point);
        TextView tvAddress = viewCustomerDialog.findViewById(R.id.tv_address);
        TextView tvNotes = viewCustomerDialog.findViewById(R.id.tv_notes);
        View btnChangeCustomer = viewCustomerDialog.findViewById(R.id.rv_change_customer);
        TextView tvChooseCustomer = viewCustomerDialog.findViewById(R.id.tv_choose_customer);
        ImageView ivClose = viewCustomerDialog.findViewById(R.id.ivClose);

        // set data
        tvInitial.setText(!TextUtils.isEmpty(customer.getName()) ? String.valueOf(customer.getName().charAt(0)) : "");
        tvCustomerName.setText(customer.getName() != null ? customer.getName() : "");
        tvPhone.setText(customer.getPhone() != null ? customer.getPhone() : "");
        // Only a null email gets the "not registered" text; an empty string is shown as is.
        tvEmail.setText(customer.getEmail() != null ? customer.getEmail() : getString(R.string.email_tidak_terdaftar));

        // The type label changes only when the id is non-empty and the stored type has a name;
        // otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(customer.getCustomerTypeId())) {
            CustomerType customerType = DataRepository.getInstance(getBaseActivity()).getCustomerTypeRepository().get(customer.getCustomerTypeId());
            if (customerType != null && !TextUtils.isEmpty(customerType.getName())) {
                tvCustomerType.setText(customerType.getName());
            }
        }

        tvMemberId.setText(customer.getMemberId());

        // Any gender value other than MALE shows the female label.
        String gender = customer.getGenderType() == HelperMisc.GENDER.MALE ? getResources().getString(R.string.pria) : getResources().getString(R.string.wanita);

        tvGender.setText(gender);
        tvBirthdate.setText(customer.getBirthDate());
        tvAddress.setText(customer.getAddress());
        tvNotes.setText(customer.getNote());

        btnChangeCustomer.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                // Opens the edit form on top of this dialog; a successful update in
                // updateCustomerV2 dismisses both.
                openEditCustomerDialog(customer);
            }
        });

        tvChooseCustomer.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                hideKeyboard();

                // Sets both the customer and its backup copy in the shared view model, then closes
                // the dialog and leaves this screen.
                transactionViewModel.setCustomer(customer);
                transactionViewModel.setCustomerBackupData(customer); //SET BACKUP AS WELL

                customerDetailDialog.dismiss();
                navigateUp(CustomerFragment.this);
            }
        });

        ivClose.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void performClick(View v) {
                if (v.getId() == R.id.ivClose) {
                    hideKeyboard();
                    customerDetailDialog.dismiss();
                }
            }
        });

        // Points are fetched only when online and loyalty is enabled in settings; otherwise the
        // points view is hidden.
        if (HelperConnection.isInternetAvailable(getBaseActivity()) && HelperSetting.getLoyaltyEnabled(getBaseActivity())) {
            ((HttpConnectionManager) new HttpConnectionManager()
                    .setShowError(false)
                    .setConnectionListener(new ConnectionListener() {
                        @Override
                        public void onSuccessNull() {

                        }

                        @Override
                        public void onMessageSuccess(String message) {

                        }

                        @Override
                        public void onSuccessWithData(Object response) {

                            if (response instanceof ResponseGetCustomerLoyalty) {
                                ResponseGetCustomerLoyalty responseGetCustomerLoyalty = (ResponseGetCustomerLoyalty) response;

                                ModelCustomer modelCustomer = responseGetCustomerLoyalty.getData();
                                // The point count sits in the loyalty data nested inside the
                                // returned customer.
                                ModelCustomer modelLoyalty = modelCustomer.getLoyalty().getData();

                                long point = modelLoyalty.getPoint();

                                // The point is also stored on the customer object, so choosing
                                // this customer afterwards carries it into the transaction.
                                customer.setPoint(point);
                                customer_point.setText(String.valueOf(point));

                                // A device counts as supported unless it is on the mild
                                // subscription or reported as a 1 GB RAM device.
                                boolean isDeviceSupported = !(SubscriptionUtils.getInstance(requireContext()).isQuarerioMild() || DeviceInfoUtils.getInstance(requireContext()).isRAM1GB());

                                // Visible only for a positive balance on a supported device: 0
                                // points, or 40 points on a 1 GB device, both hide the view.
                                customer_point.setVisibility(point > 0 && isDeviceSupported ? View.VISIBLE : View.GONE);
                            }
                        }

                        @Override
                        public void onError(Object error, HttpRequest request) {
                            // A failed lookup hides the points rather than showing a stale or zero
                            // value.
                            customer_point.setVisibility(View.GONE);
                        }

                        @Override
                        public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest request, String message) {

                        }
                    })
                    .setContext(getBaseActivity()))
                    .getCustomerPoint(customer.getUuid(), false);
        } else {
            customer_point.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCustomerClick(ModelCustomer customer) {
        showCustomerDetail(customer);
    }

    private void initObservers() {
        // Both observers feed the same adapter, so whichever list emits last is what the user
        // sees.
        getViewModel().getCustomers().observe(getViewLifecycleOwner(), list -> {
            if (list != null) {
                customerAdapter.setData(list);
            }
        });

        getViewModel().searchCustomers.observe(getViewLifecycleOwner(), list -> {
            if (list != null) {
                customerAdapter.setData(list);
            }
        });
    }

    /**
     * Maps null, blank and the literal text "null" to "": "  " and "null" give "", while " a " is
     * returned unchanged, untrimmed.
     */
    public String getSanitizedString(String value) {
        if (value == null || (value.trim().length() == 0) || value.equals("null"))
            return "";
        return value;
    }

    private boolean validEmail(String target) {
        // The whole string must match Android's email pattern, not just a part of it.
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Creates the customer on the server. On success the returned record is stored locally, the
     * list reloads, and the form closes and gives way to the detail dialog. On error the Save
     * button is re-enabled, and the body is read as a customer whose memberId field holds a
     * member-id error text.
     */
    private void uploadCustomerV2(ModelCustomer modelCustomer, View dialogView, EditText editTextMemberID) {

        ControllerCustomer controllerCustomer = new ControllerCustomer(getBaseActivity());
        UtilsLayout utilsLayout = new UtilsLayout(getBaseActivity());

        ((HttpConnectionManager) new HttpConnectionManager()
                .setShowError(false)
                .setContext(getBaseActivity())
                .setConnectionListener(new ConnectionListener() {
                    @Override
                    public void onSuccessNull() {

                    }

                    @Override
                    public void onMessageSuccess(String message) {

                    }

                    @Override
                    public void onSuccessWithData(Object response) {
                        if (response instanceof ResponseCreateCustomer) {
                            ResponseCreateCustomer responseCreateCustomer = (ResponseCreateCustomer) response;

                            ModelCustomer modelCustomer = responseCreateCustomer.getData();
                            // The local insert returns the row id, which replaces the id in the
                            // server's object before the detail dialog shows it.
                            modelCustomer.setId(controllerCustomer.createCustomer(modelCustomer).getId());

                            getViewModel().refreshCustomerList();
                            hideKeyboard();
                            addEditCustomerDialog.dismiss();
                            showCustomerDetail(modelCustomer);
                        }
                    }

                    @Override
                    public void onError(Object error, HttpRequest request) {
                        // Save is re-enabled here because the click handler returned without doing
                        // so for a submitted create.
                        dialogView.findViewById(R.id.tvSave).setEnabled(true);
                        // The error is cast to String; a body that is not valid JSON for
                        // ModelCustomer leaves modelCustomerV2 null and falls to the message
                        // dialog.
                        String errorJson = (String) error;
                        ModelCustomer modelCustomerV2 = null;
                        try {
                            modelCustomerV2 = new Gson().fromJson(errorJson, ModelCustomer.class);
                        } catch (JsonSyntaxException ex) {
                            modelCustomerV2 = null;
                        }

                        //means get empty member when creating customer, then return error json object
                        if (modelCustomerV2 != null && !TextUtils.isEmpty(modelCustomerV2.getMemberId())) {
                            // The text placed on the member id field is the memberId value from
                            // the error body.
                            utilsLayout.setError(editTextMemberID, modelCustomerV2.getMemberId());
                        } else {
                            String message = HttpConnectionManager.getErrorMessage(error);
                            // With no readable message, nothing is shown; the form simply stays
                            // open with Save enabled.
                            if (TextUtils.isEmpty(message))
                                return;

                            new Dialogmanager().errorDialog(message, getBaseActivity());
                        }
                    }

                    @Override
                    public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest request, String message) {

                    }

                }))
                .createCustomer(modelCustomer);
    }

    /**
     * Sends the edit; the success callback is onSuccessNull, so no customer data comes back and
     * the edited form values are used as is. On success the local row is updated, both dialogs
     * close, the list reloads and the detail dialog reopens with the edited data.
     */
    private void updateCustomerV2(ModelCustomer modelCustomer) {
        ((HttpConnectionManager) new HttpConnectionManager()
                .setShowError(false)
                .setContext(getBaseActivity())
                .setConnectionListener(new ConnectionListener() {
                    @Override
                    public void onSuccessNull() {
                        // Only a customer with a positive local id is updated locally; the dialogs
                        // still close and the detail still reopens either way.
                        if (modelCustomer.getId() > 0) {
                            ControllerCustomer controller = new ControllerCustomer(getBaseActivity());
                            controller.updateCustomer(modelCustomer);
                        }

                        hideKeyboard();
                        addEditCustomerDialog.dismiss();
                        // The edit form is reached only from the detail dialog, so
                        // customerDetailDialog is set by the time this runs.
                        customerDetailDialog.dismiss();
                        getViewModel().refreshCustomerList();

                        // The reopened detail dialog fetches loyalty points again for the edited
                        // customer.
                        showCustomerDetail(modelCustomer);
                    }

                    @Override
                    public void onMessageSuccess(String message) {

                    }

                    @Override
                    public void onSuccessWithData(Object response) {

                    }

                    @Override
                    public void onError(Object error, HttpRequest request) {
                        // The error dialog appears whenever a message can be read from the error.
                        String message = HttpConnectionManager.getErrorMessage(error);
                        if (TextUtils.isEmpty(message))
                            return;

                        new Dialogmanager().errorDialog(message, getBaseActivity());
                    }

                    @Override
                    public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest request, String message) {

                    }
                }))
                .updateCustomer(modelCustomer);
    }
}

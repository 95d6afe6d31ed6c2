/*
 * A customer entry form. It inflates view_add_customer, clears each field's error as soon as text
 * is typed into it, and on save builds a ModelCustomer from the fields and hands it to
 * CallbackAddCustomer along with the clicked view. For V2 users it hides the plain city field,
 * shows a city autocomplete filled from SessionCity, and shows the customer-type dropdown. The
 * picked city (cityData) and the picked customer type (selectedCustomerType) are held in fields
 * that createCustomer reads. setListener must be called before the save or birth-date views are
 * tapped, because onClick calls mListener directly.
 */
package com.quarerio.pos.newpos.view;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperMisc;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.adapter.AdapterAutoComplete;
import com.quarerio.pos.newpos.callbackview.CallbackAddCustomer;
import com.quarerio.pos.newpos.data.model.CustomerType;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.City;
import com.quarerio.pos.newpos.model.ModelBaseList;
import com.quarerio.pos.newpos.session.SessionCity;
import com.quarerio.pos.newpos.utils.HelperUtils;
import com.quarerio.pos.newpos.utils.UtilsLayout;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class AddCustomerView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    public TextInputEditText edtName;
    public TextInputEditText edtMemberID;
    public TextInputEditText edtPhone;
    public TextInputEditText edtEmail;
    public TextInputEditText edtAddress;
    public TextInputEditText edtCity;
    public TextInputEditText edtPostalCode;
    public TextInputEditText edtNotes;
    public TextInputEditText edtBirthDate;
    public TextInputLayout tilName;
    public TextInputLayout tilEmail;
    public TextInputLayout tilPhone;
    public TextInputLayout tilCustomerType;
    public CallbackAddCustomer mListener;
    public TextInputLayout layoutCityV1;
    public TextInputLayout layoutCityV2;
    public AutoCompleteTextView atvCustomerType;

    /**
     * The last city picked from the autocomplete. It stays null until a pick, and later typing in
     * the field does not clear it.
     */
    public ModelBaseList cityData;
    /**
     * The list given to setCustomerTypeList, including the placeholder inserted at index 0.
     */
    public ArrayList<CustomerType> customerTypes;


    public AutoCompleteTextView city;
    public RadioButton radioButtonMale, radioButtonFemale;
    private HttpConnectionManager httpConnectionManager;

    public AddCustomerView(Context context) {
        super(context);
        init();
    }
    private void findViews() {
        edtName = findViewById(R.id.edtName);
        edtPhone = findViewById(R.id.edtPhone);
        edtMemberID = findViewById(R.id.edtMemberID);
        edtEmail = findViewById(R.id.edtEmail);
        atvCustomerType = findViewById(R.id.actv_customer_type);
        edtAddress = findViewById(R.id.edtAddress);
        edtCity = findViewById(R.id.edtCity);
        edtPostalCode = findViewById(R.id.edtPostalCode);
        edtNotes = findViewById(R.id.edtNotes);
        edtBirthDate = findViewById(R.id.edtBirthDate);

        tilName = findViewById(R.id.tilName);
        tilEmail = findViewById(R.id.tilEmail);
        tilPhone = findViewById(R.id.tilPhone);
        tilCustomerType = findViewById(R.id.til_customer_type);

        // Must run after atvCustomerType is looked up above, since it sets that view's input type
        // and item listener.
        setupCustomerType();

        layoutCityV1 = findViewById(R.id.layout_city_v1);
        layoutCityV2 = findViewById(R.id.layout_city_v2);

        city = findViewById(R.id.city);
        radioButtonMale = findViewById(R.id.radioButtonMale);
        radioButtonFemale = findViewById(R.id.radioButtonFemale);

        // The save and birth-date taps both go to this view's onClick, which tells them apart by
        // id.
        findViewById(R.id.tvSave).setOnClickListener(this);

        findViewById(R.id.edtBirthDate).setOnClickListener(this);
        // A pick from the city dropdown goes to onItemClick, which is the only place cityData is
        // set.
        city.setOnItemClickListener(this);

        // Each watcher reacts only to non-empty text, so emptying a field again does not bring an
        // error back.
        edtName.addTextChangedListener(textWatcherName());
        edtEmail.addTextChangedListener(textWatcherEmail());
        edtPhone.addTextChangedListener(textWatcherPhone());
        edtMemberID.addTextChangedListener(textWatcherMemberId());
    }
    private void init() {
        LinearLayout.inflate(getContext(), R.layout.view_add_customer, this);
        findViews();
        // The V2 check runs once, during construction, so a later change to the setting does not
        // switch the city layouts.
        if (HelperSetting.isV2User(getContext())){
            // The adapter is filled before the V2 city layout is made visible.
            setDataAutoComplete(new SessionCity(getContext()).getListCity());
            layoutCityV1.setVisibility(GONE);
            layoutCityV2.setVisibility(VISIBLE);
            tilCustomerType.setVisibility(VISIBLE);
            afterSetData();
        }
    }
    private TextWatcher textWatcherEmail(){
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Calls UtilsLayout.setError on the email field with an empty message once the
                // field holds at least one character.
                if (charSequence.length()>0)
                    new UtilsLayout(getContext()).setError(edtEmail,"");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };

    }

    private TextWatcher textWatcherMemberId(){
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length()>0)
                    new UtilsLayout(getContext()).setError(edtMemberID,"");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };

    }
    private TextWatcher textWatcherName(){
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length()>0)
                    new UtilsLayout(getContext()).setError(edtName,"");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };

    }

    private TextWatcher textWatcherPhone(){
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length()>0)
                    new UtilsLayout(getContext()).setError(edtPhone,"");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
    }

    /**
     * Removing the message and disabling the error also removes the space the TextInputLayout
     * reserves below the field.
     */
    public void clearErrorName(){
        tilName.setError(null);
        tilName.setErrorEnabled(false);
    }

    public void clearErrorPhone(){
        tilPhone.setError(null);
        tilPhone.setErrorEnabled(false);
    }

    public ModelCustomer createCustomer(){
        ModelCustomer modelCustomer = new ModelCustomer();

        modelCustomer.setName(edtName.getText().toString());
        modelCustomer.setMemberId(edtMemberID.getText().toString());
        // Anything other than a checked male button gives FEMALE, including the case where neither
        // radio button is checked.
        modelCustomer.setGenderType(radioButtonMale.isChecked() ? HelperMisc.GENDER.MALE : HelperMisc.GENDER.FEMALE);
        modelCustomer.setPhone(edtPhone.getText().toString());
        modelCustomer.setEmail(edtEmail.getText().toString());
        modelCustomer.setAddress(edtAddress.getText().toString());
        // A blank or whitespace-only birth date becomes an empty string instead of being passed to
        // HelperUtils.formatDate.
        String temBirthDate = edtBirthDate.getText().toString().trim().length() > 0 ? HelperUtils.formatDate(edtBirthDate.getText().toString(), "dd-mm-yyyy", "yyyy-mm-dd") : "";
        modelCustomer.setBirthDate(temBirthDate);
        modelCustomer.setCityName(edtCity.getText().toString());
        // The postal code falls back to 0 when the field is empty, contains non-digits ("12a3") or
        // exceeds the int range, since each of these throws NumberFormatException.
        int postalCode = 0;
        try{
            postalCode = Integer.parseInt(edtPostalCode.getText().toString());
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        modelCustomer.setPostalCode(postalCode);
        modelCustomer.setNote(edtNotes.getText().toString());
        // For V2 users, a picked city with a positive id replaces the typed city name set above
        // and also fills the city object and the city id. cityData.getId() must hold a numeric
        // string for Long.parseLong to succeed.
        if (HelperSetting.isV2User(getContext())){
            modelCustomer.setGender(radioButtonMale.isChecked() ? "male" : "female");
            if (cityData!=null && Long.parseLong(cityData.getId())>0) {
                modelCustomer.setCityName(cityData.getName());
                modelCustomer.setCityV2(new BaseModelResponse<ModelBaseList>().setData(cityData));
                modelCustomer.setCityId(String.valueOf(cityData.getId()));
            }
        }
        // selectedCustomerType is null when no type was picked or the placeholder was chosen, and
        // then the customer type id is sent as null.
        if (selectedCustomerType != null) {
            modelCustomer.setCustomerTypeId(selectedCustomerType.getId());
        } else {
            modelCustomer.setCustomerTypeId(null);
        }

        return modelCustomer;
    }

    /**
     * Scans the city adapter's items, comparing each parsed id to the argument, and returns the
     * first matching index or -1. The adapter must already have been set by setDataAutoComplete,
     * because the cast assumes an AdapterAutoComplete.
     */
    public int getIndexSelect(long id){
        ArrayList<ModelBaseList> listItem = ((AdapterAutoComplete) city.getAdapter()).getListItem();
        for (int i = 0; i < listItem.size(); i++) {
            if (Long.parseLong(listItem.get(i).getId())==id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onClick(View view){
        switch(view.getId()){
            case R.id.edtBirthDate:
                mListener.onDateClicked(view);
                break;
            case R.id.tvSave:
                // Disable the save button for a few seconds to prevent double submits
                view.setEnabled(false);
                // The re-enable is posted to a Handler on the current thread's looper and runs
                // 3000 ms later, while the customer is still built and passed to the listener
                // right away.
                new Handler().postDelayed(() -> view.setEnabled(true), TimeUnit.SECONDS.toMillis(3));

                mListener.onSaveCustomer(view,createCustomer());
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Keeps the adapter item itself so createCustomer can read its id and name, and shows only
        // the name in the field.
        cityData = (ModelBaseList) adapterView.getItemAtPosition(position);
        city.setText(cityData.getName());
    }

    /**
     * Empty hook that init calls at the end of V2 setup. Because it runs inside the constructor, a
     * subclass override would see its own fields not yet initialized.
     */
    public void afterSetData(){

    }

    public AddCustomerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public void setBirthDate(String date){
        edtBirthDate.setText(date);
    }


    public void setListener(CallbackAddCustomer mListener) {
        this.mListener = mListener;
    }

    /**
     * Flattens each City's nested data list into one list for the adapter.
     */
    public void setDataAutoComplete(ArrayList<City> listCity) {
        ArrayList<ModelBaseList> listCityItem = new ArrayList<>();
        // Inside this loop the name city is the loop variable, which shadows the
        // AutoCompleteTextView field; after the loop it refers to the field again.
        for (City city : listCity) {
            listCityItem.addAll(city.getCity().getData());
        }
        // An empty result leaves any earlier adapter in place, so the dropdown keeps its old
        // items.
        if (listCityItem.size() > 0) {
            city.setAdapter(new AdapterAutoComplete(listCityItem));
        }
    }

    public void setErrorEmail(){
        String wajib_di_isi = getContext().getString(R.string.email_tidak_valid);
        tilEmail.setError(null);
        tilEmail.setError(wajib_di_isi);

    }
    public void setErrorName(){
        String wajib_di_isi = getContext().getString(R.string.wajib_di_isi);
        tilName.setError(null);
        // The {x} placeholder in the wajib_di_isi string is replaced with "Nama" to name the
        // field.
        tilName.setError(wajib_di_isi.replace("{x}","Nama"));

    }
    public void setErrorPhone(){
        tilPhone.setError(null);
        // Only displays the fixed 5 to 15 digit message; no digit count is checked here.
        tilPhone.setError("Telepon minimum terdiri dari 5 digit dan maksimum terdiri dari 15 digit");

    }

    private void setupCustomerType() {
        // TYPE_NULL brings up no keyboard, so the field works as a pick-only dropdown.
        atvCustomerType.setInputType(InputType.TYPE_NULL);
        atvCustomerType.setOnItemClickListener((parent, view, position, id) -> {
            // The first entry is the "no customer type" placeholder and clears the selection
            if (position == 0) {
                atvCustomerType.clearComposingText();
                // Passing false as the filter flag sets the text without running the autocomplete
                // filter, so the list does not pop open again.
                atvCustomerType.setText("", false);
                atvCustomerType.clearFocus();
                selectedCustomerType = null;
            } else {
                selectedCustomerType = (CustomerType) parent.getItemAtPosition(position);
            }
        });
    }

    public ArrayAdapter<CustomerType> customerTypeAdapter;
    /**
     * Set by the dropdown listener in setupCustomerType and read by createCustomer; the
     * placeholder pick resets it to null.
     */
    public CustomerType selectedCustomerType;

    /**
     * Null or empty input hides the customer-type field and leaves the earlier adapter and
     * selection as they were.
     */
    public void setCustomerTypeList(@NonNull ArrayList<CustomerType> customerTypes) {
        if (customerTypes != null && !customerTypes.isEmpty()) {
            this.customerTypes = customerTypes;
            // The placeholder is inserted into the caller's own list, so passing the same list
            // twice adds a second placeholder.
            customerTypes.add(0, new CustomerType(null, "Tanpa Tipe Pelanggan", false));
            tilCustomerType.setVisibility(VISIBLE);
            // The adapter is built from this list, so the placeholder sits at position 0, which
            // setupCustomerType treats as clearing the selection.
            customerTypeAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, customerTypes);
            atvCustomerType.setAdapter(customerTypeAdapter);
        } else tilCustomerType.setVisibility(View.GONE);
    }
}

/*
 * Builds the tablet form for adding a customer and turns what the user typed into a ModelCustomer.
 * init inflates the layout and binds every field, and for V2 users it also loads the cached city
 * list into an autocomplete box and shows the customer-type picker. Picking a city or a customer
 * type stores the choice in cityData or selectedCustomerType, and createCustomer reads those
 * later. Clicks on the birth date and save fields go out through the CallbackAddCustomer set with
 * setListener, so a listener must be set before those taps. The setError and clearError methods
 * let the caller flag fields that fail its checks.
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
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperMisc;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.adapter.AdapterAutoComplete;
import com.quarerio.pos.newpos.callbackview.CallbackAddCustomer;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.data.model.CustomerType;
import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.City;
import com.quarerio.pos.newpos.model.ModelBaseList;
import com.quarerio.pos.newpos.session.SessionCity;
import com.quarerio.pos.newpos.utils.HelperUtils;
import com.quarerio.pos.newpos.utils.UtilsLayout;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Handles its own clicks and city picks: onClick for the expand toggle, birth date and save, and
 * onItemClick for the city autocomplete.
 */
public class AddCustomerViewTablet extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    public TextInputEditText edtName;
    public TextInputEditText edtPhone;
    public TextInputEditText edtMemberID;
    public TextInputEditText edtEmail;
    public TextInputEditText edtBirthDate;
    public TextInputEditText edtAddress;
    public TextInputEditText edtCity;
    public TextInputEditText edtPostalCode;
    public TextInputEditText edtNotes;
    public TextInputLayout tilName;
    public TextInputLayout tilEmail;
    public TextInputLayout tilPhone, tilCustomerType;
    public TextInputLayout layoutCityV1;
    public TextInputLayout layoutCityV2;
    public AutoCompleteTextView city;
    public AutoCompleteTextView atvCustomerType;
    public CallbackAddCustomer mListener;
    /**
     * The city last picked from the autocomplete. It stays null until a pick, and createCustomer
     * only uses it for V2 users.
     */
    public ModelBaseList cityData;
    public View vMiddleSpace;
    public ScrollView svContainer;
    public RadioButton radioButtonMale;
    public RadioButton radioButtonFemale;
    public LinearLayout llExpandContent, llGender;
    public CustomTextView ctvExpand;
    public ArrayList<CustomerType> customerTypes;
    public ArrayAdapter<CustomerType> customerTypeAdapter;
    /**
     * Null when nothing has been picked or when the placeholder at position 0 was picked.
     */
    public CustomerType selectedCustomerType;

    public AddCustomerViewTablet(Context context) {
        super(context);
        init();
    }

    public AddCustomerViewTablet(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * The layout must be inflated before findViews, or every findViewById call returns null. Only
     * V2 users get the city autocomplete in place of the plain city field, plus the customer-type
     * picker, which starts with an empty type list.
     */
    private void init() {
        inflate(getContext(), R.layout.view_add_customer_tablet, this);
        findViews();
        if (HelperSetting.isV2User(getContext())) {
            SessionCity sessionCity = new SessionCity(getContext());
            setDataAutoComplete(sessionCity.getListCity());
            layoutCityV1.setVisibility(GONE);
            layoutCityV2.setVisibility(VISIBLE);
            tilCustomerType.setVisibility(VISIBLE);
            customerTypes = new ArrayList<>();
            afterSetData();
        }
    }

    /**
     * With TYPE_NULL the box opens no keyboard and acts only as a dropdown. Position 0 is the
     * placeholder added by setCustomerTypeList, so picking it empties the text and clears the
     * selection rather than storing a type.
     */
    private void setupCustomerType() {
        atvCustomerType.setInputType(InputType.TYPE_NULL);
        atvCustomerType.setOnItemClickListener((parent, itemView, position, id) -> {
            if (position == 0) {
                atvCustomerType.clearComposingText();
                atvCustomerType.setText("", false);
                atvCustomerType.clearFocus();
                selectedCustomerType = null;
            } else {
                selectedCustomerType = (CustomerType) parent.getItemAtPosition(position);
            }
        });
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
        vMiddleSpace = findViewById(R.id.vMiddleSpace);
        svContainer = findViewById(R.id.svContainer);
        radioButtonMale = findViewById(R.id.radioButtonMale);
        radioButtonFemale = findViewById(R.id.radioButtonFemale);
        llExpandContent = findViewById(R.id.llExpandContent);
        llGender = findViewById(R.id.llGender);
        ctvExpand = findViewById(R.id.ctvExpand);
        layoutCityV1 = findViewById(R.id.layout_city_v1);
        layoutCityV2 = findViewById(R.id.layout_city_v2);
        city = findViewById(R.id.city);

        // Only the birth date and expand views are registered here, so onClick gets clicks from
        // this class's own wiring only for those two.
        findViewById(R.id.edtBirthDate).setOnClickListener(this);
        ctvExpand.setOnClickListener(this);
        city.setOnItemClickListener(this);
        edtName.addTextChangedListener(textWatcherName());
        edtEmail.addTextChangedListener(textWatcherEmail());
        edtPhone.addTextChangedListener(textWatcherPhone());
        edtMemberID.addTextChangedListener(textWatcherMemberId());

        // Init Customer Type
        setupCustomerType();
    }


    public void setListener(CallbackAddCustomer listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View view) {
        // ctvExpand reads llExpandContent's current visibility for every change and flips it last,
        // so all the other views follow the old state. For example, if the content is visible, the
        // middle space and gender row go GONE, the label becomes data_lengkap with a down arrow,
        // and then the content is hidden.
        switch (view.getId()) {
            case R.id.ctvExpand:
                vMiddleSpace.setVisibility(llExpandContent.getVisibility() == VISIBLE ? GONE : VISIBLE);
                llGender.setVisibility(llExpandContent.getVisibility() == VISIBLE ? GONE : VISIBLE);
                ctvExpand.setText(llExpandContent.getVisibility() == VISIBLE
                        ? getContext().getString(R.string.data_lengkap)
                        : getContext().getString(R.string.data_singkat));
                ctvExpand.setCompoundDrawablesWithIntrinsicBounds(0, 0, llExpandContent.getVisibility() == VISIBLE
                        ? R.drawable.ic_arrow_down_turquoise
                        : R.drawable.ic_arrow_up_turquoise, 0);
                llExpandContent.setVisibility(llExpandContent.getVisibility() == VISIBLE ? GONE : VISIBLE);
                break;
            case R.id.edtBirthDate:
                mListener.onDateClicked(view);
                break;
            case R.id.tvSave:
                // Disables the save view for 3 seconds (3000 ms) to block repeated submits, then
                // re-enables it through a Handler on the current thread's looper.
                view.setEnabled(false);
                new Handler().postDelayed(() -> view.setEnabled(true), TimeUnit.SECONDS.toMillis(3));
                mListener.onSaveCustomer(findViewById(R.id.tvSave),createCustomer());
                break;
        }
    }

    /**
     * Clears the name, phone and email errors first, so a new save attempt starts with no stale
     * messages. Each text field is copied as typed, without trimming. The birth date goes through
     * HelperUtils.formatDate only when it is non-blank, and is otherwise an empty string.
     */
    public ModelCustomer createCustomer() {
        tilName.setError(null);
        tilPhone.setError(null);
        tilEmail.setError(null);
        ModelCustomer modelCustomer = new ModelCustomer();
        modelCustomer.setName(edtName.getText().toString());
        modelCustomer.setBarcode(edtMemberID.getText().toString());
        modelCustomer.setGenderType(this.radioButtonMale.isChecked() ? HelperMisc.GENDER.MALE : HelperMisc.GENDER.FEMALE);
        modelCustomer.setPhone(edtPhone.getText().toString());
        modelCustomer.setEmail(edtEmail.getText().toString());
        modelCustomer.setAddress(edtAddress.getText().toString());
        String birthDate = edtBirthDate.getText().toString().trim().length() > 0
                ? HelperUtils.formatDate(edtBirthDate.getText().toString(), "dd-mm-yyyy", "yyyy-mm-dd")
                : "";
        modelCustomer.setCityName(edtCity.getText().toString());
        modelCustomer.setBirthDate(birthDate);
        // An empty or non-numeric postal code falls back to 0. For example, "" or "12a" gives 0,
        // while "40115" gives 40115.
        int postalCode = 0;
        try {
            postalCode = Integer.parseInt(edtPostalCode.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        modelCustomer.setPostalCode(postalCode);
        modelCustomer.setNote(edtNotes.getText().toString());
        // V2 users also get the member ID copied from the barcode and the gender as the string
        // "male" or "female". The picked city replaces the typed city name only when its id parses
        // to a positive long. An id that is not a number would make parseLong throw.
        if (HelperSetting.isV2User(getContext())) {
            modelCustomer.setMemberId(modelCustomer.getBarcode());
            modelCustomer.setGender(this.radioButtonMale.isChecked() ? "male" : "female");
            if (null != cityData && Long.parseLong(cityData.getId()) > 0) {
                modelCustomer.setCityName(cityData.getName());
                modelCustomer.setCityV2(new BaseModelResponse<ModelBaseList>().setData(cityData));
                modelCustomer.setCityId(String.valueOf(cityData.getId()));
            }
        }
        if (selectedCustomerType != null) {
            modelCustomer.setCustomerTypeId(selectedCustomerType.getId());
        } else {
            modelCustomer.setCustomerTypeId(null);
        }
        return modelCustomer;
    }

    public void setBirthDate(String birthDate) {
        edtBirthDate.setText(birthDate);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Keeps the whole picked item, not only its text, so createCustomer can send its id. The
        // box's text is then set to the item's name.
        cityData = (ModelBaseList) parent.getItemAtPosition(position);
        city.setText(cityData.getName());
    }

    /**
     * Flattens the cities of every City entry into one list. If the result is empty, no adapter is
     * set and any earlier adapter stays in place.
     */
    public void setDataAutoComplete(ArrayList<City> listCity) {
        ArrayList<ModelBaseList> dataList = new ArrayList<>();

        for (City city : listCity) {
            for (int y = 0; y < city.getCity().getData().size(); y++) {
                dataList.add(city.getCity().getData().get(y));
            }
        }
        if (dataList.size() > 0) {
            city.setAdapter(new AdapterAutoComplete(dataList));
        }

    }

    /**
     * Searches the autocomplete's items one by one for the first whose id, parsed as a long,
     * equals the given id. It returns -1 when there is no adapter or no match.
     */
    public int getIndexSelect(long id) {
        int index = -1;
        AdapterAutoComplete autoComplete = ((AdapterAutoComplete) city.getAdapter());
        if (autoComplete != null) {
            ArrayList<ModelBaseList> items = autoComplete.getListItem();
            for (int i = 0; i < items.size(); i++) {
                if (Long.parseLong(items.get(i).getId()) == id) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    private TextWatcher textWatcherName() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Once the field holds any text, UtilsLayout.setError is called on it with an
                // empty message. The same pattern repeats for email, phone and member ID below.
                if (s.length() > 0) {
                    new UtilsLayout(getContext()).setError(edtName, "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    private TextWatcher textWatcherEmail() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() > 0) {
                    new UtilsLayout(getContext()).setError(edtEmail, "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    private TextWatcher textWatcherPhone() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() > 0) {
                    new UtilsLayout(getContext()).setError(edtPhone, "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    private TextWatcher textWatcherMemberId() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() > 0) {
                    new UtilsLayout(getContext()).setError(edtMemberID, "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    /**
     * Empty hook that init calls after the V2 setup.
     */
    public void afterSetData() {
    }

    /**
     * Redirects this view's scrollTo to a smooth scroll of the inner ScrollView, so callers can
     * scroll the form through this view.
     */
    @Override
    public void scrollTo(int i, int i1) {
        svContainer.smoothScrollTo(i, i1);
    }

    /**
     * The placeholder entry, which has a null id, is inserted at index 0 of the caller's own list,
     * and this view keeps that same list. That is why setupCustomerType treats position 0 as "no
     * type". A null or empty list hides the picker.
     */
    public void setCustomerTypeList(@NonNull ArrayList<CustomerType> customerTypes) {
        if (customerTypes != null && !customerTypes.isEmpty()) {
            this.customerTypes = customerTypes;
            customerTypes.add(0, new CustomerType(null, "Tanpa Tipe Pelanggan", false));
            tilCustomerType.setVisibility(VISIBLE);
            customerTypeAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, customerTypes);
            atvCustomerType.setAdapter(customerTypeAdapter);
        } else {
            tilCustomerType.setVisibility(GONE);
        }
    }

    public void clearErrorName() {
        tilName.setError(null);
        // Turning error display off as well as clearing the text hides the error line entirely.
        tilName.setErrorEnabled(false);
    }

    public void clearErrorPhone() {
        tilPhone.setError(null);
        tilPhone.setErrorEnabled(false);
    }

    public void setErrorName() {
        String errorName = getContext().getString(R.string.wajib_di_isi);
        tilName.setError(null);
        // The resource string holds a {x} token, which is replaced with the field name.
        tilName.setError(errorName.replace("{x}", "Nama"));
    }

    public void setErrorEmail() {
        String errorName = getContext().getString(R.string.email_tidak_valid);
        tilEmail.setError(null);
        tilEmail.setError(errorName);
    }

    public void setErrorPhone() {
        tilPhone.setError(null);
        tilPhone.setError("Telepon minimum terdiri dari 5 digit dan maksimum terdiri dari 15 digit");
    }
}

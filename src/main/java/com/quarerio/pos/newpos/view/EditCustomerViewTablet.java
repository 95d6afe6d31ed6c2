/*
 * Tablet edit form for an existing customer, built on AddCustomerViewTablet. setContent keeps the
 * customer and switches V2 users to the city picker and customer-type field, which afterSetData
 * then preselects. It then copies each stored value into its input, showing blank or "null"
 * strings as empty. createCustomer reads the form through the parent and then restores the stored
 * customer's identity fields, so setContent has to be called before createCustomer.
 */
package com.quarerio.pos.newpos.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperMisc;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.callbackview.CallbackAddCustomer;
import com.quarerio.pos.newpos.data.model.CustomerType;
import com.quarerio.pos.newpos.model.ModelBaseList;
import com.quarerio.pos.newpos.session.SessionCity;
import com.quarerio.pos.newpos.utils.HelperUtils;

import java.util.ArrayList;

import com.google.gson.Gson;

public class EditCustomerViewTablet extends AddCustomerViewTablet {

    /**
     * Set by setContent and needed by createCustomer, which dereferences it without a null check.
     */
    private ModelCustomer customer;

    @Override
    public void afterSetData() {
        // The stored city is shown only if getIndexSelect finds its id; a non-numeric id makes
        // Long.parseLong throw.
        if (customer != null && customer.getCityV2() != null && customer.getCityV2().getData() != null) {
            ModelBaseList temp = customer.getCityV2().getData();
            if (getIndexSelect(Long.parseLong(temp.getId())) != -1) {
                cityData = customer.getCityV2().getData();
                city.setText(cityData.getName());
            }
        }
        if (customer != null && !TextUtils.isEmpty(customer.getCustomerTypeId())) {
            // The first case-insensitive id match becomes the selected type, and its name is shown
            // without triggering the dropdown's filtering.
            for (CustomerType customerType : customerTypes) {
                if (customer.getCustomerTypeId().equalsIgnoreCase(customerType.getId())) {
                    selectedCustomerType = customerType;
                    atvCustomerType.setText(customerType.getName(), false);
                    break;
                }
            }
        }
    }

    @Override
    public ModelCustomer createCustomer() {
        // The values set below come from the stored customer rather than the form, so the built
        // record keeps its uuid, company, active flag, registration time, id and server id.
        ModelCustomer modelCustomer = super.createCustomer();
        modelCustomer.setUuid(customer.getUuid());
        modelCustomer.setCompanyV2(customer.getCompanyV2());
        modelCustomer.setActive(customer.isActive());
        modelCustomer.setRegisteredTimestamp(customer.getRegisteredTimestamp());
        modelCustomer.setId(customer.getId());
        modelCustomer.setServerId(customer.getServerId());
        return modelCustomer;
    }

    public void setContent(ModelCustomer customer, ArrayList<CustomerType> customerTypes) {
        HelperLog.d("[EditCustomerVIewTablet] setContent");
        this.customer = customer;
        if (HelperSetting.isV2User(getContext())) {
            // hide city v1
            this.setDataAutoComplete(new SessionCity(getContext()).getListCity());
            layoutCityV1.setVisibility(GONE);
            layoutCityV2.setVisibility(VISIBLE);
            tilCustomerType.setVisibility(VISIBLE);
            this.setCustomerTypeList(customerTypes);
            // Called after both lists are passed in, so the preselection searches the lists just
            // given.
            this.afterSetData();
        }

        // This runs after afterSetData and for every user. As a result cityData ends up as the
        // stored city, or null, even when the picker did not find that city.
        cityData = (customer.getCityV2() != null ? customer.getCityV2().getData() : null);

        /** CUSTOMER NAME */
        this.edtName.setText(getString(customer.getName()));

        /** CUSTOMER PHONE */
        this.edtPhone.setText(getString(customer.getPhone()));

        /** CUSTOMER BARCODE */
        this.edtMemberID.setText(
                HelperSetting.isV2User(getContext()) ? customer.getMemberId() : getString(customer.getBarcode())
        );

        /** CUSTOMER EMAIL */
        this.edtEmail.setText(getString(customer.getEmail()));

        /** CUSTOMER ADDRESS */
        this.edtAddress.setText(getString(customer.getAddress()));

        /** CUSTOMER CITY */
        if (!HelperSetting.isV2User(getContext())) {
            this.edtCity.setText(getString(customer.getCityName()));
        }

        /** CUSTOMER POSTAL CODE */
        this.edtPostalCode.setText(getString(customer.getPostalCode() == 0 ? "" : customer.getPostalCode() + ""));

        /** CUSTOMER NOTES */
        this.edtNotes.setText(getString(customer.getNote()));

        /** CUSTOMER BIRTHDATE */
        HelperLog.d("[EditCustomerVIewTablet] customer.getBirthDate() " + customer.getBirthDate());
        // Dumps the whole customer as JSON through Gson for the debug log.
        HelperLog.d("[EditCustomerVIewTablet] customer\n" + new Gson().toJson(customer));
        String tempBird = "";
        // V2 shows the stored birth date as the date picker writes it. Non-V2 reformats it only when it is non-empty.
        if (HelperSetting.isV2User(getContext())) {
            tempBird = HelperUtils.formatDate(customer.getBirthDate(), "yyyy-mm-dd", "dd-mm-yyyy");
        } else {
            // Null or empty skips formatting and leaves tempBird as the empty string.
            if (customer.getBirthDate() != null && customer.getBirthDate().length() > 0 && !customer.getBirthDate().equals("")) {
                tempBird = HelperUtils.formatDate(customer.getBirthDate(), "yyyy-mm-dd", "dd-mm-yyyy");
            }
        }
        HelperLog.d("[EditCustomerVIewTablet] birthdate " + tempBird);
        // getString maps a blank or literal "null" result to an empty field.
        this.edtBirthDate.setText(getString(tempBird));

        if (HelperSetting.isV2User(getContext())) {
            if (customer.getGender() != null) {
                // Only the exact lowercase "male" gives MALE; every other non-null string gives
                // FEMALE, and a null gender keeps the current genderType.
                customer.setGenderType(customer.getGender().equals("male") ? HelperMisc.GENDER.MALE : HelperMisc.GENDER.FEMALE);
            }
        }
        /** CUSTOMER GENDER */
        if (customer.getGenderType() == HelperMisc.GENDER.MALE) {
            // If genderType is neither value, both radio buttons stay as they were.
            this.radioButtonMale.setChecked(true);
        } else if (customer.getGenderType() == HelperMisc.GENDER.FEMALE) {
            this.radioButtonFemale.setChecked(true);
        }
    }

    public EditCustomerViewTablet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditCustomerViewTablet(Context context) {
        super(context);
    }

    public String getString(String text) {
        // Example: "null" and "   " both return "", while "Bob" returns "Bob"; the comparison is
        // case-sensitive, so "NULL" is kept.
        return (text != null && text.trim().length() != 0 && !text.equals("null")) ? text : "";
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void setListener(CallbackAddCustomer listener) {
        super.setListener(listener);
    }
}

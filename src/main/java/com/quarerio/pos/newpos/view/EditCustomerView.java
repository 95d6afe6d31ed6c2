/*
 * Edit form for an existing customer, built on AddCustomerView and reusing its fields, lists and
 * save flow. setContent stores the customer and fills each input from it. For V2 users it also
 * shows the V2 city picker and the customer-type field, then preselects both through afterSetData.
 * createCustomer builds the record from the form through the parent and copies the stored
 * customer's identity fields onto it, so setContent has to run before createCustomer.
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

public class EditCustomerView extends AddCustomerView {

    /**
     * The customer being edited; set by setContent and read by afterSetData and createCustomer.
     */
    private ModelCustomer customer;

    @Override
    public void afterSetData() {
        // A city is preselected only when getIndexSelect finds its id; an id that is not a number
        // makes Long.parseLong throw NumberFormatException.
        if (customer != null && customer.getCityV2() != null && customer.getCityV2().getData() != null) {
            ModelBaseList temp = customer.getCityV2().getData();
            if (getIndexSelect(Long.parseLong(temp.getId())) != -1) {
                cityData = customer.getCityV2().getData();
                city.setText(cityData.getName());
            }
        }
        if (customer != null && !TextUtils.isEmpty(customer.getCustomerTypeId())) {
            // Type ids are compared ignoring case and the first match wins; with no match this
            // method leaves the type field alone.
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
        // The parent builds the customer from the form inputs. The fields set below come from the
        // stored record instead, so the result keeps its id, server id, uuid, company, active flag
        // and registration time.
        ModelCustomer modelCustomer = super.createCustomer();
        modelCustomer.setCompanyV2(customer.getCompanyV2());
        modelCustomer.setUuid(customer.getUuid());
        modelCustomer.setActive(customer.isActive());
        modelCustomer.setRegisteredTimestamp(customer.getRegisteredTimestamp());
        modelCustomer.setId(customer.getId());
        modelCustomer.setServerId(customer.getServerId());
        return modelCustomer;
    }

    public void setContent(ModelCustomer customer, ArrayList<CustomerType> customerTypes) {
        this.customer = customer;
        // afterSetData is called last in this block, so its city and type lookups run only after
        // setDataAutoComplete and setCustomerTypeList have received their lists.
        if (HelperSetting.isV2User(getContext())) {
            // hide city v1
            this.setDataAutoComplete(new SessionCity(getContext()).getListCity());
            layoutCityV1.setVisibility(GONE);
            layoutCityV2.setVisibility(VISIBLE);

            tilCustomerType.setVisibility(VISIBLE);
            this.setCustomerTypeList(customerTypes);
            this.afterSetData();
        }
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
            // Non-V2 users type the city as free text; V2 users pick it through the picker set up
            // above.
            this.edtCity.setText(getString(customer.getCityName()));
        }

        /** CUSTOMER POSTAL CODE */
        this.edtPostalCode.setText(getString(customer.getPostalCode() == 0 ? "" : customer.getPostalCode() + ""));

        /** CUSTOMER NOTES */
        this.edtNotes.setText(getString(customer.getNote()));

        /** CUSTOMER BIRTHDATE */
        String tempBird = "";
        // V2 always converts the stored birth date. Non-V2 converts it between the two given
        // patterns, and only when it is non-empty.
        if (HelperSetting.isV2User(getContext())) {
            tempBird = HelperUtils.formatDate(customer.getBirthDate(), "yyyy-mm-dd", "dd-mm-yyyy");
        } else {
            // Null and empty both leave tempBird as the empty string, so the field is cleared
            // instead of reformatted.
            if (customer.getBirthDate() != null && customer.getBirthDate().length() > 0 && !customer.getBirthDate().equals("")) {
                tempBird = HelperUtils.formatDate(customer.getBirthDate(), "yyyy-mm-dd", "dd-mm-yyyy");
            }
        }
        HelperLog.d("[EditCustomerVIewTablet] birthdate " + tempBird);
        // getString also turns a literal "null" or a whitespace-only result into an empty field.
        this.edtBirthDate.setText(getString(tempBird));

        if (HelperSetting.isV2User(getContext())) {
            if (customer.getGender() != null) {
                // Exactly "male" maps to MALE, and any other non-null value, "Male" included, maps
                // to FEMALE; a null gender keeps the existing genderType.
                customer.setGenderType(customer.getGender().equals("male") ? HelperMisc.GENDER.MALE : HelperMisc.GENDER.FEMALE);
            }
        }

        /** CUSTOMER GENDER */
        if (customer.getGenderType() == HelperMisc.GENDER.MALE) {
            // When genderType is neither MALE nor FEMALE, neither radio button is changed.
            this.radioButtonMale.setChecked(true);
        } else if (customer.getGenderType() == HelperMisc.GENDER.FEMALE) {
            this.radioButtonFemale.setChecked(true);
        }
    }

    public EditCustomerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditCustomerView(Context context) {
        super(context);
    }

    public String getString(String text) {
        // Example: null, "  " and "null" all give ""; " Ann " is returned untouched, spaces
        // included.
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

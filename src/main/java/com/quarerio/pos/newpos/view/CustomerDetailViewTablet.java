/*
 * Tablet version of a read-only customer detail panel that inflates view_customer_detail_tablet
 * into itself and has one text setter per field. It routes two taps through a single onClick.
 * Choose customer goes to a CallbackDetailCustomer, and the change-customer rounded view goes to a
 * separate CallbackDetailCustomerTablet. Each constructor inflates and then looks up the children,
 * so setters work right after construction. Each listener has to be registered before its control
 * is tapped.
 */
package com.quarerio.pos.newpos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.callbackview.CallbackDetailCustomer;
import com.quarerio.pos.newpos.callbackview.CallbackDetailCustomerTablet;
import com.quarerio.pos.newpos.customview.RoundedView;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

public class CustomerDetailViewTablet extends LinearLayout implements View.OnClickListener {

    private CustomTextView tvInitial;
    private CustomTextView tvCustomerName;
    private CustomTextView tvPhone;
    private CustomTextView tvEmail;
    private CustomTextView tvCustomerType;
    private CustomTextView tvMemberID;
    private CustomTextView tvGender;
    private CustomTextView tvBirthDate;
    private CustomTextView tvAddress;
    private TextView tvCustomerPoint;
    private CustomTextView tvNotes;
    /**
     * Handles only the choose-customer tap.
     */
    private CallbackDetailCustomer mListener;
    /**
     * Handles only the change-customer tap and is set through setListenerTablet, separately from
     * mListener.
     */
    private CallbackDetailCustomerTablet mListenerTablet;
    /**
     * Kept as a field so findViews can attach the shared click handler to it.
     */
    private RoundedView rvChangeCustomer;

    public CustomerDetailViewTablet(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomerDetailViewTablet(Context context) {
        super(context);
        init();
    }

    private void findViews() {
        tvInitial = findViewById(R.id.tvInitial);
        tvCustomerName = findViewById(R.id.tvCustomerName);
        tvPhone = findViewById(R.id.tvPhone);
        tvEmail = findViewById(R.id.tvEmail);
        tvCustomerType = findViewById(R.id.tvCustomerType);
        tvMemberID = findViewById(R.id.tvMemberID);
        tvGender = findViewById(R.id.tvGender);
        tvBirthDate = findViewById(R.id.tvBirthDate);
        tvAddress = findViewById(R.id.tvAddress);
        tvNotes = findViewById(R.id.tvNotes);
        rvChangeCustomer = findViewById(R.id.rvChangeCustomer);
        tvCustomerPoint = findViewById(R.id.customer_point);
        // Both clickable controls share this view's onClick, which tells them apart by view id.
        this.findViewById(R.id.tvChooseCustomer).setOnClickListener(this);
        rvChangeCustomer.setOnClickListener(this);
    }

    private void init() {
        // Must run before findViews, since the lookups search the children this adds.
        inflate(getContext(), R.layout.view_customer_detail_tablet, this);
        findViews();
    }

    public void setAddress(String address) {
        this.tvAddress.setText(address);
    }

    public void setBirthDate(String birthDate) {
        this.tvBirthDate.setText(birthDate);
    }

    public void setCustomerName(String customerName) {
        this.tvCustomerName.setText(customerName);
    }

    public void setCustomerType(String customerType) {
        this.tvCustomerType.setText(customerType);
    }

    public void setEmail(String email) {
        this.tvEmail.setText(email);
    }

    public void setGender(String gender) {
        this.tvGender.setText(gender);
    }

    public void setInitial(String initial) {
        this.tvInitial.setText(initial);
    }

    public void setListener(CallbackDetailCustomer mListener) {
        this.mListener = mListener;
    }

    public void setListenerTablet(CallbackDetailCustomerTablet mListenerTablet) {
        this.mListenerTablet = mListenerTablet;
    }

    public void setMemberID(String memberID) {
        this.tvMemberID.setText(memberID);
    }

    public void setNotes(String notes) {
        this.tvNotes.setText(notes);
    }

    public void setPhone(String phone) {
        this.tvPhone.setText(phone);
    }

    @Override
    public void onClick(View v) {
        // Taps on any id other than the two checked below do nothing.
        int id = v.getId();
        if (id == R.id.tvChooseCustomer) {
            // Not null-checked, so setListener must have been called before choose customer is
            // tapped.
            mListener.onChooseCustomer(v);
        } else if (id == R.id.rvChangeCustomer) {
            // Not null-checked, so setListenerTablet must have been called first; mListener is not
            // consulted for this tap.
            mListenerTablet.onClickEditCustomer();
        }
    }

    public void setTvCustomerPoint(String point) {
        tvCustomerPoint.setText(point);
    }

    /**
     * Takes a View visibility constant and affects only the points text.
     */
    public void setVisibilityPoint(int visiblity) {
        tvCustomerPoint.setVisibility(visiblity);
    }
}

/*
 * Shows one customer's details as read-only text and forwards a choose-customer tap to a callback.
 * Either constructor inflates view_customer_detail into this view and then looks up the child
 * views, so every setter depends on that lookup having happened. Callers fill fields through the
 * string setters and show or hide the points line with a View visibility constant. They must
 * register a CallbackDetailCustomer before the choose-customer button can be tapped.
 */
package com.quarerio.pos.newpos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.callbackview.CallbackDetailCustomer;

public class CustomerDetailView extends LinearLayout implements View.OnClickListener {

    private TextView tvInitial;
    private TextView tvCustomerName;
    private TextView tvPhone;
    private TextView tvEmail;
    private TextView tvCustomerType;
    private TextView tvMemberID;
    private TextView tvGender;
    private TextView tvBirthDate;
    private TextView tvAddress;
    private TextView tvCustomerPoint;
    private TextView tvNotes;
    /**
     * Receiver of the choose-customer tap; stays null until setListener is called.
     */
    private CallbackDetailCustomer mListener;

    public CustomerDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors end here, so views built from XML and views built in code get the same
        // child views.
        init();
    }

    public CustomerDetailView(Context context) {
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
        tvCustomerPoint = findViewById(R.id.customer_point);
        // This view handles the tap itself and routes it through onClick rather than handing the
        // button straight to the listener.
        this.findViewById(R.id.tvChooseCustomer).setOnClickListener(this);
    }

    private void init() {
        // Attaching the layout to this view must come before findViews, because the lookups search
        // the inflated children.
        inflate(getContext(), R.layout.view_customer_detail, this);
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
        if (v.getId() == R.id.tvChooseCustomer) {
            // Called without a null check, so setListener has to run before the button is tapped.
            mListener.onChooseCustomer(v);
        }
    }

    public void setPoint(String s) {
        tvCustomerPoint.setText(s);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE, and changes only the points line.
     */
    public void setVisibilityPoint(int visiblity) {
        tvCustomerPoint.setVisibility(visiblity);
    }
}

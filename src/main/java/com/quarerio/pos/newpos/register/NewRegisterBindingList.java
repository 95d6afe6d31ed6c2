package com.quarerio.pos.newpos.register;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.databinding.BindingAdapter;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.data.source.remote.api.model.bussinesstype.ResponseBusinessTypeData;
import com.quarerio.pos.newpos.data.source.remote.api.model.searchcity.ResponseSearchCityData;
import com.quarerio.pos.newpos.register.bussines.adapter.BusinessCityAdapter;
import com.quarerio.pos.newpos.register.bussines.adapter.BusinessTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Binding adapters of registration: the agreement text with its term and privacy links, the phone
 * the OTP was sent to with its change link, the resend countdown, the city suggestions of the
 * location field and the expandable list of business types, each reporting the picked item.
 */
public class NewRegisterBindingList {

    @BindingAdapter({"ba_list_cities", "ba_on_click_city"})
    public static void setListCities(AppCompatAutoCompleteTextView view, @Nullable List<ResponseSearchCityData> cities,
                                     @Nullable BusinessCityAdapter.OnItemClickListener listener) {
        BusinessCityAdapter adapter = new BusinessCityAdapter(view.getContext(),
                android.R.layout.simple_dropdown_item_1line, cities != null ? cities : new ArrayList<>());
        view.setAdapter(adapter);
        view.setOnItemClickListener((parent, itemView, position, id) -> {
            if (listener != null) {
                listener.onItemClick(adapter.getItem(position));
            }
        });
        if (cities != null && !cities.isEmpty() && view.hasFocus()) {
            view.showDropDown();
        }
    }

    @BindingAdapter({"ba_list_business_types", "ba_on_click_business_type"})
    public static void setListBusinessTypes(ExpandableListView view, @Nullable List<ResponseBusinessTypeData> businessTypes,
                                            @Nullable BusinessTypeAdapter.OnItemClickListener listener) {
        BusinessTypeAdapter adapter = new BusinessTypeAdapter(view.getContext(),
                businessTypes != null ? businessTypes : new ArrayList<>());
        view.setAdapter(adapter);
        view.setOnChildClickListener((parent, itemView, groupPosition, childPosition, id) -> {
            if (listener != null) {
                listener.onItemClick(adapter.getGroup(groupPosition).getName(), adapter.getChild(groupPosition, childPosition));
            }
            return true;
        });
    }

    @BindingAdapter({"ba_on_click_term", "ba_on_click_privacy"})
    public static void setTextTerm(CustomTextView view, @Nullable View.OnClickListener onClickTerm,
                                   @Nullable View.OnClickListener onClickPrivacy) {
        String term = view.getResources().getString(R.string.term_condition);
        String privacy = view.getResources().getString(R.string.privacy);
        String text = "Saya menyetujui " + term + " dan " + privacy;
        SpannableString spannable = new SpannableString(text);
        setClickable(spannable, text.indexOf(term), term.length(), onClickTerm);
        setClickable(spannable, text.lastIndexOf(privacy), privacy.length(), onClickPrivacy);
        view.setText(spannable);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows the phone the code was sent to, followed by a link that goes back to edit it.
     */
    @BindingAdapter({"ba_current_phone", "ba_on_click_change_phone"})
    public static void setTexCurrentPhone(CustomTextView view, @Nullable String phone,
                                          @Nullable View.OnClickListener onClickChangePhone) {
        String number = phone != null ? phone : "";
        String change = view.getResources().getString(R.string.edit);
        SpannableString spannable = new SpannableString(number + " " + change);
        setClickable(spannable, number.length() + 1, change.length(), onClickChangePhone);
        view.setText(spannable);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The wait arrives in milliseconds and is shown as minutes and seconds, e.g. 59000 as 00:59.
     */
    @BindingAdapter({"ba_wait_resend_otp"})
    public static void setTextWaitResendOTP(CustomTextView view, long millisUntilResend) {
        long seconds = millisUntilResend / 1000;
        view.setText(String.format(Locale.getDefault(), "Kirim ulang kode dalam %02d:%02d", seconds / 60, seconds % 60));
    }

    private static void setClickable(SpannableString spannable, int start, int length,
                                     @Nullable View.OnClickListener listener) {
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onClick(widget);
                }
            }
        }, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}

/*
 * Binding adapters for the sign-up screens. The list adapters build a fresh adapter on every
 * binding and pass item taps to the bound listener. The text adapters rebuild the whole text
 * through appendLink and set LinkMovementMethod so the clickable spans receive taps.
 * setTextWaitResendOTP turns a remaining wait in milliseconds into a countdown.
 */
package com.quarerio.pos.newpos.register;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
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
 * Binding adapters of the sign-up steps: the agreement line with its terms and privacy links, the
 * city suggestions of the location field, the expandable list of business types, the phone the
 * OTP went to (with a change link) and the wait before the OTP can be sent again.
 */
public class NewRegisterBindingList {

    /**
     * Data binding calls this only when both attributes are set, because requireAll defaults to
     * true; the same holds for the other two-attribute adapters here.
     */
    @BindingAdapter({"ba_list_cities", "ba_on_click_city"})
    public static void setListCities(AppCompatAutoCompleteTextView view, @Nullable List<ResponseSearchCityData> cities,
                                     @Nullable BusinessCityAdapter.OnItemClickListener listener) {
        // A null list becomes an empty one, so the field still works with no suggestions.
        BusinessCityAdapter adapter = new BusinessCityAdapter(view.getContext(),
                android.R.layout.simple_dropdown_item_1line, cities != null ? cities : new ArrayList<>());
        view.setAdapter(adapter);
        // The handler reads from this adapter instance, so the tapped position maps into the list
        // that was just bound.
        view.setOnItemClickListener((parent, itemView, position, id) -> {
            if (listener != null) {
                listener.onItemClick(adapter.getItem(position));
            }
        });
        // The dropdown opens only when there are results and the field still has focus, so results
        // that arrive after the user has left the field do not pop up.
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
        // Returns true even without a listener, which marks the tap as handled; the listener gets
        // the group's name along with the tapped child.
        view.setOnChildClickListener((parent, itemView, groupPosition, childPosition, id) -> {
            if (listener != null) {
                listener.onItemClick(adapter.getGroup(groupPosition).getName(), adapter.getChild(groupPosition, childPosition));
            }
            return true;
        });
    }

    /**
     * start is taken before the append, so the span covers exactly the label.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later, such as a following space, out of the
     * link. With a null listener the label still looks like a link, but a tap does nothing.
     */
    private static void appendLink(SpannableStringBuilder text, String label, @Nullable View.OnClickListener listener) {
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    listener.onClick(widget);
                }
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * "<footer> <terms> <and> <privacy>", the terms and privacy parts tappable.
     */
    @BindingAdapter({"ba_text_term_on_click_term", "ba_text_term_on_click_privacy"})
    public static void setTextTerm(CustomTextView view, @Nullable View.OnClickListener onClickTerm,
                                   @Nullable View.OnClickListener onClickPrivacy) {
        android.content.Context context = view.getContext();
        // With the strings A, B, C and D this builds "A B C D", and only B and D are tappable.
        SpannableStringBuilder text = new SpannableStringBuilder(context.getString(R.string.footer_register)).append(' ');
        appendLink(text, context.getString(R.string.term_condition), onClickTerm);
        text.append(' ').append(context.getString(R.string.serta)).append(' ');
        appendLink(text, context.getString(R.string.privacy), onClickPrivacy);
        view.setText(text);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The phone number the OTP was sent to, followed by a tappable "change".
     */
    @BindingAdapter({"ba_current_phone", "ba_on_click_change_phone"})
    public static void setTexCurrentPhone(CustomTextView view, @Nullable String phone,
                                          @Nullable View.OnClickListener onClickChangePhone) {
        // A null phone gives text that starts with the space, followed only by the change link.
        SpannableStringBuilder text = new SpannableStringBuilder(phone != null ? phone : "").append(' ');
        appendLink(text, view.getContext().getString(R.string.edit), onClickChangePhone);
        view.setText(text);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The time left before another OTP can be requested, as mm:ss; empty once it may be sent.
     */
    @BindingAdapter("ba_wait_resend_otp")
    public static void setTextWaitResendOTP(CustomTextView view, long millisLeft) {
        if (millisLeft <= 0) {
            view.setText("");
            return;
        }
        // Adding 999 rounds up to whole seconds: 61001 ms gives 62 s, shown as "01:02", and 1 ms
        // shows "00:01" rather than "00:00". Minutes are not capped, so 6000 s shows "100:00".
        long seconds = (millisLeft + 999) / 1000;
        view.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
    }
}

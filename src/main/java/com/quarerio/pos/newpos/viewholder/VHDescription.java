/*
 * Renders a promotion description card from a ModelPromoShow. The "special" type shows only the
 * title and a price badge and makes the parent background transparent. Other types show the
 * special section with date, hour and day ranges, plus optional quota and limit rows. setData
 * skips super, so the model is not stored as the row tag. onClick is empty, so the null listener
 * passed to the base is never called.
 */
package com.quarerio.pos.newpos.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quarerio.pos.R;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.promo.ModelPromoShow;
import com.quarerio.pos.newpos.model.promo.PromoQuota;
import com.quarerio.pos.util.QuarerioUtil;

public class VHDescription extends BaseViewHolder<ModelPromoShow> {

    public TextView title, dateRange, dayRange, hourRange, price, quotaRange, limitRange;
    public LinearLayout holderSpecial, holderTitle, holderParent,
            llQuotaRange, llLimitRange;
    private Context context;

    public VHDescription(View itemView, Context context) {
        super(itemView, null);
        this.context = context;

        title = itemView.findViewById(R.id.title);
        dateRange = itemView.findViewById(R.id.date_range);
        hourRange = itemView.findViewById(R.id.hour_range);
        dayRange = itemView.findViewById(R.id.day_range);
        quotaRange = itemView.findViewById(R.id.quota_range);
        limitRange = itemView.findViewById(R.id.limit_range);
        price = itemView.findViewById(R.id.price);
        holderSpecial = itemView.findViewById(R.id.holder_special);
        holderTitle = itemView.findViewById(R.id.holder_title);
        holderParent = itemView.findViewById(R.id.parent_holder);
        llQuotaRange = itemView.findViewById(R.id.ll_quota_range);
        llLimitRange = itemView.findViewById(R.id.ll_limit_range);
    }

    @Override
    public void setData(ModelPromoShow data) {
        title.setText(data.getMTitle());

        if (data.getMPromoType().equals("special")) {
            holderSpecial.setVisibility(View.GONE);
            holderTitle.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.bg_all_radius_grey));
            // mutate gives this view its own drawable state, so the alpha change does not spread
            // to other views sharing the background. Both branches set alpha because recycled
            // holders carry the old value.
            holderParent.getBackground().mutate().setAlpha(0);
            price.setVisibility(View.VISIBLE);
            // A percentage discount of 10 shows "10%", and any other discount type is formatted by
            // HelperCurrency.format.
            price.setText(data.getMDiscountType().equals(ModelCartV2.KEY_PERCENTAGE) ? data.getMDiscount() + "%" : HelperCurrency.format(context, data.getMDiscount()));
        } else {
            holderSpecial.setVisibility(View.VISIBLE);
            holderTitle.setBackground(null);
            holderParent.getBackground().mutate().setAlpha(255);
            price.setVisibility(View.GONE);

            // V2 users pass the dates straight to formatRangeString. Other users first have them
            // converted from milliseconds to "yyyy-MM-dd" strings.
            if (HelperSetting.isV2User(itemView.getContext())) {
                dateRange.setText((HelperDate.formatRangeString(data.getMStartDate(), data.getMEndDate())));
            } else {
                String startDate = HelperDate.ConvertMilliSecondsToFormattedDate(data.getMStartDate(), "yyyy-MM-dd");
                String endDate = HelperDate.ConvertMilliSecondsToFormattedDate(data.getMEndDate(), "yyyy-MM-dd");
                dateRange.setText(HelperDate.formatRangeString(startDate, endDate));
            }

            // substring(0, 5) keeps the first five characters, so "08:30:00" becomes "08:30". A
            // time shorter than five characters throws StringIndexOutOfBoundsException.
            hourRange.setText(HelperDate.formatRangeString(data.getMStartTime().substring(0, 5), data.getMEndTime().substring(0, 5)));

            // The day list is split on "|". Exactly seven pieces count as every day; otherwise
            // each non-empty piece is parsed as an int and turned into a day name.
            String[] listDay = data.getMDayList().split("\\|");
            StringBuilder strDay = new StringBuilder();
            if (listDay.length == 7) {
                dayRange.setText(itemView.getContext().getResources().getString(R.string.text_all_day));
            } else {
                for (String aListDay : listDay) {
                    if (!aListDay.equals("")) {
                        strDay.append(QuarerioUtil.getDayName(Integer.parseInt(aListDay)));
                        strDay.append(", ");
                    }
                }

                // Cuts the trailing ", ": for "1|3" the builder holds two names each followed by
                // ", ", and the last two characters are removed. An empty builder is shown as is.
                dayRange.setText(strDay.length() >= 2 ? strDay.substring(0, strDay.length() - 2) : strDay.toString());
            }


            PromoQuota dataQuota = data.getPromoQuota();
            if (dataQuota == null)
                return;

            if (dataQuota.getTotal() > 0) {
                llQuotaRange.setVisibility(View.VISIBLE);
                // Remaining quota is total minus used, so a total of 10 with 3 used shows "7".
                quotaRange.setText(String.valueOf(dataQuota.getTotal() - dataQuota.getUsed()));
            } else {
                llQuotaRange.setVisibility(View.GONE);
            }

            if (dataQuota.getQuotPerXDays() > 0 || dataQuota.getQuotaDays() > 0) {
                llLimitRange.setVisibility(View.VISIBLE);
                // The per-X-days count fills the first %s and the day count the second, so 2 and 7
                // give "2 kali, per 7 hari".
                limitRange.setText(String.format("%s kali, per %s hari", dataQuota.getQuotPerXDays(), dataQuota.getQuotaDays()));
            } else {
                llLimitRange.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }
}

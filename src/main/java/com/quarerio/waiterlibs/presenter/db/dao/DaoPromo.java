/*
 * Stores promotions in the promo table and returns the ones running at the current moment. Each
 * promo's nested details are flattened into one row: values keeps only the first detail's first
 * bought product, first free product and category, and cursorData rebuilds one-element lists from
 * those columns. Dates are stored as epoch milliseconds parsed from yyyy-MM-dd. getPromoActive
 * loads rows through the inherited getAllData and then drops every promo that fails the date
 * range, weekday or daily time check in isPromoActive.
 */
package com.quarerio.waiterlibs.presenter.db.dao;

import android.content.ContentValues;
import android.content.Context;

import com.quarerio.waiterlibs.model.BaseModelResponse;
import com.quarerio.waiterlibs.model.promo.ModelPromo;
import com.quarerio.waiterlibs.model.promo.ProductBuy;
import com.quarerio.waiterlibs.model.promo.ProductCategory;
import com.quarerio.waiterlibs.model.promo.PromoDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DaoPromo extends BaseDaoProduct<ModelPromo> {

    /**
     * Both formatters use the default time zone and locale. simpleDateFormat handles the stored
     * date columns, and formatPromo parses a date joined with a time for the activity check.
     */
    private SimpleDateFormat simpleDateFormat, formatPromo;

    public DaoPromo(Context context) {
        super(context);
        tableName = "promo";
        allColumn = new String[]{
                "id",
                "type",
                "start_date",
                "end_date",
                "start_time",
                "end_time",
                "title",
                "product_id",
                "discount",
                "discount_type",
                "min_purchase",
                "purchase_type",
                "get_free",
                "free_product_id",
                "is_multiple",
                "day_list",
                "min_qty",
                "category_uuid",
                "uuid"
        };

        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        formatPromo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Normalises a promo time to HH:mm:ss so formatPromo can parse it: "09:30" becomes "09:30:00".
     * "24:00" becomes "24:00:00" and then "23:59:59", because a lenient parse would otherwise roll
     * 24:00:00 over to midnight of the next day. The time must not be null.
     */
    private String checkTime(String time) {
        if (time.length() == 5) {
            time = time + ":00";
        }

        if (time.equals("24:00:00")) {
            time = "23:59:59";
        }

        return time;
    }

    @Override
    public ModelPromo cursorData() {
        // Everything below runs inside one try, so if a column read fails the exception is printed
        // and the model comes back filled only up to that point.
        ModelPromo modelPromo = new ModelPromo();
        try {
            PromoDetail promoDetails = new PromoDetail();
            ProductBuy productBuy = new ProductBuy();
            ProductBuy productGet = new ProductBuy();
            ProductCategory productCategory = new ProductCategory();

            ArrayList<PromoDetail> promoDetailArrayList = new ArrayList<>();
            ArrayList<ProductBuy> productBuyArrayList = new ArrayList<>();
            ArrayList<ProductBuy> productGetArrayList = new ArrayList<>();

            productBuy.setMId(sourceCursor.getCursorString("product_id"));
            productBuyArrayList.add(productBuy);
            promoDetails.setProductBuy(new BaseModelResponse<ArrayList<ProductBuy>>().setData(productBuyArrayList));

            productGet.setMId(sourceCursor.getCursorString("free_product_id"));
            productGetArrayList.add(productGet);
            promoDetails.setProductGet(new BaseModelResponse<ArrayList<ProductBuy>>().setData(productGetArrayList));

            productCategory.setId(sourceCursor.getCursorString("category_uuid"));
            promoDetailArrayList.add(promoDetails);
            promoDetails.setCategory(new BaseModelResponse<ProductCategory>().setData(productCategory));

            modelPromo.setPromoDetails(new BaseModelResponse<ArrayList<PromoDetail>>().setData(promoDetailArrayList));

            modelPromo.setMId(sourceCursor.getCursorString("id"));
            modelPromo.setMPromoType(sourceCursor.getCursorString("type"));
            // The stored millisecond value is turned back into a yyyy-MM-dd string in the default
            // time zone, which is the form isPromoActive later joins with a time.
            modelPromo.setMStartDate(simpleDateFormat.format(sourceCursor.getCursorLong("start_date")));
            modelPromo.setMEndDate(simpleDateFormat.format(sourceCursor.getCursorLong("end_date")));
            modelPromo.setMStartTime(sourceCursor.getCursorString("start_time"));
            modelPromo.setMEndTime(sourceCursor.getCursorString("end_time"));
            modelPromo.setMTitle(sourceCursor.getCursorString("title"));
            modelPromo.setMDiscount(sourceCursor.getCursorDouble("discount"));
            modelPromo.setMDiscountType(sourceCursor.getCursorString("discount_type"));
            modelPromo.setMMinPurchase(sourceCursor.getCursorDouble("min_purchase"));
            modelPromo.setMGetQty(sourceCursor.getCursorInt("get_free"));
            modelPromo.setMMultiple((sourceCursor.getCursorInt("is_multiple")) != 0);
            modelPromo.setMDayList(sourceCursor.getCursorString("day_list"));
            // This replaces the id read from the id column, so the model's id ends up holding the
            // uuid column. values writes that same id into both columns, so a row it wrote reads
            // back unchanged.
            modelPromo.setMId(sourceCursor.getCursorString("uuid"));
            // min_qty has its own try, so a failure here is printed and reading continues with the
            // remaining columns.
            try{
                modelPromo.setMMinQty(sourceCursor.getCursorInt("min_qty"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            modelPromo.setMGetQty(sourceCursor.getCursorInt("get_qty"));
            modelPromo.setMIsActive((sourceCursor.getCursorInt("active")) != 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return modelPromo;
    }

    @Override
    public ContentValues values(ModelPromo modelPromo) {
        // getPromoDetails().getData() runs outside any try, so a promo without a details wrapper
        // throws out of values. The nested lookups further down are each guarded separately.
        ContentValues contentValues = new ContentValues();

        ArrayList<PromoDetail> promoDetailArrayList;
        promoDetailArrayList = modelPromo.getPromoDetails().getData();

        contentValues.put("id", modelPromo.getMId());
        contentValues.put("type", modelPromo.getMPromoType());
        try {
            contentValues.put("start_date", simpleDateFormat.parse(modelPromo.getMStartDate()).getTime());
            contentValues.put("end_date", simpleDateFormat.parse(modelPromo.getMEndDate()).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        contentValues.put("start_time", modelPromo.getMStartTime());
        contentValues.put("end_time", modelPromo.getMEndTime());
        contentValues.put("title", modelPromo.getMTitle());
        try {
            contentValues.put("product_id", promoDetailArrayList.get(0).getProductBuy().getData().get(0).getMId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        contentValues.put("discount", modelPromo.getMDiscount());
        contentValues.put("discount_type", modelPromo.getMDiscountType());
        contentValues.put("min_purchase", modelPromo.getMMinPurchase());
        contentValues.put("get_free", modelPromo.getMGetQty());
        try {
            contentValues.put("free_product_id", promoDetailArrayList.get(0).getProductGet().getData().get(0).getMId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        contentValues.put("is_multiple", modelPromo.isMMultiple() ? 1 : 0);
        contentValues.put("day_list", modelPromo.getMDayList());
        contentValues.put("uuid", modelPromo.getMId());
        contentValues.put("min_qty", modelPromo.getMMinQty());
        contentValues.put("get_qty", modelPromo.getMGetQty());
        try{
            contentValues.put("category_uuid", promoDetailArrayList.get(0).getCategory().getData().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        contentValues.put("active", modelPromo.isMIsActive() ? 1 : 0);

        return contentValues;
    }

    /**
     * Removes inactive promos from the given list in place and returns that same list. After a
     * removal the next element shifts into index i, so i is decremented to check it. For example,
     * with [A inactive, B active], A is removed at 0, i goes to -1 and then 0, and B is checked at
     * index 0.
     */
    private ArrayList<ModelPromo> filterPromoActive(ArrayList<ModelPromo> modelPromos) {
        //checking time and day to filter promo active
        for (int i = 0; i < modelPromos.size(); i++) {
            if (!isPromoActive(modelPromos.get(i))) {
                modelPromos.remove(i);
                i--;
            }
        }
        return modelPromos;
    }

    private boolean isPromoActive(ModelPromo modelPromo) {
        Calendar now = Calendar.getInstance();
        Calendar modPromoStartDate = Calendar.getInstance();
        Calendar modPromoEndDate = Calendar.getInstance();

        long time = now.getTimeInMillis();
        long startPromoDate = 0;
        long endPromoDate = 0;

        // Both parses share one try. If either fails, endPromoDate stays 0, so time < endPromoDate
        // is false and the promo counts as inactive.
        try {
            startPromoDate = formatPromo.parse(modelPromo.getMStartDate() + " " + checkTime(modelPromo.getMStartTime())).getTime();
            endPromoDate = formatPromo.parse(modelPromo.getMEndDate() + " " + checkTime(modelPromo.getMEndTime())).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        modPromoStartDate.setTimeInMillis(startPromoDate);
        modPromoEndDate.setTimeInMillis(endPromoDate);

        List<Integer> dayList = new ArrayList<>();

        // day_list holds integers separated by '|'. The bar is escaped because split takes a
        // regex, where | means alternation. Every entry must parse as an integer, otherwise a
        // NumberFormatException leaves this method.
        String[] dayListPromo = modelPromo.getMDayList().split("\\|");

        for (String aDayListPromo : dayListPromo) {
            dayList.add(Integer.parseInt(aDayListPromo));
        }

        // Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 gives day
        // numbers 0 for Sunday through 6 for Saturday. For example, "1|3|5" selects Monday,
        // Wednesday and Friday.
        return ((time >= startPromoDate) && (time < endPromoDate)) && dayList.contains(now.get(Calendar.DAY_OF_WEEK) - 1) && timePromo(now, modPromoStartDate, modPromoEndDate);
    }

    /**
     * Checks the current time of day against a window that includes the start and excludes the
     * end, to the minute, ignoring seconds and dates. With start 09:30 and end 17:00, 09:29 fails,
     * 09:30 and 16:59 pass, and 17:00 fails.
     */
    private boolean timePromo(Calendar now, Calendar startPromoDate, Calendar endPromoDate) {
        int nowHours = now.get(Calendar.HOUR_OF_DAY);
        int nowMinutes = now.get(Calendar.MINUTE);

        int sHours = startPromoDate.get(Calendar.HOUR_OF_DAY);
        int sMinutes = startPromoDate.get(Calendar.MINUTE);

        int eHours = endPromoDate.get(Calendar.HOUR_OF_DAY);
        int eMinutes = endPromoDate.get(Calendar.MINUTE);

        return (nowHours >= sHours && (nowHours != sHours || nowMinutes >= sMinutes)) && (nowHours <= eHours && (nowHours != eHours || nowMinutes < eMinutes));
    }

    /**
     * The three arguments go straight to the inherited getAllData, and the rows it returns are
     * narrowed to promos active at the moment of the call.
     */
    public ArrayList<ModelPromo> getPromoActive(String columnDb, String beDbColumn, String valuesSelect) {
        return filterPromoActive(getAllData(columnDb, beDbColumn, valuesSelect));
    }
}

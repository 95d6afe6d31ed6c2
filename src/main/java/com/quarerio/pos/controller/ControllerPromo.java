/*
 * Keeps a local SQLite "promo" table in step with the server's promotions and answers which
 * promotions apply right now. downloadPromo fetches the whole list over Volley, wipes the table
 * and inserts each decoded promo. downloadPromoV2 first asks HttpConnectionManager for a
 * last-updated stamp, and the ConnectionListener methods compare it with the stored stamp, request
 * promos only when the server's stamp is newer, and record it. These methods share the callback
 * fields and newLastUpdated. The database field is set only by open(), so callers must call open()
 * before createPromo, deleteAllPromo, getPromoById or the active-promo queries. getAllPromo opens
 * its own handle. Rows are read back through cursorToPromo and filtered by isPromoActive.
 */
package com.quarerio.pos.controller;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.widget.Toast;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quarerio.pos.R;
import com.quarerio.pos.facade.LoginActivity;
import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelPromo;
import com.quarerio.pos.newpos.database.core.HelperDb;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;
import com.quarerio.pos.newpos.model.response.ResponseLastUpdated;
import com.quarerio.pos.newpos.model.response.ResponsePromo;

import connection.rxconnection.connection.ExceptionHttpRequest;

import com.android.volley.toolbox.JsonObjectRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONArray;

import org.json.JSONException;

@SuppressWarnings("deprecation")
public class ControllerPromo implements ConnectionListener{

    /**
     * Day-only pattern. It converts stored epoch millis to and from dates for V2 users and builds
     * the date half of the window that isPromoActive parses.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Parses the "date time" string assembled in isPromoActive: a yyyy-MM-dd date, a space, then
     * checkTime's HH:mm:ss output.
     */
    private SimpleDateFormat formatPromo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Null until open() assigns it, so every method that reads this field needs open() first.
     */
    private SQLiteDatabase database;
    private HelperDb dbHelper;
    private Context context;
    /**
     * Set by downloadPromoV2 and read by the listener methods. downloadPromo uses its own
     * parameters instead.
     */
    private HelperCallBack successCallBack;
    private HelperCallBack errorCallBack;
    /**
     * Server stamp kept from the last-updated response until updatePromo stores it, once the promo
     * response arrives.
     */
    private Date newLastUpdated;
    /**
     * Projection used by every query here. It must name each column that cursorToPromo looks up,
     * because getColumnIndex returns -1 for an absent one.
     */
    private String[] allColumns = {"id",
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
            "uuid"
            };

    public ControllerPromo(Context context) {
        this.context = context;
        dbHelper = HelperDb.getInstance(context);
    }

    /**
     * Changes the passed array in place: a null becomes an empty string, then sqlEscapeString
     * quotes each element and doubles any inner quotes. For example, {"it's", null} yields
     * ('it''s','').
     */
    private String buildQueryInsertValue (String[] value) {
        for (int i = 0; i < value.length; i++) {
            if (value[i] == null) {
                value[i] = "";
            }
            value[i] = DatabaseUtils.sqlEscapeString(value[i]);
        }
        return "(" + TextUtils.join(",", value) + ")";
    }

    /**
     * Pads "HH:mm" to "HH:mm:ss" so formatPromo can parse it, and maps "24:00" (via "24:00:00") to
     * "23:59:59" so an end-of-day time stays on the same date. A string of any other length passes
     * through unchanged.
     */
    private String checkTime(String time) {
        if (time.length() == 5) {
            time = time + ":00";
        }
        if(time.equals("24:00:00")) {
            time = "23:59:59";
        }

        return time;
    }

    /**
     * Dates are stored as epoch millis. V2 users get them back as yyyy-MM-dd, others as the raw
     * millis in decimal, which is the form createPromo and isPromoActive parse for each kind of
     * user.
     */
    private ModelPromo cursorToPromo(Cursor cursor) {

        ModelPromo promo = new ModelPromo();

        promo.setId(cursor.getString(cursor.getColumnIndex("id")));
        promo.setType(cursor.getString(cursor.getColumnIndex("type")));
        promo.setStartDate(HelperSetting.isV2User(context) ? simpleDateFormat.format(cursor.getLong(cursor.getColumnIndex("start_date"))) : String.valueOf(cursor.getLong(cursor.getColumnIndex("start_date"))));
        promo.setEndDate(HelperSetting.isV2User(context) ? simpleDateFormat.format(cursor.getLong(cursor.getColumnIndex("end_date"))) : String.valueOf(cursor.getLong(cursor.getColumnIndex("end_date"))));
        promo.setStartTime(cursor.getString(cursor.getColumnIndex("start_time")));
        promo.setEndTime(cursor.getString(cursor.getColumnIndex("end_time")));
        promo.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        promo.setProductId(cursor.getString(cursor.getColumnIndex("product_id")));
        // The cast drops any fraction, so a stored discount of 12.5 reads back as 12.
        promo.setDiscount((int) cursor.getDouble(cursor.getColumnIndex("discount")));
        promo.setDiscountType(cursor.getString(cursor.getColumnIndex("discount_type")));
        promo.setMinPurchase(cursor.getInt(cursor.getColumnIndex("min_purchase")));
        promo.setPurchaseType(cursor.getString(cursor.getColumnIndex("purchase_type")));
        promo.setGetFree(cursor.getInt(cursor.getColumnIndex("get_free")));
        promo.setFreeProductId(cursor.getInt(cursor.getColumnIndex("free_product_id")));
        // The boolean was stored by ContentValues, which SQLite keeps as 1 or 0. Any nonzero value
        // reads as true.
        promo.setMultiple(cursor.getInt(cursor.getColumnIndex("is_multiple")) != 0);
        promo.setDayList(cursor.getString(cursor.getColumnIndex("day_list")));
        promo.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));

        return promo;
    }

    /**
     * Maps the server's keys (promo_type, disc_type, free_prod_id, multiple) onto the model. It
     * returns null only when the text is not a JSON object. A missing or mistyped key throws
     * partway through, and the promo is returned with only the fields set before that key.
     */
    private static ModelPromo decodePromoFromJson(String stringJsonPromo) {
        ModelPromo promo = null;

        try {
            JSONObject jsonObject = new JSONObject(stringJsonPromo);
            promo = new ModelPromo();
            promo.setId(jsonObject.getString("id"));
            promo.setType(jsonObject.getString("promo_type"));
            promo.setStartDate(jsonObject.getString("start_date"));
            promo.setEndDate(jsonObject.getString("end_date"));
            promo.setStartTime(jsonObject.getString("start_time"));
            promo.setEndTime(jsonObject.getString("end_time"));
            promo.setTitle(jsonObject.getString("title"));
            // getInt also accepts a numeric string, so "7" and 7 both end up as "7".
            promo.setProductId(String.valueOf(jsonObject.getInt("product_id")));
            promo.setDiscount(jsonObject.getInt("discount"));
            promo.setDiscountType(jsonObject.getString("disc_type"));
            promo.setMinPurchase(jsonObject.getInt("min_purchase"));
            promo.setPurchaseType(jsonObject.getString("purchase_type"));
            promo.setGetFree(jsonObject.getInt("get_free"));
            promo.setFreeProductId(jsonObject.getInt("free_prod_id"));
            promo.setMultiple(jsonObject.getInt("multiple") != 0);
            promo.setDayList(jsonObject.getString("day_list"));
            promo.setUuid(jsonObject.getString("uuid"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return promo;
    }

    /**
     * Expects start and end dates in cursorToPromo form. Active means inside the full
     * date-time window, on a listed weekday, and inside the daily time window. If the end fails to
     * parse it stays 0, so the promo counts as inactive.
     */
    private boolean isPromoActive(ModelPromo promo) {
        Calendar calendar = Calendar.getInstance();
        Calendar startTime = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();

        long now = calendar.getTimeInMillis();
        long long_start = 0;
        long long_end = 0;
        try {
            // V2 dates are already yyyy-MM-dd. Other users' millis strings are formatted to that
            // form first. A start date D with start time "08:00" becomes "D 08:00:00".
            long_start = formatPromo.parse((HelperSetting.isV2User(context) ? promo.getStartDate() : simpleDateFormat.format(Long.parseLong(promo.getStartDate()))) + " " + checkTime(promo.getStartTime())).getTime();
            long_end = formatPromo.parse((HelperSetting.isV2User(context) ? promo.getEndDate() : simpleDateFormat.format(Long.parseLong(promo.getEndDate()))) + " " + checkTime(promo.getEndTime())).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The calendars carry the full instants only so timePromo can read the hour and minute of
        // each.
        startTime.setTimeInMillis(long_start);
        endTime.setTimeInMillis(long_end);

        // Day list holds zero-based weekdays (Sunday = 0) separated by '|'
        ArrayList<Integer> dayList = new ArrayList<>();
        // The separator is escaped because split takes a regex, where a bare '|' means
        // alternation.
        String[] days = promo.getDayList().split("\\|");
        for (String day : days) {
            dayList.add(Integer.parseInt(day));
        }

        // DAY_OF_WEEK runs 1 to 7 from Sunday, so subtracting 1 lines it up with the list. A
        // Monday gives 2 - 1 = 1.
        return now >= long_start && now < long_end && (dayList.contains(calendar.get(Calendar.DAY_OF_WEEK) - 1)) && timePromo(calendar, startTime, endTime);
    }

    /**
     * Compares only hour and minute, ignoring seconds and dates. Start is inclusive and end is
     * exclusive: for 08:30 to 17:00, 08:30 and 16:59 match but 17:00 does not. When the end is
     * earlier than the start, no time matches.
     */
    private boolean timePromo(Calendar timeNow, Calendar startTime, Calendar endTime) {
        int hourNow = timeNow.get(Calendar.HOUR_OF_DAY);
        int minuteNow = timeNow.get(Calendar.MINUTE);

        int hourStart = startTime.get(Calendar.HOUR_OF_DAY);
        int minuteStart = startTime.get(Calendar.MINUTE);

        int hourEnd = endTime.get(Calendar.HOUR_OF_DAY);
        int minuteEnd = endTime.get(Calendar.MINUTE);

        return (hourNow >= hourStart && (hourNow != hourStart || minuteNow >= minuteStart)) && (hourNow <= hourEnd && (hourNow != hourEnd || minuteNow < minuteEnd));
    }

    /**
     * Storing the new stamp under "promos" makes the next downloadPromoV2 skip the download unless
     * the server reports a later one.
     */
    private void updatePromo(ArrayList<ModelPromoV2> promoList) {
        HelperSetting.setLastUpdated(context, "promos", newLastUpdated);
        if(successCallBack != null) successCallBack.run();
    }

    /**
     * Requires open(). Dates are parsed into millis; if parsing fails, the two date columns are
     * left out of the row. The row is read back by id, so the result is in the stored form. insert
     * returns -1 on failure, and then the method returns null.
     */
    public ModelPromo createPromo(ModelPromo promo) {
        ContentValues values = new ContentValues();
        values.put("id", promo.getId());
        values.put("type", promo.getType());
        try {
            values.put("start_date", HelperSetting.isV2User(context) ? simpleDateFormat.parse(promo.getStartDate()).getTime() : Long.parseLong(promo.getStartDate()));
            values.put("end_date", HelperSetting.isV2User(context) ? simpleDateFormat.parse(promo.getEndDate()).getTime() : Long.parseLong(promo.getEndDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        values.put("start_time", promo.getStartTime());
        values.put("end_time", promo.getEndTime());
        values.put("title", promo.getTitle());
        values.put("product_id", promo.getProductId());
        values.put("discount", promo.getDiscount());
        values.put("discount_type", promo.getDiscountType());
        values.put("min_purchase", promo.getMinPurchase());
        values.put("purchase_type", promo.getPurchaseType());
        values.put("get_free", promo.getGetFree());
        values.put("free_product_id", promo.getFreeProductId());
        values.put("is_multiple", promo.isMultiple());
        values.put("day_list", promo.getDayList());
        values.put("uuid", promo.getUuid());

        ModelPromo newPromo = null;
        long insertId = database.insert("promo", null, values);
        if (insertId > 0) {
            Cursor cursor = database.query("promo", allColumns, "id = ?",
                    new String[]{String.valueOf(promo.getId())}, null, null, null);
            // With duplicate ids, the first row the query returns is the one read back.
            cursor.moveToFirst();
            newPromo = cursorToPromo(cursor);
            cursor.close();
        }
        return newPromo;
    }

    /**
     * Requires open(). Returns the number of rows removed, or 0 if the delete throws.
     */
    public int deleteAllPromo() {
        HelperLog.d("[ControllerPromo] [deleteAllPromo]");
        int count = 0;
        try {
            // A where clause of "1" deletes every row and still makes delete report the count.
            count = database.delete("promo", "1", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String table = "promo";
        String condition = "name = ?";
        String[] args = new String[]{ table };

        // Removing the table's sqlite_sequence entry resets any AUTOINCREMENT counter, so new rows
        // are numbered from the start again.
        database.delete("sqlite_sequence", condition, args);

        return count;
    }

    /**
     * Download promo then record them using database SQLite
     */
    public synchronized void downloadPromo(final HelperCallBack successCallBack, final HelperCallBack errorCallBack) {
        String url = HelperSetting.baseUrlV2 + "/api/list?model=promo&email="
                + HelperSetting.getEmailUrlEncode(context) + "&token="
                + HelperSetting.getToken(context) + "&user_id="
                + HelperSetting.getUserId(context) + "&device_id="
                + HelperSetting.getDevice(context);

        // The token and the parameters after it stay out of the log
        HelperLog.d("[ControllerPromo] [downloadPromo] url: " + url.substring(0, url.indexOf("&token=")));

        // A null body makes this a GET. Volley delivers both listeners on the main thread, which
        // the Toast and startActivity calls need.
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        HelperLog.d("[ControllerPromo] [downloadPromo] response: " + response.toString());

                        try {
                            // On success the table is replaced, not merged: open, wipe, then
                            // insert each promo in list order.
                            if (response.getBoolean("status")) {
                                open();

                                deleteAllPromo();

                                // The promo list is read as text and reparsed, so either a JSON
                                // array or a string that holds one is accepted.
                                String message = response
                                        .getString("promo");

                                try {
                                    JSONArray jsonArrayPromoList = new JSONArray(message);
                                    HelperLog.d("[ControllerPromo] [downloadPromo] jsonArrayPromoList.length() : " + jsonArrayPromoList.length());
                                    for (int i = 0; i < jsonArrayPromoList.length(); i++) {
                                        // Each element is rendered back to a string and decoded
                                        // separately. createPromo returns null for a row it fails
                                        // to insert, and the loop just moves on.
                                        ModelPromo promo = ControllerPromo.decodePromoFromJson(jsonArrayPromoList.get(i).toString());
                                        promo = createPromo(promo);
                                        if (promo != null) HelperLog.d("[ControllerPromo] [downloadPromo] add promo {id: " + promo.getId() + "}");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }finally {
                                    close();
                                }
                            } else {
                                // A failed status is checked against the device-unassigned
                                // message. A match logs the user out and restarts the login
                                // screen; any other message is shown as a short toast.
                                String message = response
                                        .getString("message");
                                if (message
                                        .equals(context
                                                .getString(R.string.api_device_unassigned_message))) {
                                    HelperSetting.logout(context);
                                    Toast.makeText(context,
                                            context.getString(R.string.device_unassigned),
                                            Toast.LENGTH_LONG).show();

                                    Intent i = new Intent(context
                                            .getApplicationContext(), LoginActivity.class);
                                    i.putExtra("unassigned", true);
                                    // NEW_TASK is needed because the context may not be an
                                    // Activity. CLEAR_TASK drops the existing back stack so the
                                    // user cannot return to the logged-out screens.
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    context.startActivity(i);
                                } else {
                                    Toast.makeText(context, message,
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Runs after every non-network outcome, including status false and JSON
                        // errors. Only a Volley error reaches errorCallBack.
                        if (successCallBack != null) successCallBack.run();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                HelperLog.d("Error: " + error.getMessage());
                Toast.makeText(context, context.getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();

                if (errorCallBack != null) errorCallBack.run();
            }
        });

        QuarerioApplication.getInstance().addToRequestQueue(request,
                "promo_data_request");
    }

    /**
     * Only starts the chain: it stores the callbacks on this instance and asks for the "promos"
     * stamp. A second call before the first finishes replaces the callbacks. The work continues in
     * onSuccessWithData.
     */
    public synchronized void downloadPromoV2(final HelperCallBack successCallBack, final HelperCallBack errorCallBack) {
        this.successCallBack = successCallBack;
        this.errorCallBack = errorCallBack;
        ((HttpConnectionManager) new HttpConnectionManager().setConnectionListener(this).setContext(context).showDialog(false)).getLastUpdated("promos");
    }

    /**
     * Requires open(). Fetches the product's rows ordered by type and keeps those isPromoActive
     * accepts. An exception ends the scan and returns what was collected so far.
     */
    public List<ModelPromo> getActivePromosByProductId(String productId) {
        HelperLog.d("[ControllerPromo] [getActivePromosByProductIdAndMinTrx] productId: " + productId);
        List<ModelPromo> promoList = new ArrayList<>();
        Cursor cursor = null;
        String selection = "(product_id = ?)";

        HelperLog.d("[ControllerPromo] [getActivePromosByProductIdAndMinTrx] selection: " + selection);

        String[] selectionArgs = new String[]{String.valueOf(productId)};
        try {
            cursor = database.query("promo",
                    allColumns, selection, selectionArgs, null, null, "type");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelPromo promo = cursorToPromo(cursor);
                boolean isPromoActives = isPromoActive(promo);
                if (isPromoActives) promoList.add(promo);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return promoList;
    }

    /**
     * Selects by the literal type 'minimum amount order discount' and filters the same way as
     * getActivePromosByProductId.
     */
    public List<ModelPromo> getActivePromosMinTrx() {
        List<ModelPromo> promoList = new ArrayList<>();
        Cursor cursor = null;
        String selection = "type"
                + " = 'minimum amount order discount'";

        try {
            cursor = database.query("promo",
                    allColumns, selection, null, null, null, "type");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelPromo promo = cursorToPromo(cursor);
                boolean isPromoActives = isPromoActive(promo);
                if (isPromoActives) promoList.add(promo);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return promoList;
    }

    /**
     * Opens its own handle, so it works without open(). It applies no activity filter. Exceptions
     * propagate to the caller, but the cursor is still closed.
     */
    public ArrayList<ModelPromo> getAllPromo() {
        ArrayList<ModelPromo> promoList = new ArrayList<>();
        SQLiteDatabase db = HelperDb.openDB(context);
        Cursor cursor = null;
        try {
            cursor = db.query("promo",
                    allColumns, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelPromo promo = cursorToPromo(cursor);
                promoList.add(promo);
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return promoList;
    }

    /**
     * Requires open(). The limit of "1" reads at most one row, and the method returns null when
     * none matches.
     */
    public ModelPromo getPromoById(String id)
    {
        String[] args = new String[] { id };
        Cursor cursor = database.query("promo",
                allColumns, "id = ?", args, null, null, null, "1");
        ModelPromo promo = null;

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                promo = cursorToPromo(cursor);
            }

            // Make sure to close the cursor
            cursor.close();
        }

        return promo;
    }

    @Override
    public void onError(Object aClass, HttpRequest httpRequest) {
        if (errorCallBack != null) errorCallBack.run();
    }

    @Override
    public void onMessageSuccess(String s) {
        if (errorCallBack != null) errorCallBack.run();
    }

    @Override
    public void onSuccessNull() {
        if (errorCallBack != null) errorCallBack.run();
    }

    @Override
    public void onSuccessWithData(Object response) {
        // First stage of downloadPromoV2: compares the server's stamp with the stored one.
        if(response instanceof  ResponseLastUpdated){
            // Kept in the field so updatePromo can store it after the promo response.
            newLastUpdated = HelperDate.parseString(((ResponseLastUpdated) response).getData().getLastUpdated());
            Date oldLastUpdated = HelperDate.parseString(HelperSetting.getLastUpdated(context, "promos"));

            // A missing stored stamp forces a download. An equal or older server stamp skips it
            // and reports success at once: stored T, server T means no download.
            if(oldLastUpdated == null || newLastUpdated.after(oldLastUpdated)){
                ((HttpConnectionManager) new HttpConnectionManager().setConnectionListener(this).setContext(context).showDialog(false)).getPromo(1L);
            }else{
                if (successCallBack != null) successCallBack.run();
            }
        }else if(response instanceof  ResponsePromo){
            // Second stage: the promo response has arrived.
            updatePromo(((ResponsePromo) response).getData());
        }
    }

    @Override
    public void unAuthorized(ExceptionHttpRequest exceptionHttpRequest, HttpRequest httpRequest, String s) {

    }

    /**
     * Replaces the shared handle that the query and write methods use.
     */
    public void open() throws SQLiteException {
        HelperLog.d("[ControllerProduct] [open]");
        database = HelperDb.openDB(context);
    }

    /**
     * Only logs. The database field stays assigned, so later calls keep using the same handle.
     */
    public void close() {
        HelperLog.d("[ControllerProduct] [close]");
    }

}

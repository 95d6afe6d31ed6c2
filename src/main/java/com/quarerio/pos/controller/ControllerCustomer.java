/*
 * Keeps the local "customers" SQLite table and refreshes it from a paged server list. Reads go
 * through cursorToCustomer and inserts and v2 updates through makeValues; both branch on
 * HelperSetting.isV2User, so v1 and v2 accounts store different column sets. downloadCustomers
 * requests page 1, 2, 3 and so on, collecting decoded customers in modelCustomerList until a page
 * comes back empty. It then deletes all rows and bulk-inserts the list in chunks. If the server
 * refuses, the response does not parse or the request fails, the customers collected so far are
 * merged row by row into the table by server id instead. modelCustomerList, hash_customer and
 * bulkInsertFailed are instance state, so each instance carries one download at a time, and the
 * hash is saved only if setHash_customer was given a non-empty value before the last page arrives.
 */
package com.quarerio.pos.controller;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quarerio.pos.R;
import com.quarerio.pos.facade.LoginActivity;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperMisc;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.newpos.database.core.HelperDb;
import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelBaseList;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import org.json.JSONException;

public class ControllerCustomer {

    private Context context;
    /**
     * Projection passed to every query here. cursorToCustomer looks each column up by name, so any
     * column it reads must be listed, but the order in this array does not matter.
     */
    private String[] allColumns = {
            "id",
            "server_id",
            "user_id",
            "company_id",
            "customer_type_id",
            "member_id",
            "name",
            "gender",
            "phone",
            "email",
            "address",
            "city",
            "city_id",
            "postal_code",
            "barcode",
            "note",
            "registered_timestamp",
            "uuid",
            "is_active",
            "birthdate"
    };

    /**
     * Collects decoded customers across the pages of one download. It is replaced with a new list
     * only when page 1 starts, so later pages append to it, and updateCustomerFromTemporaryList
     * reads it.
     */
    public List<ModelCustomer> modelCustomerList;

    /**
     * Builds the VALUES tuple for the INSERT in bulkInsertCustomer. The 17 entries must stay in
     * the same order as that statement's column list (server_id through birthdate). Numbers are
     * turned into strings, so they are written as quoted text, and gender is stored as its enum
     * ordinal.
     */
    private String buildCustomerValue(ModelCustomer customer) {
        String[] values = new String[]{
                customer.getServerId() + "",
                customer.getUserId() + "",
                customer.getCompanyId() + "",
                customer.getMemberId(),
                customer.getName(),
                customer.getGenderType().ordinal() + "",
                customer.getPhone(),
                customer.getEmail(),
                customer.getAddress(),
                customer.getCityName(),
                customer.getPostalCode() + "",
                customer.getBarcode(),
                customer.getNote(),
                customer.getRegisteredTimestamp() + "",
                customer.getUuid(),
                (customer.isActive() ? 1 : 0) + "",
                customer.getBirthDate() + ""
        };

        return buildQueryInsertValue(values);
    }

    /**
     * Turns each entry into an SQL literal and wraps the list in parentheses. A null entry becomes
     * an empty string first, and sqlEscapeString quotes each value and doubles any quote inside
     * it. For example, {"5", null, "O'Neil"} gives ('5','','O''Neil'). The array passed in is
     * changed in place.
     */
    private String buildQueryInsertValue(String[] values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                values[i] = "";
            }

            values[i] = DatabaseUtils.sqlEscapeString(values[i]);
        }

        return "(" + TextUtils.join(",", values) + ")";
    }

    /**
     * Fills the columns common to both account versions, then lets cursorV1 or cursorV2 add the
     * version-specific fields. The cursor must already sit on a row. On an empty cursor the
     * getters throw, and the callers catch that.
     */
    private ModelCustomer cursorToCustomer(Cursor cursor) {
        ModelCustomer customer = new ModelCustomer();
        customer.setId(cursor.getInt(cursor.getColumnIndex("id")));
        customer.setMemberId(cursor.getString(cursor.getColumnIndex("member_id")));
        customer.setName(cursor.getString(cursor.getColumnIndex("name")));
        // The stored integer is used as an index into GENDER.values(), so rows written earlier are
        // read through the enum's current order. A number outside that range throws.
        customer.setGenderType(HelperMisc.GENDER.values()[cursor.getInt(cursor.getColumnIndex("gender"))]);
        customer.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
        customer.setEmail(cursor.getString(cursor.getColumnIndex("email")));
        customer.setAddress(cursor.getString(cursor.getColumnIndex("address")));
        customer.setPostalCode(cursor.getInt(cursor.getColumnIndex("postal_code")));
        customer.setNote(cursor.getString(cursor.getColumnIndex("note")));
        customer.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
        customer.setBirthDate(cursor.getString(cursor.getColumnIndex("birthdate")));
        customer.setCityName(cursor.getString(cursor.getColumnIndex("city")));

        // The version flag is read from settings on every row. For a v2 user, server_id, user_id,
        // barcode, registered_timestamp and is_active are not read and keep the model's defaults.
        if (HelperSetting.isV2User(context)) {
            cursorV2(cursor, customer);
        } else {
            cursorV1(cursor, customer);
        }

        return customer;
    }

    /**
     * Reads the server-side fields that only v1 rows use. is_active is stored as an integer, and
     * any non-zero value reads as true.
     */
    private void cursorV1(Cursor cursor, ModelCustomer customer) {
        customer.setServerId(cursor.getInt(cursor.getColumnIndex("server_id")));
        customer.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
        customer.setCompanyId(cursor.getString(cursor.getColumnIndex("company_id")));
        customer.setBarcode(cursor.getString(cursor.getColumnIndex("barcode")));
        customer.setRegisteredTimestamp(cursor.getLong(cursor.getColumnIndex("registered_timestamp")));
        customer.setActive(cursor.getInt(cursor.getColumnIndex("is_active")) != 0);
    }

    /**
     * Rebuilds the nested city object from two flat columns. The city_id integer is turned into a
     * string, so a stored 7 becomes id "7", and the result is wrapped in a BaseModelResponse the
     * way the v2 model expects.
     */
    private void cursorV2(Cursor cursor, ModelCustomer customer) {
        customer.setCompanyId(cursor.getString(cursor.getColumnIndex("company_id")));
        ModelBaseList cityV2 = new ModelBaseList();
        cityV2.setId(String.valueOf(cursor.getInt(cursor.getColumnIndex("city_id"))));
        cityV2.setName(cursor.getString(cursor.getColumnIndex("city")));
        customer.setCityV2(new BaseModelResponse<ModelBaseList>().setData(cityV2));
        customer.setCustomerTypeId(cursor.getString(cursor.getColumnIndex("customer_type_id")));
    }

    /**
     * The context is used to open the database, read settings, show toasts and start the login
     * activity.
     */
    public ControllerCustomer(Context context) {
        this.context = context;
    }

    /**
     * Inserts the row, then reads it back by the row id that insert returns, so the caller gets
     * the stored form with its local id. If the insert fails, SQLite returns -1; if an exception
     * is thrown, insertId stays 0. In both cases no matching row is expected, reading the empty
     * cursor throws inside the try, and the method returns null.
     */
    public ModelCustomer createCustomer(ModelCustomer customer) {
        long insertId = 0;

        HelperLog.d("[ControllerCustomer] [createCustomer] id: " + customer.getId());

        ContentValues values = makeValues(customer);

        try {
            SQLiteDatabase db = HelperDb.openDB(context);
            if (db != null) {
                insertId = db.insert("customers", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Cursor cursor = null;
        ModelCustomer newCustomer = null;
        SQLiteDatabase db = HelperDb.openDB(context);
        try {
            cursor = db.query("customers",
                    allColumns, "id = " + insertId, null,
                    null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                newCustomer = cursorToCustomer(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return newCustomer;
    }

    /**
     * Same as createCustomer, but inserts only when noExist finds no row with this uuid. When a
     * row already exists, insertId stays 0, so the read-back queries id = 0 rather than the
     * existing row.
     */
    public ModelCustomer createCustomerV2(ModelCustomer customer) {
        long insertId = 0;

        HelperLog.d("[ControllerCustomer] [createCustomerV2] id: " + customer.getId());

        ContentValues values = makeValues(customer);

        try {
            SQLiteDatabase db = HelperDb.openDB(context);
            if (db != null) {
                if (noExist(customer.getUuid())) {
                    insertId = db.insert("customers", null, values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Cursor cursor = null;
        ModelCustomer newCustomer = null;
        SQLiteDatabase db = HelperDb.openDB(context);
        try {
            cursor = db.query("customers",
                    allColumns, "id = " + insertId, null,
                    null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                newCustomer = cursorToCustomer(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return newCustomer;
    }


    /**
     * Empties the table and also removes its entry from sqlite_sequence, where SQLite keeps the
     * last AUTOINCREMENT value. For such a key, new rows then number from 1 again, which keeps the
     * id > ? paging below consistent after a full refresh. Returns the number of rows deleted from
     * customers only.
     */
    public int deleteAllCustomers() {
        int rowAffected;

        HelperLog.d("[ControllerCustomer] [deleteAllCustomers]");

        SQLiteDatabase db = HelperDb.openDB(context);
        rowAffected = db.delete("customers", null, null);
        db.delete("sqlite_sequence", "name = ?",
                new String[]{"customers"});

        return rowAffected;
    }

    /**
     * Deletes by local primary key. Nothing happens if no row has that id.
     */
    public void deleteCustomer(ModelCustomer customer) {
        int id = customer.getId();

        HelperLog.d("[ControllerCustomer] [deleteCustomer] id: " + id);

        SQLiteDatabase db = HelperDb.openDB(context);
        db.delete("customers",
                "id = " + id, null);
    }

    /**
     * Deletes by uuid, with the value bound as an argument. String.valueOf of a null uuid gives
     * the text "null", so in that case only rows whose uuid is that text match.
     */
    public void deleteCustomerV2(ModelCustomer customer) {
        String uuid = customer.getUuid();

        HelperLog.d("[ControllerCustomer] [deleteCustomer] uuid: " + uuid);

        SQLiteDatabase db = HelperDb.openDB(context);
        db.delete("customers",
                "uuid = ?", new String[]{String.valueOf(uuid)});
    }


    /**
     * Returns every row with no ORDER BY. On an empty table moveToFirst leaves the cursor after
     * the last row, so the loop does not run. Any exception leaves the list as far as it got.
     */
    public ArrayList<ModelCustomer> getAllCustomers() {
        ArrayList<ModelCustomer> customerList = new ArrayList<ModelCustomer>();

        Cursor cursor = null;
        SQLiteDatabase db = HelperDb.openDB(context);
        try {
            cursor = db.query("customers",
                    allColumns, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelCustomer customer = cursorToCustomer(cursor);
                customerList.add(customer);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return customerList;
    }

    /**
     * LIMIT "1" returns at most one row. The method returns null when no row matches or the query
     * throws.
     */
    public ModelCustomer getCustomerById(int id) {
        String[] selectionArgs = {String.valueOf(id)};

        ModelCustomer customer = null;
        Cursor cursor = null;
        SQLiteDatabase db = HelperDb.openDB(context);
        try {
            cursor = db.query("customers",
                    allColumns, "id = ?", selectionArgs, null, null, null, "1");
            if (cursor != null && cursor.moveToFirst()) {
                customer = cursorToCustomer(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return customer;
    }

    /**
     * Looks up by server id, the key updateCustomerFromTemporaryList uses to match downloaded
     * customers to stored rows. If several rows share a server id, the first row SQLite returns is
     * used.
     */
    public ModelCustomer getCustomerByServerId(int serverId) {
        String[] selectionArgs = {String.valueOf(serverId)};

        ModelCustomer customer = null;
        Cursor cursor = null;
        SQLiteDatabase db = HelperDb.openDB(context);
        try {
            cursor = db.query("customers",
                    allColumns, "server_id = ?", selectionArgs, null, null, null, "1");
            if (cursor != null && cursor.moveToFirst()) {
                customer = cursorToCustomer(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return customer;
    }

    /**
     * Used by noExist. A null uuid becomes the text "null" in the bound argument, as in
     * deleteCustomerV2.
     */
    public ModelCustomer getCustomerByUUID(String uuid) {
        String[] selectionArgs = {String.valueOf(uuid)};

        ModelCustomer customer = null;
        Cursor cursor = null;
        SQLiteDatabase db = HelperDb.openDB(context);
        try {
            cursor = db.query("customers",
                    allColumns, "uuid = ?", selectionArgs, null, null, null, "1");
            if (cursor != null && cursor.moveToFirst()) {
                customer = cursorToCustomer(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return customer;
    }

    /**
     * Decodes each array element and inserts it at once through createCustomer, one insert per
     * customer with no shared transaction. A JSONException ends the loop, and customers inserted
     * before it stay in the table. The logged id is taken from the decoded model, not from the
     * inserted row.
     */
    public void createCustomersFromJsonString(String jsonStringCustomerList) {
        HelperLog.d("[ControllerCustomer] [createCustomersFromJsonString] jsonStringCustomerList: " + jsonStringCustomerList);

        int index;
        try {
            JSONArray jsonArrayCustomerList = new JSONArray(jsonStringCustomerList);
            ModelCustomer customer;

            HelperLog.d("[ControllerCustomer] [createCustomersFromJsonString]jsonArrayCustomerList.length() : " + jsonArrayCustomerList.length());

            for (index = 0; index < jsonArrayCustomerList.length(); index++) {
                customer = decodeCustomerFromJson(jsonArrayCustomerList.getJSONObject(index).toString());
                createCustomer(customer);
                HelperLog.d("[ControllerCustomer] [createCustomersFromJsonString] add customer{id: " + customer.getId() + "}");
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Decodes in the same way as createCustomersFromJsonString but writes nothing. If parsing
     * fails partway, the customers decoded so far are still returned.
     */
    public List<ModelCustomer> createCustomerListFromJsonString(String jsonStringCustomerList) {
        HelperLog.d("[ControllerCustomer] [createCustomersFromJsonString] jsonStringCustomerList: " + jsonStringCustomerList);

        int index;
        List<ModelCustomer> customers = new ArrayList<>();

        try {
            JSONArray jsonArrayCustomerList = new JSONArray(jsonStringCustomerList);
            ModelCustomer customer;

            HelperLog.d("[ControllerCustomer] [createCustomersFromJsonString]jsonArrayCustomerList.length() : " + jsonArrayCustomerList.length());

            for (index = 0; index < jsonArrayCustomerList.length(); index++) {
                customer = decodeCustomerFromJson(jsonArrayCustomerList.getJSONObject(index).toString());
                customers.add(customer);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return customers;
    }


    /**
     * Writes the full v1 column set plus customer_type_id, whatever the account version, and
     * matches the row by local id. The caller must set the id first, as
     * updateCustomerFromTemporaryList does. The Boolean is_active is bound as 1 or 0, which
     * cursorV1 reads back.
     */
    public void updateCustomer(ModelCustomer customer) {
        int id = customer.getId();

        HelperLog.d("[ControllerCustomer] [updateCustomer] id: " + id);

        ContentValues values = new ContentValues();

        values.put("user_id", customer.getUserId());
        values.put("server_id", customer.getServerId());
        values.put("company_id", customer.getCompanyId());
        values.put("member_id", customer.getMemberId());
        values.put("name", customer.getName());
        values.put("gender", customer.getGenderType().ordinal());
        values.put("phone", customer.getPhone());
        values.put("email", customer.getEmail());
        values.put("address", customer.getAddress());
        values.put("city", customer.getCityName());
        values.put("postal_code", customer.getPostalCode());
        values.put("barcode", customer.getBarcode());
        values.put("note", customer.getNote());
        values.put("registered_timestamp", customer.getRegisteredTimestamp());
        values.put("uuid", customer.getUuid());
        values.put("is_active", customer.isActive());
        values.put("customer_type_id", customer.getCustomerTypeId());
        values.put("birthdate", customer.getBirthDate());

        String[] whereArgs = {String.valueOf(id)};

        SQLiteDatabase db = HelperDb.openDB(context);
        db.update("customers",
                values,
                "id = ?",
                whereArgs);
    }

    /**
     * Matches the row by uuid rather than local id. Values come from makeValues, so the v1/v2
     * column rules used for inserts apply here too.
     */
    public void updateCustomerV2(ModelCustomer customer) {
        String uuid = customer.getUuid();

        HelperLog.d("[ControllerCustomer] [updateCustomer] uuid: " + uuid);

        ContentValues values = makeValues(customer);
        String[] whereArgs = {uuid};

        SQLiteDatabase db = HelperDb.openDB(context);
        db.update("customers",
                values,
                "uuid = ?",
                whereArgs);
    }

    /**
     * Wraps the keyword in % on both sides and searches six text columns. SQLite LIKE ignores
     * ASCII case by default, so "ann" matches "Joanna" and "ANN". A % or _ typed in the keyword
     * acts as a wildcard. At most 50 rows are returned, ordered by id.
     */
    public ArrayList<ModelCustomer> getCustomersByKeyword(String keyword) {
        ArrayList<ModelCustomer> customerList = new ArrayList<ModelCustomer>();

        String query = "(" +
                "member_id LIKE ? OR " +
                "name LIKE ? OR " +
                "phone LIKE ? OR " +
                "email LIKE ? OR " +
                "barcode LIKE ? OR " +
                "note LIKE ?)";

        keyword = "%" + keyword + "%";

        String[] args = {keyword, keyword, keyword, keyword, keyword, keyword};

        Cursor cursor = null;
        SQLiteDatabase db = HelperDb.openDB(context);
        try {
            cursor = db.query("customers",
                    allColumns, query, args, null, null, "id ASC", "50");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelCustomer customer = cursorToCustomer(cursor);
                customerList.add(customer);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        HelperLog.d("[Customer] customer size" + customerList.size());
        return customerList;
    }

    /**
     * Keyset paging: only rows with an id greater than pagination are returned, 50 at a time in id
     * order. Pass 0 for the first page, then the last returned id. For example, if the first page
     * ends at id 73, the next call passes 73.
     */
    public ArrayList<ModelCustomer> getCustomersByKeyword(int pagination, String keyword) {
        ArrayList<ModelCustomer> customerList = new ArrayList<>();

        String query = "id> ? AND " +
                "(" +
                "member_id LIKE ? OR " +
                "name LIKE ? OR " +
                "phone LIKE ? OR " +
                "email LIKE ? OR " +
                "barcode LIKE ? OR " +
                "note LIKE ?)";

        keyword = "%" + keyword + "%";

        String[] args = {String.valueOf(pagination), keyword, keyword, keyword, keyword, keyword, keyword};

        Cursor cursor = null;
        SQLiteDatabase db = HelperDb.openDB(context);
        try {
            cursor = db.query("customers",
                    allColumns, query, args, null, null, "id ASC", "50");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelCustomer customer = cursorToCustomer(cursor);
                customerList.add(customer);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        HelperLog.d("[Customer] customer size" + customerList.size());
        return customerList;
    }

    /**
     * Same search with no row limit, sorted by name. Without COLLATE NOCASE the order is binary,
     * so "Zed" sorts before "bob"; getAllCustomersOrderByName does not behave this way.
     */
    public ArrayList<ModelCustomer> getCustomersByKeywordOrderByName(String keyword) {
        ArrayList<ModelCustomer> customerList = new ArrayList<ModelCustomer>();

        String query = "(" +
                "member_id LIKE ? OR " +
                "name LIKE ? OR " +
                "phone LIKE ? OR " +
                "email LIKE ? OR " +
                "barcode LIKE ? OR " +
                "note LIKE ?)";

        keyword = "%" + keyword + "%";

        String[] args = {keyword, keyword, keyword, keyword, keyword, keyword};

        Cursor cursor = null;
        SQLiteDatabase db = HelperDb.openDB(context);
        try {
            cursor = db.query("customers",
                    allColumns, query, args, null, null, "name ASC");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelCustomer customer = cursorToCustomer(cursor);
                customerList.add(customer);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        HelperLog.d("[Customer] customer size" + customerList.size());
        return customerList;
    }

    /**
     * Returns up to 50 rows with an id greater than pagination. Unlike the keyword overload, no
     * ORDER BY is given.
     */
    public ArrayList<ModelCustomer> getAllCustomersByPagination(int pagination) {
        ArrayList<ModelCustomer> customerList = new ArrayList<ModelCustomer>();

        Cursor cursor = null;
        String selection = "id > ?";
        String[] selectionArgs = {String.valueOf(pagination)};
        SQLiteDatabase db = HelperDb.openDB(context);
        try {
            cursor = db.query(
                    "customers",
                    allColumns,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    null,
                    "50"
            );

            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ModelCustomer customer = cursorToCustomer(cursor);
                    customerList.add(customer);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return customerList;
    }

    /**
     * NOCASE makes the name sort ignore ASCII case, so "bob" and "Bob" sort together, before
     * "Zed".
     */
    public List<ModelCustomer> getAllCustomersOrderByName() {
        List<ModelCustomer> customerList = new ArrayList<ModelCustomer>();

        Cursor cursor = null;
        SQLiteDatabase db = HelperDb.openDB(context);
        try {
            cursor = db.query("customers",
                    allColumns, null, null, null, null, "name COLLATE NOCASE ASC ");

            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ModelCustomer customer = cursorToCustomer(cursor);
                    customerList.add(customer);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return customerList;
    }

    /**
     * count(*) always returns exactly one row. The method returns 0 only when the query throws.
     */
    public int getTotalCustomers() {
        int totalResult = 0;

        Cursor cursor = null;
        SQLiteDatabase db = HelperDb.openDB(context);
        try {
            String query = "SELECT count(*) FROM customers";
            cursor = db.rawQuery(query, null);

            if (cursor != null) {
                cursor.moveToFirst();
                totalResult = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return totalResult;
    }

    /**
     * Starts a download at page 1. The lock covers only enqueueing that first request; later pages
     * are requested from the response listener, outside this method.
     */
    public synchronized void downloadCustomers(CallbackDownload callback) {
        doDownloadCustomers(callback, 1);
    }


    /**
     * onSuccess follows a completed delete and reinsert of the table. onError is used for server
     * refusals, unparsable responses, request failures and failed chunk inserts.
     */
    public interface CallbackDownload {
        void onSuccess();

        void onError();
    }

    /**
     * Value saved under "hashCustomer" in the "Quarerio" preferences after a successful refresh. A
     * null or empty value leaves the preferences unchanged.
     */
    private String hash_customer;

    /**
     * Cleared before chunking starts and set by any chunk that fails in bulkInsertCustomer. It is
     * never cleared between chunks, so one failure marks the whole refresh.
     */
    private boolean bulkInsertFailed;

    public void setHash_customer(String hash_customer) {
        this.hash_customer = hash_customer;
    }

    /**
     * Each call enqueues one page request and returns at once. The listener calls this method
     * again for the next page, so recursion happens across responses rather than on the stack.
     */
    private void doDownloadCustomers(final CallbackDownload callback, final int page) {
        final int currentPage = page;

        // Only the first page starts a new list. Later pages append, so all pages are gathered
        // before the table is replaced.
        if (currentPage == 1) {
            modelCustomerList = new ArrayList<ModelCustomer>();
        }
        // Query values are added as they are, except the email, which goes through HelperSetting's
        // URL-encoding helper.
        String urlCustomerData = HelperSetting.baseUrlV2 + "/api/list"
                + "?model=customers"
                + "&device_id=" + HelperSetting.getDevice(context)
                + "&token=" + HelperSetting.getToken(context)
                + "&user_id=" + HelperSetting.getUserId(context)
                + "&email=" + HelperSetting.getEmailUrlEncode(context)
                + "&page=" + page;

        // the token is masked in the log
        HelperLog.d("[MainActivity] [onAssign] Download customer data: {url: "
                + urlCustomerData.replace("&token=" + HelperSetting.getToken(context), "&token=***") + "}");

        // request customer data
        JsonObjectRequest customerDataRequest = new JsonObjectRequest(urlCustomerData, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String message;

                        HelperLog.d("response: " + response.toString());
                        try {
                            // A missing "status" key throws JSONException and goes to the catch
                            // below, which merges the collected rows and reports onError.
                            if (response.getBoolean("status")) {
                                // GET new customers
                                String jsonStringCustomerList = response.getString("customers");
                                JSONArray jsonArrayCustomerList = new JSONArray(jsonStringCustomerList);

                                // A non-empty page means more may follow, so its customers are
                                // kept and the next page is requested. The first empty page ends
                                // the download. For example, three full pages and an empty fourth
                                // give four requests, then one replace.
                                if (jsonArrayCustomerList.length() > 0) {
                                    // A separate instance is used only for decoding, which reads
                                    // and writes no instance fields, so modelCustomerList here
                                    // stays this instance's list.
                                    ControllerCustomer controllerCustomer = new ControllerCustomer(context);
                                    modelCustomerList.addAll(controllerCustomer.createCustomerListFromJsonString(jsonStringCustomerList));

                                    doDownloadCustomers(callback, currentPage + 1);
                                } else {

                                    // DELETE all current customers
                                    ControllerCustomer controllerCustomer = new ControllerCustomer(context);
                                    // This delete is committed on its own before any chunk runs,
                                    // so it is not undone if a chunk later fails.
                                    controllerCustomer.deleteAllCustomers();

                                    // CREATE new downloaded data in chunks of 50

                                    HelperLog.d("customer size " + modelCustomerList.size());
                                    // Chunks of 50, each in its own transaction. For example, 120
                                    // customers give [0,50), [50,100) and [100,120). A failing
                                    // chunk rolls back only itself, and the download then reports
                                    // onError without storing the hash.
                                    int start = 0;
                                    bulkInsertFailed = false;
                                    while (start < modelCustomerList.size()) {
                                        int end = start + 50;
                                        end = Math.min(end, modelCustomerList.size());
                                        // subList is a view onto modelCustomerList, so the list
                                        // must not change while a chunk is being inserted.
                                        List<ModelCustomer> customerSub = modelCustomerList.subList(start, end);
                                        bulkInsertCustomer(customerSub);
                                        HelperLog.d("customer sub size " + start + " end " + end);
                                        start = end;
                                    }
                                    if (bulkInsertFailed) {
                                        if (callback != null) {
                                            callback.onError();
                                        }
                                        return;
                                    }
                                    // apply stores the value asynchronously, so the write is
                                    // queued rather than finished when onSuccess runs.
                                    if (hash_customer != null && hash_customer.length() > 0) {
                                        SharedPreferences preferences = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor stateEditor = preferences.edit();
                                        stateEditor.putString("hashCustomer", hash_customer);
                                        stateEditor.apply();
                                    }
                                    Log.d("PosApp", "[ControllerCustomer] [CekHashCustomer] get new hash customer : " + HelperSetting.getHashCustomer(context));
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                }
                            } else {
                                message = response.getString("message");
                                // Compares the server message with a localized resource string.
                                // Only an exact match is treated as the device being unassigned.
                                if (message.equals(context.getString(R.string.api_device_unassigned_message))) {
                                    HelperSetting.logout(context);
                                    Toast.makeText(context, context.getString(R.string.device_unassigned), Toast.LENGTH_LONG).show();
                                    Intent loginIntent = new Intent(context.getApplicationContext(), LoginActivity.class);
                                    loginIntent.putExtra("unassigned", true);
                                    // NEW_TASK allows starting an activity from a non-activity
                                    // context, and CLEAR_TASK removes the screens already open so
                                    // the user lands on login with the "unassigned" extra.
                                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(loginIntent);
                                } else {
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                    // The server refused this page, so the customers gathered from
                                    // earlier pages are merged into the table instead of replacing
                                    // it.
                                    updateCustomerFromTemporaryList();
                                }
                                if (callback != null) {
                                    callback.onError();
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            // A response that fails to parse is handled like a refusal: gathered
                            // rows are merged and onError is called.
                            updateCustomerFromTemporaryList();
                            if (callback != null) {
                                callback.onError();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                HelperLog.d("Error: " + error.getMessage());
                Toast.makeText(context, context.getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();
                updateCustomerFromTemporaryList();
                if (callback != null) {
                    callback.onError();
                }
            }
        }
        );
        QuarerioApplication.getInstance().addToRequestQueue(customerDataRequest, "customer_data_request");
    }

    /**
     * Each field is read in its own try, so a missing or mistyped field keeps the model default
     * and decoding goes on. barcode, note and birth_date are skipped when absent or JSON null. The
     * method returns null only when the text is not a JSON object. The gender number must be a
     * valid index into GENDER.values().
     */
    public static ModelCustomer decodeCustomerFromJson(String jsonStringCustomer) {

        JSONObject jsonObjectCustomer;
        ModelCustomer customer = null;

        try {
            jsonObjectCustomer = new JSONObject(jsonStringCustomer);
            customer = new ModelCustomer();

            // SERVER ID
            try {
                customer.setServerId(jsonObjectCustomer.getInt("id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // USER ID
            try {
                customer.setUserId(jsonObjectCustomer.getInt("user_id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // COMPANY ID
            try {
                // The id is read as an integer and stored as text, so {"company_id": 12} gives
                // "12".
                customer.setCompanyId(String.valueOf(jsonObjectCustomer.getInt("company_id")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // MEMBER ID
            try {
                customer.setMemberId(jsonObjectCustomer.getString("member_id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // NAME
            try {
                customer.setName(jsonObjectCustomer.getString("name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // GENDER ID
            try {
                customer.setGenderType(HelperMisc.GENDER.values()[jsonObjectCustomer.getInt("gender")]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // PHONE
            try {
                customer.setPhone(jsonObjectCustomer.getString("phone"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // EMAIL
            try {
                customer.setEmail(jsonObjectCustomer.getString("email"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // ADDRESS
            try {
                customer.setAddress(jsonObjectCustomer.getString("address"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // CITY NAME
            try {
                customer.setCityName(jsonObjectCustomer.getString("city"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // POSTAL CODE
            try {
                customer.setPostalCode(jsonObjectCustomer.getInt("postal_code"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // BARCODE
            if (!jsonObjectCustomer.isNull("barcode")) {
                customer.setBarcode(jsonObjectCustomer.getString("barcode"));
            }
            // NOTE
            if (!jsonObjectCustomer.isNull("note")) {
                customer.setNote(jsonObjectCustomer.getString("note"));
            }
            // BIRTH DATE
            if (!jsonObjectCustomer.isNull("birth_date")) {
                customer.setBirthDate(jsonObjectCustomer.getString("birth_date"));
            }
            // UUID
            try {
                customer.setUuid(jsonObjectCustomer.getString("uuid"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // IS ACTIVE
            try {
                customer.setActive(jsonObjectCustomer.getInt("is_active") != 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return customer;
    }

    /**
     * Writes only the fields the server accepts. The server id goes out as "id", matching how
     * decodeCustomerFromJson maps it back, and uuid, user_id, company_id and is_active are not
     * sent. org.json drops a key whose value is null. If anything throws, such as a null gender
     * type, the result is an empty string.
     */
    public static String encodeCustomerToJson(ModelCustomer customer) {
        String jsonStringCustomer = "";

        try {
            JSONObject jsonObjectCustomer = new JSONObject();
            // SERVER ID
            jsonObjectCustomer.put("id", customer.getServerId());
            // MEMBER ID
            jsonObjectCustomer.put("member_id", customer.getMemberId());
            // GENDER
            jsonObjectCustomer.put("gender", customer.getGenderType().ordinal());
            // BARCODE
            jsonObjectCustomer.put("barcode", customer.getBarcode());
            // NOTE
            jsonObjectCustomer.put("note", customer.getNote());
            // NAME
            jsonObjectCustomer.put("name", customer.getName());
            // PHONE
            jsonObjectCustomer.put("phone", customer.getPhone());
            // EMAIL
            jsonObjectCustomer.put("email", customer.getEmail());
            // ADDRESS
            jsonObjectCustomer.put("address", customer.getAddress());
            // CITY
            jsonObjectCustomer.put("city", customer.getCityName());
            // POSTAL CODE
            jsonObjectCustomer.put("postal_code", customer.getPostalCode());
            // BIRTH DATE
            jsonObjectCustomer.put("birth_date", customer.getBirthDate());

            jsonStringCustomer = jsonObjectCustomer.toString();
            HelperLog.d("[ControllerCustomer] [encodeCustomerToJson] jsonStringCustomer: " + jsonStringCustomer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonStringCustomer;
    }

    /**
     * The two version branches write different column sets that do not overlap the common columns
     * added afterwards. A key that no branch writes is left out of the ContentValues: on update
     * that column keeps its stored value, and on insert it gets the table default.
     */
    private ContentValues makeValues(ModelCustomer customer) {
        ContentValues values = new ContentValues();
        if (HelperSetting.isV2User(context)) {
            makeValuesV2(customer, values);
        } else {
            makeValuesV1(customer, values);
        }

        values.put("member_id", customer.getMemberId());
        values.put("name", customer.getName());
        values.put("phone", customer.getPhone());
        values.put("email", customer.getEmail());
        values.put("address", customer.getAddress());
        values.put("postal_code", customer.getPostalCode());
        values.put("note", customer.getNote());
        values.put("uuid", customer.getUuid());
        values.put("birthdate", customer.getBirthDate());

        return values;
    }

    /**
     * If the gender type is null, ordinal() throws, and the gender is stored as MALE.
     */
    private void makeValuesV1(ModelCustomer customer, ContentValues values) {
        values.put("user_id", customer.getUserId());
        values.put("server_id", customer.getServerId());
        values.put("company_id", customer.getCompanyId());
        values.put("city", customer.getCityName());
        values.put("barcode", customer.getBarcode());
        values.put("registered_timestamp", customer.getRegisteredTimestamp());
        values.put("is_active", customer.isActive());

        try {
            values.put("gender", customer.getGenderType().ordinal());
        } catch (Exception e) {
            e.printStackTrace();
            values.put("gender", HelperMisc.GENDER.MALE.ordinal());
        }
    }

    private void makeValuesV2(ModelCustomer customer, ContentValues values) {
        values.put("is_active", true); // V2 customers are always stored as active
        try {
            // Reads the company id through the nested v2 object. If any part of that chain is
            // null, the exception falls back to the flat company id.
            values.put("company_id", customer.getCompanyV2().getData().getId());
        } catch (Exception e) {
            e.printStackTrace();
            values.put("company_id", customer.getCompanyId());
        }

        // With no city object, city and city_id are not written, so an update keeps the stored
        // city.
        if (customer.getCityV2() != null) {
            values.put("city", customer.getCityV2().getData().getName());
            values.put("city_id", customer.getCityV2().getData().getId());
        }

        try {
            // Only the exact string "male" maps to MALE. Any other value, including "Male", maps
            // to FEMALE; a null gender (a customer read from the database) keeps its gender type, else MALE.
            values.put("gender", (customer.getGender().equals("male") ? HelperMisc.GENDER.MALE.ordinal() : HelperMisc.GENDER.FEMALE.ordinal()));
        } catch (Exception e) {
            e.printStackTrace();
            values.put("gender", (customer.getGenderType() != null ? customer.getGenderType() : HelperMisc.GENDER.MALE).ordinal());
        }

        // Only v2 inserts and updates set customer_type_id here; updateCustomer writes it on its
        // own.
        values.put("customer_type_id", customer.getCustomerTypeId());
    }

    /**
     * Merges the collected customers by server id: a matching row gets a full update, otherwise a
     * new row is inserted. Each customer is written as its own statement. On an empty list nothing
     * happens.
     */
    private void updateCustomerFromTemporaryList() {
        if (modelCustomerList.size() > 0) {
            for (ModelCustomer customer : modelCustomerList) {
                ModelCustomer mModelCustomer = getCustomerByServerId(customer.getServerId());
                if (mModelCustomer != null) {
                    // Copies the stored local id because updateCustomer matches rows by id, not by
                    // server id.
                    customer.setId(mModelCustomer.getId());
                    updateCustomer(customer);
                } else {
                    createCustomer(customer);
                }
            }
        }
    }

    /**
     * Inserts one chunk inside a single transaction, with each customer written as a literal
     * INSERT built by buildCustomerValue. city_id and customer_type_id are not part of this
     * statement. The first exception stops the loop, skips setTransactionSuccessful and sets
     * bulkInsertFailed, so the whole chunk is rolled back.
     */
    public void bulkInsertCustomer(List<ModelCustomer> customers) {
        SQLiteDatabase db = HelperDb.openDB(context);
        db.beginTransaction();

        try {
            for (ModelCustomer modelCustomer : customers) {
                String query = "INSERT INTO customers(" +
                        "server_id, " +
                        "user_id, " +
                        "company_id, " +
                        "member_id, " +
                        "name, " +
                        "gender, " +
                        "phone, " +
                        "email, " +
                        "address, " +
                        "city, " +
                        "postal_code, " +
                        "barcode, " +
                        "note, " +
                        "registered_timestamp, " +
                        "uuid, " +
                        "is_active, " +
                        "birthdate" +
                        ") VALUES " + buildCustomerValue(modelCustomer);

                db.execSQL(query);
            }
            // Reached only after every insert in the chunk has run.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            HelperLog.d("insertArrayList error: " + e.getMessage());
            bulkInsertFailed = true;
        } finally {
            // Commits if the transaction was marked successful; otherwise everything in this chunk
            // is rolled back.
            db.endTransaction();
        }
    }


    /**
     * Returns false only when a row is found whose stored uuid equals the argument. For example,
     * with "abc" stored, noExist("abc") is false and noExist("abd") is true.
     */
    private boolean noExist(String uuid) {
        ModelCustomer modelCustomer = getCustomerByUUID(uuid);
        return modelCustomer == null || modelCustomer.getUuid() == null || !modelCustomer.getUuid().equals(uuid);
    }

    /**
     * Inserts every customer through createCustomer in list order. Unlike
     * updateCustomerFromTemporaryList, it does not look up an existing row first.
     */
    public void updateCustomerFormTemporaryList(List<ModelCustomer> customers) {
        for (int i = 0; i < customers.size(); i++) {
            ModelCustomer createdCustomer = createCustomer(customers.get(i));
            if (createdCustomer != null) {
                HelperLog.d("[ControllerCustomer] [createCustomersFromJsonString] add customer{id: " + createdCustomer.getId() + "}");
            }
        }
    }
}

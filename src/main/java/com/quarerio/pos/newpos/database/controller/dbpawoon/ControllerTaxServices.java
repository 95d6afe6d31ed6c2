/*
 * Keeps the local tax_services table in step with the server's list of outlet taxes and services,
 * and reads that table back for the app. downloadTaxesServices stores the two callbacks and asks
 * for the server's last-updated time for taxes. onSuccessWithData compares that time with the one
 * saved in settings, then either runs the success callback at once or requests the full list. When
 * the list arrives, updateTaxesServices clears the table, inserts the rows with raw SQL and saves
 * the new time. The callbacks and newLastUpdated are fields shared by these asynchronous steps, so
 * a second download started early replaces them.
 */
package com.quarerio.pos.newpos.database.controller.dbpawoon;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.text.TextUtils;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.helper.HelperDate;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.ModelOutletTax;
import com.quarerio.pos.newpos.model.response.ResponseLastUpdated;
import com.quarerio.pos.newpos.model.response.ResponseTaxesAndServicesByOutletId;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.ArrayList;
import java.util.Date;

public class ControllerTaxServices extends BaseDao<ModelOutletTax> implements ConnectionListener {

    /**
     * The success callback ends a round when the data is current or has been stored; the error
     * callback ends it on any connection failure. Either may be null and is checked before use.
     */
    private HelperCallBack successCallBack;
    private HelperCallBack errorCallBack;
    /**
     * Filled only in updateTaxesServices, as a copy of the downloaded list made before it is
     * inserted.
     */
    private ArrayList<ModelOutletTax> arrayListOutletTaxes = null;
    /**
     * Column set used by both queries and given to BaseDao as allColumn; the INSERT in
     * createOutletTax names its own columns and leaves out id.
     */
    private String[] allOutletTaxesAndServicesColumns = {
            "id",
            "uuid",
            "name",
            "percentage",
            "type",
            "mode",
            "sales_type_id",
            "amount"
    };
    /**
     * Server time held between the two network responses; it is null when the server sent none.
     */
    private Date newLastUpdated;
    private HttpConnectionManager httpConnectionManager;
    private Context context;

    public ControllerTaxServices(Context context) {
        super(context);
        this.context    = context;
        tableName       = "tax_services";
        allColumn       = allOutletTaxesAndServicesColumns;
    }

    @Override
    public void onSuccessWithData(Object object) {

        HelperLog.d("[ControllerTaxServices] onSuccessWithData");
        // Two response types arrive here: first the last-updated check, then the full list if a
        // download is needed.
        if (object instanceof ResponseLastUpdated) {
            ResponseLastUpdated responseLastUpdated = (ResponseLastUpdated) object;

            //get last updated from API
            newLastUpdated = null;
            if (responseLastUpdated != null &&
                    responseLastUpdated.getData() != null &&
                    responseLastUpdated.getData().getLastUpdated() != null) {

                // Kept in a field so updateTaxesServices can save it once the download arrives. If
                // this response has no date, the field stays null and a download is forced.
                newLastUpdated = HelperDate.parseString(responseLastUpdated.getData().getLastUpdated());
            }

            //get old last updated from settings
            String oldLastUpdated = HelperSetting.getLastUpdated(context, "taxes");
            // Stays null when no time is saved yet, which forces a download below.
            Date oldDateLastUpdated = null;
            if (oldLastUpdated != null) {
                oldDateLastUpdated = HelperDate.parseString(oldLastUpdated);
            }

            //if new date is after old date or last updated is null, do update
            if (oldDateLastUpdated == null ||
                    newLastUpdated == null ||
                    newLastUpdated.after(oldDateLastUpdated)) {

                ((HttpConnectionManager) new HttpConnectionManager()
                        .setConnectionListener(ControllerTaxServices.this)
                        .setContext(context)
                        .showDialog(false))
                        .setShowError(false)
                        .getTaxesServicesById();
            } else {
                // Reached only when both times exist and the server time is not later; an equal
                // time counts as unchanged, so the stored rows are kept.
                if (successCallBack != null)
                    successCallBack.run();
            }

        } else if (object instanceof ResponseTaxesAndServicesByOutletId) {
            // The list download ends here and its rows are written to the table.
            updateTaxesServices((ResponseTaxesAndServicesByOutletId) object);
        }
    }

    /**
     * All rows are deleted before the list is checked. An empty or missing list therefore leaves
     * the table empty and runs the success callback without saving the new time, so later checks
     * still compare against the old time.
     */
    private void updateTaxesServices(ResponseTaxesAndServicesByOutletId response) {

        ArrayList<ModelOutletTax> outletTaxes = response.getData().getTaxesAndServices().getData();

        //delete all taxes and services
        deleteAllTaxesAndServices();

        if (outletTaxes != null && outletTaxes.size() > 0) {
            arrayListOutletTaxes = new ArrayList<>();
            arrayListOutletTaxes.addAll(outletTaxes);

            //insert bulk outlet taxes
            try {
                // createOutletTax runs the success or error callback itself, so none is run here.
                createOutletTax(arrayListOutletTaxes);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Because this is in finally, the time is saved even when the insert threw, and
                // the next check then treats this list as current; newLastUpdated may be null
                // here.
                HelperSetting.setLastUpdated(context, "taxes", newLastUpdated);
            }
        } else {
            if (successCallBack != null)
                successCallBack.run();
        }
    }

    @Override
    public void unAuthorized(ExceptionHttpRequest error, HttpRequest request, String message) {
        // Each connection failure path, this one and the three below, ends the round through
        // errorCallBack.
        if (errorCallBack != null) {
            errorCallBack.run();
        }
    }

    @Override
    public void onError(Object object, HttpRequest request) {
        if (errorCallBack != null) {
            errorCallBack.run();
        }
    }

    @Override
    public void onMessageSuccess(String message) {
        // A plain message with no data is also treated as a failure.
        if (errorCallBack != null) {
            errorCallBack.run();
        }
    }

    @Override
    public void onSuccessNull() {
        if (errorCallBack != null) {
            errorCallBack.run();
        }
    }


    /**
     * Orders the seven values to match the INSERT column list in createOutletTax: the model id
     * goes into uuid, then name, percentage, amount, type, mode and sales_type_id. Numbers become
     * text and are quoted like the rest, so a percentage of 10.0 becomes '10.0'.
     */
    private String buildOutletValue(ModelOutletTax outletTax) {
        String[] stringTaxData = new String[]{
                outletTax.getId(), outletTax.getName(), "" + outletTax.getPercentage(),
                "" + outletTax.getAmount(), outletTax.getType(), outletTax.getMode(),
                outletTax.getSalesTypeId()
        };
        return buildQueryInsertValue(stringTaxData);
    }

    /**
     * Changes the given array in place. A null becomes an empty string, then sqlEscapeString wraps
     * each value in single quotes and doubles any quote inside, so {"a", null, "it's"} gives
     * ('a','','it''s').
     */
    private String buildQueryInsertValue(String[] valueNya) {
        for (int i = 0; i < valueNya.length; i++) {
            if (valueNya[i] == null) {                                                              //if its still have null values
                valueNya[i] = "";
            }
            valueNya[i] = DatabaseUtils.sqlEscapeString(valueNya[i]);                               //escape all values
        }
        return "(" + TextUtils.join(",", valueNya) + ")";
    }

    /**
     * Each row is its own INSERT. A row that fails with SQLException or IllegalStateException is
     * skipped and the loop goes on, so the success callback still runs after a partial insert.
     * Only other exceptions reach the outer catch and run the error callback.
     */
    public void createOutletTax(ArrayList<ModelOutletTax> arrayListOutletTaxServices) {
        write();
        try {
            for (ModelOutletTax outletTaxServices : arrayListOutletTaxServices) {
                //build query insert value
                String outletValues = buildOutletValue(outletTaxServices);

                //insert to DB
                HelperLog.d("[ControllerTaxServices] insertArrayList Outlet Tax Services Insert:" + outletTaxServices.getName());
                String sqlInsertCart = "INSERT INTO tax_services(uuid, name, percentage, amount, type, mode, sales_type_id) VALUES " +
                        outletValues;
                try {
                    database.execSQL(sqlInsertCart);
                } catch (SQLException | IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            if (successCallBack != null) {
                successCallBack.run();
            }
        } catch (Exception e) {
            HelperLog.d("[ControllerTaxServices] insertArrayList Outlet Tax Services error: " + e.getMessage());

            if (errorCallBack != null) {
                errorCallBack.run();
            }
        } finally {
            close();
        }
    }

    public int deleteAllTaxesAndServices() {
        write();
        int data = 0;
        try {
            // The where clause "1" is true for every row, and passing a clause makes delete return
            // the number of rows removed.
            data = database.delete("tax_services", "1", null);
            database.delete("sqlite_sequence", "name = ?", new String[]{"tax_services"});                         //reset autoincrement number in sql
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Any failed column read makes it return null.
     */
    private ModelOutletTax cursorToOutletTax(Cursor cursor) {
        ModelOutletTax outletTaxeAndServiceModel = new ModelOutletTax();
        try {
            outletTaxeAndServiceModel.setId(cursor.getString(cursor.getColumnIndex("uuid")));
            outletTaxeAndServiceModel.setName(cursor.getString(cursor.getColumnIndex("name")));
            outletTaxeAndServiceModel.setPercentage(cursor.getFloat(cursor.getColumnIndex("percentage")));
            outletTaxeAndServiceModel.setType(cursor.getString(cursor.getColumnIndex("type")));
            outletTaxeAndServiceModel.setMode(cursor.getString(cursor.getColumnIndex("mode")));
            outletTaxeAndServiceModel.setSalesTypeId(cursor.getString(cursor.getColumnIndex("sales_type_id")));
            outletTaxeAndServiceModel.setAmount(cursor.getLong(cursor.getColumnIndex("amount")));
        } catch (Exception e) {
            outletTaxeAndServiceModel = null;
            e.printStackTrace();
        }
        return outletTaxeAndServiceModel;
    }

    /**
     * Compares by model id, which holds uuid, and returns false at the first match.
     */
    private boolean checkNotRedundan(ArrayList<ModelOutletTax> taxServices, ModelOutletTax outletTax) {
        for (ModelOutletTax tax : taxServices) {
            if (tax.getId().equals(outletTax.getId())) {
                return false;
            }
        }
        return true;
    }

    public ArrayList<ModelOutletTax> getAllTaxService() {
        read();
        Cursor cursor = null;

        ModelOutletTax outletTax;
        ArrayList<ModelOutletTax> taxService = new ArrayList<>();
        try {
            cursor = database.query(
                    "tax_services",
                    allOutletTaxesAndServicesColumns, null, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    outletTax = cursorToOutletTax(cursor);
                    // Only the first row seen for each uuid is kept, and later rows with the same
                    // uuid are dropped; each check scans the whole list built so far.
                    if (checkNotRedundan(taxService, outletTax)) {
                        taxService.add(outletTax);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return taxService;
    }


    /**
     * Matches the table's own id column, while the returned model's id holds uuid; returns null
     * when no row matches or the query fails.
     */
    public ModelOutletTax getTaxServiceByID(String taxID) {

        read();
        Cursor cursor = null;
        ModelOutletTax outletTaxService = null;
        String selection = "id = ?";
        try {
            cursor = database.query("tax_services", allOutletTaxesAndServicesColumns, selection, new String[]{taxID}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                outletTaxService    = cursorToOutletTax(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return outletTaxService;
    }

    /**
     * Starts a round by asking only for the taxes last-updated time; the reply comes to
     * onSuccessWithData on this instance. synchronized covers only the field writes here, not the
     * later asynchronous steps.
     */
    public synchronized void downloadTaxesServices(HelperCallBack successCallBack, HelperCallBack errorCallBack) {
        this.successCallBack = successCallBack;
        this.errorCallBack = errorCallBack;

        ((HttpConnectionManager) new HttpConnectionManager()
                .setConnectionListener(this)
                .setContext(context)
                .showDialog(false))
                .setShowError(false)
                .getLastUpdated("taxes");
    }

    @Override
    public ModelOutletTax cursorData() {
        // Unlike cursorToOutletTax, a failed read is only printed, and the partly filled model is
        // still returned rather than null.
        ModelOutletTax modelOutletTax = new ModelOutletTax();

        try {
            modelOutletTax.setId(sourceCursor.getCursorString("uuid"));
            modelOutletTax.setName(sourceCursor.getCursorString("name"));
            modelOutletTax.setPercentage(sourceCursor.getCursorFloat("percentage"));
            modelOutletTax.setType(sourceCursor.getCursorString("type"));
            modelOutletTax.setMode(sourceCursor.getCursorString("mode"));
            modelOutletTax.setSalesTypeId(sourceCursor.getCursorString("sales_type_id"));
            modelOutletTax.setAmount(sourceCursor.getCursorLong("amount"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return modelOutletTax;
    }

    /**
     * Has an empty body, so the close() calls after the queries and inserts in this class do
     * nothing.
     */
    public void close() {

    }

    @Override
    public ContentValues values(ModelOutletTax data) {

        ContentValues values = new ContentValues();

        // The model id is stored as uuid; id is not put.
        values.put("uuid", data.getId());
        values.put("name", data.getName());
        values.put("percentage", data.getPercentage());
        values.put("type", data.getType());
        values.put("mode", data.getMode());
        values.put("sales_type_id", data.getSalesTypeId());
        values.put("amount", data.getAmount());

        return values;
    }
}

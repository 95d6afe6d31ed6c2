/*
 * Refreshes the locally stored integrations and custom payment methods from the company download.
 * downloadCompany issues the request with this object as listener. When onSuccessWithData receives
 * a ResponseCompany, setCompany clears both tables and their sqlite_sequence entries, inserts each
 * payment method and integration from the response, and saves commission, currency and referral
 * values in TransactionSharedPref. The class also serves as the BaseDao for the integrations
 * table, converting rows with cursorData and values. The other listener callbacks have empty
 * bodies.
 */
package com.quarerio.pos.newpos.database.controller.dbpawoon;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.employee.ModelCompanyV2;
import com.quarerio.pos.newpos.model.integrations.Integrations;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;
import com.quarerio.pos.newpos.model.response.ResponseCompany;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

public class ControllerUpdateIntegrationCustomPayment extends BaseDao<Integrations> implements ConnectionListener {
    private Context context;
    /**
     * Projection for custom_payment_methods, read back through cursorToPaymentCustom.
     */
    private String[] allPaymentMethodsColumns = {"uuid", "name"};
    /**
     * Projection for integrations, also handed to BaseDao as allColumn in the constructor.
     */
    private String[] allIntegrationsColumns = {"id", "method", "type", "configuration"};

    public ControllerUpdateIntegrationCustomPayment(Context context) {
        super(context);
        this.context = context;
        this.tableName = "integrations";
        this.allColumn = allIntegrationsColumns;
    }

    /**
     * Maps the same four columns as cursorData, but reads a raw cursor by column index;
     * createIntegrations uses it on its own query cursor instead of going through sourceCursor.
     */
    private Integrations cursorToIntegrations(Cursor cursor) {
        Integrations integrations = new Integrations();
        integrations.setId(cursor.getInt(cursor.getColumnIndex("id")));
        integrations.setMethod(cursor.getString(cursor.getColumnIndex("method")));
        integrations.setType(cursor.getString(cursor.getColumnIndex("type")));
        integrations.setConfigurations(cursor.getString(cursor.getColumnIndex("configuration")));
        return integrations;
    }

    private PaymentCustom cursorToPaymentCustom(Cursor cursor) {
        PaymentCustom paymentCustom = new PaymentCustom();
        paymentCustom.setMPaymentMethodId(cursor.getString(cursor.getColumnIndex("uuid")));
        paymentCustom.setMName(cursor.getString(cursor.getColumnIndex("name")));
        return paymentCustom;
    }

    private void setCompany(ResponseCompany responseCompany) {
        ModelCompanyV2 modelCompanyV2 = responseCompany.getData();

        // Both tables are cleared before the lists are checked, so a response without payment
        // methods or integrations leaves the tables empty rather than keeping the old rows.
        deleteIntegrations();
        deleteMPaymentMethod();

        if (modelCompanyV2.getPaymentmethods() != null && modelCompanyV2.getPaymentmethods().getData().size() > 0) {
            List<PaymentCustom> data = new ArrayList<PaymentCustom>();
            data.addAll(modelCompanyV2.getPaymentmethods().getData());

            // Inserts each item on its own. The row that createPaymentMethod returns is not used,
            // and open() has an empty body in this class.
            for (PaymentCustom obj : data) {
                open();
                createPaymentMethod(obj);
            }
        }

        if (modelCompanyV2.getIntegrations() != null && modelCompanyV2.getIntegrations().getData().size() > 0) {
            List<Integrations> data = new ArrayList<Integrations>();
            data.addAll(modelCompanyV2.getIntegrations().getData());

            for (Integrations obj : data) {
                open();
                createIntegrations(obj);
            }


        }
        // Preferences are written after the tables; the commission text is read from the nested
        // data object.
        TransactionSharedPref.setCommissionMandatory(getContext(), modelCompanyV2.isCommissionMandatory());
        TransactionSharedPref.setCommissionText(getContext(), modelCompanyV2.getData().getCommissionText());
        // Rp stays as the symbol only when the response has no currency object. Otherwise the
        // response's symbol is stored, even if it is null.
        String currencySymbol = "Rp";
        if(modelCompanyV2.getCurrency() != null)
            currencySymbol = modelCompanyV2.getCurrency().getSymbol();

        // The whole company model is serialised to JSON with Gson and stored as the currency
        // detail, so that preference holds every field of the response, not just the currency.
        Gson gson = new Gson();
        String data = gson.toJson(modelCompanyV2);
        TransactionSharedPref.setCurrencyDetail(context, data);
        TransactionSharedPref.setCurrency(getContext(), currencySymbol);

        TransactionSharedPref.setReferralCode(context, modelCompanyV2.getReferralCode());
    }
    /**
     * Returns the row read back by the row id that the insert gave, or null if the insert failed.
     */
    public Integrations createIntegrations(Integrations integrations) {
        write();
        ContentValues values = values(integrations);
        long insertId = database.insert("integrations", null, values);
        // insert returns a rowid, so the lookup matches on rowid rather than on the id column.
        Cursor cursor = database.query("integrations", allIntegrationsColumns, "rowid = ?", new String[]{String.valueOf(insertId)}, null, null, null);
        Integrations inserter = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                inserter = cursorToIntegrations(cursor);
            }
            cursor.close();
        }
        return inserter;
    }

    /**
     * Returns the first row of the whole table, not a row selected by uuid.
     */
    public PaymentCustom createPaymentMethod(PaymentCustom obj) {
        write();
        ContentValues values = new ContentValues();
        values.put("uuid", obj.getMPaymentMethodId());
        values.put("name", obj.getMName());
        database.insert("custom_payment_methods", null, values);
        Cursor cursor = database.query("custom_payment_methods", allPaymentMethodsColumns, null, null, null, null, null);
        PaymentCustom inserter = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                inserter = cursorToPaymentCustom(cursor);
            }
            cursor.close();
        }
        return inserter;
    }

    public int deleteIntegrations() {
        write();
        // The where clause "1" matches every row and makes delete return the number of rows
        // removed.
        int integrations = database.delete("integrations", "1", null);
        //reset auto increment
        String table = "integrations";
        database.delete("sqlite_sequence", "name = ?", new String[]{table});

        return integrations;
    }

    public int deleteMPaymentMethod() {
        write();
        int payment = database.delete("custom_payment_methods", "1", null);
        //reset auto increment
        String table = "custom_payment_methods";
        database.delete("sqlite_sequence", "name = ?", new String[]{table});
        return payment;
    }

    /**
     * synchronized guards only the issuing of the request; setCompany runs when the manager calls
     * onSuccessWithData. No dialog or error display is shown, and the cast is needed to call
     * setShowError on what showDialog returns.
     */
    public synchronized void downloadCompany() {
        ((HttpConnectionManager) new HttpConnectionManager()
                .setConnectionListener(this)
                .setContext(context)
                .showDialog(false))
                .setShowError(false)
                .company();
    }

    public void open() throws SQLiteException {
    }

    public void close() {
    }

    /**
     * unAuthorized, onSuccessNull, onError and onMessageSuccess do nothing, so a failed or empty
     * response leaves the tables and preferences as they were.
     */
    @Override
    public void unAuthorized(ExceptionHttpRequest e, HttpRequest httpRequest, String s) {

    }

    @Override
    public void onSuccessNull() {

    }

    @Override
    public void onError(Object o, HttpRequest httpRequest) {

    }

    @Override
    public void onMessageSuccess(String s) {

    }

    @Override
    public void onSuccessWithData(Object o) {
        // Only a ResponseCompany reaches setCompany; any other payload is ignored.
        if (o instanceof ResponseCompany) {
            setCompany((ResponseCompany) o);
        }
    }

    @Override
    public Integrations cursorData() {
        Integrations integrations = new Integrations();
        integrations.setId(sourceCursor.getCursorInt("id"));
        integrations.setMethod(sourceCursor.getCursorString("method"));
        integrations.setType(sourceCursor.getCursorString("type"));
        integrations.setConfigurations(sourceCursor.getCursorString("configuration"));
        return integrations;
    }

    @Override
    public ContentValues values(Integrations data) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", data.getId());
        contentValues.put("method", data.getMethod());
        contentValues.put("type", data.getType());
        contentValues.put("configuration", data.getConfigurations());
        return contentValues;
    }

}

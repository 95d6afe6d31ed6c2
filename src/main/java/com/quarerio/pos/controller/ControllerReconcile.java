/*
 * Stores reconciliation records in the local SQLite table reconcile, along with their child rows
 * in reconciliation_payments, reconciliation_integrated_payments, reconciliation_ponta,
 * installment links and cash_in_out. Each insert path writes the parent row, reads it back by its
 * new rowid, then writes children keyed by that id inside a transaction, so an exception rolls
 * back what that handle wrote. Reads must pair a projection with its mapper: allColumns with
 * cursorToReconcile, allColumnsNew with the other three. Every database method opens its own
 * handle via HelperDb.openDB, so no call order is required; rows are found by id, server id,
 * timestamp or raw condition and pruned by age or missing server id.
 */
package com.quarerio.pos.controller;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelCashInOut;
import com.quarerio.pos.model.ModelReconcile;
import com.quarerio.pos.model.ModelReconciliationPonta;
import com.quarerio.pos.newpos.controller.ControllerOrderUploadV2;
import com.quarerio.pos.newpos.data.model.Recon;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerReconciliationCustomPayments;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerReconciliationInstallments;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerReconciliationIntegratedPayments;
import com.quarerio.pos.newpos.database.core.HelperDb;
import com.quarerio.pos.newpos.model.PaymentReconciliationType;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.installments.ModelReconciliationInstallment;
import com.quarerio.pos.newpos.model.recon.ModelSendRecon;
import com.quarerio.pos.newpos.model.reconcCustomIntegrations.ReconCustomPayments;
import com.quarerio.pos.newpos.model.reconcCustomIntegrations.ReconIntegratedPayments;
import com.quarerio.pos.newpos.model.reconciliatons.temp.DataItemTemp;
import com.quarerio.pos.newpos.model.request.reconciliations.CustomPaymentsItem;
import com.quarerio.pos.newpos.model.request.reconciliations.IntegratedPaymentsItem;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * Holds no cached rows; apart from the context, the only state kept between calls is the database
 * field used by getReconcileByCondition, so an instance can be created wherever one is needed.
 */
public class ControllerReconcile {

    /**
     * Assigned and read only in getReconcileByCondition, where it serves the fallback query and
     * the per-row reconciliation_ponta lookups; every other method works on a local handle from
     * HelperDb.openDB.
     */
    private SQLiteDatabase database;
    /**
     * Obtained once at construction; the methods below open their handles through the static
     * HelperDb.openDB(context) rather than through this reference.
     */
    private HelperDb dbHelper;
    /**
     * Passed to HelperDb.openDB on every call, and used to read the R.string.custom label that
     * decides which payment table a payment type goes to.
     */
    private Context context;
    /**
     * Projection of 17 columns without server_id and recon_code; cursors built with it must be
     * mapped by cursorToReconcile, because the other mappers look those two columns up by name.
     */
    private String[] allColumns = { "id", "operator", "sales_amount", "void_amount", "cash_in", "cash_out", "cash", "card", "timestamp", "order_begin", "order_end",  "total_saved_order", "bni_yap", "ecash", "intallment_income_amount", "total_ongoing_installment_order", "total_markup"};
    /**
     * Full 19-column projection adding server_id and recon_code; cursorToReconcileNew,
     * cursorToReconcileV2 and cursorToReconcileV2New read cursors built with it. A column added to
     * the table has to be added here and read in whichever mapper should expose it.
     */
    private String[] allColumnsNew = { "id", "operator", "sales_amount", "void_amount", "server_id", "cash_in", "cash_out", "cash", "card", "timestamp", "order_begin", "order_end",  "total_saved_order", "bni_yap", "ecash", "intallment_income_amount", "total_ongoing_installment_order", "recon_code", "total_markup"};

    /**
     * Opens nothing; each public method gets its own handle when called, so construction is cheap
     * and has no database side effects.
     */
    public ControllerReconcile(Context context) {
        this.context = context;
        dbHelper = HelperDb.getInstance(context);
    }

    /**
     * Does nothing, so calling it or not has no effect on the other methods, which open their own
     * handles.
     */
    @Deprecated
    public void open() throws SQLiteException {
    }

    /**
     * No-op counterpart of open(); it closes no handle, leaving handles from HelperDb.openDB to
     * HelperDb.
     */
    @Deprecated
    public void close() {
    }

    /**
     * Copies the cursor's current row into a ModelReconcile; the caller must already have
     * positioned the cursor on a row of an allColumns query, since each value is fetched by column
     * name. The Range lint suppression only silences the warning that getColumnIndex may return
     * -1; it does not guard against a missing column. server_id and recon_code are not read, so
     * models built here carry neither.
     */
    @SuppressLint("Range")
    private ModelReconcile cursorToReconcile(Cursor cursor) {
        ModelReconcile reconcile = new ModelReconcile();
        reconcile.setId(cursor.getInt(cursor.getColumnIndex("id")));
        reconcile.setOperator(cursor.getString(cursor.getColumnIndex("operator")));
        reconcile.setSalesAmount(cursor.getLong(cursor.getColumnIndex("sales_amount")));
        reconcile.setVoidAmount(cursor.getLong(cursor.getColumnIndex("void_amount")));
        reconcile.setCashIn(cursor.getLong(cursor.getColumnIndex("cash_in")));
        reconcile.setCashOut(cursor.getLong(cursor.getColumnIndex("cash_out")));
        reconcile.setCash(cursor.getLong(cursor.getColumnIndex("cash")));
        reconcile.setCard(cursor.getLong(cursor.getColumnIndex("card")));
        reconcile.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
        reconcile.setOrderBegin(cursor.getLong(cursor.getColumnIndex("order_begin")));
        reconcile.setOrderEnd(cursor.getLong(cursor.getColumnIndex("order_end")));

        reconcile.setTotalSavedOrder(cursor.getInt(cursor.getColumnIndex("total_saved_order")));

        reconcile.setBniYap(cursor.getLong(cursor.getColumnIndex("bni_yap")));
        reconcile.setEcash(cursor.getLong(cursor.getColumnIndex("ecash")));

        reconcile.setInstallmentIncomeAmount(cursor.getLong(cursor.getColumnIndex("intallment_income_amount")));
        reconcile.setTotalOnGoingInstallments(cursor.getInt(cursor.getColumnIndex("total_ongoing_installment_order")));

        reconcile.setTotalMarkup(cursor.getLong(cursor.getColumnIndex("total_markup")));

        return reconcile;
    }

    /**
     * Same mapping as cursorToReconcile plus server_id and recon_code, so it needs a cursor
     * projected with allColumnsNew; the listing, by-id, by-server-id, age and zero-range queries
     * that return the newer model all use it.
     */
    @SuppressLint("Range")
    private ModelReconcile cursorToReconcileNew(Cursor cursor) {
        ModelReconcile reconcile = new ModelReconcile();
        reconcile.setId(cursor.getInt(cursor.getColumnIndex("id")));
        reconcile.setOperator(cursor.getString(cursor.getColumnIndex("operator")));
        reconcile.setSalesAmount(cursor.getLong(cursor.getColumnIndex("sales_amount")));
        reconcile.setVoidAmount(cursor.getLong(cursor.getColumnIndex("void_amount")));
        reconcile.setServerId(cursor.getString(cursor.getColumnIndex("server_id")));
        reconcile.setCashIn(cursor.getLong(cursor.getColumnIndex("cash_in")));
        reconcile.setCashOut(cursor.getLong(cursor.getColumnIndex("cash_out")));
        reconcile.setCash(cursor.getLong(cursor.getColumnIndex("cash")));
        reconcile.setCard(cursor.getLong(cursor.getColumnIndex("card")));
        reconcile.setTimestamp(cursor.getLong(cursor.getColumnIndex("timestamp")));
        reconcile.setOrderBegin(cursor.getLong(cursor.getColumnIndex("order_begin")));
        reconcile.setOrderEnd(cursor.getLong(cursor.getColumnIndex("order_end")));

        reconcile.setTotalSavedOrder(cursor.getInt(cursor.getColumnIndex("total_saved_order")));

        reconcile.setBniYap(cursor.getLong(cursor.getColumnIndex("bni_yap")));
        reconcile.setEcash(cursor.getLong(cursor.getColumnIndex("ecash")));

        reconcile.setInstallmentIncomeAmount(cursor.getLong(cursor.getColumnIndex("intallment_income_amount")));
        reconcile.setTotalOnGoingInstallments(cursor.getInt(cursor.getColumnIndex("total_ongoing_installment_order")));

        reconcile.setReconCode(cursor.getString(cursor.getColumnIndex("recon_code")));
        reconcile.setTotalMarkup(cursor.getLong(cursor.getColumnIndex("total_markup")));

        return reconcile;
    }

    /**
     * Builds the ModelSendRecon returned by createReconcileV2. Types vary per column: sales, cash
     * and non-cash totals as double, void, cash in/out, timestamp and pending count as strings, so
     * a timestamp stored as 1700000000000 comes back as the text "1700000000000" rather than the
     * formatted date the caller supplied. server_id, order_begin, order_end, recon_code and
     * total_markup are in the projection but are not copied.
     */
    @SuppressLint("Range")
    private ModelSendRecon cursorToReconcileV2(Cursor cursor) {
        ModelSendRecon reconcile = new ModelSendRecon();
        reconcile.setId(cursor.getInt(cursor.getColumnIndex("id")));
        reconcile.setMCashierId(cursor.getString(cursor.getColumnIndex("operator")));
        reconcile.setMSalesAmount(cursor.getDouble(cursor.getColumnIndex("sales_amount")));
        reconcile.setMVoidAmount(cursor.getString(cursor.getColumnIndex("void_amount")));

        reconcile.setMCashInAmount(cursor.getString(cursor.getColumnIndex("cash_in")));
        reconcile.setMCashOutAmount(cursor.getString(cursor.getColumnIndex("cash_out")));

        reconcile.setMTotalCash(cursor.getDouble(cursor.getColumnIndex("cash")));
        reconcile.setMTotalNonCash(cursor.getDouble(cursor.getColumnIndex("card")));
        reconcile.setEcash(cursor.getLong(cursor.getColumnIndex("ecash")));
        reconcile.setMDeviceTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")));
        reconcile.setMTotalPendingTransaction(cursor.getString(cursor.getColumnIndex("total_saved_order")));

        reconcile.setBniYap(cursor.getLong(cursor.getColumnIndex("bni_yap")));

        reconcile.setInstallmentIncomeAmount(cursor.getDouble(cursor.getColumnIndex("intallment_income_amount")));
        reconcile.setTotalOngoingInstallmentOrder(cursor.getInt(cursor.getColumnIndex("total_ongoing_installment_order")));

        return reconcile;


    }

    /**
     * Builds the Recon returned by addReconcileToDb, createReconcileV2New and
     * updateReconcileV2New. It reads server_id, the order range, recon_code and total_markup but
     * not ecash or bni_yap, so a Recon read back here never carries those two. The timestamp is
     * read as text, so it holds whatever string the stored value converts to, e.g. the millisecond
     * count for rows written by createReconcileV2New.
     */
    @SuppressLint("Range")
    private Recon cursorToReconcileV2New(Cursor cursor) {
        Recon reconcile = new Recon();
        reconcile.setId(cursor.getInt(cursor.getColumnIndex("id")));
        reconcile.setCashierId(cursor.getString(cursor.getColumnIndex("operator")));
        reconcile.setMSalesAmount(cursor.getDouble(cursor.getColumnIndex("sales_amount")));
        reconcile.setMVoidAmount(cursor.getString(cursor.getColumnIndex("void_amount")));
        reconcile.setServerId(cursor.getString(cursor.getColumnIndex("server_id")));

        reconcile.setCashIn(cursor.getString(cursor.getColumnIndex("cash_in")));
        reconcile.setCashOut(cursor.getString(cursor.getColumnIndex("cash_out")));

        reconcile.setTotalCash(cursor.getLong(cursor.getColumnIndex("cash")));
        reconcile.setTotalNonCash(cursor.getLong(cursor.getColumnIndex("card")));

        reconcile.setOrderBegin(cursor.getLong(cursor.getColumnIndex("order_begin")));
        reconcile.setOrderEnd(cursor.getLong(cursor.getColumnIndex("order_end")));

        reconcile.setDeviceTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")));
        reconcile.setTotalPendingTransaction(cursor.getString(cursor.getColumnIndex("total_saved_order")));

        reconcile.setInstallmentIncomeAmount(cursor.getDouble(cursor.getColumnIndex("intallment_income_amount")));
        reconcile.setTotalOngoingInstallmentOrder(cursor.getInt(cursor.getColumnIndex("total_ongoing_installment_order")));

        reconcile.setReconCode(cursor.getString(cursor.getColumnIndex("recon_code")));
        reconcile.setTotalMarkup(cursor.getLong(cursor.getColumnIndex("total_markup")));

        return reconcile;

    }

    /**
     * Inserts a Recon as given, then reads the row back and writes its payment rows in the same
     * transaction. Payments come from the separate getCustomPayments and getIntegratedPayments
     * lists, and only when getPaymentReconciliationAllPayments is non-null. Returns the read-back
     * Recon on success, null when the insert returns -1, and the input object itself when anything
     * throws, in which case every insert of this call is rolled back.
     */
    public Recon addReconcileToDb(Recon reconcile) {
        SQLiteDatabase database = HelperDb.openDB(context);
        // Groups the parent insert with its child inserts; nothing is kept unless
        // setTransactionSuccessful is reached before endTransaction.
        database.beginTransaction();
        long insertId;
        Recon newReconcile = null;
        try {
            ContentValues values = new ContentValues();
            // ecash, bni_yap, the installment columns and total_markup are not put by this path,
            // so they get whatever the table gives unset columns.
            values.put("operator", reconcile.getCashierId());
            values.put("server_id", reconcile.getServerId());

            values.put("sales_amount", reconcile.getMSalesAmount());
            values.put("void_amount", reconcile.getMVoidAmount());
            values.put("cash_in", reconcile.getCashIn());
            values.put("cash_out", reconcile.getCashOut());
            values.put("cash", reconcile.getTotalCash());
            values.put("card", reconcile.getTotalNonCash());

            // The device timestamp is stored as the Recon holds it, without the parsing that
            // createReconcileV2New does, so numeric comparisons on timestamp in the age and range
            // queries see whatever value this getter returns.
            values.put("timestamp", reconcile.getDeviceTimestamp());
            values.put("order_begin", reconcile.getOrderBegin());
            values.put("order_end", reconcile.getOrderEnd());
            values.put("total_saved_order", reconcile.getTotalPendingTransaction());

            values.put("recon_code", reconcile.getReconCode());

            // insert returns the new rowid, or -1 without throwing when the row is rejected; only
            // a positive id leads to the read-back and the child writes.
            insertId = database.insert("reconcile", null, values);

            if (insertId > 0) {
                Cursor cursor = null;
                try {
                    // Reading the row back yields the generated id and stored values; any failure
                    // here is printed and leaves newReconcile null while the transaction carries
                    // on.
                    cursor = database.query("reconcile", allColumnsNew,
                            "id = " + insertId, null, null, null, null);
                    // moveToFirst's result is not checked; on an empty result the mapper throws,
                    // and the catch below leaves newReconcile null.
                    cursor.moveToFirst();
                    newReconcile = cursorToReconcileV2New(cursor);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                // The combined list only gates this block; the rows written come from the custom
                // and integrated lists below.
                if(reconcile.getPaymentReconciliationAllPayments() != null){

                    ArrayList<PaymentReconciliationType> paymentReconciliationTypes = new ArrayList<>();

                    // Custom payments take precedence: integrated rows are written only when the
                    // custom list is null or empty, so a Recon carrying both gets only its custom
                    // rows stored.
                    if (reconcile.getCustomPayments() != null && reconcile.getCustomPayments().size() > 0) {

                        for (CustomPaymentsItem customPaymentsItem : reconcile.getCustomPayments()) {
                            ReconCustomPayments reconCustomPayments = new ReconCustomPayments();
                            // The (int) cast keeps the low 32 bits of the rowid, which equal the
                            // rowid as long as it stays below 2^31.
                            reconCustomPayments.setReconId((int) insertId);
                            reconCustomPayments.setUuid(customPaymentsItem.getCompanyPaymentMethodId());
                            reconCustomPayments.setMethod(customPaymentsItem.getMethod());
                            // The cast to long drops any fraction, so an amount of 1999.9 is
                            // stored as 1999.
                            reconCustomPayments.setMAmount((long) customPaymentsItem.getAmount());

                            database.insert("reconciliation_payments", null, ControllerReconciliationCustomPayments.createReconCustomPayments(reconCustomPayments));
                        }

                    } else if (reconcile.getIntegratedPayments() != null && reconcile.getIntegratedPayments().size() > 0) {

                        for (IntegratedPaymentsItem integratedPaymentsItem : reconcile.getIntegratedPayments()) {
                            ReconIntegratedPayments reconIntegratedPayments = new ReconIntegratedPayments();
                            // Integrated rows take their parent key from the read-back Recon
                            // rather than insertId; if the read-back left newReconcile null, this
                            // dereference throws into the outer catch and the whole call rolls
                            // back.
                            reconIntegratedPayments.setReconId(newReconcile.getId());
                            reconIntegratedPayments.setMethod(integratedPaymentsItem.getMethod());
                            reconIntegratedPayments.setMAmount((long) integratedPaymentsItem.getAmount());

                            database.insert("reconciliation_integrated_payments", null, ControllerReconciliationIntegratedPayments.createReconIntegratedPayments(reconIntegratedPayments));
                        }

                    }

                }
            }

            // Reached only when nothing above threw, including the child inserts, so commit covers
            // the parent and all its children together.
            database.setTransactionSuccessful();
            HelperLog.d("[ControllerReconcile] [createReconcile] database.setTransactionSuccessful()");
        } catch (Exception e) {
            HelperLog.d("[ControllerReconcile] [createReconcile] SQLiteException");
            e.printStackTrace();
            // The caller gets back the object it passed in; endTransaction below then discards the
            // parent and child rows written so far.
            newReconcile = reconcile;
        } finally {
            HelperLog.d("[ControllerReconcile] [createReconcile] database.endTransaction()");
            // Runs on every path, committing if setTransactionSuccessful was reached and rolling
            // back otherwise.
            database.endTransaction();
        }

        return newReconcile;
    }

    /**
     * Older insert path for ModelReconcile: writes the base amounts plus ecash and bni_yap, reads
     * the row back through allColumns and, if the model carries a ponta record, stores it linked
     * to the new id. server_id, recon_code, the installment columns and total_markup are not
     * written. Returns the read-back model, the input on exception, or null when the insert
     * returned -1.
     */
    public ModelReconcile createReconcile(ModelReconcile reconcile) {
        SQLiteDatabase database = HelperDb.openDB(context);
        database.beginTransaction();
        long insertId;
        ModelReconcile newReconcile = null;
        try {
            ContentValues values = new ContentValues();
            values.put("operator", reconcile.getOperator());
            values.put("sales_amount", reconcile.getSalesAmount());
            values.put("void_amount", reconcile.getVoidAmount());
            values.put("cash_in", reconcile.getCashIn());
            values.put("cash_out", reconcile.getCashOut());
            values.put("cash", reconcile.getCash());
            values.put("card", reconcile.getCard());
            values.put("ecash", reconcile.getEcash());

            // Stored as the model's long value with no conversion, so it is compared directly in
            // the timestamp queries below.
            values.put("timestamp", reconcile.getTimestamp());
            values.put("order_begin", reconcile.getOrderBegin());
            values.put("order_end", reconcile.getOrderEnd());
            values.put("total_saved_order", reconcile.getTotalSavedOrder());
            values.put("bni_yap", reconcile.getBniYap());

            insertId = database.insert("reconcile", null, values);

            if (insertId > 0) {
                Cursor cursor = null;
                try {
                    cursor = database.query("reconcile", allColumns,
                            "id = " + insertId, null, null, null, null);
                    cursor.moveToFirst();
                    newReconcile = cursorToReconcile(cursor);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                // setReconciliationId changes the ponta object owned by the caller's model, so it
                // carries the new reconcile id afterwards even if the transaction later rolls
                // back.
                if(reconcile.getPonta() != null){
                    reconcile.getPonta().setReconciliationId(newReconcile.getId());
                    // The column mapping for reconciliation_ponta comes from
                    // ControllerReconciliationPonta, and the returned rowid is used to read the
                    // stored row back.
                    long reconciliationPontaId = database.insert("reconciliation_ponta", null, ControllerReconciliationPonta.reconciliationPontaToContentValues(reconcile.getPonta()));
                    if(reconciliationPontaId > 0){
                        ModelReconciliationPonta newReconciliationPonta = null;
                        try {
                            // Reuses the cursor variable closed above; the finally block closes
                            // this second cursor, and the stored ponta row is attached to the
                            // returned model, not to the input.
                            cursor = database.query("reconciliation_ponta", ControllerReconciliationPonta.allColumns, "id = " + reconciliationPontaId, null, null, null, null);
                            cursor.moveToFirst();
                            newReconciliationPonta = ControllerReconciliationPonta.cursorToReconciliationPonta(cursor);
                            newReconcile.setPonta(newReconciliationPonta);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        HelperLog.d("[ControllerReconcile] [createReconcile] newReconciliationPonta :" + newReconciliationPonta);
                    }
                }
            }

            database.setTransactionSuccessful();
            HelperLog.d("[ControllerReconcile] [createReconcile] database.setTransactionSuccessful()");
        } catch (Exception e) {
            HelperLog.d("[ControllerReconcile] [createReconcile] SQLiteException");
            e.printStackTrace();
            // A rolled-back call returns the object passed in, whose id is whatever the caller
            // held rather than a newly generated rowid.
            newReconcile = reconcile;
        } finally {
            HelperLog.d("[ControllerReconcile] [createReconcile] database.endTransaction()");
            database.endTransaction();
        }

        return newReconcile;
    }

    /**
     * Insert path for ModelSendRecon that also stores installment links, payment rows and a ponta
     * row, then returns a ModelSendRecon built from stored rows. The parent row must be inserted
     * and read back first, because every child takes newReconcile.getId() as its parent key. The
     * returned object's paymentReconciliationToUpload holds one entry per payment row actually
     * stored, so a payment whose insert returned -1 is absent from it.
     */
    public ModelSendRecon createReconcileV2(ModelSendRecon reconcile) {
        SQLiteDatabase database = HelperDb.openDB(context);
        database.beginTransaction();
        long insertId;
        ModelSendRecon newReconcile = null;
        try {
            ContentValues values = new ContentValues();

            // Parses the formatted device timestamp with the date format held by
            // ControllerOrderUploadV2, giving epoch milliseconds; on a ParseException the stored
            // value stays 0, which is below any positive cutoff used by getReconcileAfterXDays,
            // deleteRowAfterXDays and deleteDataReconFailed.
            long timestamp = 0;
            try {
                timestamp = new ControllerOrderUploadV2(context).simpleDateFormat.parse(reconcile.getMDeviceTimestamp()).getTime();

            } catch (ParseException e) {
                e.printStackTrace();
            }

            values.put("operator", reconcile.getMCashierId());

            // Stored as given; a null server id makes the row a candidate for
            // deleteDataReconFailed once its timestamp is more than six hours old.
            values.put("server_id", reconcile.getServerId());

            values.put("sales_amount", reconcile.getMSalesAmount());
            values.put("void_amount", reconcile.getMVoidAmount());
            values.put("cash_in", reconcile.getMCashInAmount());
            values.put("cash_out", reconcile.getMCashOutAmount());
            values.put("cash", reconcile.getMTotalCash());
            values.put("card", reconcile.getMTotalNonCash());
            values.put("ecash", reconcile.getEcash());

            values.put("timestamp", timestamp);
            values.put("order_begin", reconcile.getOrderBegin());
            values.put("order_end", reconcile.getOrderEnd());
            values.put("total_saved_order", reconcile.getMTotalPendingTransaction());
            values.put("bni_yap", reconcile.getBniYap());

            values.put("intallment_income_amount", reconcile.getInstallmentIncomeAmount());
            values.put("total_ongoing_installment_order", reconcile.getTotalOngoingInstallmentOrder());

            values.put("total_markup", reconcile.getTotalMarkup());

            insertId = database.insert("reconcile", null, values);

            if (insertId > 0) {
                Cursor cursor = null;
                try {
                    // Read with allColumnsNew but mapped by cursorToReconcileV2; if this read
                    // fails, newReconcile stays null and the child blocks below throw on getId(),
                    // ending in the outer catch and a rollback.
                    cursor = database.query("reconcile", allColumnsNew,
                            "id = " + insertId, null, null, null, null);
                    cursor.moveToFirst();
                    newReconcile = cursorToReconcileV2(cursor);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                if(reconcile.getInstallmentReconList() != null){

                    // write() is called once before the loop of createData calls, the same order
                    // used in updateReconcileV2New.
                    ControllerReconciliationInstallments controllerReconciliationInstallments = new ControllerReconciliationInstallments(context);
                    controllerReconciliationInstallments.write();

                    for (ModelInstallments modelInstallments : reconcile.getInstallmentReconList()) {

                        ModelReconciliationInstallment modelReconciliationInstallment = new ModelReconciliationInstallment();

                        // Each link pairs the installment's local uuid and server uuid with the
                        // local id of the new reconcile row.
                        modelReconciliationInstallment.setUuid(modelInstallments.getUuid());
                        modelReconciliationInstallment.setReconServerId(modelInstallments.getServerUuid());
                        modelReconciliationInstallment.setReconId(newReconcile.getId());

                        controllerReconciliationInstallments.createData(modelReconciliationInstallment);

                    }

                }


                if(reconcile.getPaymentReconciliationAllPayments() != null){

                    ArrayList<PaymentReconciliationType> paymentReconciliationTypes = new ArrayList<>();

                    // Only a case-insensitive match with the R.string.custom label goes to
                    // reconciliation_payments with a uuid; every other type, card and cash
                    // included, goes to reconciliation_integrated_payments without one.
                    // createReconcileV2New routes card and cash to reconciliation_payments
                    // instead.
                    for (PaymentReconciliationType temp : reconcile.getPaymentReconciliationAllPayments()) {

                        if (temp.getType().equalsIgnoreCase(context.getString(R.string.custom))){

                            ReconCustomPayments reconCustomPayments = new ReconCustomPayments();
                            reconCustomPayments.setReconId(newReconcile.getId());
                            reconCustomPayments.setUuid(temp.getUuid());
                            reconCustomPayments.setMethod(temp.getMethod());
                            reconCustomPayments.setMAmount(temp.getAmount());

                            // Each stored row is read back so the upload list mirrors what the
                            // table holds; these reads sit outside any inner try, so an exception
                            // here goes straight to the outer catch and rolls back the call.
                            long reconCustomPaymentsId = database.insert("reconciliation_payments", null, ControllerReconciliationCustomPayments.createReconCustomPayments(reconCustomPayments));
                            if(reconCustomPaymentsId > 0){
                                cursor = database.query("reconciliation_payments", ControllerReconciliationCustomPayments.allColumns, "id = " + reconCustomPaymentsId, null, null, null, null);
                                cursor.moveToFirst();
                                ReconCustomPayments newReconciliationCustomPayment = ControllerReconciliationCustomPayments.cursorToReconCustomPayments(cursor);

                                PaymentReconciliationType paymentReconciliationType = new PaymentReconciliationType();

                                // In this path the stored method goes into the entry's method;
                                // createReconcileV2New and updateReconcileV2New put it into type
                                // instead.
                                paymentReconciliationType.setUuid(newReconciliationCustomPayment.getUuid());
                                paymentReconciliationType.setMethod(newReconciliationCustomPayment.getMethod());
                                paymentReconciliationType.setAmount(newReconciliationCustomPayment.getMAmount());

                                paymentReconciliationTypes.add(paymentReconciliationType);

                                cursor.close();


                                HelperLog.d("[ControllerReconcile] [createReconcile] newReconciliationPonta :" + newReconciliationCustomPayment);
                            }

                        } else {

                            // Integrated rows carry no uuid; only method and amount are stored,
                            // and the echoed entry likewise gets only those two.
                            ReconIntegratedPayments reconIntegratedPayments = new ReconIntegratedPayments();
                            reconIntegratedPayments.setReconId(newReconcile.getId());
                            reconIntegratedPayments.setMethod(temp.getMethod());
                            reconIntegratedPayments.setMAmount(temp.getAmount());

                            long reconIntegratedPaymentsId = database.insert("reconciliation_integrated_payments", null, ControllerReconciliationIntegratedPayments.createReconIntegratedPayments(reconIntegratedPayments));
                            if(reconIntegratedPaymentsId > 0){
                                cursor = database.query("reconciliation_integrated_payments", ControllerReconciliationIntegratedPayments.allColumns, "id = " + reconIntegratedPaymentsId, null, null, null, null);
                                cursor.moveToFirst();
                                ReconIntegratedPayments newReconciliationIntegratedPayments = ControllerReconciliationIntegratedPayments.cursorToReconIntegratedPayments(cursor);

                                PaymentReconciliationType paymentReconciliationType = new PaymentReconciliationType();
                                paymentReconciliationType.setMethod(newReconciliationIntegratedPayments.getMethod());
                                paymentReconciliationType.setAmount(newReconciliationIntegratedPayments.getMAmount());

                                paymentReconciliationTypes.add(paymentReconciliationType);

                                cursor.close();


                                HelperLog.d("[ControllerReconcile] [createReconcile] newReconciliationPonta :" + newReconciliationIntegratedPayments);
                            }

                        }

                    }

                    // Attached only when the combined payment list was non-null; otherwise the
                    // returned object keeps whatever upload list the model starts with.
                    newReconcile.setPaymentReconciliationToUpload(paymentReconciliationTypes);

                }
                
                // Same ponta handling as createReconcile with an extra null check on the cursor;
                // the ponta inside the caller's model is changed to point at the new id.
                if(reconcile.getPonta() != null){
                    reconcile.getPonta().setReconciliationId(newReconcile.getId());
                    long reconciliationPontaId = database.insert("reconciliation_ponta", null, ControllerReconciliationPonta.reconciliationPontaToContentValues(reconcile.getPonta()));
                    if(reconciliationPontaId > 0){
                        ModelReconciliationPonta newReconciliationPonta = null;
                        try {
                            cursor = database.query("reconciliation_ponta", ControllerReconciliationPonta.allColumns, "id = " + reconciliationPontaId, null, null, null, null);
                            if (cursor != null) {
                                cursor.moveToFirst();
                                newReconciliationPonta = ControllerReconciliationPonta.cursorToReconciliationPonta(cursor);
                                newReconcile.setPonta(newReconciliationPonta);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }

                        HelperLog.d("[ControllerReconcile] [createReconcile] newReconciliationPonta :" + newReconciliationPonta);
                    }
                }

            }

            database.setTransactionSuccessful();
            HelperLog.d("[ControllerReconcile] [createReconcile] database.setTransactionSuccessful()");
        } catch (Exception e) {
            HelperLog.d("[ControllerReconcile] [createReconcile] SQLiteException");
            e.printStackTrace();
            // The caller's object comes back; its paymentReconciliationToUpload is not filled by
            // this call, since that list was only set on the read-back object.
            newReconcile = reconcile;
        } finally {
            HelperLog.d("[ControllerReconcile] [createReconcile] database.endTransaction()");
            database.endTransaction();
        }

        return newReconcile;
    }

    /**
     * Insert path for Recon that parses the device timestamp, writes cash in/out as zero and the
     * order range as text, then writes one payment row per distinct title and table. Ponta and
     * installments are not handled. Unlike the other insert paths, failure does not fall back to
     * the input: it returns null, or, when the exception comes after the read-back, a Recon
     * describing a row that the rollback then removes.
     */
    public Recon createReconcileV2New(Recon reconcile) {
        SQLiteDatabase database = HelperDb.openDB(context);
        database.beginTransaction();
        long insertId;
        Recon newReconcile = null;
        try {
            ContentValues values = new ContentValues();

            long timestamp = 0;
            try {
                timestamp = new ControllerOrderUploadV2(context).simpleDateFormat.parse(reconcile.getDeviceTimestamp()).getTime();

            } catch (ParseException e) {
                e.printStackTrace();
            }

            values.put("operator", reconcile.getCashierId());
            values.put("server_id", reconcile.getServerId());

            values.put("sales_amount", reconcile.getMSalesAmount());
            values.put("void_amount", reconcile.getMVoidAmount());
            // Always the text "0" here, whatever the Recon holds; updateReconcileV2New later
            // writes the Recon's own cash in and cash out values.
            values.put("cash_in", "0");
            values.put("cash_out", "0");
            values.put("cash", reconcile.getTotalCash());
            values.put("card", reconcile.getTotalNonCash());

            values.put("timestamp", timestamp);
            // Stored via String.valueOf, so 42 becomes "42"; a Recon whose range is still 0 stores
            // "0" for both, which is what getModelReconcileNullOrderBeginandOrdenEnd selects.
            values.put("order_begin", String.valueOf(reconcile.getOrderBegin()));
            values.put("order_end", String.valueOf(reconcile.getOrderEnd()));
            values.put("total_saved_order", reconcile.getTotalPendingTransaction());

            values.put("intallment_income_amount", reconcile.getInstallmentIncomeAmount());
            values.put("total_ongoing_installment_order", reconcile.getTotalOngoingInstallmentOrder());

            values.put("recon_code", reconcile.getReconCode());
            values.put("total_markup", reconcile.getTotalMarkup());

            insertId = database.insert("reconcile", null, values);
            HelperLog.d("[ControllerReconcile][createReconcileV2New] insertId : " + insertId);

            if (insertId > 0) {
                Cursor cursor = null;
                try {
                    cursor = database.query("reconcile", allColumnsNew,
                            "id = " + insertId, null, null, null, null);
                    cursor.moveToFirst();
                    newReconcile = cursorToReconcileV2New(cursor);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                if(reconcile.getPaymentReconciliationAllPayments() != null){

                    ArrayList<PaymentReconciliationType> paymentReconciliationTypes = new ArrayList<>();

                    // The title, not a method field, becomes the stored method and also serves as
                    // the key for the duplicate check.
                    for (DataItemTemp temp : reconcile.getPaymentReconciliationAllPayments()) {

                        // The custom label is read from resources on each pass, so its text
                        // follows the app's current locale, while card and cash are compared as
                        // fixed literals.
                        if (temp.getType().equalsIgnoreCase(context.getString(R.string.custom)) || temp.getType().equalsIgnoreCase("card") || temp.getType().equalsIgnoreCase("cash")){

                            Cursor reconCustomPaymentsCursor = null;
                            ReconCustomPayments reconCustomPaymentsCursorToModel = null;

                            try {
                                // Because the parent row was inserted in this same call, a match
                                // can only come from an earlier entry of this loop, so repeated
                                // titles are stored once with the first entry's amount: entries
                                // Cash 100 and Cash 50 leave one row with 100. A null title is
                                // turned into the text "null" by String.valueOf.
                                reconCustomPaymentsCursor = database.query("reconciliation_payments", ControllerReconciliationCustomPayments.allColumns,
                                        "method = ? and reconciliation_id = " + insertId, new String[]{String.valueOf(temp.getTitle())}, null, null, null);
                                if(reconCustomPaymentsCursor != null){
                                    if(reconCustomPaymentsCursor.moveToFirst()){
                                        // The loop keeps the last matching row, but only whether
                                        // one was found is used below.
                                        while (!reconCustomPaymentsCursor.isAfterLast()){
                                            reconCustomPaymentsCursorToModel = ControllerReconciliationCustomPayments.cursorToReconCustomPayments(reconCustomPaymentsCursor);
                                            reconCustomPaymentsCursor.moveToNext();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (reconCustomPaymentsCursor != null) {
                                    reconCustomPaymentsCursor.close();
                                }
                            }

                            // Only insert the payment method if it is not yet stored for this reconciliation
                            if(reconCustomPaymentsCursorToModel == null){
                                ReconCustomPayments reconCustomPayments = new ReconCustomPayments();
                                reconCustomPayments.setReconId((int)insertId);
                                reconCustomPayments.setUuid(temp.getUuid());
                                reconCustomPayments.setMethod(temp.getTitle());
                                // The amount arrives as text: parseDouble then the long cast
                                // truncates, so "1500.75" is stored as 1500, and a non-numeric or
                                // null amount throws into the outer catch, rolling back the whole
                                // call.
                                reconCustomPayments.setMAmount((long) Double.parseDouble(temp.getAmount()));

                                long reconCustomPaymentsId = database.insert("reconciliation_payments", null, ControllerReconciliationCustomPayments.createReconCustomPayments(reconCustomPayments));
                                if(reconCustomPaymentsId > 0){
                                    try {
                                        // The inserted row is read back so the local list holds
                                        // stored values, with the stored method placed in the
                                        // entry's type.
                                        cursor = database.query("reconciliation_payments", ControllerReconciliationCustomPayments.allColumns, "id = " + reconCustomPaymentsId, null, null, null, null);
                                        if (cursor != null){
                                            if(cursor.moveToFirst()){
                                                while (!cursor.isAfterLast()){
                                                    ReconCustomPayments newReconciliationCustomPayment = ControllerReconciliationCustomPayments.cursorToReconCustomPayments(cursor);

                                                    PaymentReconciliationType paymentReconciliationType = new PaymentReconciliationType();

                                                    paymentReconciliationType.setUuid(newReconciliationCustomPayment.getUuid());
                                                    paymentReconciliationType.setType(newReconciliationCustomPayment.getMethod());
                                                    paymentReconciliationType.setAmount(newReconciliationCustomPayment.getMAmount());

                                                    paymentReconciliationTypes.add(paymentReconciliationType);

                                                    cursor.moveToNext();
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        if (cursor != null) {
                                            cursor.close();
                                        }
                                    }
                                }
                            }

                        } else {

                            Cursor reconIntegratedPaymentsCursor = null;
                            ReconIntegratedPayments reconIntegratedPaymentsCursorToModel = null;

                            try {
                                // Same duplicate check against the integrated table; this catch
                                // handles only SQLiteException, so other exceptions from the query
                                // or mapping reach the outer catch and roll back the call.
                                reconIntegratedPaymentsCursor = database.query("reconciliation_integrated_payments", ControllerReconciliationIntegratedPayments.allColumns,
                                        "method = ? and reconciliation_id = " + insertId, new String[]{String.valueOf(temp.getTitle())}, null, null, null);
                                if(reconIntegratedPaymentsCursor != null){
                                    if(reconIntegratedPaymentsCursor.moveToFirst()){
                                        while (!reconIntegratedPaymentsCursor.isAfterLast()){
                                            reconIntegratedPaymentsCursorToModel = ControllerReconciliationIntegratedPayments.cursorToReconIntegratedPayments(reconIntegratedPaymentsCursor);
                                            reconIntegratedPaymentsCursor.moveToNext();
                                        }
                                    }
                                }
                            } catch (SQLiteException e) {
                                e.printStackTrace();
                            } finally {
                                if (reconIntegratedPaymentsCursor != null) {
                                    reconIntegratedPaymentsCursor.close();
                                }
                            }

                            // Only insert the payment method if it is not yet stored for this reconciliation
                            if(reconIntegratedPaymentsCursorToModel == null){
                                ReconIntegratedPayments reconIntegratedPayments = new ReconIntegratedPayments();
                                // The parent key is the fresh rowid cast to int, so these rows do
                                // not depend on the read-back above having succeeded.
                                reconIntegratedPayments.setReconId((int)insertId);
                                reconIntegratedPayments.setMethod(temp.getTitle());
                                reconIntegratedPayments.setMAmount((long) Double.parseDouble(temp.getAmount()));

                                long reconIntegratedPaymentsId = database.insert("reconciliation_integrated_payments", null, ControllerReconciliationIntegratedPayments.createReconIntegratedPayments(reconIntegratedPayments));
                                if(reconIntegratedPaymentsId > 0){
                                    try {
                                        cursor = database.query("reconciliation_integrated_payments", ControllerReconciliationIntegratedPayments.allColumns, "id = " + reconIntegratedPaymentsId, null, null, null, null);
                                        if (cursor != null){
                                            if(cursor.moveToFirst()){
                                                while (!cursor.isAfterLast()){
                                                    ReconIntegratedPayments newReconciliationIntegratedPayments = ControllerReconciliationIntegratedPayments.cursorToReconIntegratedPayments(cursor);

                                                    PaymentReconciliationType paymentReconciliationType = new PaymentReconciliationType();
                                                    paymentReconciliationType.setType(newReconciliationIntegratedPayments.getMethod());
                                                    paymentReconciliationType.setAmount(newReconciliationIntegratedPayments.getMAmount());

                                                    paymentReconciliationTypes.add(paymentReconciliationType);

                                                    cursor.moveToNext();
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        if (cursor != null) {
                                            cursor.close();
                                        }
                                    }
                                }
                            }

                        }

                    }

                }

            }

            database.setTransactionSuccessful();
            HelperLog.d("[ControllerReconcile] [createReconcileV2New] database.setTransactionSuccessful()");
        } catch (Exception e) {
            // Nothing is rethrown, so callers learn of failure only through a null return or a row
            // that is no longer stored.
            HelperLog.d("[ControllerReconcile] [createReconcileV2New] SQLiteException");
            e.printStackTrace();
        } finally {
            HelperLog.d("[ControllerReconcile] [createReconcileV2New] database.endTransaction()");
            database.endTransaction();
        }

        return newReconcile;
    }

    /**
     * Deletes only the parent row with this local id; rows keyed to it in the payment, integrated
     * payment, installment and cash_in_out tables stay until the matching delete...ByReconcileId
     * method runs. An id matching nothing deletes nothing and reports nothing.
     */
    public void deleteReconcile(ModelReconcile reconcile) {
        SQLiteDatabase database = HelperDb.openDB(context);
        long id = reconcile.getId();
        database.delete("reconcile", "id"
                + " = " + id, null);
    }

    /**
     * This overload deletes one cash_in_out row by that row's own id, not the rows linked to a
     * reconcile; deleteCashInOutReconcileId does the latter.
     */
    public void deleteReconcile(ModelCashInOut cashInOut) {
        SQLiteDatabase database = HelperDb.openDB(context);
        long id = cashInOut.getId();
        database.delete("cash_in_out", "id"
                + " = " + id, null);
    }

    /**
     * Returns every reconcile row newest first, each with at most one reconciliation_ponta row
     * attached. A failure reading one ponta row is printed and that reconcile is still added
     * without it, while a failure in the main loop stops iteration and returns the rows gathered
     * so far. An empty table gives an empty list, since a cursor with no rows reports isAfterLast
     * right away.
     */
    public ArrayList<ModelReconcile> getAllReconcile() {
        HelperLog.d("[ControllerReconcile] [getAllReconcile]");
        SQLiteDatabase database = HelperDb.openDB(context);

        ArrayList<ModelReconcile> reconciles = new ArrayList<>();

        Cursor cursor = null;
        try {
            cursor = database.query("reconcile", allColumns,
                    null, null, null, null, "timestamp DESC");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelReconcile reconcile = cursorToReconcile(cursor);
                String[] whereArgs = {String.valueOf(reconcile.getId())};
                Cursor cursorPonta = null;
                try {
                    // Limit "1" keeps a single ponta row when several share this id, and with no
                    // ordering given the query does not fix which one.
                    cursorPonta = database.query("reconciliation_ponta", ControllerReconciliationPonta.allColumns, "reconciliation_id = ?", whereArgs, null, null, null, "1");
                    if(cursorPonta.moveToFirst()){
                        ModelReconciliationPonta modelReconciliationPonta = ControllerReconciliationPonta.cursorToReconciliationPonta(cursorPonta);
                        HelperLog.d("[ControllerReconcile] [getAllReconcile] ponta: " + modelReconciliationPonta);
                        reconcile.setPonta(modelReconciliationPonta);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if(cursorPonta != null){
                        cursorPonta.close();
                    }
                }
                reconciles.add(reconcile);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return reconciles;
    }

    /**
     * Same newest-first listing through allColumnsNew, so server_id and recon_code are filled, but
     * no ponta rows are attached.
     */
    public ArrayList<ModelReconcile> getAllReconcileNew() {
        HelperLog.d("[ControllerReconcile] [getAllReconcileNew]");
        SQLiteDatabase database = HelperDb.openDB(context);

        ArrayList<ModelReconcile> reconciles = new ArrayList<>();

        Cursor cursor = null;
        try {
            cursor = database.query("reconcile", allColumnsNew,
                    null, null, null, null, "timestamp DESC");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelReconcile reconcile = cursorToReconcileNew(cursor);
                reconciles.add(reconcile);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return reconciles;
    }

    /**
     * condition is used as the raw WHERE clause with no arguments, so it must be a complete SQL
     * expression with values written inline, and null selects every row. Rows are mapped with
     * cursorToReconcile, so server_id and recon_code stay unset, and each gets its first ponta
     * row; any failure returns the rows gathered so far.
     */
    public ArrayList<ModelReconcile> getReconcileByCondition(String condition) {

        ArrayList<ModelReconcile> reconciles = new ArrayList<>();

        Cursor cursor = null;
        try {

            try {
                // The handle goes into both a block-local variable and the database field; the
                // local is out of scope after this block, so the fallback query and the ponta
                // lookups below use the field.
                SQLiteDatabase database = this.database = HelperDb.openDB(context);
                cursor = database.query("reconcile", allColumns,
                        condition, null, null, null, null);
            } catch (Exception e){
                // If opening or querying threw, the same query is retried on the field, which then
                // holds the handle from this or an earlier call; should that also throw, the outer
                // catch returns an empty list.
                cursor = database.query("reconcile", allColumns,
                        condition, null, null, null, null);
            }
            if (cursor != null) {

                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ModelReconcile reconcile = cursorToReconcile(cursor);
                    String[] whereArgs = {String.valueOf(reconcile.getId())};
                    Cursor cursorPonta = null;
                    try {
                        cursorPonta = database.query("reconciliation_ponta", ControllerReconciliationPonta.allColumns, "reconciliation_id = ?", whereArgs, null, null, null, "1");
                        if(cursorPonta.moveToFirst()){
                            ModelReconciliationPonta modelReconciliationPonta = ControllerReconciliationPonta.cursorToReconciliationPonta(cursorPonta);
                            HelperLog.d("[ControllerReconcile] [getAllReconcile] ponta: " + modelReconciliationPonta);
                            reconcile.setPonta(modelReconciliationPonta);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if(cursorPonta != null){
                            cursorPonta.close();
                        }
                    }
                    reconciles.add(reconcile);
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

        return reconciles;
    }

    /**
     * Finds reconcile rows whose order_begin and order_end both match "0", that is, records stored
     * without an order range, such as those written by createReconcileV2New from a Recon whose
     * range was still 0. No ponta rows are attached and the result order is not set.
     */
    public ArrayList<ModelReconcile> getModelReconcileNullOrderBeginandOrdenEnd() {
        HelperLog.d("[ControllerReconcile] [getModelReconcileByServerId]");
        SQLiteDatabase database = HelperDb.openDB(context);

        ArrayList<ModelReconcile> reconciles = new ArrayList<>();

        Cursor cursor = null;
        try {
            String[] whereArgs = {String.valueOf(0), String.valueOf(0)};

            cursor = database.query("reconcile", allColumnsNew,
                    "order_begin = ? AND order_end = ?", whereArgs, null, null, null);

            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ModelReconcile reconcile = cursorToReconcileNew(cursor);
                    reconciles.add(reconcile);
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

        return reconciles;

    }

    /**
     * Looks up one row by local id through allColumns and attaches its first ponta row, returning
     * null when no row matches. The main query sits outside any try, so a database error there
     * reaches the caller, whereas a ponta lookup error is only printed.
     */
    public ModelReconcile getReconcileById(int rekapId) {
        HelperLog.d("[ControllerReconcile] [getReconcileById] rekapId: " + rekapId);
        ModelReconcile reconcile = null;
        SQLiteDatabase database = HelperDb.openDB(context);

        String[] whereArgs = {String.valueOf(rekapId)};

        Cursor cursor = database.query("reconcile", allColumns, "id = ?", whereArgs, null, null, null, "1");
        if (cursor != null && cursor.moveToFirst()) {
            reconcile = cursorToReconcile(cursor);
            String[] whereArgs1 = {String.valueOf(reconcile.getId())};
            Cursor cursorPonta = null;
            try {
                cursorPonta = database.query("reconciliation_ponta", ControllerReconciliationPonta.allColumns, "reconciliation_id = ?", whereArgs1, null, null, null, "1");
                if(cursorPonta.moveToFirst()){
                    ModelReconciliationPonta modelReconciliationPonta = ControllerReconciliationPonta.cursorToReconciliationPonta(cursorPonta);
                    HelperLog.d("[ControllerReconcile] [getReconcileById] ponta: " + modelReconciliationPonta);
                    reconcile.setPonta(modelReconciliationPonta);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(cursorPonta != null){
                    cursorPonta.close();
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return reconcile;
    }

    /**
     * Same lookup through allColumnsNew and cursorToReconcileNew, so the result also carries
     * server_id and recon_code.
     */
    public ModelReconcile getReconcileByIdNew(int rekapId) {
        HelperLog.d("[ControllerReconcile] [getReconcileByIdNew] rekapId: " + rekapId);
        ModelReconcile reconcile = null;
        SQLiteDatabase database = HelperDb.openDB(context);

        String[] whereArgs = {String.valueOf(rekapId)};

        Cursor cursor = database.query("reconcile", allColumnsNew, "id = ?", whereArgs, null, null, null, "1");
        if (cursor != null && cursor.moveToFirst()) {
            reconcile = cursorToReconcileNew(cursor);
            String[] whereArgs1 = {String.valueOf(reconcile.getId())};
            Cursor cursorPonta = null;
            try {
                cursorPonta = database.query("reconciliation_ponta", ControllerReconciliationPonta.allColumns, "reconciliation_id = ?", whereArgs1, null, null, null, "1");
                if(cursorPonta.moveToFirst()){
                    ModelReconciliationPonta modelReconciliationPonta = ControllerReconciliationPonta.cursorToReconciliationPonta(cursorPonta);
                    HelperLog.d("[ControllerReconcile] [getReconcileById] ponta: " + modelReconciliationPonta);
                    reconcile.setPonta(modelReconciliationPonta);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(cursorPonta != null){
                    cursorPonta.close();
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return reconcile;
    }

    /**
     * Finds a reconcile by its server-side id; with limit 1 and no ordering, one of several rows
     * sharing that id is returned. A null argument becomes the text "null" through String.valueOf,
     * which matches only a row holding that literal text, never rows whose server_id is SQL NULL.
     */
    public ModelReconcile getReconcileByServerId(String rekapServerId) {
        HelperLog.d("[ControllerReconcile] [getReconcileByIdNew] rekapServerId: " + rekapServerId);
        ModelReconcile reconcile = null;
        SQLiteDatabase database = HelperDb.openDB(context);

        String[] whereArgs = {String.valueOf(rekapServerId)};

        Cursor cursor = database.query("reconcile", allColumnsNew, "server_id = ?", whereArgs, null, null, null, "1");
        if (cursor != null && cursor.moveToFirst()) {
            reconcile = cursorToReconcileNew(cursor);
            String[] whereArgs1 = {String.valueOf(reconcile.getId())};
            Cursor cursorPonta = null;
            try {
                cursorPonta = database.query("reconciliation_ponta", ControllerReconciliationPonta.allColumns, "reconciliation_id = ?", whereArgs1, null, null, null, "1");
                if(cursorPonta.moveToFirst()){
                    ModelReconciliationPonta modelReconciliationPonta = ControllerReconciliationPonta.cursorToReconciliationPonta(cursorPonta);
                    HelperLog.d("[ControllerReconcile] [getReconcileById] ponta: " + modelReconciliationPonta);
                    reconcile.setPonta(modelReconciliationPonta);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(cursorPonta != null){
                    cursorPonta.close();
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return reconcile;
    }

    /**
     * Returns rows whose timestamp is strictly below the argument, so the argument is a cutoff
     * instant in the units of the stored timestamps, epoch milliseconds on the V2 insert paths,
     * not a count of days. With cutoff 5000, a row at 4999 is returned and one at 5000 is not; a
     * row stored with 0 after a parse failure always qualifies.
     */
    public ArrayList<ModelReconcile> getReconcileAfterXDays(long rekapXDays) {
        HelperLog.d("[ControllerReconcile][getReconcileAfterXDays]");
        SQLiteDatabase database = HelperDb.openDB(context);

        ArrayList<ModelReconcile> reconciles = new ArrayList<>();

        Cursor cursor = null;
        try {
            String[] selectionArgs = {String.valueOf(rekapXDays)};
            cursor = database.query("reconcile", allColumnsNew, "timestamp < ?",
                    selectionArgs, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ModelReconcile reconcile = cursorToReconcileNew(cursor);
                reconciles.add(reconcile);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return reconciles;
    }

    /**
     * Counts rows with start <= timestamp <= end, since BETWEEN includes both ends, so a row at
     * exactly endDateinmillis is counted. Only timestamp is filtered. If start exceeds end nothing
     * matches, and a query failure also yields 0.
     */
    public int getTotalRekapByStatusAndDate(long startDateinmillis, long endDateinmillis) {
        HelperLog.d("[ControllerReconcile] [getTotalRekapByStatusAndDate] startDateinmillis: " + startDateinmillis);
        HelperLog.d("[ControllerReconcile] [getTotalRekapByStatusAndDate] endDateinmillis: " + endDateinmillis);

        int totalRekap = 0;

        String[] whereArgs = {String.valueOf(startDateinmillis), String.valueOf(endDateinmillis)};

        for (int index = 0; index < whereArgs.length; index++) {
            HelperLog.d("[ControllerReconcile] [getTotalRekapByStatusAndDate] whereArgs: " + whereArgs[index]);
        }

        String whereClause = " timestamp BETWEEN ? AND ?";

        HelperLog.d("[ControllerReconcile] [getTotalRekapByStatusAndDate] whereClause: " + whereClause);
        SQLiteDatabase database = HelperDb.openDB(context);

        Cursor cursor = null;

        try {
            cursor = database.query("reconcile", allColumns,
                    whereClause, whereArgs, null, null, "timestamp DESC");

            // The count comes from the cursor, so full rows are fetched and the sort order has no
            // effect on the result.
            totalRekap = cursor.getCount();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        HelperLog.d("[ControllerReconcile] [getTotalRekapByStatusAndDate] totalRekap: " + totalRekap);

        return totalRekap;
    }

    /**
     * This table names the parent key recon_id, unlike the payment tables' reconciliation_id.
     * Errors are logged and not rethrown, so the caller cannot tell whether rows were removed.
     */
    public void deleteReconcileInstallmentsByReconcileId(int id) {
        SQLiteDatabase database = HelperDb.openDB(context);

        String table = "reconciliation_installments";
        String whereClause = "recon_id = ?";
        String[] whereArgs = {String.valueOf(id)};

        try {
            database.delete(table, whereClause, whereArgs);
        } catch (Exception e){
            HelperLog.d("[ControllerReconcile][deleteReconcileInstallmentsByReconcileId] error: " + e.getMessage());
        }
    }

    /**
     * Removes the reconciliation_payments rows of one reconcile, which on createReconcileV2New
     * include the custom, card and cash entries; errors are only logged.
     */
    public void deleteReconcilePaymentsByReconcileId(int id) {
        SQLiteDatabase database = HelperDb.openDB(context);

        String table = "reconciliation_payments";
        String whereClause = "reconciliation_id = ?";
        String[] whereArgs = {String.valueOf(id)};

        try {
            database.delete(table, whereClause, whereArgs);
        } catch (Exception e){
            HelperLog.d("[ControllerReconcile][deleteReconcilePaymentsByReconcileId] error: " + e.getMessage());
        }
    }

    /**
     * Removes the reconciliation_integrated_payments rows of one reconcile; errors are only
     * logged.
     */
    public void deleteReconcileIntegratedPaymentsByReconcileId(int id) {
        SQLiteDatabase database = HelperDb.openDB(context);

        String table = "reconciliation_integrated_payments";
        String whereClause = "reconciliation_id = ?";
        String[] whereArgs = {String.valueOf(id)};

        try {
            database.delete(table, whereClause, whereArgs);
        } catch (Exception e){
            HelperLog.d("[ControllerReconcile][deleteReconcileIntegratedPaymentsByReconcileId] error: " + e.getMessage());
        }
    }

    /**
     * Removes every cash_in_out row linked through reconcile_id, unlike
     * deleteReconcile(ModelCashInOut), which removes a single row by its own id.
     */
    public void deleteCashInOutReconcileId(int id) {
        SQLiteDatabase database = HelperDb.openDB(context);

        String table = "cash_in_out";
        String whereClause = "reconcile_id = ?";
        String[] whereArgs = {String.valueOf(id)};

        try {
            database.delete(table, whereClause, whereArgs);
        } catch (Exception e){
            HelperLog.d("[ControllerReconcile][deleteCashInOutReconcileId] error: " + e.getMessage());
        }

    }

    /**
     * Deletes reconcile rows whose timestamp is strictly below the cutoff, an absolute instant as
     * in getReconcileAfterXDays, e.g. the current time minus seven days' worth of milliseconds.
     * Child rows in the payment, installment, ponta and cash_in_out tables are left in place.
     */
    public void deleteRowAfterXDays(long xDaysInMillis) {
        SQLiteDatabase database = HelperDb.openDB(context);

        String table = "reconcile";
        String whereClause = "timestamp < ?";
        String[] whereArgs = {String.valueOf(xDaysInMillis)};

        try {
            database.delete(table, whereClause, whereArgs);
        } catch (Exception e){
            HelperLog.d("[ControllerReconcile][deleteRowAfterXDays] error: " + e.getMessage());
        }

    }

    /**
     * Deletes reconcile rows that never received a server id and are older than six hours,
     * returning the number removed or -1 if the delete threw. At currentTimeMillis 100,000,000 the
     * cutoff is 100,000,000 - 21,600,000 = 78,400,000, so an unsynced row at 78,399,999 is removed
     * and one at 78,400,000 is kept.
     */
    public int deleteDataReconFailed() {
        int delete = -1;
        SQLiteDatabase database = HelperDb.openDB(context);

        long tsLong = System.currentTimeMillis();
        String sixHoursInMillis = "21600000"; // 6 hours: 1000 * 60 * 60 * 6

        // The cutoff is written into the clause as a number because whereArgs is null; IS NULL
        // matches SQL NULL only, not empty text.
        String whereClause = "server_id IS NULL AND timestamp < " + (tsLong - Long.parseLong(sixHoursInMillis));
        String[] whereArgs = null;
        try {
            delete = database.delete("reconcile", whereClause, whereArgs);
        }catch (Exception e){
            e.printStackTrace();
        }
        return delete;
    }

    /**
     * Overwrites the base columns of the row with the model's id, including server_id and
     * timestamp, while ecash, bni_yap, the installment columns, recon_code and total_markup keep
     * their stored values. A null server id writes SQL NULL, which makes an old row a candidate
     * for deleteDataReconFailed. An id matching no row updates nothing and is not reported.
     */
    public void updateReconcile(ModelReconcile reconcile) {
        SQLiteDatabase database = HelperDb.openDB(context);
        int rekapId = reconcile.getId();
        String table = "reconcile";

        ContentValues contentValues = new ContentValues();
        // Writing id sets it to its current value, since the WHERE clause selects that same id.
        contentValues.put("id", reconcile.getId());
        contentValues.put("server_id", reconcile.getServerId());
        contentValues.put("operator", reconcile.getOperator());
        contentValues.put("sales_amount", reconcile.getSalesAmount());
        contentValues.put("void_amount", reconcile.getVoidAmount());
        contentValues.put("cash_in", reconcile.getCashIn());
        contentValues.put("cash_out", reconcile.getCashOut());
        contentValues.put("cash", reconcile.getCash());
        contentValues.put("card", reconcile.getCard());

        contentValues.put("timestamp", reconcile.getTimestamp());
        contentValues.put("order_begin", reconcile.getOrderBegin());
        contentValues.put("order_end", reconcile.getOrderEnd());

        contentValues.put("total_saved_order", reconcile.getTotalSavedOrder());

        String whereClause = "id = ?";
        String[] whereArgs = {String.valueOf(rekapId)};

        database.update(table, contentValues, whereClause, whereArgs);
    }

    /**
     * Rewrites a stored Recon's columns except timestamp, ecash and bni_yap, then adds installment
     * links and any payment rows whose title is not yet stored for this reconcile. No transaction
     * is opened, so each update and insert stands on its own and an exception part way leaves
     * earlier rows in place. Returns the re-read row, or null when the id is not positive or the
     * re-read failed.
     */
    public Recon updateReconcileV2New(Recon reconcile) {
        SQLiteDatabase database = HelperDb.openDB(context);
        Cursor cursor = null;
        Recon newReconcile = null;
        try {
            ContentValues values = new ContentValues();

            values.put("operator", reconcile.getCashierId());
            values.put("server_id", reconcile.getServerId());

            values.put("sales_amount", reconcile.getMSalesAmount());
            values.put("void_amount", reconcile.getMVoidAmount());
            values.put("cash_in", reconcile.getCashIn());
            values.put("cash_out", reconcile.getCashOut());
            values.put("cash", reconcile.getTotalCash());
            values.put("card", reconcile.getTotalNonCash());

            values.put("order_begin", String.valueOf(reconcile.getOrderBegin()));
            values.put("order_end", String.valueOf(reconcile.getOrderEnd()));
            values.put("total_saved_order", reconcile.getTotalPendingTransaction());

            values.put("intallment_income_amount", reconcile.getInstallmentIncomeAmount());
            values.put("total_ongoing_installment_order", reconcile.getTotalOngoingInstallmentOrder());

            values.put("recon_code", reconcile.getReconCode());
            values.put("total_markup", reconcile.getTotalMarkup());

            database.update("reconcile", values,
                    "id = ?", new String[]{String.valueOf(reconcile.getId())});
            HelperLog.d("[ControllerReconcile][createReconcileV2New] reconcile : " + reconcile);

            long reconId = reconcile.getId();
            HelperLog.d("[ControllerReconcile][createReconcileV2New] reconId : " + reconId);

            // Only a positive id leads to the re-read and child writes; otherwise null is returned
            // even though the update above has already run.
            if (reconId > 0) {

                try {
                    cursor = database.query("reconcile", allColumnsNew,
                            "id = " + reconId, null, null, null, null);
                    cursor.moveToFirst();
                    newReconcile = cursorToReconcileV2New(cursor);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                // Links are added on every call with no existence check here, so repeating the
                // call with the same list reaches createData again for each installment.
                if(reconcile.getInstallmentReconList() != null){

                    ControllerReconciliationInstallments controllerReconciliationInstallments = new ControllerReconciliationInstallments(context);
                    controllerReconciliationInstallments.write();

                    for (ModelInstallments modelInstallments : reconcile.getInstallmentReconList()) {

                        ModelReconciliationInstallment modelReconciliationInstallment = new ModelReconciliationInstallment();

                        modelReconciliationInstallment.setUuid(modelInstallments.getUuid());
                        modelReconciliationInstallment.setReconServerId(modelInstallments.getServerUuid());
                        modelReconciliationInstallment.setReconId(newReconcile.getId());

                        controllerReconciliationInstallments.createData(modelReconciliationInstallment);

                    }

                }


                if(reconcile.getPaymentReconciliationAllPayments() != null){

                    ArrayList<PaymentReconciliationType> paymentReconciliationTypes = new ArrayList<>();

                    for (DataItemTemp temp : reconcile.getPaymentReconciliationAllPayments()) {


                        // Same routing as createReconcileV2New: custom, card and cash go to
                        // reconciliation_payments, every other type to
                        // reconciliation_integrated_payments.
                        if (temp.getType().equalsIgnoreCase(context.getString(R.string.custom)) || temp.getType().equalsIgnoreCase("card") || temp.getType().equalsIgnoreCase("cash")){

                            Cursor reconCustomPaymentsCursor = null;
                            ReconCustomPayments reconCustomPaymentsCursorToModel = null;

                            try {
                                // Here the duplicate check also spans earlier calls: a title
                                // already stored for this reconcile, by the insert or a previous
                                // update, is skipped, so a changed amount for that title is not
                                // written. With Cash 100 stored, an update carrying Cash 150
                                // leaves 100.
                                reconCustomPaymentsCursor = database.query("reconciliation_payments", ControllerReconciliationCustomPayments.allColumns,
                                        "method = ? and reconciliation_id = " + reconId, new String[]{String.valueOf(temp.getTitle())}, null, null, null);
                                if(reconCustomPaymentsCursor != null){
                                    if(reconCustomPaymentsCursor.moveToFirst()){
                                        while (!reconCustomPaymentsCursor.isAfterLast()){
                                            reconCustomPaymentsCursorToModel = ControllerReconciliationCustomPayments.cursorToReconCustomPayments(reconCustomPaymentsCursor);
                                            reconCustomPaymentsCursor.moveToNext();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (reconCustomPaymentsCursor != null) {
                                    reconCustomPaymentsCursor.close();
                                }
                            }

                            // Only insert the payment method if it is not yet stored for this reconciliation
                            if(reconCustomPaymentsCursorToModel == null){
                                ReconCustomPayments reconCustomPayments = new ReconCustomPayments();
                                // The parent key comes from the re-read row; when that read
                                // succeeded it equals reconcile.getId(), and when it failed this
                                // dereference throws into the outer catch.
                                reconCustomPayments.setReconId(newReconcile.getId());
                                reconCustomPayments.setUuid(temp.getUuid());
                                reconCustomPayments.setMethod(temp.getTitle());
                                reconCustomPayments.setMAmount((long) Double.parseDouble(temp.getAmount()));

                                long reconCustomPaymentsId = database.insert("reconciliation_payments", null, ControllerReconciliationCustomPayments.createReconCustomPayments(reconCustomPayments));
                                if(reconCustomPaymentsId > 0){
                                    try {
                                        cursor = database.query("reconciliation_payments", ControllerReconciliationCustomPayments.allColumns, "id = " + reconCustomPaymentsId, null, null, null, null);
                                        if (cursor != null){
                                            if(cursor.moveToFirst()){
                                                while (!cursor.isAfterLast()){
                                                    ReconCustomPayments newReconciliationCustomPayment = ControllerReconciliationCustomPayments.cursorToReconCustomPayments(cursor);

                                                    PaymentReconciliationType paymentReconciliationType = new PaymentReconciliationType();

                                                    paymentReconciliationType.setUuid(newReconciliationCustomPayment.getUuid());
                                                    paymentReconciliationType.setType(newReconciliationCustomPayment.getMethod());
                                                    paymentReconciliationType.setAmount(newReconciliationCustomPayment.getMAmount());

                                                    paymentReconciliationTypes.add(paymentReconciliationType);

                                                    cursor.moveToNext();
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        if (cursor != null) {
                                            cursor.close();
                                        }
                                    }
                                }
                            }

                        } else {

                            Cursor reconIntegratedPaymentsCursor = null;
                            ReconIntegratedPayments reconIntegratedPaymentsCursorToModel = null;

                            try {
                                // Only SQLiteException is handled here; any other exception ends
                                // the method through the outer catch, with rows already written
                                // left in place.
                                reconIntegratedPaymentsCursor = database.query("reconciliation_integrated_payments", ControllerReconciliationIntegratedPayments.allColumns,
                                        "method = ? and reconciliation_id = " + reconId, new String[]{String.valueOf(temp.getTitle())}, null, null, null);
                                if(reconIntegratedPaymentsCursor != null){
                                    if(reconIntegratedPaymentsCursor.moveToFirst()){
                                        while (!reconIntegratedPaymentsCursor.isAfterLast()){
                                            reconIntegratedPaymentsCursorToModel = ControllerReconciliationIntegratedPayments.cursorToReconIntegratedPayments(reconIntegratedPaymentsCursor);
                                            reconIntegratedPaymentsCursor.moveToNext();
                                        }
                                    }
                                }
                            } catch (SQLiteException e) {
                                e.printStackTrace();
                            } finally {
                                if (reconIntegratedPaymentsCursor != null) {
                                    reconIntegratedPaymentsCursor.close();
                                }
                            }

                            // Only insert the payment method if it is not yet stored for this reconciliation
                            if(reconIntegratedPaymentsCursorToModel == null){
                                ReconIntegratedPayments reconIntegratedPayments = new ReconIntegratedPayments();
                                reconIntegratedPayments.setReconId(newReconcile.getId());
                                reconIntegratedPayments.setMethod(temp.getTitle());
                                reconIntegratedPayments.setMAmount((long) Double.parseDouble(temp.getAmount()));

                                long reconIntegratedPaymentsId = database.insert("reconciliation_integrated_payments", null, ControllerReconciliationIntegratedPayments.createReconIntegratedPayments(reconIntegratedPayments));
                                if(reconIntegratedPaymentsId > 0){
                                    try {
                                        cursor = database.query("reconciliation_integrated_payments", ControllerReconciliationIntegratedPayments.allColumns, "id = " + reconIntegratedPaymentsId, null, null, null, null);
                                        if (cursor != null){
                                            if(cursor.moveToFirst()){
                                                while (!cursor.isAfterLast()){
                                                    ReconIntegratedPayments newReconciliationIntegratedPayments = ControllerReconciliationIntegratedPayments.cursorToReconIntegratedPayments(cursor);

                                                    PaymentReconciliationType paymentReconciliationType = new PaymentReconciliationType();
                                                    paymentReconciliationType.setType(newReconciliationIntegratedPayments.getMethod());
                                                    paymentReconciliationType.setAmount(newReconciliationIntegratedPayments.getMAmount());

                                                    paymentReconciliationTypes.add(paymentReconciliationType);

                                                    cursor.moveToNext();
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        if (cursor != null) {
                                            cursor.close();
                                        }
                                    }
                                }
                            }

                        }

                    }

                }

            }

            HelperLog.d("[ControllerReconcile] [createReconcileV2New] database.setTransactionSuccessful()");
        } catch (Exception e) {
            HelperLog.d("[ControllerReconcile] [createReconcileV2New] SQLiteException");
            // Exceptions are logged and swallowed; newReconcile keeps whatever was re-read before
            // the failure, or null.
            e.printStackTrace();
        } finally {
            HelperLog.d("[ControllerReconcile] [createReconcileV2New] database.endTransaction()");
        }

        return newReconcile;
    }


}

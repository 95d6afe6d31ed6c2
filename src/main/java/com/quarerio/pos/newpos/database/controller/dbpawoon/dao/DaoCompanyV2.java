/*
 * Keeps one company profile row in the local "companies" table and applies the company payload
 * downloaded from the server to local settings. downloadCompany stores the two callbacks and
 * starts the request with this object as the ConnectionListener. A ResponseCompany then reaches
 * setCompanyData, which saves currency and other preferences and queues image downloads through
 * ServiceDownload. It then writes the row through setCompany, empties and refills the integration
 * and custom payment method tables, and finally runs successCallBack; the other listener methods
 * run errorCallBack instead. values and cursorData convert between the model and the table columns
 * for BaseDao, and getCompany reads the first row back through cursorToCompany.
 */
package com.quarerio.pos.newpos.database.controller.dbpawoon.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.network.ConnectionListener;
import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerIntegrationPonta;
import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.model.ModelIntegrationPonta;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerIntegrations;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerPaymentMethod;
import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.BaseModelResponse;
import com.quarerio.pos.newpos.model.ModelSosmed;
import com.quarerio.pos.newpos.model.employee.ModelCompanyV2;
import com.quarerio.pos.newpos.model.employee.ModelCurrency;
import com.quarerio.pos.newpos.model.employee.Summary;
import com.quarerio.pos.newpos.model.integrations.Integrations;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;
import com.quarerio.pos.newpos.model.response.ResponseCompany;
import com.quarerio.pos.newpos.ppob.data.model.ModelConfigurationPPOB;
import com.quarerio.pos.service.ServiceDownload;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.util.ArrayList;
import java.util.Arrays;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DaoCompanyV2 extends BaseDao<ModelCompanyV2> implements ConnectionListener {
    /**
     * Set by downloadCompany and run only as the last step of setCompanyData; if setCompanyData is
     * called directly, whichever callback was stored last (or null) runs.
     */
    private HelperCallBack successCallBack;
    /**
     * Run by each of the four failure listener methods; set together with successCallBack so one
     * download reports to one pair.
     */
    private HelperCallBack errorCallBack;
    private Context context;
    private ControllerPaymentMethod controllerPaymentMethod;
    private ControllerIntegrations controllerIntegrations;
    /**
     * Projection used by the three queries in this class and handed to BaseDao as allColumn;
     * cursorToCompany looks columns up by name, so any column it reads must stay in this array or
     * getColumnIndex returns -1 and the read throws.
     */
    private String[] allColumns = {
            "name",
            "address",
            "theme_color",
            "logo_image",
            "receipt_image",
            "company_id",
            "note",
            "json_socmed",
            "integrations",
            "receipt_powered_by",
            "summery_json",
            "show_unit_price",
            "note_images",
    };


    /**
     * Sets tableName and allColumn so BaseDao's generic helpers work on the "companies" table.
     */
    public DaoCompanyV2(Context context) {
        super(context);
        this.context = context;
        tableName = "companies";
        allColumn = allColumns;
    }


    /**
     * Takes the raw configuration string rather than the parsed element; Gson returns null for an
     * empty string, which the second null check covers, but there is no try block, so malformed
     * JSON throws out of setCompanyData.
     */
    private void setDivaConfiguration(String configurations) {
        if (configurations != null) {
            Gson converter = new Gson();
            ModelConfigurationPPOB modelConfigurationPPOB = converter.fromJson(configurations, ModelConfigurationPPOB.class);
            if (modelConfigurationPPOB != null) {
                HelperSetting.setDivaPPOBActive(context, modelConfigurationPPOB.isActive());
                HelperSetting.setDivaPPOBConfiguration(context, modelConfigurationPPOB);
            }
        }
    }

    /**
     * Needs an object holding "merchant_id" and "active"; a missing key makes get return null and
     * the chained call throws, which is caught and printed. For example, {"merchant_id":"M1"}
     * saves M1 and then fails on "active", leaving the active flag at its previous value.
     */
    private void setGopayConfiguration(JsonElement configurations) {
        if (configurations != null) {
            try {
                JsonObject object = configurations.getAsJsonObject();
                if (object != null) {
                    HelperSetting.setGopayMidNumber(context, object.get("merchant_id").getAsString());
                    HelperSetting.setGopayActive(context, object.get("active").getAsBoolean());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads only the "active" key; a non-object element or a missing key is caught and nothing is
     * changed.
     */
    private void setMandiriQRISConfiguration(JsonElement configurations) {
        if (configurations != null) {
            try {
                JsonObject object = configurations.getAsJsonObject();
                if (object != null) {
                    HelperSetting.setMandiriQRISActive(context, object.get("active").getAsBoolean());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marks BNI Yap active unconditionally once merchant_id has been read; if that key is missing
     * the exception is thrown first, so neither value is written.
     */
    private void setNewConfigurationYap(JsonElement configurations) {
        if (configurations != null) {
            try {
                JsonObject object = configurations.getAsJsonObject();
                if (object != null) {
                    HelperSetting.setBniYapMidNumber(context, object.get("merchant_id").getAsString());
                    HelperSetting.setBniYapActive(context, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * All four keys must be present and the three rates must parse as floats, otherwise the
     * Throwable is caught and no Ponta configuration is saved. For example,
     * "issue_point_rate":"0.5" becomes 0.5f, while "abc" aborts the whole save. A saved
     * configuration is always marked enabled.
     */
    private void setNewConfigurationPonta(JsonElement configurations) {
        if (configurations == null) {
            return;
        }

        try {
            ModelIntegrationPonta ponta = new ModelIntegrationPonta();
            JsonObject jsonObject = configurations.getAsJsonObject();
            String companyCode = jsonObject.get("company_code").getAsString();
            String issuePointRate = jsonObject.get("issue_point_rate").getAsString();
            String issueFeeRate = jsonObject.get("issue_fee_rate").getAsString();
            String redeemFeeRate = jsonObject.get("redeem_fee_rate").getAsString();

            Float issuePointRateConverted = Float.parseFloat(issuePointRate);
            Float issueFeeRateConverted = Float.parseFloat(issueFeeRate);
            Float redeemFeeRateConverted = Float.parseFloat(redeemFeeRate);

            ponta.setCompanyCode(companyCode);
            ponta.setIssuePointRate(issuePointRateConverted);
            ponta.setIssueFeeRate(issueFeeRateConverted);
            ponta.setRedeemFeeRate(redeemFeeRateConverted);
            ponta.setEnabled(true);
            ControllerIntegrationPonta.setConfigurations(context, ponta);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Acts as an upsert for the single company row: it inserts when the table has no row and
     * updates otherwise.
     */
    public void setCompany(ModelCompanyV2 modelCompany) {
        write();
        Cursor cursor = null;
        boolean isDatabaseEmpty;
        try {
            // A limit of "1" is enough to tell empty from non-empty without reading the whole
            // table.
            cursor = database.query("companies", allColumns, null, null, null, null, null, "1");
            isDatabaseEmpty = cursor.getCount() == 0;

        } catch (Exception e) {
            e.printStackTrace();
            // A failed query is treated as an empty table, so the code falls through to an insert.
            isDatabaseEmpty = true;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (isDatabaseEmpty) {
            createCompany(modelCompany);
        } else {
            updateCompany(modelCompany);
        }
    }

    /**
     * Inserts and then rereads the first row; insert returns -1 on failure, in which case null is
     * returned. setCompany ignores the returned model.
     */
    private ModelCompanyV2 createCompany(ModelCompanyV2 modelCompany) {
        write();
        ModelCompanyV2 brands = null;
        ContentValues values = values(modelCompany);
        if (database.insert("companies", null, values) > 0) {
            Cursor cursor = null;
            try {
                cursor = database.query("companies", allColumns, null, null, null, null, null, "1");
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        brands = cursorToCompany(cursor);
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
        return brands;
    }

    /**
     * Maps the current cursor row by column name. note_images is not read here, so models from
     * getCompany have no note image, while cursorData does read it.
     */
    private ModelCompanyV2 cursorToCompany(Cursor cursor) {
        ModelCompanyV2 modelCompany = new ModelCompanyV2();
        modelCompany.setName(cursor.getString(cursor.getColumnIndex("name")));
        modelCompany.setId(cursor.getString(cursor.getColumnIndex("company_id")));
        modelCompany.setLogoImage(cursor.getString(cursor.getColumnIndex("logo_image")));
        modelCompany.setReceiptImage(cursor.getString(cursor.getColumnIndex("receipt_image")));
        modelCompany.setReceiptNote(cursor.getString(cursor.getColumnIndex("note")));
        modelCompany.setPoweredBy(cursor.getString(cursor.getColumnIndex("receipt_powered_by")));

        String jsonSocmed = cursor.getString(cursor.getColumnIndex("json_socmed"));
        // values writes an empty string when there are no social media entries, so an empty column
        // leaves socialmedias unset.
        if (jsonSocmed != null && jsonSocmed.length() > 0) {
            // The column holds a JSON array, which is rebuilt into the same BaseModelResponse
            // wrapper the server payload uses.
            ModelSosmed[] modelSosmeds = new Gson().fromJson(jsonSocmed, ModelSosmed[].class);
            ArrayList<ModelSosmed> arrModelSosmed = new ArrayList<>(Arrays.asList(modelSosmeds));
            BaseModelResponse<ArrayList<ModelSosmed>> socialmedias = new BaseModelResponse<>();
            socialmedias.setData(arrModelSosmed);
            modelCompany.setSocialmedias(socialmedias);
        }

        String receiptSummary = cursor.getString(cursor.getColumnIndex("summery_json"));
        // The column holds one summary object; it is wrapped back into a one-element list because
        // values stores only the first entry.
        if (!TextUtils.isEmpty(receiptSummary)) {
            BaseModelResponse<ArrayList<Summary>> summary = new BaseModelResponse<>();
            Summary summaries = new Gson().fromJson(receiptSummary, Summary.class);
            ArrayList<Summary> listSummary = new ArrayList<>();
            listSummary.add(summaries);
            summary.setData(listSummary);
            modelCompany.setSummery(summary);
        }

        // Stored as an integer column, so the value round-trips through getInt without conversion.
        modelCompany.setShowUnitPrice(cursor.getInt(cursor.getColumnIndex("show_unit_price")));

        return modelCompany;
    }

    /**
     * Passes no where clause, so every row is overwritten; this relies on the table holding at
     * most the one company row.
     */
    private void updateCompany(ModelCompanyV2 modelCompany) {
        write();
        ContentValues values = values(modelCompany);
        database.update("companies", values, null, null);
    }

    /**
     * Returns null when the table is empty or the query throws; callers must handle that case.
     */
    public ModelCompanyV2 getCompany() {
        read();
        ModelCompanyV2 stores = null;
        Cursor cursor = null;
        try {
            cursor = database.query("companies", allColumns, null, null, null, null, null, "1");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    stores = cursorToCompany(cursor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return stores;
    }

    /**
     * The callbacks are kept in fields because results come back through the ConnectionListener
     * methods, not through a return value. A later call replaces them for any response handled
     * afterwards. The cast is needed because showDialog returns a type without setShowError.
     */
    public synchronized void downloadCompany(HelperCallBack successCallBack, HelperCallBack errorCallBack) {
        this.successCallBack = successCallBack;
        this.errorCallBack = errorCallBack;
        ((HttpConnectionManager) new HttpConnectionManager()
                .setConnectionListener(this)
                .setContext(context)
                .showDialog(false))
                .setShowError(false)
                .company();
    }

    /**
     * A where clause of "1" deletes every row and still returns the affected count, which a null
     * clause would not. Clearing the table's sqlite_sequence entry restarts any AUTOINCREMENT ids.
     */
    public int deleteAllCompany() {
        write();
        HelperLog.d("[ControllerPromo] [deleteAllPromo]");
        int aff = database.delete("companies", "1", null);
        database.delete("sqlite_sequence", "name = ?", new String[]{"companies"});
        return aff;
    }

    /**
     * Only logs; the database connection is not closed by this method.
     */
    public void close() {
        HelperLog.d("[DaoCompanyV2] [close]");
    }

    /**
     * Has no body, so calling it has no effect.
     */
    public void open() throws SQLiteException {

    }

    /**
     * Same delete-all pattern as deleteAllCompany, applied to the integrations table and its
     * sequence entry.
     */
    public int deleteIntegrations() {
        write();
        HelperLog.d("[DaoCompanyV2] [deleteAllProductModifiers]");
        int aff = database.delete("integrations", "1", null);
        database.delete("sqlite_sequence", "name = ?", new String[]{"integrations"});
        return aff;
    }

    /**
     * Same delete-all pattern, applied to the custom_payment_methods table and its sequence entry.
     */
    public int deleteMPaymentMethod() {
        write();
        HelperLog.d("[DaoCompanyV2] [deleteMPaymentMethod]");
        int aff = database.delete("custom_payment_methods", "1", null);
        database.delete("sqlite_sequence", "name = ?", new String[]{"custom_payment_methods"});
        return aff;
    }

    @Override
    public void onSuccessWithData(Object response) {
        // Any other response type is ignored, and in that case neither callback runs.
        if (response instanceof ResponseCompany)
            setCompanyData((ResponseCompany) response);
    }

    /**
     * Order matters: preferences and image downloads come first, then the company row and owner
     * ids, then the table clearing and refilling, and the success callback comes last. An
     * exception at any step stops the rest and skips the callback.
     */
    public void setCompanyData(ResponseCompany response) {
        write();
        controllerPaymentMethod = new ControllerPaymentMethod(context);
        controllerIntegrations = new ControllerIntegrations(context);
        ArrayList<String> logoImages = new ArrayList<>();
        ArrayList<String> noteImages = new ArrayList<>();
        ArrayList<String> receiptImages = new ArrayList<>();
        ArrayList<String> socialmediaImages = new ArrayList<>();

        ModelCompanyV2 company = response.getData();

        ModelCurrency currencies = company.getCurrency();
        // Without a currency the symbol falls back to "Rp", and Gson serialises the null object as
        // the text "null" for the detail preference.
        String currency = currencies == null ? "Rp" : currencies.getSymbol();
        String currencyDetail = new Gson().toJson(currencies);
        TransactionSharedPref.setCurrencyDetail(context, currencyDetail);
        TransactionSharedPref.setCurrency(context, currency);
        TransactionSharedPref.setReferralCode(context, company.getReferralCode());

        HelperSetting.setRound(context, company.getTransactionRound());
        HelperSetting.setBusinessName(context, company.getName());
        if (!TextUtils.isEmpty(company.getLogoImage())) {
            logoImages.add(company.getLogoImage());
        }
        if (!TextUtils.isEmpty(company.getReceiptImage())) {
            receiptImages.add(company.getReceiptImage());
        }
        if (!TextUtils.isEmpty(company.getNoteImage())) {
            noteImages.add(company.getNoteImage());
        }
        // Icons are added without an emptiness check, unlike the three images above, so a null or
        // empty icon URL is still queued.
        if (company.getSocialmedias() != null && !company.getSocialmedias().getData().isEmpty()) {
            for (ModelSosmed socmed : company.getSocialmedias().getData()) {
                socialmediaImages.add(socmed.getIcon());
            }
        }

        // Each non-empty list starts one ServiceDownload request with its own directory under the
        // app files dir; for example, the logo URL is downloaded into files/company_logo_images/.
        if (!logoImages.isEmpty()) {
            Intent brandIntent = new Intent("android.intent.action.SYNC", null, context, ServiceDownload.class);
            brandIntent.putExtra("data_type", "image");
            brandIntent.putExtra("dir", context.getFilesDir() + "/company_logo_images/");
            brandIntent.putStringArrayListExtra("url_list", logoImages);
            context.startService(brandIntent);
        }
        if (!noteImages.isEmpty()) {
            Intent brandIntent = new Intent("android.intent.action.SYNC", null, context, ServiceDownload.class);
            brandIntent.putExtra("data_type", "image");
            brandIntent.putExtra("dir", context.getFilesDir() + "/company_note_images/");
            brandIntent.putStringArrayListExtra("url_list", noteImages);
            context.startService(brandIntent);
        }
        if (!receiptImages.isEmpty()) {
            Intent brandIntent = new Intent("android.intent.action.SYNC", null, context, ServiceDownload.class);
            brandIntent.putExtra("data_type", "image");
            brandIntent.putExtra("dir", context.getFilesDir() + "/company_receipt_images/");
            brandIntent.putStringArrayListExtra("url_list", receiptImages);
            context.startService(brandIntent);
        }
        if (!socialmediaImages.isEmpty()) {
            Intent brandIntent = new Intent("android.intent.action.SYNC", null, context, ServiceDownload.class);
            brandIntent.putExtra("data_type", "image");
            brandIntent.putExtra("dir", context.getFilesDir() + "/social_media_images/");
            brandIntent.putStringArrayListExtra("url_list", socialmediaImages);
            context.startService(brandIntent);
        }

        //set socket configuration and notify listeners
        if (company.getSocketConfig() != null) {
            // The local broadcast lets in-process receivers for "UPDATE_SOCKET_CONFIG" reload the
            // configuration just saved.
            HelperSetting.setSocketConfig(context, company.getSocketConfig().getData());
            Intent config = new Intent();
            config.setAction("UPDATE_SOCKET_CONFIG");
            LocalBroadcastManager.getInstance(context).sendBroadcast(config);
        }

        //set company info
        setCompany(company);
        // Owner and owner data are dereferenced without a null check, so a payload missing them
        // throws after the company row has been saved but before integrations are refreshed.
        HelperSetting.setOwnerIdV2(context, company.getOwner().getData().getId());
        HelperSetting.setOwnerId(context, company.getOwner().getData().getIdV1());

        //clear stored integrations and payment methods
        deleteIntegrations();
        // Both tables are emptied before refilling so entries removed on the server do not remain;
        // this runs even when the payload has no payment methods or integrations, which leaves
        // both tables empty.
        deleteMPaymentMethod();

        //set payment method
        if (company.getPaymentmethods() != null && company.getPaymentmethods().getData().size() > 0) {
            // Iterates over a copy of the response list, so the payload's own list is not iterated
            // while entries are passed to the controller.
            ArrayList<PaymentCustom> modelPaymentMethods = new ArrayList<>();
            modelPaymentMethods.addAll(company.getPaymentmethods().getData());
            for (PaymentCustom modelPaymentMethod : modelPaymentMethods) {
                // Matching is case-sensitive: "Tunai" becomes "cash", "Kartu" becomes "card", and
                // any other name is stored unchanged. A null name throws, because a String switch
                // on null raises NullPointerException.
                switch (modelPaymentMethod.getMName()) {
                    case "Tunai":
                        modelPaymentMethod.setMName("cash");
                        break;
                    case "Kartu":
                        modelPaymentMethod.setMName("card");
                        break;
                }
                controllerPaymentMethod.createPaymentMethod(modelPaymentMethod);
            }
        }

        // integrations
        if (company.getIntegrations() != null && company.getIntegrations().getData().size() > 0) {
            ArrayList<Integrations> modelIntegrations = new ArrayList<>();
            modelIntegrations.addAll(company.getIntegrations().getData());
            for (Integrations modelIntegration : modelIntegrations) {
                // Null entries in the list are skipped.
                if (modelIntegration != null) {
                    String configs = modelIntegration.getConfigurations();
                    // Gson returns null for a null configurations string, so the configuration
                    // setters return early; malformed JSON throws out of setCompanyData.
                    JsonElement config = new Gson().fromJson(configs, JsonElement.class);
                    controllerIntegrations.open();
                    // Ponta, BNI Yap and GoPay are matched against string resources and the rest
                    // against literals, all ignoring case. Only the Ponta, BNI Yap, GoPay (when
                    // active) and edc-bni (when active) branches write rows through
                    // createIntegrations. Preference flags for methods missing from the payload
                    // are not reset and keep their earlier values.
                    if (modelIntegration.getMethod() != null) {
                        if (modelIntegration.getMethod().equalsIgnoreCase(context.getResources().getString(R.string.ponta))) {
                            setNewConfigurationPonta(config);
                            controllerIntegrations.createIntegrations(modelIntegration);
                        } else if (modelIntegration.getMethod().equalsIgnoreCase(context.getResources().getString(R.string.bni_mopay))) {
                            setNewConfigurationYap(config);
                            controllerIntegrations.createIntegrations(modelIntegration);
                        } else if (modelIntegration.getMethod().equalsIgnoreCase(context.getResources().getString(R.string.gopay))
                                || modelIntegration.getMethod().equalsIgnoreCase(context.getString(R.string.old_gopay))) {
                            setGopayConfiguration(config);
                            // The button is shown unless is_hide is exactly 1, so 0 or 2 both show
                            // it.
                            HelperSetting.setGopayShowButton(context, modelIntegration.getIs_hide() != 1);
                            // Reads the flag just written by setGopayConfiguration; if parsing
                            // failed there, the value from an earlier sync decides whether the row
                            // is created.
                            if (HelperSetting.getGopayActive(context)) {
                                controllerIntegrations.createIntegrations(modelIntegration);
                            }
                        } else if (modelIntegration.getMethod().equalsIgnoreCase(context.getResources().getString(R.string.diva))) {
                            // Passes the original string because setDivaConfiguration deserialises
                            // it into ModelConfigurationPPOB itself.
                            setDivaConfiguration(modelIntegration.getConfigurations());
                        } else if (modelIntegration.getMethod().equalsIgnoreCase("ovo")) {
                            // Active only when is_active equals 1; any other value, such as 0 or
                            // 2, disables it.
                            HelperSetting.setOvoActive(context, modelIntegration.getIs_active() == 1);
                            HelperSetting.setOvoShowButton(context, modelIntegration.getIs_hide() != 1);
                        } else if (modelIntegration.getMethod().equalsIgnoreCase("linkaja")) {
                            HelperSetting.setLinkAjaActive(context, modelIntegration.getIs_active() == 1);
                            HelperSetting.setLinkAjaShowButton(context, modelIntegration.getIs_hide() != 1);
                        } else if (modelIntegration.getMethod().equalsIgnoreCase("dana")) {
                            HelperSetting.setDanaActive(context, modelIntegration.getIs_active() == 1);
                            HelperSetting.setDanaShowButton(context, modelIntegration.getIs_hide() != 1);
                        } else if (modelIntegration.getMethod().equalsIgnoreCase("shopeepay")) {
                            HelperSetting.setShopeePayActive(context, modelIntegration.getIs_active() == 1);
                            HelperSetting.setShopeePayShowButton(context, modelIntegration.getIs_hide() != 1);
                        } else if (modelIntegration.getMethod().equalsIgnoreCase("grabfood")) {
                            HelperSetting.setGrabFoodActive(context, modelIntegration.getIs_active() == 1);
                        } else if (modelIntegration.getMethod().equalsIgnoreCase("online-order")) {
                            HelperSetting.setOnlineOrderActive(context, modelIntegration.getIs_active() == 1);
                        } else if (modelIntegration.getMethod().equalsIgnoreCase("edc-bni")) {
                            // Both flags receive the same value, and the integration row is
                            // created only when it is active.
                            HelperSetting.setQuarerioPackActive(context, modelIntegration.getIs_active() == 1);
                            HelperSetting.setEDCBNIActive(context, modelIntegration.getIs_active() == 1);
                            HelperSetting.setEDCBNIShowButton(context, modelIntegration.getIs_hide() != 1);
                            if (modelIntegration.getIs_active() == 1) {
                                controllerIntegrations.createIntegrations(modelIntegration);
                            }
                        } else if (modelIntegration.getMethod().equalsIgnoreCase("mandiri-qris")) {
                            HelperSetting.setMandiriQRISActive(context, modelIntegration.getIs_active() == 1);
                            HelperSetting.setMandiriQRISShowButton(context, modelIntegration.getIs_hide() != 1);
                        } else if (modelIntegration.getMethod().equalsIgnoreCase("bni-qris")) {
                            HelperSetting.setBNIQRISActive(context, modelIntegration.getIs_active() == 1);
                            HelperSetting.setBNIQRISShowButton(context, modelIntegration.getIs_hide() != 1);
                        } else if (modelIntegration.getMethod().equalsIgnoreCase("quarerio-order")) {
                            HelperSetting.setQuarerioOrderActive(context, modelIntegration.getIs_active() == 1);
                        } else if (modelIntegration.getMethod().equalsIgnoreCase("bri-qris")) {
                            HelperSetting.setBRIQRISActive(context, modelIntegration.getIs_active() == 1);
                            HelperSetting.setBRIQRISShowButton(context, modelIntegration.getIs_hide() != 1);
                        } else if (modelIntegration.getMethod().equalsIgnoreCase("bca-qris")) {
                            HelperSetting.setBCAQRISActive(context, modelIntegration.getIs_active() == 1);
                            HelperSetting.setBCAQRISShowButton(context, modelIntegration.getIs_hide() != 1);
                        } else if (modelIntegration.getMethod().equalsIgnoreCase("ecr-bri")) {
                            HelperSetting.setECRBRIActive(context, modelIntegration.getIs_active() == 1);
                            HelperSetting.setECRBRIShowButton(context, modelIntegration.getIs_hide() != 1);
                            // The integration's name from the payload becomes the ECR BRI button
                            // label.
                            HelperSetting.setECRBRITextButton(context, modelIntegration.getName());
                        } else if (modelIntegration.getMethod().equalsIgnoreCase("ecr-bca")) {
                            HelperSetting.setECRBCAActive(context, modelIntegration.getIs_active() == 1);
                            HelperSetting.setEcrBCAShowButton(context, modelIntegration.getIs_hide() != 1);
                        } else if (modelIntegration.getMethod().equalsIgnoreCase("dki-qris")) {
                            HelperSetting.setDKIQRISActive(context, modelIntegration.getIs_active() == 1);
                            HelperSetting.setDKIQRISShowButton(context, modelIntegration.getIs_hide() != 1);
                        } else if (modelIntegration.getMethod().equalsIgnoreCase("yukk-qris")) {
                            HelperSetting.setYukkQRISActive(context, modelIntegration.getIs_active() == 1);
                            HelperSetting.setYukkQRISShowButton(context, modelIntegration.getIs_hide() != 1);
                        } else if (modelIntegration.getMethod().equalsIgnoreCase("ecr-apos-bca")) {
                            HelperSetting.setEcrAposBcaActive(context, modelIntegration.getIs_active() == 1);
                            HelperSetting.setEcrAposBcaShowButton(context, modelIntegration.getIs_hide() != 1);
                        }
                    }
                }
            }
        }

        // These use getContext() from BaseDao rather than the context field.
        TransactionSharedPref.setCommissionMandatory(getContext(), company.isCommissionMandatory());
        TransactionSharedPref.setCommissionText(getContext(), company.getCommissionText());

        // Missing voucher data at either level stores false, so an earlier true value does not
        // persist.
        if (company.getPrintableVouchers() != null && company.getPrintableVouchers().getData() != null) {
            TransactionSharedPref.setHasPrintableVouchers(getContext(), company.getPrintableVouchers().getData().isHasPrintableVouchers());
        } else {
            TransactionSharedPref.setHasPrintableVouchers(getContext(), false);
        }

        // Email notification is enabled only for the exact status "active"; a null status throws
        // here, before the success callback.
        HelperSetting.setActiveEmailNotification(context, company.getOwner().getData().getStatus().equals("active"));

        // Reached only when every step above has completed without an exception.
        if (successCallBack != null)
            successCallBack.run();
    }

    /**
     * Each failure path only runs errorCallBack; nothing is written locally, so the previously
     * stored company remains.
     */
    @Override
    public void unAuthorized(ExceptionHttpRequest e, HttpRequest request, String message) {
        if (errorCallBack != null)
            errorCallBack.run();
    }

    /**
     * A success that carries only a message has no company data, so it is reported through
     * errorCallBack.
     */
    @Override
    public void onMessageSuccess(String message) {
        if (errorCallBack != null)
            errorCallBack.run();
    }

    /**
     * A null payload is also reported through errorCallBack.
     */
    @Override
    public void onSuccessNull() {
        if (errorCallBack != null)
            errorCallBack.run();
    }

    /**
     * Reports a failed request through errorCallBack; the response and request are not inspected.
     */
    @Override
    public void onError(Object response, HttpRequest request) {
        if (errorCallBack != null)
            errorCallBack.run();
    }

    /**
     * Row mapper used by BaseDao through sourceCursor; it mirrors cursorToCompany and also reads
     * note_images.
     */
    @Override
    public ModelCompanyV2 cursorData() {
        ModelCompanyV2 modelCompany = new ModelCompanyV2();
        modelCompany.setName(sourceCursor.getCursorString("name"));
        modelCompany.setLogoImage(sourceCursor.getCursorString("logo_image"));
        modelCompany.setReceiptImage(sourceCursor.getCursorString("receipt_image"));
        modelCompany.setId(sourceCursor.getCursorString("company_id"));
        modelCompany.setPoweredBy(sourceCursor.getCursorString("receipt_powered_by"));
        modelCompany.setReceiptNote(sourceCursor.getCursorString("note"));

        String jsonSocmed = sourceCursor.getCursorString("json_socmed");
        if (jsonSocmed != null && jsonSocmed.length() > 0) {
            ModelSosmed[] modelSosmeds = new Gson().fromJson(jsonSocmed, ModelSosmed[].class);
            ArrayList<ModelSosmed> arrModelSosmed = new ArrayList<>(Arrays.asList(modelSosmeds));
            BaseModelResponse<ArrayList<ModelSosmed>> socialmedias = new BaseModelResponse<>();
            socialmedias.setData(arrModelSosmed);
            modelCompany.setSocialmedias(socialmedias);
        }

        // Same single-object format that values writes: the stored summary is wrapped into a
        // one-element list.
        String receiptSummary = sourceCursor.getCursorString("summery_json");
        if (!TextUtils.isEmpty(receiptSummary)) {
            BaseModelResponse<ArrayList<Summary>> summary = new BaseModelResponse<>();
            Summary summaries = new Gson().fromJson(receiptSummary, Summary.class);
            ArrayList<Summary> listSummary = new ArrayList<>();
            listSummary.add(summaries);
            summary.setData(listSummary);
            modelCompany.setSummery(summary);
        }

        modelCompany.setShowUnitPrice(sourceCursor.getCursorInt("show_unit_price"));
        modelCompany.setNoteImage(sourceCursor.getCursorString("note_images"));
        return modelCompany;
    }

    @Override
    public ContentValues values(ModelCompanyV2 modelCompany) {
        ContentValues values = new ContentValues();
        values.put("name", modelCompany.getName());
        values.put("logo_image", modelCompany.getLogoImage());
        values.put("note_images", modelCompany.getNoteImage());
        values.put("receipt_image", modelCompany.getReceiptImage());
        values.put("company_id", modelCompany.getId());
        values.put("receipt_powered_by", modelCompany.getPoweredBy());
        values.put("note", modelCompany.getReceiptNote());

        // An empty string, not null, marks missing social media, and both readers check for that.
        if (modelCompany.getSocialmedias() != null && modelCompany.getSocialmedias().getData() != null && modelCompany.getSocialmedias().getData().size() > 0) {
            values.put("json_socmed", new Gson().toJson(modelCompany.getSocialmedias().getData()));
        } else {
            values.put("json_socmed", "");
        }

        if (modelCompany.getSummery() != null && modelCompany.getSummery().getData() != null && !modelCompany.getSummery().getData().isEmpty()) {
            // Only the first summary is stored; for example, a list of two summaries reads back as
            // a one-element list holding the first.
            values.put("summery_json", new Gson().toJson(modelCompany.getSummery().getData().get(0)));
        } else {
            values.put("summery_json", "");
        }

        values.put("show_unit_price", modelCompany.getShowUnitPrice());
        return values;
    }
}

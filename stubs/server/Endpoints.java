/*
 * Stand-in for the app's backend server (see QuarerioServer): the router table and the handlers.
 * Every answer is built from ServerData; the JSON keys are those of the app's request and
 * response models (newpos.model.*, main.data.source.remote.api.*).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.QuarerioServer.ApiError;
import server.QuarerioServer.Handler;
import server.QuarerioServer.Reply;
import server.QuarerioServer.Request;
import server.QuarerioServer.Route;

import static server.QuarerioServer.created;
import static server.QuarerioServer.envelope;
import static server.QuarerioServer.error;
import static server.QuarerioServer.invalid;
import static server.QuarerioServer.noContent;
import static server.QuarerioServer.ok;
import static server.ServerData.array;
import static server.ServerData.bool;
import static server.ServerData.num;
import static server.ServerData.str;

final class Endpoints {

    private Endpoints() {
    }

    private static ServerData db() {
        return QuarerioServer.store();
    }

    private static void open(List<Route> r, String method, String path, Handler h) {
        r.add(new Route(method, path, true, h));
    }

    private static void auth(List<Route> r, String method, String path, Handler h) {
        r.add(new Route(method, path, false, h));
    }

    /** The router table: method + path -> handler. Open routes need no token. */
    static void register(List<Route> r) {
        // 1. Sign-up, login, outlets, devices, operators
        open(r, "POST", "/oauth/token", Endpoints::token);
        open(r, "POST", "/v2/register/otp", Endpoints::requestOtp);
        open(r, "GET", "/v2/register/check_email", Endpoints::checkEmail);
        open(r, "POST", "/v2/register", Endpoints::newRegister);
        open(r, "GET", "/v2/business_types", q -> ok(envelope(array(db().table("business_types")))));
        open(r, "GET", "/v2/businesses", q -> ok(page(q, db().table("business_types"))));
        open(r, "GET", "/v2/provinces", q -> ok(envelope(array(db().table("provinces")))));
        open(r, "GET", "/v2/cities", Endpoints::cities);
        auth(r, "POST", "/api/register", Endpoints::registerBusiness);
        open(r, "POST", "/v2/password/forgot", Endpoints::forgot);
        auth(r, "GET", "/v2/app_keys", Endpoints::appKeys);
        auth(r, "GET", "/v2/outlets", Endpoints::listOutlets);
        auth(r, "GET", "/v2/outlets/{outlet}", Endpoints::getOutlet);
        auth(r, "GET", "/v2/devices", Endpoints::listDevices);
        auth(r, "GET", "/v2/devices/me", Endpoints::deviceMe);
        auth(r, "GET", "/v2/devices/last_outlet", Endpoints::lastOutlet);
        auth(r, "POST", "/v2/devices/{device}/assign", Endpoints::assign);
        auth(r, "DELETE", "/v2/devices/{device}/assign", Endpoints::unassign);
        auth(r, "PUT", "/v2/devices/{device}/set-fcm", Endpoints::setFcm);
        auth(r, "GET", "/v2/outlets/{outlet}/users", Endpoints::outletUsers);
        auth(r, "GET", "/v2/companies/me", Endpoints::company);
        auth(r, "GET", "/v2/companies/me/permissions", Endpoints::permissionTier);
        auth(r, "GET", "/v2/permissions", q -> ok(envelope(tiers(db().table("permissions")))));
        auth(r, "GET", "/v2/outlets/{outlet}/commissions", Endpoints::commissions);
        auth(r, "GET", "/v2/outlets/{outlet}/monitoring_configurations", q -> ok(envelope(array(db().where("monitoring_configurations", "outlet_id", str(outlet(q), "id"))))));
        auth(r, "POST", "/v2/outlets/{outlet}/monitoring_transactions", Endpoints::monitoringTransaction);
        auth(r, "GET", "/v2/outlets/{outlet}/devices/{device}/online_order", Endpoints::onlineOrder);
        auth(r, "PUT", "/v2/outlets/{outlet}/devices/{device}/online_order", Endpoints::onlineOrder);
        auth(r, "GET", "/v2/billings/me", Endpoints::billing);
        // (the subscription purchase routes: the billing block at the end)
        // 2. Sync download, order upload
        auth(r, "GET", "/v2/{type}/last_updated", Endpoints::lastUpdated);
        auth(r, "GET", "/v2/outlets/{outlet}/products", Endpoints::listProducts);
        auth(r, "GET", "/v2/products", Endpoints::listCompanyProducts);
        auth(r, "GET", "/v2/outlets/{outlet}/stocks", Endpoints::listStocks);
        auth(r, "POST", "/v2/products", Endpoints::addProduct);
        auth(r, "PUT", "/v2/outlets/{outlet}/products/{product}", Endpoints::editProduct);
        auth(r, "POST", "/v2/outlets/{outlet}/products/stocks", Endpoints::productStatus);
        auth(r, "DELETE", "/v2/products/{product}", Endpoints::deleteProduct);
        auth(r, "GET", "/v2/categories", q -> ok(envelope(array(db().where("categories", "company_id", companyId(q))))));
        auth(r, "GET", "/v2/outlets/{outlet}/promos", Endpoints::listPromos);
        auth(r, "GET", "/v2/outlets/{outlet}/taxes_and_services", Endpoints::listTaxes);
        auth(r, "GET", "/v2/outlets/{outlet}/tables", Endpoints::listTables);
        auth(r, "POST", "/v2/outlets/{outlet}/tables", Endpoints::uploadTables);
        auth(r, "GET", "/v2/customers", Endpoints::listCustomers);
        auth(r, "POST", "/v2/customers", Endpoints::createCustomer);
        auth(r, "PUT", "/v2/customers/{customer}", Endpoints::updateCustomer);
        auth(r, "DELETE", "/v2/customers/{customer}", Endpoints::deleteCustomer);
        auth(r, "GET", "/v2/customer_types", q -> ok(envelope(array(db().where("customer_types", "company_id", companyId(q))))));
        auth(r, "GET", "/v2/sales_types", q -> ok(envelope(array(db().where("sales_types", "company_id", companyId(q))))));
        auth(r, "POST", "/v2/outlets/{outlet}/sync", Endpoints::uploadOrders);
        auth(r, "GET", "/v2/outlets/{outlet}/transactions", Endpoints::listOrders);
        auth(r, "GET", "/v2/outlets/{outlet}/transactions/{transaction}", Endpoints::getOrder);
        // 3. Cash flows, reconciliations, installments
        auth(r, "POST", "/v2/cash_flows", Endpoints::uploadCashFlows);
        auth(r, "GET", "/v2/cash_flows", Endpoints::listCashFlows);
        auth(r, "GET", "/v2/reconciliations/calculate/{kind}", Endpoints::calculate);
        auth(r, "POST", "/v2/reconciliations", Endpoints::storeReconciliation);
        auth(r, "GET", "/v2/reconciliations", Endpoints::listReconciliations);
        auth(r, "GET", "/v2/reconciliations/{recon}", Endpoints::getReconciliation);
        auth(r, "GET", "/v2/outlets/{outlet}/transactions/{transaction}/installments", Endpoints::installments);
        auth(r, "POST", "/v2/outlets/{outlet}/transactions/{transaction}/installments", Endpoints::payInstallment);
        // Table management (areas, occupancy, which device holds a table)
        auth(r, "GET", "/v2/outlets/{outlet}/table_management", Endpoints::tableManagement);
        auth(r, "POST", "/v2/outlets/{outlet}/table_management", Endpoints::tableOccupancy);
        auth(r, "GET", "/v2/outlets/{outlet}/table_management/last_updated", Endpoints::tableLastUpdated);
        auth(r, "GET", "/v2/outlets/{outlet}/table_management/deleted", Endpoints::tablesDeleted);
        auth(r, "GET", "/v2/outlets/{outlet}/table_management/status", Endpoints::tableStatus);
        auth(r, "POST", "/v2/outlets/{outlet}/table_management/status", Endpoints::tableStatus);
        auth(r, "POST", "/v2/outlets/{outlet}/table_management/config", Endpoints::tableConfig);
        auth(r, "POST", "/v2/outlets/{outlet}/table_management/finish", Endpoints::tableFinish);
        // Logs, ratings, links, uploads: stored as sent
        auth(r, "POST", "/v2/report_logs", q -> stored(q, "report_logs", "Log tersimpan."));
        // 200: the app reports every other status to this endpoint, its own reports too (a loop without end)
        open(r, "POST", "/v2/log_errors", q -> ok(stored(q, "log_errors", "Log tersimpan.").body));
        auth(r, "POST", "/v2/outlets/{outlet}/databases", q -> stored(q, "databases", "Database tersimpan."));
        auth(r, "POST", "/v2/ratings", Endpoints::rating);
        auth(r, "GET", "/v2/links", Endpoints::link);
        auth(r, "POST", "/v2/images", Endpoints::uploadImage);
        // Attendance (clock in/out with a photo)
        auth(r, "GET", "/v2/absences/last", Endpoints::lastAbsence);
        auth(r, "POST", "/v2/absences/images", Endpoints::uploadAbsenceImage);
        auth(r, "POST", "/v2/absences", Endpoints::storeAbsence);
        // Reports over the stored orders
        auth(r, "GET", "/v2/outlets/{outlet}/reports/{report}", Endpoints::report);
        auth(r, "GET", "/v2/outlets/{outlet}/reports/reconciliations/{recon}", Endpoints::reconciliationReport);
        auth(r, "GET", "/v2/reports/best_selling_products", Endpoints::bestSelling);
        auth(r, "GET", "/v2/outlets/{outlet}/ppob/transactions/{page}", Endpoints::ppobTransactions);
        auth(r, "GET", "/v2/ppob/company/{company}/check-balance", Endpoints::ppobBalance);
        auth(r, "POST", "/v2/outlets/{outlet}/transactions-ppob", Endpoints::ppobBuy);
        auth(r, "GET", "/v2/outlets/{outlet}/ppob/transactions/{page}/status", Endpoints::ppobStatus);
        auth(r, "POST", "/v2/promo_quotas/redeem", Endpoints::redeemPromoQuota);
        auth(r, "POST", "/v2/promo_quotas/unredeem", Endpoints::unredeemPromoQuota);
        auth(r, "GET", "/v2/outlets/{outlet}/promoables", Endpoints::promoables);
        // 4. Loyalty: vouchers and points
        auth(r, "POST", "/v2/outlets/{outlet}/vouchers/redeem", Endpoints::redeemVoucher);
        auth(r, "PUT", "/v2/outlets/{outlet}/vouchers/redeem", Endpoints::updateVoucher);
        auth(r, "DELETE", "/v2/outlets/{outlet}/vouchers/redeem", Endpoints::cancelVoucher);
        auth(r, "POST", "/v2/outlets/{outlet}/points/redeem", Endpoints::redeemPoints);
        auth(r, "DELETE", "/v2/outlets/{outlet}/points/redeem", Endpoints::cancelPoints);
        auth(r, "GET", "/v2/customers/{customer}/points", Endpoints::customerPoints);
        auth(r, "GET", "/v2/customers/{customer}/loyalty", Endpoints::customerPoints);
        // ---- Billing: buying a subscription. A checkout only writes an UNPAID invoice; nothing here
        // ever marks an invoice or a business paid, so /v2/billings/me stays on the free tier. ----
        auth(r, "GET", "/v2/billings/payment_methods", q -> ok(envelope(array(db().table("billing_payment_methods")))));
        auth(r, "GET", "/v2/billings/check_price", Endpoints::billingCheckPrice);
        auth(r, "POST", "/v2/billings/checkout", Endpoints::billingCheckout);
        auth(r, "GET", "/v2/billings/invoices/{invoice}", q -> ok(envelope(billingInvoice(q))));
        auth(r, "PUT", "/v2/billings/invoices/{invoice}/cancel", Endpoints::billingCancelInvoice);
        // ---- end of billing ----

        // ---- E-wallet / QRIS payments: ConTransactionIntegration, its status and cancel ----
        auth(r, "POST", "/v2/outlets/{outlet}/transaction_integrations", Endpoints::integrationCreate);
        auth(r, "POST", "/v2/outlets/{outlet}/transaction_integrations/{id}/status", Endpoints::integrationStatus);
        auth(r, "POST", "/v2/outlets/{outlet}/transaction_integrations/{id}/cancel", Endpoints::integrationCancel);
        auth(r, "POST", "/v2/outlets/{outlet}/transaction_integrations/{id}/void", Endpoints::integrationVoid);
        // ---- Card terminals: EDC BNI (the "Quarerio pack") and APOS BCA, settled, reprinted, voided ----
        auth(r, "POST", "/v2/outlets/{outlet}/quarerio_pack", Endpoints::quarerioPack);
        auth(r, "POST", "/v2/outlets/{outlet}/edc/settlements", Endpoints::edcSettlement);
        auth(r, "POST", "/v2/outlets/{outlet}/edc/reprints", Endpoints::edcReprint);
        auth(r, "POST", "/v2/edc/voids", Endpoints::edcVoid);
        auth(r, "POST", "/v2/outlets/{outlet}/ecr_apos_bca/settlements", Endpoints::aposSettlement);
        // ---- Online orders: placed here (POST online_orders), listed, confirmed, accepted, delivered ----
        auth(r, "POST", "/v2/outlets/{outlet}/online_orders", Endpoints::placeOnlineOrder);
        auth(r, "GET", "/v2/outlets/{outlet}/online_orders", Endpoints::listOnlineOrders);
        auth(r, "GET", "/v2/outlets/{outlet}/transaction_integrations", Endpoints::listOnlineOrders);
        auth(r, "GET", "/v2/outlets/{outlet}/transaction_integrations/{id}", q -> ok(envelope(onlineOrderJson(onlineOrder(q, q.param("id"))))));
        auth(r, "PUT", "/v2/outlets/{outlet}/transaction_integrations/{id}/confirmation", Endpoints::confirmOnlineOrder);
        auth(r, "PUT", "/v2/outlets/{outlet}/grab/orders/{id}", Endpoints::actOnOnlineOrder);
        auth(r, "POST", "/v2/outlets/{outlet}/orders/{id}/delivery", Endpoints::delivery);
        auth(r, "DELETE", "/v2/outlets/{outlet}/orders/{id}/delivery", Endpoints::delivery);
        auth(r, "PUT", "/v2/outlets/{outlet}/orders/{id}/delivery", Endpoints::delivery);
        auth(r, "PUT", "/v2/quarerio_orders", Endpoints::quarerioOrder);
    }

    // =====================================================================================
    // 1. Accounts
    // =====================================================================================

    /** oauth/token: grant_type password (username = email or phone) or refresh_token. */
    private static Reply token(Request q) {
        // main.data.source.remote.api.auth.LoginRequest goes through a plain Gson: camelCase keys.
        String grant = q.bodyString("grant_type") != null ? q.bodyString("grant_type") : q.bodyString("grantType");
        if ("refresh_token".equals(grant)) {
            JsonObject user = db().useRefreshToken(q.bodyString("refresh_token") != null ? q.bodyString("refresh_token") : q.bodyString("refreshToken"));
            if (user == null) {
                return error(401, "invalid_request", "The refresh token is invalid.");
            }
            return ok(db().issueTokens(user, false));
        }
        if (grant != null && !"password".equals(grant)) {
            return error(400, "unsupported_grant_type", "The authorization grant type is not supported.");
        }
        String username = q.bodyString("username");
        String password = q.bodyString("password");
        if (isEmpty(username) || isEmpty(password)) {
            return error(400, "invalid_request", "The username and password are required.");
        }
        JsonObject user = findUser(username);
        if (user == null || !password.equals(str(user, "password")) || !"active".equals(str(user, "status"))) {
            return error(401, "invalid_credentials", "The user credentials were incorrect.");
        }
        boolean first = !bool(user, "has_logged_in");
        user.addProperty("has_logged_in", true);
        return ok(db().issueTokens(user, first));
    }

    private static JsonObject findUser(String username) {
        for (JsonObject u : db().table("users")) {
            if (username.equalsIgnoreCase(str(u, "email"))) return u;
            String phone = str(u, "phone");
            if (phone != null && !ServerData.normalizePhone(username).isEmpty()
                    && ServerData.normalizePhone(phone).equals(ServerData.normalizePhone(username))) return u;
        }
        return null;
    }

    private static Reply requestOtp(Request q) {
        String phone = q.bodyString("phone");
        if (isEmpty(phone) || ServerData.normalizePhone(phone).length() < 6) {
            return invalid("Nomor telepon tidak valid.");
        }
        for (JsonObject u : db().table("users")) {
            if (ServerData.normalizePhone(phone).equals(ServerData.normalizePhone(str(u, "phone")))) {
                return invalid("Nomor telepon sudah terdaftar.");
            }
        }
        String code = db().newOtp(phone);
        System.out.println("[server] OTP for " + phone + ": " + code);
        JsonObject d = new JsonObject();
        d.addProperty("phone", phone);
        d.addProperty("allow_to_resend_at", ServerData.format(new Date(System.currentTimeMillis() + 60000)));
        d.addProperty("allow_to_resend_in", 60);
        return ok(envelope(d));
    }

    /** existed = an account already signs in with this email (the sign-up's account step, NewRegisterViewModel). */
    private static Reply checkEmail(Request q) {
        String email = q.query("email");
        boolean existed = !isEmpty(email) && findUser(email) != null;
        JsonObject o = new JsonObject();
        o.addProperty("existed", existed);
        return ok(o);
    }

    /** /v2/register (RequestNewRegister): owner account + company + first outlet + first device, then tokens. */
    private static Reply newRegister(Request q) {
        String email = q.bodyString("email");
        String phone = q.bodyString("phone");
        String password = q.bodyString("password");
        String name = q.bodyString("name");
        String business = q.bodyString("business_name");
        if (isEmpty(email) || !email.contains("@")) return invalid("Email tidak valid.");
        if (isEmpty(password) || password.length() < 6) return invalid("Kata sandi minimal 6 karakter.");
        if (isEmpty(name)) return invalid("Nama wajib diisi.");
        if (isEmpty(business)) return invalid("Nama bisnis wajib diisi.");
        if (findUser(email) != null) return invalid("Email sudah terdaftar.");
        if (!isEmpty(phone) && findUser(phone) != null) return invalid("Nomor telepon sudah terdaftar.");
        if (!isEmpty(phone) && !db().checkOtp(phone, q.bodyString("otp"))) return invalid("Kode OTP salah.");
        JsonObject user = new JsonObject();
        user.addProperty("email", email);
        user.addProperty("phone", phone);
        user.addProperty("password", password);
        user.addProperty("name", name);
        user.addProperty("client_id", q.bodyString("client_id"));
        JsonObject owner = createBusiness(user, business, q.bodyString("business_type_id"), q.bodyString("city_id"),
                q.bodyString("outlet_name"));
        owner.addProperty("has_logged_in", true);
        // 200, not 201: the app reports every other status to /v2/log_errors (SendLogErrorAPIUtils), before it holds a token.
        return ok(db().issueTokens(owner, true));
    }

    /** /api/register (RequestRegister): a business for the signed-in user who has none yet. */
    private static Reply registerBusiness(Request q) {
        String business = q.bodyString("business_name");
        if (isEmpty(business)) return invalid("Nama bisnis wajib diisi.");
        if (!isEmpty(str(q.user, "company_id"))) return invalid("Akun ini sudah memiliki bisnis.");
        createBusiness(q.user, business, q.bodyString("business_type"), q.bodyString("city_id"), null);
        db().revokeAccessToken(q.token);
        return created(db().issueTokens(q.user, true));
    }

    private static JsonObject createBusiness(JsonObject user, String business, String businessType, String cityId, String outletName) {
        JsonObject company = new JsonObject();
        company.addProperty("name", business);
        company.addProperty("business_type_id", businessType);
        company.addProperty("transaction_round", "none");
        company.addProperty("referral", ServerData.randomHex(8).toUpperCase());
        company.addProperty("app_key", ServerData.randomHex(32));
        company.addProperty("app_key_a", ServerData.randomHex(32));
        company.addProperty("app_key_ac", ServerData.randomHex(32));
        db().insert("companies", company);
        if (str(user, "id") == null) {
            user.addProperty("v1_user_id", db().nextInt("users", "v1_user_id"));
            user.addProperty("type", "owner");
            user.addProperty("status", "active");
            user.addProperty("pin", ServerData.randomDigits(4));
            user.add("permissions_str", new JsonArray());
            db().insert("users", user);
        } else {
            user.addProperty("type", "owner");
        }
        user.addProperty("company_id", str(company, "id"));
        company.addProperty("owner_id", str(user, "id"));
        JsonObject outlet = new JsonObject();
        outlet.addProperty("company_id", str(company, "id"));
        outlet.addProperty("name", isEmpty(outletName) ? business : outletName);
        outlet.addProperty("v1_outlet_id", db().nextInt("outlets", "v1_outlet_id"));
        outlet.addProperty("address", "");
        outlet.add("phones", new JsonArray());
        if (!isEmpty(cityId)) outlet.addProperty("city_id", cityId);
        outlet.addProperty("loyalty", false);
        db().insert("outlets", outlet);
        JsonObject device = new JsonObject();
        device.addProperty("outlet_id", str(outlet, "id"));
        device.addProperty("name", "Perangkat 1");
        device.addProperty("v1_device_id", db().nextInt("devices", "v1_device_id"));
        db().insert("devices", device);
        return user;
    }

    /** Password reset: known email -> 200 with the message; unknown -> 404. Nothing is mailed. */
    private static Reply forgot(Request q) {
        String email = q.bodyString("email");
        if (isEmpty(email) || findUser(email) == null) {
            return new Reply(404, invalid("Email tidak terdaftar.").body);  // the message shape getErrorMessage shows
        }
        JsonObject o = new JsonObject();
        o.addProperty("email", email);
        o.addProperty("message", "Tautan untuk mengatur ulang kata sandi telah dikirim ke " + email + ".");
        return ok(o);
    }

    private static Reply appKeys(Request q) {
        JsonObject company = companyOf(q);
        JsonObject o = new JsonObject();
        o.addProperty("quarerio", str(company, "app_key"));
        o.addProperty("quarerio_a", str(company, "app_key_a"));
        o.addProperty("quarerio_ac", str(company, "app_key_ac"));
        return ok(o);
    }

    private static Reply cities(Request q) {
        List<JsonObject> rows = new ArrayList<>();
        String province = q.query("province");
        String search = q.query("search");
        if (isEmpty(province) && isEmpty(search)) {  // the customer form's list: each province with its cities
            for (JsonObject p : db().table("provinces")) {
                JsonObject j = p.deepCopy();
                j.add("city", envelope(array(db().where("cities", "province_id", str(p, "id")))));
                rows.add(j);
            }
            return ok(envelope(array(rows)));
        }
        for (JsonObject c : db().table("cities")) {
            if (!isEmpty(province) && !province.equalsIgnoreCase(str(c, "province"))) continue;
            if (!isEmpty(search) && !str(c, "name").toLowerCase().contains(search.toLowerCase())) continue;
            rows.add(cityJson(c));
        }
        return ok(page(q, rows));
    }

    // ---- outlets ----

    private static Reply listOutlets(Request q) {
        JsonArray a = new JsonArray();
        for (JsonObject o : outletsOf(q)) a.add(outletJson(o));
        return ok(envelope(a));
    }

    private static Reply getOutlet(Request q) {
        return ok(envelope(outletJson(outlet(q))));
    }

    private static List<JsonObject> outletsOf(Request q) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray allowed = q.user.has("outlet_ids") ? q.user.getAsJsonArray("outlet_ids") : null;
        for (JsonObject o : db().where("outlets", "company_id", companyId(q))) {
            if (allowed == null || allowed.contains(o.get("id"))) out.add(o);
        }
        return out;
    }

    /** The {outlet} of the path, which must belong to the caller's company. */
    private static JsonObject outlet(Request q) {
        JsonObject o = db().byId("outlets", q.param("outlet"));
        if (o == null || !str(o, "company_id").equals(companyId(q))) {
            throw new ApiError(error(404, "not_found", "Outlet tidak ditemukan."));
        }
        return o;
    }

    static JsonObject outletJson(JsonObject o) {
        JsonObject j = new JsonObject();
        j.add("id", o.get("id"));
        j.add("name", o.get("name"));
        j.add("note", o.has("note") ? o.get("note") : JsonNull.INSTANCE);
        j.add("modules", o.has("modules") ? o.get("modules") : new JsonArray());
        j.add("v1_outlet_id", o.get("v1_outlet_id"));
        j.add("company_id", o.get("company_id"));
        j.add("created_at", o.get("created_at"));
        j.add("updated_at", o.get("updated_at"));
        j.addProperty("loyalty", bool(o, "loyalty"));
        j.add("company", envelope(companyJson(db().byId("companies", str(o, "company_id")))));
        JsonObject address = new JsonObject();
        address.add("address", o.has("address") ? o.get("address") : JsonNull.INSTANCE);
        address.add("phones", o.has("phones") ? o.get("phones") : new JsonArray());
        JsonObject city = db().byId("cities", str(o, "city_id"));
        address.add("city", city == null ? JsonNull.INSTANCE : envelope(cityJson(city)));
        j.add("addresses", envelope(address));
        List<JsonObject> taxes = live(db().where("taxes", "outlet_id", str(o, "id")));
        j.add("tax_and_service", taxes.isEmpty() ? JsonNull.INSTANCE : envelope(taxes.get(0)));
        j.add("taxes_and_services", envelope(array(taxes)));
        return j;
    }

    /** City {id, name, province: {data: {id, name}}}. */
    static JsonObject cityJson(JsonObject c) {
        JsonObject j = new JsonObject();
        j.add("id", c.get("id"));
        j.add("name", c.get("name"));
        JsonObject province = db().byId("provinces", str(c, "province_id"));
        j.add("province", province == null ? JsonNull.INSTANCE : envelope(province));
        return j;
    }

    static JsonObject companyJson(JsonObject c) {
        if (c == null) return null;
        JsonObject j = new JsonObject();
        for (String k : new String[]{"id", "name", "logo_image", "receipt_image", "note_image", "photo_image",
                "transaction_round", "receipt_note", "receipt_powered_by", "show_unit_price", "is_commission_active",
                "is_commission_mandatory", "commission_text", "currency", "referral", "created_at", "updated_at"}) {
            if (c.has(k)) j.add(k, c.get(k));
        }
        JsonObject owner = db().byId("users", str(c, "owner_id"));
        j.add("owner", owner == null ? JsonNull.INSTANCE : envelope(userJson(owner)));
        j.add("paymentmethods", envelope(array(db().where("payment_methods", "company_id", str(c, "id")))));
        j.add("integrations", envelope(array(db().where("integrations", "company_id", str(c, "id")))));
        j.add("socialmedias", envelope(array(db().where("social_medias", "company_id", str(c, "id")))));
        // ModelCompanyV2.summery (Summary): how many outlets the business has, and whether it has a product yet.
        JsonObject summary = new JsonObject();
        summary.addProperty("total_outlet", live(db().where("outlets", "company_id", str(c, "id"))).size());
        summary.addProperty("first_product_android", !live(db().where("products", "company_id", str(c, "id"))).isEmpty());
        JsonArray summaries = new JsonArray();
        summaries.add(summary);
        j.add("summary", envelope(summaries));
        return j;
    }

    static JsonObject userJson(JsonObject u) {
        JsonObject j = new JsonObject();
        for (String k : new String[]{"id", "name", "email", "phone", "pin", "img", "status", "type", "v1_user_id", "permission"}) {
            j.add(k, u.has(k) ? u.get(k) : JsonNull.INSTANCE);
        }
        return j;
    }

    // ---- devices ----

    private static Reply listDevices(Request q) {
        String outletId = q.query("outlet_id");
        JsonObject o = db().byId("outlets", outletId);
        if (o == null || !str(o, "company_id").equals(companyId(q))) {
            return error(404, "not_found", "Outlet tidak ditemukan.");
        }
        JsonArray a = new JsonArray();
        for (JsonObject d : db().where("devices", "outlet_id", outletId)) a.add(deviceJson(d));
        return ok(envelope(a));
    }

    static JsonObject deviceJson(JsonObject d) {
        JsonObject j = new JsonObject();
        j.add("id", d.get("id"));
        j.add("name", d.get("name"));
        j.add("outlet_id", d.get("outlet_id"));
        j.add("v1_device_id", d.has("v1_device_id") ? d.get("v1_device_id") : JsonNull.INSTANCE);
        JsonObject active = activeAssignment(str(d, "id"));
        j.addProperty("is_assigned", active != null);
        j.add("device_unique_id", active == null ? JsonNull.INSTANCE : active.get("device_unique_id"));
        j.add("fcm_token", d.has("fcm_token") ? d.get("fcm_token") : JsonNull.INSTANCE);
        j.add("updated_at", d.get("updated_at"));
        return j;
    }

    private static JsonObject activeAssignment(String deviceId) {
        for (JsonObject a : db().where("assignments", "device_id", deviceId)) {
            if (str(a, "ended_at") == null) return a;
        }
        return null;
    }

    private static JsonObject device(Request q) {
        JsonObject d = db().byId("devices", q.param("device"));
        JsonObject o = d == null ? null : db().byId("outlets", str(d, "outlet_id"));
        if (o == null || !str(o, "company_id").equals(companyId(q))) {
            throw new ApiError(error(404, "not_found", "Perangkat tidak ditemukan."));
        }
        return d;
    }

    /** Binds the device to this phone/tablet (device_unique_id) in the outlet; a previous binding ends. */
    private static Reply assign(Request q) {
        JsonObject d = device(q);
        String unique = q.bodyString("device_unique_id");
        String outletId = q.bodyString("outlet_id");
        if (isEmpty(unique)) return invalid("device_unique_id wajib diisi.");
        if (!isEmpty(outletId) && !outletId.equals(str(d, "outlet_id"))) {
            return invalid("Perangkat tidak terdaftar di outlet ini.");
        }
        JsonObject previous = activeAssignment(str(d, "id"));
        if (previous != null) {
            previous.addProperty("ended_at", ServerData.now());
            db().touch(previous);
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", db().nextInt("assignments", "id"));
        a.addProperty("device_id", str(d, "id"));
        a.addProperty("outlet_id", str(d, "outlet_id"));
        a.addProperty("device_unique_id", unique);
        a.addProperty("user_id", str(q.user, "id"));
        a.addProperty("restore", previous != null && unique.equals(str(previous, "device_unique_id")) ? "1" : null);
        db().insert("assignments", a);
        db().touch(d);
        return ok(envelope(assignmentJson(a)));
    }

    private static Reply unassign(Request q) {
        JsonObject d = device(q);
        JsonObject a = activeAssignment(str(d, "id"));
        if (a == null) return error(404, "not_found", "Perangkat tidak sedang digunakan.");
        a.addProperty("ended_at", ServerData.now());
        db().touch(a);
        db().touch(d);
        return ok(envelope(assignmentJson(a)));
    }

    static JsonObject assignmentJson(JsonObject a) {
        JsonObject j = new JsonObject();
        j.add("id", a.get("id"));
        j.add("device_unique_id", a.get("device_unique_id"));
        j.add("restore", a.has("restore") ? a.get("restore") : JsonNull.INSTANCE);
        j.add("ended_at", a.has("ended_at") ? a.get("ended_at") : JsonNull.INSTANCE);
        j.add("created_at", a.get("created_at"));
        JsonObject d = db().byId("devices", str(a, "device_id"));
        JsonObject dj = new JsonObject();
        dj.add("id", d.get("id"));
        dj.add("name", d.get("name"));
        dj.add("v1_device_id", d.has("v1_device_id") ? d.get("v1_device_id") : JsonNull.INSTANCE);
        j.add("device", envelope(dj));
        j.add("outlet", envelope(outletJson(db().byId("outlets", str(a, "outlet_id")))));
        return j;
    }

    /** The assignments of one phone/tablet (native_uuid), newest first, in this company. */
    private static Reply lastOutlet(Request q) {
        String unique = q.query("native_uuid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : db().where("assignments", "device_unique_id", unique)) {
            JsonObject o = db().byId("outlets", str(a, "outlet_id"));
            if (o != null && str(o, "company_id").equals(companyId(q))) rows.add(a);
        }
        rows.sort(Comparator.comparingInt((JsonObject a) -> a.get("id").getAsInt()).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject a : rows) out.add(assignmentJson(a));
        return ok(envelope(out));
    }

    /** The device of the device-assignment-id header (the app sends it once assigned). */
    private static Reply deviceMe(Request q) {
        JsonObject a = assignmentOf(q);
        if (a == null) return error(404, "not_found", "Perangkat belum dipilih.");
        JsonObject d = db().byId("devices", str(a, "device_id"));
        JsonObject j = deviceJson(d);
        j.addProperty("assignment_active", str(a, "ended_at") == null);
        return ok(envelope(j));
    }

    private static JsonObject assignmentOf(Request q) {
        String id = q.header("device-assignment-id");
        if (isEmpty(id)) return null;
        JsonObject a = db().byId("assignments", id);
        if (a == null) {
            for (JsonObject x : db().table("assignments")) if (id.equals(str(x, "id"))) a = x;
        }
        return a;
    }

    private static Reply setFcm(Request q) {
        JsonObject d = device(q);
        String fcm = q.bodyString("fcm_token");
        if (fcm == null) fcm = q.bodyString("token");
        d.addProperty("fcm_token", fcm);
        db().touch(d);
        return noContent();
    }

    // ---- users / operators ----

    /** Operators of an outlet with their PINs: [{permissions_str, user: {data: user}}]. */
    private static Reply outletUsers(Request q) {
        JsonObject o = outlet(q);
        JsonArray a = new JsonArray();
        for (JsonObject u : db().where("users", "company_id", companyId(q))) {
            JsonArray outlets = u.has("outlet_ids") ? u.getAsJsonArray("outlet_ids") : null;
            if (outlets != null && !outlets.contains(o.get("id"))) continue;
            if (!"active".equals(str(u, "status"))) continue;
            JsonObject e = new JsonObject();
            e.add("permissions_str", u.has("permissions_str") ? u.get("permissions_str") : new JsonArray());
            e.add("user", envelope(userJson(u)));
            a.add(e);
        }
        return ok(envelope(a));
    }

    private static Reply company(Request q) {
        return ok(envelope(companyJson(companyOf(q))));
    }

    /** The permissions open to the company's tier, as ModelTier {name, link}. */
    private static Reply permissionTier(Request q) {
        String tier = String.valueOf(str(companyOf(q), "tier"));
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject p : db().table("permissions")) {
            if (p.has("tiers") && p.getAsJsonArray("tiers").contains(new com.google.gson.JsonPrimitive(tier))) open.add(p);
        }
        return ok(envelope(tiers(open)));
    }

    private static JsonArray tiers(List<JsonObject> permissions) {
        JsonArray a = new JsonArray();
        for (JsonObject p : permissions) {
            JsonObject t = new JsonObject();
            t.add("name", p.get("name"));
            t.add("link", p.has("link") ? p.get("link") : JsonNull.INSTANCE);
            a.add(t);
        }
        return a;
    }

    /**
     * ModelCommissionList {product: [...], transaction: [...]} from the outlet's stored commission rules, with the
     * product rules paged and the page's meta; the download asks its page as ?staff_id= (HelperSetting.urlCommission).
     */
    private static Reply commissions(Request q) {
        JsonObject o = outlet(q);
        List<JsonObject> products = new ArrayList<>();
        JsonArray transaction = new JsonArray();
        for (JsonObject c : live(companyRows(q, "commissions"))) {
            if (c.has("outlet_id") && !str(o, "id").equals(str(c, "outlet_id"))) continue;
            if ("transaction".equals(str(c, "kind"))) transaction.add(c);
            else products.add(c);
        }
        q.query.put("page", q.query("staff_id"));
        JsonObject out = page(q, products);
        JsonObject d = new JsonObject();
        d.add("product", out.get("data"));
        d.add("transaction", transaction);
        out.add("data", d);
        return ok(out);
    }

    private static Reply monitoringTransaction(Request q) {
        JsonObject o = outlet(q);
        JsonObject row = q.body.deepCopy();
        row.addProperty("outlet_id", str(o, "id"));
        db().insert("monitoring_transactions", row);
        return created(envelope(row));
    }

    /** ResponseDeviceOnlineOrder {status, sync_stock_status} of the device; PUT changes the given flags. */
    private static Reply onlineOrder(Request q) {
        outlet(q);
        JsonObject d = device(q);
        if ("PUT".equals(q.method)) {
            if (q.body.has("status")) d.addProperty("online_order", bool(q.body, "status"));
            if (q.body.has("sync_stock_status")) d.addProperty("sync_stock", bool(q.body, "sync_stock_status"));
            db().touch(d);
        }
        JsonObject j = new JsonObject();
        j.addProperty("status", bool(d, "online_order"));
        j.addProperty("sync_stock_status", bool(d, "sync_stock"));
        return ok(envelope(j));
    }

    /**
     * ResponseBillingV2 {"billing": {"data": ModelBillingV2}}. The stand-in sells nothing, so every
     * business is on the unpaid free tier: no subscription, with the free quotas counted from the
     * orders it has received.
     */
    private static Reply billing(Request q) {
        JsonObject c = companyOf(q);
        String today = ServerData.now().substring(0, 10);
        String month = today.substring(0, 7);
        int daily = 0;
        int monthly = 0;
        String last = null;
        for (JsonObject t : db().where("transactions", "company_id", str(c, "id"))) {
            String at = str(t, "created_at");
            if (at != null && at.startsWith(today)) daily++;
            if (at != null && at.startsWith(month)) monthly++;
            String ts = str(t, "device_timestamp");
            if (ts != null && (last == null || ts.compareTo(last) > 0)) last = ts;
        }
        JsonObject b = new JsonObject();
        b.addProperty("subscription_type", "free");
        b.addProperty("tier", "free");
        b.addProperty("free_max_daily_transactions", (long) num(c, "free_max_daily_transactions"));
        b.addProperty("free_today_done_transactions", daily);
        b.addProperty("free_max_monthly_transactions", (long) num(c, "free_max_monthly_transactions"));
        b.addProperty("free_monthly_done_transactions", monthly);
        b.add("trial_end_date", JsonNull.INSTANCE);
        b.add("paid_block_date", JsonNull.INSTANCE);
        b.add("paid_notification_date", JsonNull.INSTANCE);
        b.add("lockdown_date", JsonNull.INSTANCE);
        b.add("paid_churn_date", JsonNull.INSTANCE);
        b.add("upgrade_link", JsonNull.INSTANCE);
        b.addProperty("transaction_history_period", 30);
        b.addProperty("last_transaction_device_timestamp", last);
        // The rating prompt's counters: this month's orders against the company's prompt threshold.
        JsonObject config = new JsonObject();
        config.addProperty("qty_transaction", monthly);
        config.addProperty("qty_transaction_limit", (long) num(c, "rating_transaction_limit"));
        config.addProperty("show_app_rates_dialog", bool(c, "show_app_rates_dialog"));
        b.add("is_new_config", config);
        JsonObject o = new JsonObject();
        o.add("billing", envelope(b));
        return ok(o);
    }

    // =====================================================================================
    // 2. Sync download, orders
    // =====================================================================================

    private static final Map<String, String> LAST_UPDATED_TABLE = new LinkedHashMap<>();

    static {
        LAST_UPDATED_TABLE.put("products", "products");
        LAST_UPDATED_TABLE.put("products_variants", "products");
        LAST_UPDATED_TABLE.put("users", "users");
        LAST_UPDATED_TABLE.put("taxes", "taxes");
        LAST_UPDATED_TABLE.put("promos", "promos");
        LAST_UPDATED_TABLE.put("commission", "commissions");
        LAST_UPDATED_TABLE.put("customers", "customers");
    }

    /** {"data": {"last_updated": newest updated_at of that kind of row in the company}}. */
    private static Reply lastUpdated(Request q) {
        String table = LAST_UPDATED_TABLE.get(q.param("type"));
        if (table == null) return error(404, "not_found", "Unknown type " + q.param("type"));
        Date newest = null;
        for (JsonObject row : companyRows(q, table)) {
            if ("products_variants".equals(q.param("type")) && !bool(row, "has_variant")) continue;
            Date d = ServerData.parse(str(row, "updated_at"));
            if (d != null && (newest == null || d.after(newest))) newest = d;
        }
        JsonObject d = new JsonObject();
        d.addProperty("last_updated", newest == null ? null : ServerData.format(newest));
        return ok(envelope(d));
    }

    /** Rows of a table in the caller's company (by company_id, or by the outlet_id of the company's outlets). */
    private static List<JsonObject> companyRows(Request q, String table) {
        List<JsonObject> out = new ArrayList<>();
        String company = companyId(q);
        for (JsonObject row : db().table(table)) {
            if (company.equals(str(row, "company_id"))) {
                out.add(row);
            } else if (row.has("outlet_id")) {
                JsonObject o = db().byId("outlets", str(row, "outlet_id"));
                if (o != null && company.equals(str(o, "company_id"))) out.add(row);
            }
        }
        return out;
    }

    /** Products of the company sold in this outlet, paged, with the sync filters the app sends. */
    private static Reply listProducts(Request q) {
        JsonObject o = outlet(q);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : syncFilter(q, db().where("products", "company_id", companyId(q)))) {
            JsonArray outlets = p.has("outlet_ids") ? p.getAsJsonArray("outlet_ids") : null;
            if (outlets != null && !outlets.contains(o.get("id"))) continue;
            if ("1".equals(q.query("is_variant")) && !bool(p, "has_variant")) continue;
            if ("1".equals(q.query("is_sellable")) && !bool(p, "is_sellable")) continue;
            if ("1".equals(q.query("is_custom_amount")) && !bool(p, "is_custom_amount")) continue;
            if ("1".equals(q.query("is_digital")) != bool(p, "is_digital") || !digitalFits(q, p)) continue;
            if (!"1".equals(q.query("is_variant"))) rows.add(productJson(p, str(o, "id")));
            else if (p.has("variants")) for (JsonElement v : p.getAsJsonArray("variants")) rows.add(productJson(variantRow(p, v.getAsJsonObject()), str(o, "id")));
        }
        return ok(page(q, rows));
    }

    /** A variant of a product (is_variant=1) as ModelVariantChild parses it: its own id, name, sku and price, the rest from its parent. */
    private static JsonObject variantRow(JsonObject parent, JsonObject variant) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"company_id", "category_id", "type", "use_outlet_tax", "updated_at"}) {
            if (parent.has(k)) v.add(k, parent.get(k));
        }
        for (Map.Entry<String, JsonElement> e : variant.entrySet()) v.add(e.getKey(), e.getValue());
        return v;
    }

    /** A digital product (is_digital) fits the asked digital_type (pulsa, data) and the phone's operator prefix. */
    private static boolean digitalFits(Request q, JsonObject p) {
        if (!bool(p, "is_digital")) return true;
        if (!isEmpty(q.query("digital_type")) && !q.query("digital_type").equals(str(p, "digital_type"))) return false;
        String phone = q.query("phone");
        if (isEmpty(phone) || !p.has("prefixes")) return true;
        for (JsonElement prefix : p.getAsJsonArray("prefixes")) if (phone.startsWith(prefix.getAsString())) return true;
        return false;
    }

    /** ConStock: the outlet's stock-tracked products, paged, with their stock. */
    private static Reply listStocks(Request q) {
        JsonObject o = outlet(q);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : live(db().where("products", "company_id", companyId(q)))) {
            JsonArray outlets = p.has("outlet_ids") ? p.getAsJsonArray("outlet_ids") : null;
            if (outlets != null && !outlets.contains(o.get("id"))) continue;
            if (bool(p, "is_stock_tracked")) rows.add(productJson(p, str(o, "id")));
        }
        return ok(page(q, rows));
    }

    private static Reply listCompanyProducts(Request q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : syncFilter(q, db().where("products", "company_id", companyId(q)))) {
            if ("1".equals(q.query("is_custom_amount")) && !bool(p, "is_custom_amount")) continue;
            if ("1".equals(q.query("is_digital")) != bool(p, "is_digital")) continue;
            rows.add(productJson(p, null));
        }
        return ok(page(q, rows));
    }

    /** A product as ModelProduct parses it: category and the other nested parts wrapped as {"data": ...} (ModelCategory is a BaseModelResponse). */
    static JsonObject productJson(JsonObject p, String outletId) {
        JsonObject j = p.deepCopy();
        j.remove("outlet_ids");
        JsonObject category = db().byId("categories", str(p, "category_id"));
        j.add("category", category == null ? JsonNull.INSTANCE : envelope(category));
        j.addProperty("category_v1", category == null ? null : str(category, "name"));
        for (String k : new String[]{"modifier_groups", "matrix", "variants", "commissions"}) {
            JsonElement e = p.get(k);
            j.add(k, envelope(e == null || e.isJsonNull() ? new JsonArray() : e.isJsonObject() && e.getAsJsonObject().has("data")
                    ? e.getAsJsonObject().get("data") : e));
        }
        JsonObject po = new JsonObject();
        po.addProperty("outlet_id", outletId);
        po.add("price", p.get("price"));
        po.add("stock", p.has("stock") ? p.get("stock") : JsonNull.INSTANCE);
        po.addProperty("is_sellable", bool(p, "is_sellable"));
        po.addProperty("is_available", !p.has("available") || bool(p, "available"));
        j.add("product_outlet", envelope(po));
        j.addProperty("available", !p.has("available") || bool(p, "available"));
        if (!j.has("deleted_at")) j.add("deleted_at", JsonNull.INSTANCE);
        return j;
    }

    /** RequestAddProduct {name, category, price, img} -> {"data": "<new product id>"}. */
    private static Reply addProduct(Request q) {
        String name = q.bodyString("name");
        if (isEmpty(name)) return invalid("Nama produk wajib diisi.");
        if (!q.body.has("price")) return invalid("Harga produk wajib diisi.");
        JsonObject p = new JsonObject();
        p.addProperty("company_id", companyId(q));
        p.addProperty("name", name);
        p.addProperty("price", (long) num(q.body, "price"));
        p.add("img", q.body.has("img") ? q.body.get("img") : JsonNull.INSTANCE);
        p.addProperty("category_id", categoryFor(q, q.bodyString("category")));
        p.addProperty("sku", q.body.has("sku") ? q.bodyString("sku") : "SKU-" + db().nextNumber());
        p.addProperty("type", "product");
        p.addProperty("desc", "");
        p.add("barcode", JsonNull.INSTANCE);
        p.addProperty("use_outlet_tax", true);
        p.addProperty("is_sellable", true);
        p.addProperty("has_variant", false);
        p.addProperty("has_modifier", false);
        p.addProperty("is_stock_tracked", false);
        db().insert("products", p);
        JsonObject o = new JsonObject();
        o.addProperty("data", str(p, "id"));
        o.addProperty("message", "Produk berhasil ditambahkan.");
        return created(o);
    }

    /** A category id of the company, or the category with that name (made when new). */
    private static String categoryFor(Request q, String category) {
        if (isEmpty(category)) return null;
        JsonObject c = db().byId("categories", category);
        if (c != null) return str(c, "id");
        for (JsonObject x : db().where("categories", "company_id", companyId(q))) {
            if (category.equalsIgnoreCase(str(x, "name"))) return str(x, "id");
        }
        c = new JsonObject();
        c.addProperty("company_id", companyId(q));
        c.addProperty("name", category);
        return str(db().insert("categories", c), "id");
    }

    private static JsonObject product(Request q) {
        JsonObject p = db().byId("products", q.param("product"));
        if (p == null || !companyId(q).equals(str(p, "company_id"))) {
            throw new ApiError(error(404, "not_found", "Produk tidak ditemukan."));
        }
        return p;
    }

    private static Reply editProduct(Request q) {
        outlet(q);
        JsonObject p = product(q);
        for (Map.Entry<String, JsonElement> e : q.body.entrySet()) {
            if (e.getKey().equals("id") || e.getKey().equals("company_id")) continue;
            if (e.getKey().equals("category")) {
                p.addProperty("category_id", categoryFor(q, e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : null));
            } else {
                p.add(e.getKey(), e.getValue());
            }
        }
        db().touch(p);
        return ok(envelope(productJson(p, q.param("outlet"))));
    }

    /**
     * POST_PRODUCT_STATUS: [{product_uuid, available}] -> each product's "available" flag;
     * ResponseHitProductSoldForGrab {"data": {"message": true}} once all were known.
     */
    private static Reply productStatus(Request q) {
        outlet(q);
        if (q.bodyElement == null || !q.bodyElement.isJsonArray()) return invalid("Data status produk tidak valid.");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : q.bodyElement.getAsJsonArray()) {
            JsonObject p = db().byId("products", str(e.getAsJsonObject(), "product_uuid"));
            if (p == null || !companyId(q).equals(str(p, "company_id"))) {
                return error(404, "not_found", "Produk " + str(e.getAsJsonObject(), "product_uuid") + " tidak ditemukan.");
            }
            p.addProperty("available", bool(e.getAsJsonObject(), "available"));
            found.add(p);
        }
        for (JsonObject p : found) db().touch(p);
        JsonObject d = new JsonObject();
        d.addProperty("message", true);
        return ok(envelope(d));
    }

    /** Soft delete: the row stays with deleted_at, so with_trashed syncs see it go. */
    private static Reply deleteProduct(Request q) {
        JsonObject p = product(q);
        p.addProperty("deleted_at", ServerData.now());
        db().touch(p);
        return ok(envelope(productJson(p, null)));
    }

    private static Reply listPromos(Request q) {
        JsonObject o = outlet(q);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : syncFilter(q, companyRows(q, "promos"))) {
            if (p.has("outlet_id") && !str(o, "id").equals(str(p, "outlet_id"))) continue;
            rows.add(p);
        }
        return ok(page(q, rows));
    }

    /** [{id, name, v1_outlet_id, taxes_and_services: {data: [...]}}] for the outlet. */
    private static Reply listTaxes(Request q) {
        JsonObject o = outlet(q);
        JsonObject j = new JsonObject();
        j.add("id", o.get("id"));
        j.add("name", o.get("name"));
        j.add("v1_outlet_id", o.get("v1_outlet_id"));
        j.add("taxes_and_services", envelope(array(live(db().where("taxes", "outlet_id", str(o, "id"))))));
        JsonArray a = new JsonArray();
        a.add(j);
        return ok(envelope(a));
    }

    private static Reply listTables(Request q) {
        JsonObject o = outlet(q);
        return ok(envelope(array(live(db().where("tables", "outlet_id", str(o, "id"))))));
    }

    /** The app sends the outlet's whole table list; it replaces the stored one (kept rows keep their ids). */
    private static Reply uploadTables(Request q) {
        JsonObject o = outlet(q);
        if (q.bodyElement == null || !q.bodyElement.isJsonArray()) return invalid("Data meja tidak valid.");
        List<JsonObject> old = db().where("tables", "outlet_id", str(o, "id"));
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : q.bodyElement.getAsJsonArray()) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            JsonObject same = null;
            String uuid = isEmpty(str(t, "uuid")) ? null : str(t, "uuid");  // an empty uuid is a new table
            for (JsonObject x : old) {
                if (uuid != null ? uuid.equals(str(x, "uuid")) || uuid.equals(str(x, "id"))
                        : str(x, "name") != null && str(x, "name").equals(str(t, "name"))) same = x;
            }
            if (same != null) {
                for (Map.Entry<String, JsonElement> f : t.entrySet()) same.add(f.getKey(), f.getValue());
                same.add("deleted_at", JsonNull.INSTANCE);
                db().touch(same);
                old.remove(same);
                result.add(same);
            } else {
                t.remove("id");
                t.addProperty("outlet_id", str(o, "id"));
                db().insert("tables", t);
                if (uuid == null) t.add("uuid", t.get("id"));
                result.add(t);
            }
        }
        for (JsonObject gone : old) {
            gone.addProperty("deleted_at", ServerData.now());
            db().touch(gone);
        }
        return ok(envelope(array(result)));
    }

    // ---- customers ----

    private static Reply listCustomers(Request q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : syncFilter(q, db().where("customers", "company_id", companyId(q)))) rows.add(customerJson(c));
        return ok(page(q, rows));
    }

    /** A customer as ModelCustomer parses it: city as {"data": {id, name}} from city_id, postal_code a number. */
    static JsonObject customerJson(JsonObject c) {
        JsonObject j = c.deepCopy();
        if (j.has("city") && !j.get("city").isJsonObject()) j.remove("city");
        JsonObject city = db().byId("cities", str(c, "city_id"));
        if (!j.has("city") && city != null) {
            JsonObject cj = new JsonObject();
            cj.add("id", city.get("id"));
            cj.add("name", city.get("name"));
            j.add("city", envelope(cj));
        }
        try {
            if (j.has("postal_code") && !j.get("postal_code").isJsonNull()) j.addProperty("postal_code", j.get("postal_code").getAsInt());
        } catch (Exception e) {
            j.remove("postal_code");
        }
        JsonObject type = db().byId("customer_types", str(c, "customer_type_id"));
        j.add("customer_type", type == null ? JsonNull.INSTANCE : envelope(type));
        if (!j.has("deleted_at")) j.add("deleted_at", JsonNull.INSTANCE);
        JsonObject company = new JsonObject();
        company.add("id", c.get("company_id"));
        j.add("company", envelope(company));
        return j;
    }

    private static Reply createCustomer(Request q) {
        if (isEmpty(q.bodyString("name"))) return invalid("Nama pelanggan wajib diisi.");
        String phone = q.bodyString("phone");
        if (!isEmpty(phone)) {
            for (JsonObject c : live(db().where("customers", "company_id", companyId(q)))) {
                if (ServerData.normalizePhone(phone).equals(ServerData.normalizePhone(str(c, "phone")))) {
                    return invalid("Nomor telepon pelanggan sudah terdaftar.");
                }
            }
        }
        // ModelCustomer sends its own uuid as "id"; it stays the customer's id.
        JsonObject c = q.body.deepCopy();
        String id = !isEmpty(q.bodyString("id")) ? q.bodyString("id") : !isEmpty(q.bodyString("uuid")) ? q.bodyString("uuid") : ServerData.uuid();
        if (db().byId("customers", id) != null) return invalid("Pelanggan sudah ada.");
        c.addProperty("company_id", companyId(q));
        c.addProperty("id", id);
        c.addProperty("uuid", id);
        if (isEmpty(str(c, "member_id"))) c.addProperty("member_id", "M" + db().nextNumber());
        if (!c.has("point")) c.addProperty("point", 0);
        db().insert("customers", c);
        return created(envelope(customerJson(c)));
    }

    private static JsonObject customer(Request q) {
        JsonObject c = db().byId("customers", q.param("customer"));
        if (c == null) c = db().find("customers", "uuid", q.param("customer"));
        if (c == null || !companyId(q).equals(str(c, "company_id"))) {
            throw new ApiError(error(404, "not_found", "Pelanggan tidak ditemukan."));
        }
        return c;
    }

    private static Reply updateCustomer(Request q) {
        JsonObject c = customer(q);
        for (Map.Entry<String, JsonElement> e : q.body.entrySet()) {
            // points are earned on sales (earnPoints): the edit form sends 0
            if (!e.getKey().equals("id") && !e.getKey().equals("company_id") && !e.getKey().equals("uuid") && !e.getKey().equals("point")) {
                c.add(e.getKey(), e.getValue());
            }
        }
        db().touch(c);
        return noContent();  // the app takes a saved update through onSuccessNull
    }

    private static Reply deleteCustomer(Request q) {
        JsonObject c = customer(q);
        c.addProperty("deleted_at", ServerData.now());
        db().touch(c);
        return ok(envelope(customerJson(c)));
    }

    // ---- orders ----

    /**
     * POST /v2/outlets/{id}/sync. The app sends {"data": "<JSON array of TransactionRequest>"} (JSON
     * body, HttpConnectionManager.sendTransaction) or data=<array> (form, Retrofit). Each order is
     * stored once per receipt_code; the answer lists {local_id, id, receipt_code, installments}
     * per order, or {local_id, errors: {message}} for one that is refused. JSON callers get
     * {"data": [...]}, form callers the bare array (PaymentFinishAPIService).
     */
    private static Reply uploadOrders(Request q) {
        JsonObject o = outlet(q);
        JsonArray orders = dataArray(q);
        if (orders == null) return invalid("Data transaksi tidak valid.");
        JsonArray out = new JsonArray();
        for (JsonElement e : orders) {
            JsonObject t = e.getAsJsonObject();
            JsonObject r = new JsonObject();
            r.add("local_id", t.has("local_id") ? t.get("local_id") : JsonNull.INSTANCE);
            String receipt = str(t, "receipt_code");
            String problem = isEmpty(receipt) ? "receipt_code wajib diisi."
                    : !t.has("items") || !t.get("items").isJsonArray() || t.getAsJsonArray("items").size() == 0 ? "Transaksi tanpa item."
                    : null;
            if (problem != null) {
                JsonObject err = new JsonObject();
                err.addProperty("message", problem);
                r.add("errors", err);
                r.add("id", JsonNull.INSTANCE);
                out.add(r);
                continue;
            }
            JsonObject stored = null;
            for (JsonObject x : db().where("transactions", "outlet_id", str(o, "id"))) {
                if (receipt.equals(str(x, "receipt_code"))) stored = x;
            }
            if (stored == null) {
                stored = t.deepCopy();
                stored.remove("id");
                stored.addProperty("outlet_id", str(o, "id"));
                stored.addProperty("company_id", companyId(q));
                JsonObject assignment = assignmentOf(q);
                if (isEmpty(str(stored, "device_id")) && assignment != null) stored.add("device_id", assignment.get("device_id"));
                db().insert("transactions", stored);
                stored.add("installments", collectInstallments(stored));
                earnPoints(o, stored);
                if (!isVoid(stored)) ppobCredits(o, stored);
                String voidedReceipt = str(t, "void_receipt_code");  // a void's row voids the sale it names
                for (JsonObject x : db().where("transactions", "outlet_id", str(o, "id"))) {
                    if (!isEmpty(voidedReceipt) && voidedReceipt.equals(str(x, "receipt_code"))) {
                        x.addProperty("status", "void");
                        db().touch(x);
                    }
                }
            } else if (!receipt.equals(str(t, "void_receipt_code")) && t.has("status")
                    && !str(t, "status").equals(str(stored, "status"))) {
                stored.add("status", t.get("status"));
                if (t.has("void_receipt_code")) stored.add("void_receipt_code", t.get("void_receipt_code"));
                db().touch(stored);
            }
            r.add("id", stored.get("id"));
            r.add("receipt_code", stored.get("receipt_code"));
            r.add("installments", installmentIds(stored, t));
            out.add(r);
        }
        return ok(q.isForm() ? out : envelope(out));
    }

    /**
     * A sale for a customer earns the points its point_transaction_id promised the till (the preview the finish screen
     * shows), else a point per loyalty_point_amount of its final_amount.
     */
    private static void earnPoints(JsonObject outlet, JsonObject order) {
        JsonObject c = db().byId("customers", str(order, "customer_id"));
        if (c == null || isVoid(order)) return;
        JsonObject promised = db().byId("point_redemptions", str(order, "point_transaction_id"));
        long points = promised != null ? (long) num(promised, "issued_point") : earned(outlet, num(order, "final_amount"));
        if (points <= 0) return;
        c.addProperty("point", (long) num(c, "point") + points);
        order.addProperty("issued_point", points);
        db().touch(c);
    }

    /**
     * A sale names the PPOB credits bought for it by the ids ppobBuy gave them (each purchase is a row of its own): once
     * uploaded, they are one PPOB sale under its id and receipt code, the order the till's PPOB status asks about, with the
     * sale's time and amounts and each credit's discount, its ppob_response the provider's answer (PPOBResponseGet).
     */
    private static void ppobCredits(JsonObject outlet, JsonObject sale) {
        List<JsonObject> bought = new ArrayList<>();
        JsonArray credits = new JsonArray();
        for (JsonObject p : db().where("ppob_transactions", "outlet_id", str(outlet, "id"))) {
            for (JsonElement credit : p.getAsJsonArray("items")) {
                for (JsonElement item : sale.getAsJsonArray("items")) {
                    if (!str(credit.getAsJsonObject(), "id").equals(str(item.getAsJsonObject(), "id"))) continue;
                    credit.getAsJsonObject().add("discount_amount", item.getAsJsonObject().get("discount_amount"));
                    credit.getAsJsonObject().add("discount_percentage", item.getAsJsonObject().get("discount_percentage"));
                    JsonObject response = credit.getAsJsonObject().getAsJsonObject("ppob_response");
                    if (response.has("data")) credit.getAsJsonObject().add("ppob_response", response.get("data"));
                    credits.add(credit);
                    if (!bought.contains(p)) bought.add(p);
                }
            }
        }
        if (bought.isEmpty()) return;
        db().table("ppob_transactions").removeAll(bought.subList(1, bought.size()));
        JsonObject joined = bought.get(0);
        joined.add("id", sale.get("id"));
        joined.add("receipt_code", sale.get("receipt_code"));
        for (String amount : new String[]{"device_timestamp", "final_amount", "subtotal", "discount_amount", "discount_percentage",
                "total_change", "round_amount", "total_tax", "total_service"}) {
            joined.add(amount, sale.get(amount));
        }
        joined.add("items", credits);
        db().touch(joined);
    }

    /** The points an amount earns at an outlet with loyalty: one per the business's loyalty_point_amount. */
    private static long earned(JsonObject outlet, double amount) {
        double per = num(db().byId("companies", str(outlet, "company_id")), "loyalty_point_amount");
        return bool(outlet, "loyalty") && per > 0 ? (long) (amount / per) : 0;
    }

    /**
     * Installments the order carries inside its payments: the payment that carries a schedule is the
     * down payment, kept first and paid (ControllerInstallments takes the first as the down payment),
     * then the schedule.
     */
    private static JsonArray collectInstallments(JsonObject t) {
        JsonArray list = new JsonArray();
        if (t.has("payments") && t.get("payments").isJsonArray()) {
            for (JsonElement p : t.getAsJsonArray("payments")) {
                JsonElement inst = p.getAsJsonObject().get("installments");
                if (inst != null && inst.isJsonArray()) {
                    JsonObject dp = new JsonObject();
                    for (String k : new String[]{"amount", "title", "method", "company_payment_method_id", "change"}) {
                        if (p.getAsJsonObject().has(k)) dp.add(k, p.getAsJsonObject().get(k));
                    }
                    // billed_amount is what an installment bills (ControllerInstallments reads it): the down payment is
                    // what was tendered less its change, and so is its amount; a scheduled row bills its amount.
                    dp.addProperty("billed_amount", num(p.getAsJsonObject(), "amount") - num(p.getAsJsonObject(), "change"));
                    dp.add("amount", dp.get("billed_amount"));
                    dp.add("due_at", p.getAsJsonObject().get("timestamp"));
                    dp.add("payment_date", p.getAsJsonObject().get("timestamp"));
                    dp.addProperty("id", list.size() + 1);
                    dp.add("transaction_id", t.get("id"));
                    dp.addProperty("status", "paid");
                    dp.add("cashier_name", cashierName(str(t, "cashier_id")));
                    list.add(dp);
                    for (JsonElement i : inst.getAsJsonArray()) {
                        JsonObject row = i.getAsJsonObject().deepCopy();
                        row.addProperty("id", list.size() + 1);
                        row.add("transaction_id", t.get("id"));
                        if (!row.has("status")) row.addProperty("status", "unpaid");
                        if (num(row, "billed_amount") == 0) row.add("billed_amount", row.get("amount"));
                        list.add(row);
                    }
                }
            }
        }
        return list;
    }

    /** The name of the user who took a payment (cashier_id), as an installment row carries it (cashier_name). */
    private static JsonElement cashierName(String userId) {
        JsonObject u = db().byId("users", userId);
        return u == null ? JsonNull.INSTANCE : u.get("name");
    }

    /** [{local_id, data: [{id}, ...]}]: the ids of the order's installments, down payment first (ModelResponseInstallment). */
    private static JsonArray installmentIds(JsonObject stored, JsonObject sent) {
        JsonArray a = new JsonArray();
        JsonArray ids = new JsonArray();
        for (JsonElement i : stored.getAsJsonArray("installments")) {
            JsonObject r = new JsonObject();
            r.add("id", i.getAsJsonObject().get("id"));
            ids.add(r);
        }
        if (ids.size() == 0) return a;
        JsonObject group = new JsonObject();
        group.add("local_id", JsonNull.INSTANCE);
        group.add("data", ids);
        a.add(group);
        return a;
    }

    private static Reply listOrders(Request q) {
        JsonObject o = outlet(q);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : syncFilter(q, db().where("transactions", "outlet_id", str(o, "id")))) {
            if (!isEmpty(q.query("device_id")) && !q.query("device_id").equals(str(t, "device_id"))) continue;
            rows.add(orderJson(t));
        }
        rows.sort(Comparator.comparing((JsonObject t) -> String.valueOf(str(t, "created_at"))).reversed());
        return ok(page(q, rows));
    }

    static JsonObject orderJson(JsonObject t) {
        JsonObject j = t.deepCopy();
        // The till uploads a promo's kind as "type" and reads a sale's promos back through "discount_type".
        if (j.has("promos") && j.get("promos").isJsonArray()) {
            for (JsonElement p : j.getAsJsonArray("promos")) {
                JsonObject promo = p.getAsJsonObject();
                if (!promo.has("discount_type")) promo.add("discount_type", promo.get("type"));
            }
        }
        j.add("installments", envelope(t.has("installments") ? t.get("installments") : new JsonArray()));
        return j;
    }

    private static JsonObject order(Request q, JsonObject outlet) {
        String key = q.param("transaction");
        for (JsonObject t : db().where("transactions", "outlet_id", str(outlet, "id"))) {
            if (key.equals(str(t, "id")) || key.equals(str(t, "receipt_code"))) return t;
        }
        throw new ApiError(error(404, "not_found", "Transaksi tidak ditemukan."));
    }

    private static Reply getOrder(Request q) {
        return ok(envelope(sevenHoursBack(orderJson(order(q, outlet(q))))));
    }

    /**
     * A copy of the row with device_timestamp 7 hours behind the time the till sent. The readers of the answers that
     * use it (ControllerInstallments.bulkData for the installment orders, UtilPPOB.insertTransactionVoid for the PPOB
     * sales) add a fixed 7 hours to it, and UtilsBilling sends its time 7 hours back: the app's code implies that the
     * server it was written for answers that field 7 hours behind the sale. What is stored, the other answers and the
     * reports stay as sent.
     */
    static JsonObject sevenHoursBack(JsonObject t) {
        JsonObject j = t.deepCopy();
        Date sent = ServerData.parse(str(j, "device_timestamp"));
        if (sent != null) j.addProperty("device_timestamp", ServerData.format(new Date(sent.getTime() - 7 * 3600 * 1000L)));
        return j;
    }

    // =====================================================================================
    // 3. Cash flows, reconciliations, installments
    // =====================================================================================

    /** data = JSON array of ModelCashFlow -> stored once per (device, local_id); {"data": [{local_id, id}]}. */
    private static Reply uploadCashFlows(Request q) {
        JsonArray rows = dataArray(q);
        if (rows == null) return invalid("Data kas tidak valid.");
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject c = e.getAsJsonObject();
            JsonObject r = new JsonObject();
            r.add("local_id", c.has("local_id") ? c.get("local_id") : JsonNull.INSTANCE);
            JsonObject outlet = db().byId("outlets", str(c, "outlet_id"));
            if (outlet == null || !companyId(q).equals(str(outlet, "company_id"))) {
                JsonObject err = new JsonObject();
                err.addProperty("message", "Outlet tidak ditemukan.");
                r.add("errors", err);
                out.add(r);
                continue;
            }
            if (!"in".equals(str(c, "type")) && !"out".equals(str(c, "type"))) {
                JsonObject err = new JsonObject();
                err.addProperty("message", "type harus in atau out.");
                r.add("errors", err);
                out.add(r);
                continue;
            }
            JsonObject stored = null;
            for (JsonObject x : db().where("cash_flows", "outlet_id", str(c, "outlet_id"))) {
                if (str(x, "device_id") != null && str(x, "device_id").equals(str(c, "device_id"))
                        && str(x, "local_id") != null && str(x, "local_id").equals(str(c, "local_id"))) stored = x;
            }
            if (stored == null) {
                stored = c.deepCopy();
                stored.remove("id");
                stored.addProperty("company_id", companyId(q));
                db().insert("cash_flows", stored);
            }
            r.add("id", stored.get("id"));
            out.add(r);
        }
        return ok(envelope(out));
    }

    private static Reply listCashFlows(Request q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : db().where("cash_flows", "company_id", companyId(q))) {
            if (!isEmpty(q.query("outlet_id")) && !q.query("outlet_id").equals(str(c, "outlet_id"))) continue;
            rows.add(c);
        }
        return ok(page(q, rows));
    }

    /** Orders / cash flows of this device (device-assignment-id), or of the company, not yet in a recap. */
    private static List<JsonObject> unreconciled(Request q, String table) {
        JsonObject a = assignmentOf(q);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : db().where(table, "company_id", companyId(q))) {
            if (!isEmpty(str(row, "reconciliation_uuid"))) continue;
            if (a != null && !str(a, "device_id").equals(str(row, "device_id"))) continue;
            if ("void".equalsIgnoreCase(str(row, "status"))) continue;
            out.add(row);
        }
        return out;
    }

    /** GET /v2/reconciliations/calculate/{cash_flows|cash_card|custom_payment|integrated_payment}. */
    private static Reply calculate(Request q) {
        String kind = q.param("kind");
        Map<String, double[]> sums = new LinkedHashMap<>();
        Map<String, JsonObject> labels = new LinkedHashMap<>();
        if ("cash_flows".equals(kind)) {
            // The cash screen reads the titles "cash-in" and "cash-out".
            sums.put("cash-in", new double[1]);
            sums.put("cash-out", new double[1]);
            for (JsonObject c : unreconciled(q, "cash_flows")) {
                add(sums, labels, "in".equals(str(c, "type")) ? "cash-in" : "cash-out", num(c, "amount"), null);
            }
        } else {
            if ("cash_card".equals(kind)) {
                // Types "cash" and "card"; the recap forms take row 0 as cash only when titled "Tunai".
                sums.put("cash", new double[1]);
                sums.put("card", new double[1]);
            }
            for (JsonObject t : unreconciled(q, "transactions")) {
                if (!t.has("payments") || !t.get("payments").isJsonArray()) continue;
                for (JsonElement pe : t.getAsJsonArray("payments")) {
                    JsonObject p = pe.getAsJsonObject();
                    String method = String.valueOf(str(p, "method")).toLowerCase();
                    String customId = str(p, "company_payment_method_id");
                    double amount = num(p, "amount") - ("cash".equals(method) ? num(p, "change") : 0);
                    if ("cash_card".equals(kind) && ("cash".equals(method) || "card".equals(method)) && isEmpty(customId)) {
                        add(sums, labels, method, amount, p);
                    } else if ("custom_payment".equals(kind) && !isEmpty(customId)) {
                        add(sums, labels, customId, amount, p);
                    } else if ("integrated_payment".equals(kind) && isEmpty(customId) && !"cash".equals(method) && !"card".equals(method)) {
                        add(sums, labels, method, amount, p);
                    }
                }
            }
        }
        if (!"cash_flows".equals(kind) && !"cash_card".equals(kind) && !"custom_payment".equals(kind) && !"integrated_payment".equals(kind)) {
            return error(404, "not_found", "Unknown calculation " + kind);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, double[]> e : sums.entrySet()) {
            JsonObject i = new JsonObject();
            JsonObject p = labels.get(e.getKey());
            String title = !"cash_card".equals(kind) && p != null && str(p, "title") != null ? str(p, "title") : "cash".equals(e.getKey()) ? "Tunai" : e.getKey();
            i.addProperty("title", title);
            i.addProperty("amount", String.valueOf((long) e.getValue()[0]));
            if ("cash_card".equals(kind)) i.addProperty("type", e.getKey());
            if ("custom_payment".equals(kind)) {
                i.addProperty("uuid", e.getKey());
                i.addProperty("name", title);
                i.addProperty("type", "custom_payment");
            }
            if ("integrated_payment".equals(kind)) {
                i.addProperty("method", e.getKey());
                i.addProperty("type", "integrations");
            }
            out.add(i);
        }
        return ok(envelope(out));
    }

    private static void add(Map<String, double[]> sums, Map<String, JsonObject> labels, String key, double amount, JsonObject label) {
        sums.computeIfAbsent(String.valueOf(key), k -> new double[1])[0] += amount;
        if (label != null) labels.putIfAbsent(String.valueOf(key), label);
    }

    /**
     * POST /v2/reconciliations: {"data": DataItemReconciliations} (JSON) -> {"data": {exist, id, recon_code}};
     * data=<JSON array> (form, Retrofit) -> {"data": [{local_id, id}]}. The recap takes in the
     * device's orders and cash flows not yet in one.
     */
    private static Reply storeReconciliation(Request q) {
        if (q.isForm()) {
            JsonArray rows = dataArray(q);
            if (rows == null) return invalid("Data rekap kas tidak valid.");
            JsonArray out = new JsonArray();
            for (JsonElement e : rows) {
                JsonObject rec = storeOneReconciliation(q, e.getAsJsonObject());
                JsonObject r = new JsonObject();
                r.add("local_id", e.getAsJsonObject().has("local_id") ? e.getAsJsonObject().get("local_id") : e.getAsJsonObject().get("id"));
                r.add("id", rec.get("id"));
                out.add(r);
            }
            return ok(envelope(out));
        }
        JsonElement d = q.body.get("data");
        if (d != null && d.isJsonPrimitive()) {
            try {
                d = JsonParser.parseString(d.getAsString());
            } catch (Exception e) {
                d = null;
            }
        }
        if (d == null || !d.isJsonObject()) return invalid("Data rekap kas tidak valid.");
        String code = str(d.getAsJsonObject(), "recon_code");
        boolean exist = !isEmpty(code) && db().find("reconciliations", "recon_code", code) != null;
        JsonObject rec = storeOneReconciliation(q, d.getAsJsonObject());
        JsonObject r = new JsonObject();
        r.addProperty("exist", exist);
        r.add("id", rec.get("id"));
        r.add("recon_code", rec.get("recon_code"));
        return ok(envelope(r));
    }

    private static JsonObject storeOneReconciliation(Request q, JsonObject sent) {
        String code = str(sent, "recon_code");
        JsonObject existing = isEmpty(code) ? null : db().find("reconciliations", "recon_code", code);
        if (existing != null) return existing;
        JsonObject outlet = db().byId("outlets", str(sent, "outlet_id"));
        if (outlet == null || !companyId(q).equals(str(outlet, "company_id"))) {
            throw new ApiError(invalid("Outlet tidak ditemukan."));
        }
        JsonObject rec = sent.deepCopy();
        rec.remove("id");
        rec.add("local_id", sent.get("id"));
        rec.addProperty("company_id", companyId(q));
        if (isEmpty(code)) rec.addProperty("recon_code", "RK" + db().nextNumber());
        db().insert("reconciliations", rec);
        for (String table : new String[]{"transactions", "cash_flows"}) {
            for (JsonObject row : unreconciled(q, table)) {
                if (!str(outlet, "id").equals(str(row, "outlet_id"))) continue;
                if (!isEmpty(str(sent, "device_id")) && !str(sent, "device_id").equals(str(row, "device_id"))) continue;
                row.add("reconciliation_uuid", rec.get("id"));
                db().touch(row);
            }
        }
        return rec;
    }

    /** A recap as DataDetailReconciliation: the stored figures plus sums over the orders and cash flows in it. */
    static JsonObject reconciliationJson(JsonObject rec) {
        JsonObject j = rec.deepCopy();
        long sales = 0;
        long installmentSales = 0;
        int voided = 0;
        List<Date> times = new ArrayList<>();  // of the recap's sales and cash flows
        for (JsonObject t : db().where("transactions", "reconciliation_uuid", str(rec, "id"))) {
            sales += (long) num(t, "final_amount");
            if (num(t, "installment_period") > 0) installmentSales += (long) num(t, "final_amount");
            times.add(ServerData.parse(str(t, "device_timestamp")));
        }
        for (JsonObject t : db().where("transactions", "company_id", str(rec, "company_id"))) {
            if ("void".equalsIgnoreCase(str(t, "status")) && str(rec, "id").equals(str(t, "reconciliation_uuid"))) voided++;
        }
        long in = 0;
        long out = 0;
        for (JsonObject c : db().where("cash_flows", "reconciliation_uuid", str(rec, "id"))) {
            if ("in".equals(str(c, "type"))) in += (long) num(c, "amount");
            else out += (long) num(c, "amount");
            times.add(ServerData.parse(str(c, "device_timestamp")));
        }
        j.addProperty("sales_amount", sales);
        j.addProperty("installment_sales", installmentSales);
        j.addProperty("cash_in", in);
        j.addProperty("cash_out", out);
        j.addProperty("void_transactions", voided);
        j.addProperty("actual_income", (long) (num(rec, "total_cash") + num(rec, "total_non_cash")));
        j.add("cashier_uuid", rec.get("cashier_id"));  // the till sends cashier_id and reads the cashier back from cashier_uuid
        // The times of the recap's first and last sale or cash flow (without any, the recap's own), a second wider on
        // each side: the till holds its times to the millisecond the upload drops, and takes in the cash flows strictly
        // between the two. In the shape the till parses.
        java.text.SimpleDateFormat gmt = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
        gmt.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        times.removeIf(java.util.Objects::isNull);
        if (times.isEmpty()) times.add(ServerData.parse(str(rec, "created_at")));
        j.addProperty("order_begin", gmt.format(new Date(java.util.Collections.min(times).getTime() - 1000)));
        j.addProperty("order_end", gmt.format(new Date(java.util.Collections.max(times).getTime() + 1000)));
        return j;
    }

    /** Without recon_code: the company's recaps, newest first. With recon_code: that one recap. */
    private static Reply listReconciliations(Request q) {
        String code = q.query("recon_code");
        if (!isEmpty(code)) {
            JsonObject rec = db().find("reconciliations", "recon_code", code);
            if (rec == null || !companyId(q).equals(str(rec, "company_id"))) return error(404, "not_found", "Rekap kas tidak ditemukan.");
            return ok(envelope(reconciliationJson(rec)));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject rec : db().where("reconciliations", "company_id", companyId(q))) {
            if (!isEmpty(q.query("outlet_id")) && !q.query("outlet_id").equals(str(rec, "outlet_id"))) continue;
            rows.add(reconciliationJson(rec));
        }
        rows.sort(Comparator.comparing((JsonObject r) -> String.valueOf(str(r, "created_at"))).reversed());
        return ok(page(q, rows));
    }

    private static Reply getReconciliation(Request q) {
        JsonObject rec = db().byId("reconciliations", q.param("recon"));
        if (rec == null) rec = db().find("reconciliations", "recon_code", q.param("recon"));
        if (rec == null || !companyId(q).equals(str(rec, "company_id"))) return error(404, "not_found", "Rekap kas tidak ditemukan.");
        return ok(envelope(reconciliationJson(rec)));
    }

    /**
     * GET .../transactions/{n}/installments: a number is a page of the outlet's installment
     * orders (ControllerInstallments pages them this way); an order id or receipt code gives that
     * order's installments.
     */
    private static Reply installments(Request q) {
        JsonObject o = outlet(q);
        String key = q.param("transaction");
        if (key.matches("\\d+") && db().byId("transactions", key) == null) {
            q.query.put("page", key);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : db().where("transactions", "outlet_id", str(o, "id"))) {
                if (num(t, "installment_period") > 0 || (t.has("installments") && t.getAsJsonArray("installments").size() > 0)) {
                    rows.add(sevenHoursBack(orderJson(t)));
                }
            }
            return ok(page(q, rows));
        }
        JsonObject t = order(q, o);
        return ok(envelope(t.get("installments")));
    }

    /**
     * Pays an installment: {"data": "<JSON of the payment (object or array)>"} or form data=...
     * The payment is added to the order's installments; the order becomes "paid" when the paid sum
     * reaches final_amount. Answer: ResponsePayInstallment {id, transaction_id, payment_date, due_at,
     * status, receipt_code}.
     */
    private static Reply payInstallment(Request q) {
        JsonObject o = outlet(q);
        JsonObject t = order(q, o);
        JsonArray payments = dataArray(q);
        if (payments == null || payments.size() == 0) return invalid("Data pembayaran tidak valid.");
        JsonArray list = t.getAsJsonArray("installments");
        JsonObject last = null;
        for (JsonElement e : payments) {
            JsonObject sent = e.getAsJsonObject();
            // A payment settles the installments its items name (payment_id, the ones the cashier ticked), else the
            // earliest scheduled installment still unpaid, else it is added.
            List<JsonObject> settled = new ArrayList<>();
            for (JsonElement item : sent.has("items") ? sent.getAsJsonArray("items") : new JsonArray()) {
                for (JsonElement i : list) {
                    if (str(i.getAsJsonObject(), "id").equals(str(item.getAsJsonObject(), "payment_id"))) settled.add(i.getAsJsonObject());
                }
            }
            for (JsonElement i : list) {
                if (settled.isEmpty() && !"paid".equals(str(i.getAsJsonObject(), "status"))) settled.add(i.getAsJsonObject());
            }
            if (settled.isEmpty()) {
                JsonObject p = new JsonObject();
                p.addProperty("id", list.size() + 1);
                list.add(p);
                settled.add(p);
            }
            for (JsonObject p : settled) {
                for (Map.Entry<String, JsonElement> f : sent.entrySet()) {
                    if (!f.getKey().equals("id") && !f.getKey().equals("due_at")) p.add(f.getKey(), f.getValue());
                }
                // The till sends a sale's cash titled "Tunai" but an installment's "cash" (its R.string.cash): the server
                // names cash "Tunai" for both, and the history shows the title.
                if ("cash".equals(str(sent, "method"))) p.addProperty("title", "Tunai");
                p.add("transaction_id", t.get("id"));
                if (!sent.has("payment_date")) p.addProperty("payment_date", ServerData.now());
                p.addProperty("status", "paid");
                p.add("cashier_name", cashierName(str(sent, "cashier_id")));
                last = p;
            }
        }
        double paid = 0;
        for (JsonElement e : list) {
            if ("paid".equals(str(e.getAsJsonObject(), "status"))) paid += num(e.getAsJsonObject(), "amount");
        }
        if (paid >= num(t, "final_amount")) t.addProperty("status", "paid");  // the down payment is the first installment
        db().touch(t);
        JsonObject r = new JsonObject();
        r.add("id", last.get("id"));
        r.add("transaction_id", t.get("id"));
        r.add("payment_date", last.get("payment_date"));
        r.add("due_at", last.has("due_at") ? last.get("due_at") : JsonNull.INSTANCE);
        r.add("status", t.get("status"));
        r.add("receipt_code", t.get("receipt_code"));
        return ok(r);
    }

    // =====================================================================================
    // Table management
    // =====================================================================================

    /**
     * Areas with their tables (changed after gt_updated_at), laid out as ModelTableManagement reads
     * them: [{id, name, status, tables: [{row: {column: [{detail: {id, name, vacant, status ("1" active),
     * capacity, time, reminder, guest}}]}}]}], eight tables a row (the app's grid) in ordinal order.
     */
    private static Reply tableManagement(Request q) {
        JsonObject o = outlet(q);
        Map<String, List<JsonObject>> areas = new LinkedHashMap<>();
        List<JsonObject> rows = live(syncFilter(q, db().where("tables", "outlet_id", str(o, "id"))));
        rows.sort(Comparator.comparingDouble((JsonObject t) -> num(t, "ordinal")));
        for (JsonObject t : rows) {
            areas.computeIfAbsent(str(t, "areaId") == null ? "Umum" : str(t, "areaId"), k -> new ArrayList<>()).add(t);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : areas.entrySet()) {
            JsonObject area = new JsonObject();
            area.addProperty("id", e.getKey());
            area.addProperty("name", e.getKey());
            area.addProperty("status", "1");
            JsonArray tableRows = new JsonArray();
            JsonArray columns = null;
            for (JsonObject t : e.getValue()) {
                if (columns == null || columns.size() == 8) {
                    columns = new JsonArray();
                    JsonObject row = new JsonObject();
                    row.add("column", columns);
                    JsonObject r = new JsonObject();
                    r.add("row", row);
                    tableRows.add(r);
                }
                JsonObject cell = new JsonObject();
                cell.add("detail", tableDetail(t));
                columns.add(cell);
            }
            area.add("tables", tableRows);
            out.add(area);
        }
        return ok(envelope(out));
    }

    private static JsonObject tableDetail(JsonObject t) {
        long filled = (long) num(t, "filled_capacity");
        JsonObject d = new JsonObject();
        d.add("id", t.has("uuid") ? t.get("uuid") : t.get("id"));
        d.add("name", t.get("name"));
        d.addProperty("vacant", filled == 0);
        d.addProperty("status", !t.has("active") || bool(t, "active") ? "1" : "0");  // as an area's: "1" active
        d.addProperty("capacity", (long) num(t, "capacity"));
        d.addProperty("time", (long) num(t, "time"));
        d.addProperty("reminder", (long) num(t, "reminder"));
        if (filled == 0) {
            d.add("guest", JsonNull.INSTANCE);
            return d;
        }
        Date start = ServerData.parse(str(t, "start_time"));
        long elapsed = start == null ? 0 : (System.currentTimeMillis() - start.getTime()) / 60000;
        JsonObject g = new JsonObject();
        g.add("id", t.get("id"));
        g.addProperty("capacity", (long) num(t, "capacity"));
        g.addProperty("filled_capacity", filled);
        g.add("receipt_code", t.has("receipt_code") ? t.get("receipt_code") : JsonNull.INSTANCE);
        g.add("device_id", t.has("device_id") ? t.get("device_id") : JsonNull.INSTANCE);
        g.add("guest_name", t.has("guest_name") ? t.get("guest_name") : JsonNull.INSTANCE);
        g.addProperty("time", (long) num(t, "time"));
        g.addProperty("reminder", (long) num(t, "reminder"));
        g.addProperty("duration", elapsed);
        g.addProperty("time_remaining", Math.max(0, (long) num(t, "time") - elapsed));
        g.addProperty("status", 1);
        g.add("notes", t.has("notes") ? t.get("notes") : JsonNull.INSTANCE);
        d.add("guest", g);
        return d;
    }

    private static Reply tableLastUpdated(Request q) {
        JsonObject o = outlet(q);
        Date newest = null;
        for (JsonObject t : syncFilter(q, db().where("tables", "outlet_id", str(o, "id")))) {
            Date d = ServerData.parse(str(t, "updated_at"));
            if (d != null && (newest == null || d.after(newest))) newest = d;
        }
        JsonObject d = new JsonObject();
        d.addProperty("last_updated", newest == null ? null : ServerData.format(newest));
        return ok(envelope(d));
    }

    private static Reply tablesDeleted(Request q) {
        JsonObject o = outlet(q);
        JsonArray out = new JsonArray();
        for (JsonObject t : db().where("tables", "outlet_id", str(o, "id"))) {
            if (str(t, "deleted_at") == null) continue;
            JsonObject j = new JsonObject();
            j.add("uuid", t.has("uuid") ? t.get("uuid") : t.get("id"));
            j.add("table_name", t.get("name"));
            out.add(j);
        }
        return ok(envelope(out));
    }

    /** GET: {is_integrated, is_active} of the outlet; POST {is_active}: switches it, answers {uuid, created_at}. */
    private static Reply tableStatus(Request q) {
        JsonObject o = outlet(q);
        if ("POST".equals(q.method)) {
            o.addProperty("table_management_active", bool(q.body, "is_active"));
            db().touch(o);
            JsonObject d = new JsonObject();
            d.add("uuid", o.get("id"));
            d.add("created_at", o.get("updated_at"));
            return ok(envelope(d));
        }
        JsonObject d = new JsonObject();
        d.addProperty("is_integrated", true);
        d.addProperty("is_active", bool(o, "table_management_active"));
        return ok(envelope(d));
    }

    private static JsonObject table(Request q, JsonObject outlet, String uuid) {
        for (JsonObject t : live(db().where("tables", "outlet_id", str(outlet, "id")))) {
            if (uuid != null && (uuid.equals(str(t, "uuid")) || uuid.equals(str(t, "id")))) return t;
        }
        throw new ApiError(error(404, "not_found", "Meja tidak ditemukan."));
    }

    /**
     * {device_id, status, table_uuid}: status 1 takes the table for a device (refused while another holds it), 0 lets it
     * go; either sets it active or not, unless another device holds it. Answers the device the table is set by.
     */
    private static Reply tableConfig(Request q) {
        JsonObject o = outlet(q);
        JsonObject t = table(q, o, q.bodyString("table_uuid"));
        String device = q.bodyString("device_id");
        String holder = str(t, "device_id");
        if ((long) num(q.body, "status") == 1) {
            if (holder != null && !holder.equals(device)) {
                JsonObject d = db().byId("devices", holder);
                return invalid("Meja sedang dipakai oleh " + (d == null ? holder : str(d, "name")) + ".");
            }
            t.addProperty("device_id", device);
        } else if (holder != null && holder.equals(device)) {
            t.add("device_id", JsonNull.INSTANCE);
        }
        if (holder == null || holder.equals(device)) t.addProperty("active", (long) num(q.body, "status") == 1);
        else device = holder;
        db().touch(t);
        JsonObject d = new JsonObject();
        JsonObject dev = db().byId("devices", device);
        d.addProperty("device_uuid", device);
        d.add("device_name", dev == null ? JsonNull.INSTANCE : dev.get("name"));
        return ok(envelope(d));
    }

    /** {device_id, time, reminder, type, tables: [{table_uuid, filled_capacity}]}: seats guests at the tables; a table left with none is free. */
    private static Reply tableOccupancy(Request q) {
        JsonObject o = outlet(q);
        if (!q.body.has("tables") || !q.body.get("tables").isJsonArray()) return invalid("Data meja tidak valid.");
        List<JsonObject> tables = new ArrayList<>();
        for (JsonElement e : q.body.getAsJsonArray("tables")) tables.add(table(q, o, str(e.getAsJsonObject(), "table_uuid")));
        int i = 0;
        for (JsonElement e : q.body.getAsJsonArray("tables")) {
            JsonObject t = tables.get(i++);
            long filled = (long) num(e.getAsJsonObject(), "filled_capacity");
            t.addProperty("filled_capacity", filled);
            t.add("time", q.body.get("time"));
            t.add("reminder", q.body.get("reminder"));
            t.add("type", q.body.get("type"));
            if (filled == 0) {  // the guests left (moved away): free as tableFinish does
                t.add("start_time", JsonNull.INSTANCE);
                t.add("device_id", JsonNull.INSTANCE);
            } else {
                if (q.body.has("device_id")) t.add("device_id", q.body.get("device_id"));
                if (!t.has("start_time") || t.get("start_time").isJsonNull()) t.addProperty("start_time", ServerData.now());
            }
            db().touch(t);
        }
        return ok(envelope(array(tables)));
    }

    /** {table_uuid, receipt_code, duration, type}: the guests left; the table is free again and the visit kept. */
    private static Reply tableFinish(Request q) {
        JsonObject o = outlet(q);
        JsonObject t = table(q, o, q.bodyString("table_uuid"));
        JsonObject visit = q.body.deepCopy();
        visit.add("table_id", t.get("id"));
        visit.add("start_time", t.get("start_time"));
        visit.add("filled_capacity", t.get("filled_capacity"));
        db().insert("table_visits", visit);
        t.addProperty("filled_capacity", 0);
        t.add("start_time", JsonNull.INSTANCE);
        t.add("device_id", JsonNull.INSTANCE);
        db().touch(t);
        return ok(envelope(visit));
    }

    // =====================================================================================
    // Logs, ratings, links, uploads
    // =====================================================================================

    /** Keeps the body (multipart parts as name/filename/size) with the sender; answers a JSON string (String.class callers). */
    private static Reply stored(Request q, String table, String message) {
        JsonObject row = q.body.deepCopy();
        if (q.bodyElement != null && !q.bodyElement.isJsonObject()) row.add("body", q.bodyElement);
        if (q.param("outlet") != null) row.addProperty("outlet_id", str(outlet(q), "id"));
        if (q.user != null) row.add("user_id", q.user.get("id"));  // log_errors also comes before login
        db().insert(table, row);
        return created(new com.google.gson.JsonPrimitive(message));
    }

    private static Reply rating(Request q) {
        int rate = (int) num(q.body, "rate");
        if (!bool(q.body, "skip") && (rate < 1 || rate > 5)) return invalid("Nilai harus 1 sampai 5.");
        JsonObject row = q.body.deepCopy();
        row.add("user_id", q.user.get("id"));
        db().insert("ratings", row);
        return created(envelope(row));
    }

    /** ResponseLinkPage {url}: the company's new-business page from the stored links. */
    private static Reply link(Request q) {
        List<JsonObject> links = db().table("links");
        if (links.isEmpty()) return error(404, "not_found", "Tidak ada tautan.");
        JsonObject o = new JsonObject();
        o.add("url", links.get(links.size() - 1).get("url"));
        return ok(o);
    }

    /** ResponseUploadImage: the multipart "img" file is kept (name, size); data/image = its address on this server. */
    private static Reply uploadImage(Request q) {
        JsonElement img = q.body.get("img");
        if (img == null || !img.isJsonObject()) return invalid("Gambar wajib diunggah (img).");
        JsonObject row = img.getAsJsonObject().deepCopy();
        row.add("user_id", q.user.get("id"));
        db().insert("images", row);
        String url = "/v2/images/" + str(row, "id") + "/" + str(row, "filename");
        JsonObject o = new JsonObject();
        o.addProperty("data", url);
        o.addProperty("image", url);
        return created(o);
    }

    // =====================================================================================
    // Attendance
    // =====================================================================================

    /** ResponseLastAbsences: the newest attendance record of a staff member of this company (data null: none yet). */
    private static Reply lastAbsence(Request q) {
        JsonObject staff = db().byId("users", q.query("staff_id"));
        if (staff == null || !companyId(q).equals(str(staff, "company_id"))) return error(404, "not_found", "Karyawan tidak ditemukan.");
        JsonObject last = null;
        for (JsonObject a : db().where("absences", "user_id", str(staff, "id"))) last = a;
        return ok(envelope(last == null ? JsonNull.INSTANCE : last));
    }

    /** ResponseAbsencesUploadImage: the multipart part "image" is kept; data.image is its url. */
    private static Reply uploadAbsenceImage(Request q) {
        JsonElement img = q.body.get("image");
        if (img == null || !img.isJsonObject()) return invalid("Foto wajib diunggah (image).");
        JsonObject row = img.getAsJsonObject().deepCopy();
        row.add("user_id", q.user.get("id"));
        db().insert("images", row);
        JsonObject d = new JsonObject();
        d.addProperty("image", "/v2/images/" + str(row, "id") + "/" + str(row, "filename"));
        return created(envelope(d));
    }

    /** RequestAbsences {user_id, timestamp, image, type}: type must follow the last one (in, out, in, ...). */
    private static Reply storeAbsence(Request q) {
        JsonObject staff = db().byId("users", q.bodyString("user_id"));
        if (staff == null || !companyId(q).equals(str(staff, "company_id"))) return invalid("Karyawan tidak ditemukan.");
        String type = q.bodyString("type");
        if (!"in".equals(type) && !"out".equals(type)) return invalid("Jenis absen harus in atau out.");
        if (isEmpty(q.bodyString("image"))) return invalid("Foto absen wajib diisi.");
        if (ServerData.parse(q.bodyString("timestamp")) == null) return invalid("Waktu absen tidak valid.");
        JsonObject last = null;
        for (JsonObject a : db().where("absences", "user_id", str(staff, "id"))) last = a;
        String expected = last == null || "out".equals(str(last, "type")) ? "in" : "out";
        if (!expected.equals(type)) return invalid("in".equals(type) ? "Karyawan sudah absen masuk." : "Karyawan belum absen masuk.");
        JsonObject row = new JsonObject();
        row.add("user_id", staff.get("id"));
        row.addProperty("timestamp", q.bodyString("timestamp"));
        row.addProperty("image", q.bodyString("image"));
        row.addProperty("type", type);
        row.add("recorded_by", q.user.get("id"));
        db().insert("absences", row);
        return created(envelope(row));
    }

    // =====================================================================================
    // Reports
    // =====================================================================================

    /** The outlet's orders whose device date (yyyy-MM-dd of device_timestamp, else created_at) is in [start_date, end_date]. */
    private static List<JsonObject> ordersInRange(Request q, List<JsonObject> orders) {
        String from = q.query("start_date") != null ? q.query("start_date") : q.query("from");
        String to = q.query("end_date") != null ? q.query("end_date") : q.query("to");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : orders) {
            String at = str(t, "device_timestamp") != null ? str(t, "device_timestamp") : str(t, "created_at");
            String day = at == null || at.length() < 10 ? "" : at.substring(0, 10);
            if (!isEmpty(from) && day.compareTo(from.substring(0, Math.min(10, from.length()))) < 0) continue;
            if (!isEmpty(to) && day.compareTo(to.substring(0, Math.min(10, to.length()))) > 0) continue;
            out.add(t);
        }
        return out;
    }

    private static boolean isVoid(JsonObject t) {
        return "void".equalsIgnoreCase(str(t, "status")) || !isEmpty(str(t, "void_receipt_code"));
    }

    /** GET /v2/outlets/{id}/reports/{sales|summary|payment_methods|product_sales|reconciliations}?start_date&end_date (reconciliations: &page&limit). */
    private static Reply report(Request q) {
        JsonObject o = outlet(q);
        if ("reconciliations".equals(q.param("report"))) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject rec : ordersInRange(q, db().where("reconciliations", "outlet_id", str(o, "id")))) rows.add(reconciliationJson(rec));
            rows.sort(Comparator.comparing((JsonObject r) -> String.valueOf(str(r, "device_timestamp"))).reversed());
            return ok(page(q, rows));
        }
        List<JsonObject> orders = ordersInRange(q, db().where("transactions", "outlet_id", str(o, "id")));
        double sales = 0, tax = 0, service = 0, discount = 0, itemDiscount = 0, voided = 0, rounding = 0, gross = 0, paidInstallments = 0, remaining = 0;
        int count = 0;
        Map<String, double[]> byMethod = new LinkedHashMap<>();
        Map<String, double[]> byProduct = new LinkedHashMap<>();
        for (JsonObject t : orders) {
            if (isVoid(t)) {
                if (isEmpty(str(t, "void_receipt_code"))) voided += num(t, "final_amount");  // the voided sale, not its reversal
                continue;
            }
            count++;
            sales += num(t, "final_amount");
            gross += num(t, "total_item_amount");
            tax += num(t, "total_tax");
            service += num(t, "total_service");
            discount += num(t, "total_discount");
            itemDiscount += num(t, "total_item_discount");
            rounding += num(t, "round_amount");
            if (t.has("payments") && t.get("payments").isJsonArray()) {
                for (JsonElement pe : t.getAsJsonArray("payments")) {
                    JsonObject p = pe.getAsJsonObject();
                    String name = str(p, "title") != null ? str(p, "title") : String.valueOf(str(p, "method"));
                    byMethod.computeIfAbsent(name, k -> new double[1])[0] += num(p, "amount") - num(p, "change");
                }
            }
            if (t.has("items") && t.get("items").isJsonArray()) {
                for (JsonElement ie : t.getAsJsonArray("items")) {
                    JsonObject i = ie.getAsJsonObject();
                    String name = str(i, "title") != null ? str(i, "title") : String.valueOf(str(i, "product_id"));
                    double[] v = byProduct.computeIfAbsent(name, k -> new double[2]);
                    v[0] += i.has("subtotal") ? num(i, "subtotal") : num(i, "price") * num(i, "qty");
                    v[1] += num(i, "qty");
                }
            }
            for (JsonElement ie : t.has("installments") ? t.getAsJsonArray("installments") : new JsonArray()) {
                JsonObject i = ie.getAsJsonObject();
                if ("paid".equals(str(i, "status"))) paidInstallments += num(i, "amount");
                else remaining += num(i, "billed_amount");
            }
        }
        String kind = q.param("report");
        JsonObject d = new JsonObject();
        if ("sales".equals(kind)) {
            d.addProperty("sales_amount", sales);
            d.addProperty("transaction_count", count);
            d.addProperty("sales_average", count == 0 ? 0 : sales / count);
            d.addProperty("tax_amount", tax);
            d.addProperty("service_amount", service);
            d.addProperty("discount_amount", discount);
            d.addProperty("product_discount_amount", itemDiscount);
            return ok(envelope(d));
        }
        if ("summary".equals(kind)) {
            d.addProperty("sales_amount", gross);
            d.addProperty("discount_amount", discount);
            d.addProperty("voided_sales_amount", voided);
            d.addProperty("net_sales_amount", gross - discount);
            d.addProperty("service_amount", service);
            d.addProperty("tax_amount", tax);
            d.addProperty("rounding_amount", rounding);
            d.addProperty("point_amount", byMethod.containsKey("point") ? byMethod.get("point")[0] : 0);
            d.addProperty("total_transaction_amount", sales);
            d.addProperty("installment_paid_amount", paidInstallments);
            d.addProperty("installment_remaining_amount", remaining);
            d.addProperty("total_income_amount", sales - remaining);
            return ok(envelope(d));
        }
        JsonArray a = new JsonArray();
        if ("payment_methods".equals(kind)) {
            for (Map.Entry<String, double[]> e : byMethod.entrySet()) {
                JsonObject i = new JsonObject();
                i.addProperty("name", e.getKey());
                i.addProperty("amount", e.getValue()[0]);
                a.add(i);
            }
            return ok(envelope(a));
        }
        if ("product_sales".equals(kind)) {
            List<Map.Entry<String, double[]>> best = new ArrayList<>(byProduct.entrySet());
            best.sort(Comparator.comparingDouble((Map.Entry<String, double[]> e) -> e.getValue()[1]).reversed());  // highest quantity first
            for (Map.Entry<String, double[]> e : best) {
                JsonObject i = new JsonObject();
                i.addProperty("name", e.getKey());
                i.addProperty("amount", e.getValue()[0]);
                i.addProperty("qty", String.valueOf((long) e.getValue()[1]));
                a.add(i);
            }
            return ok(envelope(a));
        }
        return error(404, "not_found", "Unknown report " + kind);
    }

    /** GET .../reports/reconciliations/{id}: one recap as ModelReconciliationDetail, from its stored figures and the sums in it. */
    private static Reply reconciliationReport(Request q) {
        JsonObject rec = db().byId("reconciliations", q.param("recon"));
        if (rec == null || !str(outlet(q), "id").equals(str(rec, "outlet_id"))) return error(404, "not_found", "Rekap kas tidak ditemukan.");
        JsonObject j = reconciliationJson(rec);
        JsonObject d = new JsonObject();
        d.addProperty("order_start_datetime", ServerData.format(ServerData.parse(str(j, "order_begin"))));
        d.addProperty("order_end_datetime", ServerData.format(ServerData.parse(str(j, "order_end"))));
        d.addProperty("sales_amount", num(j, "sales_amount"));
        d.addProperty("voided_sales_amount", num(rec, "void_amount"));
        d.addProperty("total_installment_income", num(rec, "total_installment_income"));
        d.addProperty("cashflow_in_amount", num(j, "cash_in"));
        d.addProperty("cashflow_out_amount", num(j, "cash_out"));
        // The till sends no system figure: what the recap's sales and cash flows put in the drawer, less the counted sum.
        double system = num(j, "sales_amount") + num(j, "cash_in") - num(j, "cash_out");
        d.addProperty("system_income", system);
        d.addProperty("actual_income", num(j, "actual_income"));
        d.addProperty("income_differences", num(j, "actual_income") - system);
        d.addProperty("total_pending_transactions", (int) num(rec, "total_pending_transaction"));
        d.addProperty("total_ongoing_installment_order", (int) num(rec, "total_ongoing_installment_order"));
        return ok(envelope(d));
    }

    /** Products by quantity sold, in one recap (reconciliation_id) or a date range (from, to). */
    private static Reply bestSelling(Request q) {
        List<JsonObject> orders = new ArrayList<>();
        String recon = q.query("reconciliation_id");
        for (JsonObject t : db().where("transactions", "company_id", companyId(q))) {
            if (!isEmpty(recon) && !recon.equals(str(t, "reconciliation_uuid"))) continue;
            if (!isVoid(t)) orders.add(t);
        }
        if (isEmpty(recon)) orders = ordersInRange(q, orders);
        Map<String, double[]> byProduct = new LinkedHashMap<>();
        for (JsonObject t : orders) {
            if (!t.has("items") || !t.get("items").isJsonArray()) continue;
            for (JsonElement ie : t.getAsJsonArray("items")) {
                JsonObject i = ie.getAsJsonObject();
                String name = str(i, "title") != null ? str(i, "title") : String.valueOf(str(i, "product_id"));
                double[] v = byProduct.computeIfAbsent(name, k -> new double[2]);
                v[0] += num(i, "qty");
                v[1] += i.has("subtotal") ? num(i, "subtotal") : num(i, "price") * num(i, "qty");
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, double[]> e : byProduct.entrySet()) {
            JsonObject i = new JsonObject();
            i.addProperty("name", e.getKey());
            i.addProperty("qty", (long) e.getValue()[0]);
            i.addProperty("amount", e.getValue()[1]);
            rows.add(i);
        }
        rows.sort(Comparator.comparingDouble((JsonObject i) -> num(i, "qty")).reversed());
        return ok(page(q, rows));
    }

    // =====================================================================================
    // Promo quotas
    // =====================================================================================

    /**
     * {outlet_id, promo_ids}: for each promo, whether one more use fits its quota (quota_total:
     * uses in all, quota_per_day: uses a day; absent = no limit). A use that fits is taken and gets
     * a redeem_id. Answer: [{promo_id, status, description, is_quota, is_quota_total_available,
     * is_quota_per_x_day, is_quota_per_x_day_available, redeem_id}].
     */
    private static Reply redeemPromoQuota(Request q) {
        if (!q.body.has("promo_ids") || !q.body.get("promo_ids").isJsonArray()) return invalid("promo_ids wajib diisi.");
        String today = ServerData.now().substring(0, 10);
        JsonArray out = new JsonArray();
        for (JsonElement e : q.body.getAsJsonArray("promo_ids")) {
            String promoId = e.getAsString();
            JsonObject promo = db().byId("promos", promoId);
            if (promo == null || !companyId(q).equals(str(promo, "company_id"))) {
                throw new ApiError(error(404, "not_found", "Promo " + promoId + " tidak ditemukan."));
            }
            int usedTotal = 0;
            int usedToday = 0;
            for (JsonObject r : db().where("promo_redeems", "promo_id", promoId)) {
                if ("cancelled".equals(str(r, "status"))) continue;
                usedTotal++;
                if (String.valueOf(str(r, "created_at")).startsWith(today)) usedToday++;
            }
            boolean hasTotal = promo.has("quota_total");
            boolean hasDaily = promo.has("quota_per_day");
            boolean totalOk = !hasTotal || usedTotal < num(promo, "quota_total");
            boolean dailyOk = !hasDaily || usedToday < num(promo, "quota_per_day");
            JsonObject r = new JsonObject();
            r.addProperty("promo_id", promoId);
            r.addProperty("status", totalOk && dailyOk);
            r.addProperty("is_quota", hasTotal || hasDaily);
            r.addProperty("is_quota_total_available", totalOk);
            r.addProperty("is_quota_per_x_day", hasDaily);
            r.addProperty("is_quota_per_x_day_available", dailyOk);
            if (totalOk && dailyOk) {
                JsonObject redeem = new JsonObject();
                redeem.addProperty("promo_id", promoId);
                redeem.add("outlet_id", q.body.get("outlet_id"));
                redeem.addProperty("status", "redeemed");
                db().insert("promo_redeems", redeem);
                r.add("redeem_id", redeem.get("id"));
                r.addProperty("description", "Promo dapat digunakan.");
            } else {
                r.add("redeem_id", JsonNull.INSTANCE);
                r.addProperty("description", !totalOk ? "Kuota promo sudah habis." : "Kuota promo hari ini sudah habis.");
            }
            out.add(r);
        }
        return ok(envelope(out));
    }

    /** {outlet_id, redeems: [{id, promo_id}]}: gives those uses back. */
    private static Reply unredeemPromoQuota(Request q) {
        if (!q.body.has("redeems") || !q.body.get("redeems").isJsonArray()) return invalid("redeems wajib diisi.");
        JsonArray out = new JsonArray();
        for (JsonElement e : q.body.getAsJsonArray("redeems")) {
            JsonObject r = db().byId("promo_redeems", str(e.getAsJsonObject(), "id"));
            if (r == null) return error(404, "not_found", "Penukaran promo tidak ditemukan.");
            r.addProperty("status", "cancelled");
            db().touch(r);
            out.add(r);
        }
        return ok(envelope(out));
    }

    /** ResponseWallet {"data": {"balance"}}: the digital-product wallet of the caller's own company. */
    private static Reply ppobBalance(Request q) {
        JsonObject c = companyOf(q);
        if (!str(c, "id").equals(q.param("company"))) return error(404, "not_found", "Bisnis tidak ditemukan.");
        JsonObject j = new JsonObject();
        j.addProperty("balance", num(c, "ppob_balance"));
        return ok(envelope(j));
    }

    /** UtilPPOB pages the outlet's uploaded digital-product sales (ppobBuy, ppobCredits) through .../ppob/transactions/{page}. */
    private static Reply ppobTransactions(Request q) {
        JsonObject o = outlet(q);
        q.query.put("page", q.param("page"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : db().where("ppob_transactions", "outlet_id", str(o, "id"))) {
            if (db().byId("transactions", str(t, "id")) != null) rows.add(sevenHoursBack(t));
        }
        return ok(page(q, rows));
    }

    /**
     * A digital product bought for a phone: {"data": "<RequestTransactionsPpob JSON>"}. The price comes off the company's
     * PPOB balance; the sale is kept in ppob_transactions (the shape of ModelCheckStatusTransactionPPOB). Answer:
     * ResponseTransactionsPpob {id, receipt_code, items: {id, diva_transaction_id, phone, diva_transaction_status,
     * serial_number, ppob_response: {status, desc, data}}}; a refusal answers 422 with data.errors.ppob_exception.data.diva_msg.
     */
    private static Reply ppobBuy(Request q) {
        JsonObject o = outlet(q);
        JsonObject c = companyOf(q);
        JsonArray sent = dataArray(q);
        JsonObject trx = sent == null || sent.size() == 0 ? null : sent.get(0).getAsJsonObject();
        JsonArray items = trx == null || !trx.has("items") ? null : trx.getAsJsonArray("items");
        if (items == null || items.size() != 1) return ppobRefusal("Data transaksi tidak valid.");
        JsonObject item = items.get(0).getAsJsonObject().deepCopy();
        JsonObject product = db().byId("products", str(item, "product_id"));
        String phone = item.has("ppob_data") ? str(item.getAsJsonObject("ppob_data"), "phone") : null;
        if (product == null || !bool(product, "is_digital") || !str(c, "id").equals(str(product, "company_id"))) {
            return ppobRefusal("Produk tidak ditemukan.");
        }
        if (phone == null || phone.replaceAll("[^0-9]", "").length() < 10) return ppobRefusal("Nomor telepon tidak valid.");
        double price = num(product, "price");
        if (num(c, "ppob_balance") < price) return ppobRefusal("Saldo PPOB tidak cukup.");
        c.addProperty("ppob_balance", num(c, "ppob_balance") - price);
        db().touch(c);
        String divaId = "DV" + db().nextNumber();
        JsonObject result = new JsonObject();
        result.addProperty("diva_result", "0");
        result.addProperty("diva_msg", "Transaksi berhasil.");
        result.addProperty("diva_trxid", divaId);
        result.addProperty("diva_partner_trxid", str(trx, "receipt_code"));
        result.add("diva_product_id", product.get("sku"));
        result.addProperty("user_identifier", phone);
        result.addProperty("wms_amount", String.valueOf((long) price));
        result.addProperty("wms_balance", String.valueOf((long) num(c, "ppob_balance")));
        JsonObject response = new JsonObject();
        response.addProperty("id", divaId);
        response.addProperty("status", "success");
        response.addProperty("desc", str(product, "name") + " untuk " + phone);
        response.add("data", result);
        item.addProperty("price", price);
        item.addProperty("subtotal", price);
        item.addProperty("phone", phone);
        item.addProperty("diva_transaction_id", divaId);
        item.addProperty("diva_transaction_status", "success");
        item.addProperty("wallet_transaction_id", "W" + db().nextNumber());
        item.addProperty("serial_number", ServerData.randomDigits(16));
        item.add("ppob_response", response);
        JsonObject row = trx.deepCopy();
        row.addProperty("outlet_id", str(o, "id"));
        row.addProperty("status", "paid");
        row.addProperty("final_amount", String.valueOf((long) price));
        JsonArray stored = new JsonArray();
        stored.add(item);
        row.add("items", stored);
        row.remove("id");
        item.addProperty("id", db().nextNumber());  // ItemsBean.id is a number
        db().insert("ppob_transactions", row);
        JsonObject d = new JsonObject();
        d.add("id", row.get("id"));
        d.add("receipt_code", row.get("receipt_code"));
        d.add("items", item);
        return ok(envelope(d));
    }

    private static Reply ppobRefusal(String message) {
        JsonObject data = new JsonObject();
        data.addProperty("diva_result", "1");
        data.addProperty("diva_msg", message);
        JsonObject exception = new JsonObject();
        exception.add("data", data);
        JsonObject errors = new JsonObject();
        errors.add("ppob_exception", exception);
        JsonObject d = new JsonObject();
        d.add("errors", errors);
        JsonObject o = envelope(d);
        o.addProperty("message", message);
        return new Reply(422, o);
    }

    /** ConCheckStatusPPOB: .../ppob/transactions/{page}/status?type=<the order's server id>: that order's PPOB sales, paged. */
    private static Reply ppobStatus(Request q) {
        JsonObject o = outlet(q);
        q.query.put("page", q.param("page"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : db().where("ppob_transactions", "outlet_id", str(o, "id"))) {
            if (isEmpty(q.query("type")) || q.query("type").equals(str(t, "id"))) rows.add(sevenHoursBack(t));
        }
        return ok(page(q, rows));
    }

    /** ResponsePromoAble: the outlet's printable promo (the newest active one), or data null. */
    private static Reply promoables(Request q) {
        JsonObject o = outlet(q);
        JsonObject found = null;
        for (JsonObject p : live(companyRows(q, "promoables"))) {
            if (p.has("outlet_id") && !str(o, "id").equals(str(p, "outlet_id"))) continue;
            if (bool(p, "active")) found = p;
        }
        return ok(envelope(found == null ? JsonNull.INSTANCE : found));
    }

    // =====================================================================================
    // 4. Vouchers and points
    // =====================================================================================

    private static JsonObject voucher(Request q, String code) {
        for (JsonObject v : db().where("vouchers", "company_id", companyId(q))) {
            if (code != null && code.equalsIgnoreCase(str(v, "code"))) return v;
        }
        throw new ApiError(invalid("Kode voucher tidak ditemukan."));  // the till shows error.message as the refusal
    }

    /** A voucher redemption as ReedemVoucher / ModelUpdateReedemVoucher: {id, voucher_type, merchant_outlet_id, status, voucher}. */
    private static JsonObject redemptionJson(JsonObject r) {
        JsonObject v = db().byId("vouchers", str(r, "voucher_id"));
        JsonObject j = new JsonObject();
        j.add("id", r.get("id"));
        j.add("voucher_type", v == null ? JsonNull.INSTANCE : v.get("voucher_type"));
        j.add("merchant_outlet_id", r.get("outlet_id"));
        j.add("status", r.get("status"));
        j.add("customer_id", r.has("customer_id") ? r.get("customer_id") : JsonNull.INSTANCE);
        JsonObject vj = new JsonObject();
        if (v != null) {
            for (String k : new String[]{"uuid", "code", "amount", "amount_type", "name"}) vj.add(k, v.has(k) ? v.get(k) : JsonNull.INSTANCE);
            vj.add("id", v.has("number") ? v.get("number") : JsonNull.INSTANCE);
        }
        j.add("voucher", vj);
        return j;
    }

    /** RequestRedeemVoucher {code, customer_id}: holds one use of the voucher's quota for this sale. */
    private static Reply redeemVoucher(Request q) {
        JsonObject o = outlet(q);
        JsonObject v = voucher(q, q.bodyString("code"));
        Date end = ServerData.parse(str(v, "end_date"));
        if (end != null && end.before(new Date())) return invalid("Voucher sudah kedaluwarsa.");
        if (num(v, "quota") > 0 && num(v, "used") >= num(v, "quota")) return invalid("Kuota voucher sudah habis.");
        v.addProperty("used", (long) num(v, "used") + 1);
        db().touch(v);
        JsonObject r = new JsonObject();
        r.add("voucher_id", v.get("id"));
        r.add("outlet_id", o.get("id"));
        r.add("customer_id", q.body.has("customer_id") ? q.body.get("customer_id") : JsonNull.INSTANCE);
        r.addProperty("status", "redeemed");
        db().insert("voucher_redemptions", r);
        return ok(envelope(redemptionJson(r)));
    }

    private static JsonObject redemption(Request q) {
        JsonObject r = db().byId("voucher_redemptions", q.bodyString("voucher_transaction_id"));
        if (r == null) throw new ApiError(error(404, "not_found", "Penukaran voucher tidak ditemukan."));
        return r;
    }

    /** RequestUpdateRedeemVoucher {voucher_transaction_id, customer_id}: the sale went through; the use is final. */
    private static Reply updateVoucher(Request q) {
        outlet(q);
        JsonObject r = redemption(q);
        if ("cancelled".equals(str(r, "status"))) return invalid("Penukaran voucher sudah dibatalkan.");
        if (q.body.has("customer_id")) r.add("customer_id", q.body.get("customer_id"));
        r.addProperty("status", "used");
        db().touch(r);
        return ok(envelope(redemptionJson(r)));
    }

    /** RequestCancelVoucher {voucher_transaction_id}: gives the held use back to the quota. */
    private static Reply cancelVoucher(Request q) {
        outlet(q);
        JsonObject r = redemption(q);
        if (!"cancelled".equals(str(r, "status"))) {
            r.addProperty("status", "cancelled");
            JsonObject v = db().byId("vouchers", str(r, "voucher_id"));
            if (v != null) v.addProperty("used", Math.max(0, (long) num(v, "used") - 1));
            db().touch(r);
        }
        return ok(envelope(redemptionJson(r)));
    }

    /**
     * ModelPoint {id, issued_point, redeemed_point, total_point, registration_point} of one point transaction: total_point
     * is the balance once the sale earned its points (the till takes issued and redeemed back off it).
     */
    private static JsonObject pointJson(JsonObject r, JsonObject c) {
        JsonObject j = new JsonObject();
        j.add("id", r.get("id"));
        j.addProperty("issued_point", (long) num(r, "issued_point"));
        j.addProperty("redeemed_point", (long) num(r, "point"));
        j.addProperty("total_point", (long) (num(c, "point") + num(r, "issued_point")));
        j.addProperty("registration_point", 0);
        j.add("customer_id", c.get("id"));
        j.add("status", r.get("status"));
        return j;
    }

    /**
     * RequestRedeemPoint {customer_id, point, amount, ...}: takes points off the customer's balance and answers the
     * points the sale's amount earns; point 0 (the till asks it when a customer is chosen) leaves the balance.
     */
    private static Reply redeemPoints(Request q) {
        JsonObject o = outlet(q);
        q.params.put("customer", String.valueOf(q.bodyString("customer_id")));
        JsonObject c = customer(q);
        long points = (long) num(q.body, "point");
        if (points < 0) return invalid("Jumlah poin tidak valid.");
        if (num(c, "point") < points) return invalid("Poin pelanggan tidak cukup.");
        if (points > 0) {
            c.addProperty("point", (long) num(c, "point") - points);
            db().touch(c);
        }
        JsonObject r = new JsonObject();
        r.add("customer_id", c.get("id"));
        r.addProperty("point", points);
        r.addProperty("issued_point", earned(o, num(q.body, "amount")));
        r.add("amount", q.body.has("amount") ? q.body.get("amount") : JsonNull.INSTANCE);
        r.add("voucher_transaction_id", q.body.has("voucher_transaction_id") ? q.body.get("voucher_transaction_id") : JsonNull.INSTANCE);
        r.addProperty("status", points > 0 ? "redeemed" : "issued");
        db().insert("point_redemptions", r);
        return ok(envelope(pointJson(r, c)));
    }

    /** RequestCancelPoint {point_transaction_id}: gives the points back. */
    private static Reply cancelPoints(Request q) {
        outlet(q);
        JsonObject r = db().byId("point_redemptions", q.bodyString("point_transaction_id"));
        if (r == null) return error(404, "not_found", "Penukaran poin tidak ditemukan.");
        JsonObject c = db().byId("customers", str(r, "customer_id"));
        if (!"cancelled".equals(str(r, "status"))) {
            r.addProperty("status", "cancelled");
            if (c != null) c.addProperty("point", (long) num(c, "point") + (long) num(r, "point"));
            if (c != null) db().touch(c);
            db().touch(r);
        }
        return ok(envelope(pointJson(r, c)));
    }

    /** ResponseGetCustomerLoyalty: {"data": the customer with its point balance, and loyalty: {"data": {point}}} (CustomerFragment). */
    private static Reply customerPoints(Request q) {
        JsonObject c = customerJson(customer(q));
        JsonObject loyalty = new JsonObject();
        loyalty.add("point", c.get("point"));
        c.add("loyalty", envelope(loyalty));
        return ok(envelope(c));
    }

    // =====================================================================================
    // shared
    // =====================================================================================

    private static String companyId(Request q) {
        String id = str(q.user, "company_id");
        if (isEmpty(id)) throw new ApiError(error(403, "no_business", "Akun ini belum memiliki bisnis."));
        return id;
    }

    private static JsonObject companyOf(Request q) {
        JsonObject c = db().byId("companies", companyId(q));
        if (c == null) throw new ApiError(error(404, "not_found", "Bisnis tidak ditemukan."));
        return c;
    }

    /** gt_updated_at keeps rows changed after it; deleted rows only with with_trashed=1. */
    private static List<JsonObject> syncFilter(Request q, List<JsonObject> rows) {
        Date after = ServerData.parse(q.query("gt_updated_at"));
        boolean trashed = "1".equals(q.query("with_trashed"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            if (!trashed && str(row, "deleted_at") != null) continue;
            if (after != null) {
                // Times are kept to the second: a row updated in the mark's own second is sent again, not lost.
                Date u = ServerData.parse(str(row, "updated_at"));
                if (u != null && u.before(after)) continue;
            }
            out.add(row);
        }
        return out;
    }

    private static List<JsonObject> live(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) if (str(r, "deleted_at") == null) out.add(r);
        return out;
    }

    /** {"data": [page rows], "meta": {page, total, per_page, count}}; page from 1, per_page (or limit) 50. */
    static JsonObject page(Request q, List<JsonObject> rows) {
        int perPage = Math.max(1, q.queryInt("per_page", q.queryInt("limit", 50)));
        int page = Math.max(1, q.queryInt("page", 1));
        int from = Math.min(rows.size(), (page - 1) * perPage);
        int to = Math.min(rows.size(), from + perPage);
        JsonObject o = envelope(array(rows.subList(from, to)));
        JsonObject meta = new JsonObject();
        meta.addProperty("page", page);
        meta.addProperty("total", rows.size());
        meta.addProperty("per_page", perPage);
        meta.addProperty("count", to - from);
        o.add("meta", meta);
        return o;
    }

    /** The "data" field as a JSON array: a JSON string of an array/object, or an array/object itself. */
    private static JsonArray dataArray(Request q) {
        JsonElement d = q.body.get("data");
        if (d == null && q.bodyElement != null && q.bodyElement.isJsonArray()) d = q.bodyElement;
        try {
            if (d != null && d.isJsonPrimitive()) d = JsonParser.parseString(d.getAsString());
        } catch (Exception e) {
            return null;
        }
        if (d == null || d.isJsonNull()) return null;
        if (d.isJsonObject()) {
            JsonArray a = new JsonArray();
            a.add(d);
            return a;
        }
        if (!d.isJsonArray()) return null;
        for (JsonElement e : d.getAsJsonArray()) if (!e.isJsonObject()) return null;
        return d.getAsJsonArray();
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    // =====================================================================================
    // Billing: subscription prices, checkout into an unpaid invoice, invoices
    // =====================================================================================

    /**
     * The price of a plan (seed "billing_types": monthly_price per main device, yearly_discount_percent) for
     * cycle_type months (1 or 12), less a voucher of "billing_vouchers" (type "percentage" or "nominal");
     * null when the plan or the cycle is unknown.
     */
    private static JsonObject billingPrice(String billingTypeId, int cycle, int devices, String code) {
        JsonObject type = db().byId("billing_types", billingTypeId);
        if (type == null || (cycle != 1 && cycle != 12) || devices < 1) return null;
        double total = num(type, "monthly_price") * cycle * devices;
        if (cycle == 12) total = total * (100 - num(type, "yearly_discount_percent")) / 100;
        JsonObject d = new JsonObject();
        d.addProperty("long_subscribe", cycle);
        if (!isEmpty(code)) {
            JsonObject v = db().find("billing_vouchers", "code", code);
            JsonObject voucher = v == null ? new JsonObject() : v.deepCopy();
            voucher.addProperty("name", v == null ? code : str(v, "name"));
            voucher.addProperty("is_valid", v != null && (!v.has("quota") || num(v, "used") < num(v, "quota")));
            if (bool(voucher, "is_valid")) {
                double cut = "percentage".equals(str(v, "type")) ? total * num(v, "value") / 100 : num(v, "value");
                total = Math.max(0, total - cut);
            }
            d.add("voucher", voucher);
        }
        d.addProperty("total_price", Math.round(total));
        return d;
    }

    /** GET check_price?billing_type_id&cycle_type&total_main_device&code (ResponseCheckBillingPrice). */
    private static Reply billingCheckPrice(Request q) {
        companyOf(q);
        JsonObject d = billingPrice(q.query("billing_type_id"), q.queryInt("cycle_type", 0),
                q.queryInt("total_main_device", 0), q.query("code"));
        return d == null ? invalid("Paket langganan tidak dikenal.") : ok(envelope(d));
    }

    /**
     * POST checkout (RequestCheckoutBilling): an invoice the business has to pay by bank transfer into the
     * virtual account before due_at. The server takes no payment, so the invoice stays "unpaid".
     */
    private static Reply billingCheckout(Request q) {
        JsonObject company = companyOf(q);
        String method = q.bodyString("payment_method");
        if (db().find("billing_payment_methods", "method", method) == null) {
            return invalid("Metode pembayaran tidak tersedia.");
        }
        int cycle = (int) num(q.body, "cycle_type");
        int devices = (int) num(q.body, "total_main_device");
        JsonObject price = billingPrice(q.bodyString("billing_type_id"), cycle, devices, q.bodyString("code"));
        if (price == null) return invalid("Paket langganan tidak dikenal.");
        if (price.has("voucher") && !bool(price.getAsJsonObject("voucher"), "is_valid")) {
            return invalid("Kode voucher tidak berlaku.");
        }
        JsonObject voucher = db().find("billing_vouchers", "code", q.bodyString("code"));
        if (voucher != null) voucher.addProperty("used", (long) num(voucher, "used") + 1);
        int id = db().nextInt("billing_invoices", "id");
        JsonObject invoice = new JsonObject();
        invoice.addProperty("id", id);
        invoice.addProperty("company_id", str(company, "id"));
        invoice.addProperty("number", "INV/" + ServerData.now().substring(0, 10).replace("-", "") + "/" + id);
        invoice.addProperty("amount", num(price, "total_price"));
        invoice.addProperty("status", "unpaid");
        invoice.addProperty("payment_method", method);
        invoice.addProperty("virtual_account", ServerData.randomDigits(11));
        invoice.addProperty("billing_type_description", str(db().byId("billing_types", q.bodyString("billing_type_id")), "name")
                + " " + cycle + " bulan");
        invoice.addProperty("billing_type_id", q.bodyString("billing_type_id"));
        invoice.addProperty("cycle_type", cycle);
        invoice.addProperty("total_main_device", devices);
        invoice.addProperty("code", q.bodyString("code"));
        invoice.addProperty("due_at", ServerData.format(new Date(System.currentTimeMillis() + 24L * 3600 * 1000)));
        invoice.add("paid_at", JsonNull.INSTANCE);
        db().table("billing_invoices").add(invoice);
        db().touch(invoice);
        JsonObject d = new JsonObject();
        d.add("invoice", invoice);
        d.add("user", new JsonObject());
        d.addProperty("quantity", devices);
        return ok(envelope(d));
    }

    /** The business's own invoice {invoice}, or 404. */
    private static JsonObject billingInvoice(Request q) {
        String company = companyId(q);
        for (JsonObject i : db().where("billing_invoices", "id", q.param("invoice"))) {
            if (company.equals(str(i, "company_id"))) return i;
        }
        throw new ApiError(error(404, "not_found", "Tagihan tidak ditemukan."));
    }

    /** PUT invoices/{invoice}/cancel: an unpaid invoice becomes "cancelled". */
    private static Reply billingCancelInvoice(Request q) {
        JsonObject invoice = billingInvoice(q);
        if (!"unpaid".equals(str(invoice, "status"))) return invalid("Tagihan tidak dapat dibatalkan.");
        invoice.addProperty("status", "cancelled");
        db().touch(invoice);
        return ok(envelope(invoice));
    }

    // ---- E-wallet / QRIS payments ----
    // A row of "transaction_integrations" is one sale paid by a wallet: {id, outlet_id, receipt_code, method, amount,
    // payment_id, qr_string, status}. status is "pending" until someone pays or cancels: the wallet's side is not here,
    // so whoever plays the customer marks the row "paid" (or "failed") in QuarerioServer.data(); a void makes a paid row
    // "voided". Each answer speaks the words of the method's provider, as the app's PaymentQRPresenter reads them.

    /** POST /v2/outlets/{outlet}/transaction_integrations, body {"data": "<RequestTransactionIntegration as JSON>"}. */
    private static Reply integrationCreate(Request q) {
        JsonObject outlet = outlet(q);
        JsonArray sent = dataArray(q);
        if (sent == null || sent.size() == 0) return invalid("Data transaksi tidak valid.");
        JsonObject trx = sent.get(0).getAsJsonObject();
        JsonArray payments = trx.has("payments") && trx.get("payments").isJsonArray() ? trx.getAsJsonArray("payments") : null;
        if (payments == null || payments.size() == 0 || !payments.get(0).isJsonObject()) return invalid("Pembayaran tidak ditemukan.");
        JsonObject pay = payments.get(0).getAsJsonObject();
        String method = str(pay, "method");
        if (isEmpty(method)) return invalid("Metode pembayaran wajib diisi.");
        boolean active = false;
        for (JsonObject i : db().where("integrations", "company_id", str(outlet, "company_id"))) {
            if (method.equalsIgnoreCase(str(i, "method")) && num(i, "is_active") == 1) active = true;
        }
        if (!active) return invalid("Integrasi " + method + " belum aktif.");
        double amount = pay.has("amount") && !pay.get("amount").isJsonNull() ? pay.get("amount").getAsDouble() : 0;
        if (amount <= 0) return invalid("Jumlah pembayaran tidak valid.");
        JsonObject row = new JsonObject();
        row.addProperty("outlet_id", str(outlet, "id"));
        row.addProperty("receipt_code", str(trx, "receipt_code"));
        row.addProperty("method", method);
        row.addProperty("amount", amount);
        row.addProperty("payment_id", db().nextInt("transaction_integrations", "payment_id"));
        row.addProperty("status", "pending");
        row.addProperty("phone", str(trx, "customer_phone"));
        row.add("total_item_amount", trx.get("total_item_amount"));
        db().insert("transaction_integrations", row);
        // The QR the customer scans: which sale, how much.
        row.addProperty("qr_string", "QRIS|" + str(row, "id") + "|" + (long) amount);
        if ("ovo".equalsIgnoreCase(method)) {
            // OVO's push to pay answers once the customer approved or refused it on the phone (60 s at most).
            long end = System.currentTimeMillis() + 60_000;
            while ("pending".equals(str(row, "status")) && System.currentTimeMillis() < end) {
                try {
                    db().wait(100);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        return ok(envelope(integrationJson(row)));
    }

    /** POST .../transaction_integrations/{id}/status (RequestTransactionIntegrationCheckStatus). */
    private static Reply integrationStatus(Request q) {
        JsonObject row = integration(q);
        row.addProperty("checked", true);
        JsonObject j = new JsonObject();
        j.add("id", row.get("id"));
        j.add("method", row.get("method"));
        j.add("receipt_code", row.get("receipt_code"));
        j.addProperty("status", walletStatus(row));
        j.add("deleted_at", row.has("deleted_at") ? row.get("deleted_at") : JsonNull.INSTANCE);
        j.add("check_status_response", providerStatus(row));
        return ok(envelope(j));
    }

    /** POST .../transaction_integrations/{id}/cancel (RequestTransactionIntegrationCancel): only a pending payment. */
    private static Reply integrationCancel(Request q) {
        JsonObject row = integration(q);
        JsonObject cancel = providerStatus(row);
        if ("pending".equals(str(row, "status"))) {
            row.addProperty("status", "cancelled");
            row.addProperty("deleted_at", ServerData.now());
            cancel = providerStatus(row);
            cancel.addProperty("status_code", "200");
            cancel.addProperty("status_message", "Pembayaran dibatalkan.");
        } else {
            cancel.addProperty("status_code", "412");
            cancel.addProperty("status_message", "Pembayaran tidak dapat dibatalkan (" + str(row, "status") + ").");
        }
        if ("dana".equalsIgnoreCase(str(row, "method"))) {
            danaResult(cancel, "cancelled".equals(str(row, "status")) && "200".equals(str(cancel, "status_code")), str(cancel, "status_message"));
        }
        JsonObject payment = new JsonObject();
        payment.add("id", row.get("payment_id"));
        payment.add("method", row.get("method"));
        payment.add("deleted_at", row.has("deleted_at") ? row.get("deleted_at") : JsonNull.INSTANCE);
        payment.add("cancel_payment_response", cancel);
        JsonArray payments = new JsonArray();
        payments.add(payment);
        JsonObject j = new JsonObject();
        j.add("id", row.get("id"));
        j.add("receipt_code", row.get("receipt_code"));
        j.add("payments", payments);
        return ok(envelope(j));
    }

    private static JsonObject integration(Request q) {
        JsonObject outlet = outlet(q);
        JsonObject row = db().byId("transaction_integrations", q.param("id"));
        if (row == null) row = db().find("transaction_integrations", "receipt_code", q.bodyString("receipt_code"));
        if (row == null || !str(outlet, "id").equals(str(row, "outlet_id"))) {
            throw new ApiError(error(404, "not_found", "Transaksi tidak ditemukan."));
        }
        return row;
    }

    /** {id, receipt_code, payments: [{id, method, payment_qr_string, integrated_payment_response, is_show_nmid}]}. */
    private static JsonObject integrationJson(JsonObject row) {
        JsonObject provider = providerStatus(row);
        JsonArray actions = new JsonArray();
        JsonObject action = new JsonObject();
        action.addProperty("name", "generate-qr-code");
        action.addProperty("method", "GET");
        action.add("url", row.get("qr_string"));
        actions.add(action);
        provider.add("actions", actions);
        JsonObject payment = new JsonObject();
        payment.add("id", row.get("payment_id"));
        payment.add("method", row.get("method"));
        payment.add("payment_qr_string", row.get("qr_string"));
        payment.add("integrated_payment_response", provider);
        payment.addProperty("is_show_nmid", false);
        JsonArray payments = new JsonArray();
        payments.add(payment);
        JsonObject j = new JsonObject();
        j.add("id", row.get("id"));
        j.add("receipt_code", row.get("receipt_code"));
        j.add("payments", payments);
        return j;
    }

    /** The wallet's own status word (ShopeePay/LinkAja style): pending, success (paid, or its void done), failed. */
    private static String walletStatus(JsonObject row) {
        String status = str(row, "status");
        return "paid".equals(status) || "voided".equals(status) ? "success" : "pending".equals(status) ? "pending" : "failed";
    }

    /** The card-network style status (GoPay): transaction_status pending / settlement / cancel / expire. */
    private static JsonObject providerStatus(JsonObject row) {
        String status = str(row, "status");
        JsonObject p = new JsonObject();
        p.add("order_id", row.get("receipt_code"));
        p.addProperty("gross_amount", String.valueOf((long) num(row, "amount")));
        p.addProperty("currency", "IDR");
        p.add("method", row.get("method"));
        p.add("transaction_id", row.get("id"));
        p.add("transaction_payment_id", row.get("payment_id"));
        p.addProperty("transaction_status", "paid".equals(status) ? "settlement" : "pending".equals(status) ? "pending"
                : "cancelled".equals(status) ? "cancel" : "expire");
        p.addProperty("status", walletStatus(row));
        p.addProperty("status_code", "paid".equals(status) ? 200 : 201);
        String method = String.valueOf(str(row, "method")).toLowerCase();
        String qr = str(row, "qr_string");
        if ("ovo".equals(method)) {
            // OVO pushes the bill to the customer's phone: type 0210 (push to pay) on creation, 0110 (status) after;
            // responseCode 00 paid, 17 refused by the customer, "pending" while the phone has not answered.
            p.addProperty("type", row.has("checked") ? "0110" : "0210");
            p.addProperty("responseCode", "paid".equals(status) ? "00" : "pending".equals(status) ? "pending" : "17");
            p.addProperty("amount", (long) num(row, "amount"));
            p.addProperty("phone", str(row, "phone"));
        } else if ("dana".equals(method)) {
            danaResult(p, true, "success");
            p.getAsJsonObject("response").getAsJsonObject("body").add("statusDetail", danaStatus(status));
        } else if ("linkaja".equals(method)) {
            p.addProperty("qrString", qr);
            p.addProperty("merchantTrxID", str(row, "receipt_code"));
            p.addProperty("responseCode", "00");
            p.addProperty("responseMessage", "Success");
        } else if (method.endsWith("-qris")) {
            // The bank QRIS answers: qrContent (BNI under data.qr_content, BCA also as qrImage).
            p.addProperty("qrContent", qr);
            p.addProperty("qrImage", qr);
            p.addProperty("responseCode", "00");
            p.addProperty("responseMessage", "Successful.");
            JsonObject data = new JsonObject();
            data.addProperty("qr", qr);
            data.addProperty("qr_content", qr);
            data.add("trx_id", row.get("id"));
            p.add("data", data);
        } else if (method.startsWith("edc-bni")) {
            // The EDC BNI host: {response: {code, message, host}, data: {card_type, trx_type sale|void, ...}}.
            p.add("response", edcReply(200, "Success"));
            p.add("data", edcData(row));
        }
        if (method.startsWith("ecr-apos-bca")) {
            // APOS BCA's latestTransactionStatus: 00 paid, 03 with "void" once voided, 01 pending, 06 failed.
            p.addProperty("latestTransactionStatus", "paid".equals(status) ? "00" : "voided".equals(status) ? "03" : "pending".equals(status) ? "01" : "06");
            p.addProperty("transactionStatusDesc", "paid".equals(status) ? "success" : "voided".equals(status) ? "void" : "pending".equals(status) ? "pending" : "failed");
            p.addProperty("responseCode", "2005100");
            p.addProperty("responseMessage", "Successful");
            p.add("referenceNo", row.get("payment_id"));
            p.add("partnerReferenceNo", row.get("receipt_code"));
        }
        return p;
    }

    /** POST .../transaction_integrations/{id}/void: a paid payment is voided (void_response); any other is refused. */
    private static Reply integrationVoid(Request q) {
        JsonObject row = integration(q);
        boolean voided = "paid".equals(str(row, "status"));
        if (voided) {
            row.addProperty("status", "voided");
            row.addProperty("voided_at", ServerData.now());
            db().touch(row);
        }
        JsonObject j = new JsonObject();
        j.add("id", row.get("id"));
        j.add("method", row.get("method"));
        j.add("receipt_code", row.get("receipt_code"));
        j.addProperty("status", voided ? "success" : "failed");
        j.add("deleted_at", row.has("deleted_at") ? row.get("deleted_at") : JsonNull.INSTANCE);
        JsonObject answer = providerStatus(row);
        if (!voided) {
            answer.addProperty("latestTransactionStatus", "06");
            answer.addProperty("transactionStatusDesc", "failed");
            answer.addProperty("responseMessage", "Pembayaran tidak dapat dibatalkan (" + str(row, "status") + ").");
        }
        j.add("void_response", answer);
        return ok(envelope(j));
    }

    // ---- Card terminals ----
    // EDC BNI card payments are rows of "transaction_integrations" (method edc-bni, edc-bni-debit, edc-bni-credit), as
    // the till creates them. A device is linked to the EDC ("quarerio_pack" on its row) before it may settle or reprint;
    // a settlement marks the outlet's paid, unsettled card payments settled; a void turns a paid payment voided, which
    // its status check then reports (trx_type void). APOS BCA payments (ecr-apos-bca*) are settled the same way.

    /** The EDC host's status block {code, message, latency, host}. */
    private static JsonObject edcReply(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("latency", 0.0);
        o.addProperty("host", "edc-bni");
        return o;
    }

    /** A refusal in the EDC host's shape (HTTP 422 with the status block under "response", and its message). */
    private static Reply edcRefusal(String message) {
        JsonObject o = new JsonObject();
        o.add("response", edcReply(422, message));
        o.addProperty("message", message);
        return new Reply(422, o);
    }

    /** One card payment as the EDC reports it (DataResponseEdcBniPayStatus). */
    private static JsonObject edcData(JsonObject row) {
        String status = str(row, "status");
        Date at = ServerData.parse(str(row, "updated_at"));
        String stamp = new java.text.SimpleDateFormat("yyyyMMddHHmmss", java.util.Locale.US).format(at == null ? new Date() : at);
        JsonObject d = new JsonObject();
        d.addProperty("amount", String.valueOf((long) num(row, "amount")));
        d.addProperty("card_type", String.valueOf(str(row, "method")).endsWith("credit") ? "BNI_CREDIT" : "BNI_DEBIT");
        d.addProperty("trx_type", "voided".equals(status) ? "void" : "sale");
        d.addProperty("status", walletStatus(row));
        d.addProperty("reff_no", String.valueOf(str(row, "payment_id")));
        d.addProperty("trace_no", String.format(java.util.Locale.US, "%06d", (long) num(row, "payment_id")));
        d.add("approval_code", row.get("receipt_code"));
        d.addProperty("trx_date", stamp.substring(0, 8));
        d.addProperty("trx_time", stamp.substring(8));
        return d;
    }

    private static boolean isEdc(JsonObject row) {
        return String.valueOf(str(row, "method")).toLowerCase().startsWith("edc-bni");
    }

    private static boolean integrationActive(String companyId, String method) {
        for (JsonObject i : db().where("integrations", "company_id", companyId)) {
            if (method.equalsIgnoreCase(str(i, "method")) && num(i, "is_active") == 1) return true;
        }
        return false;
    }

    /** The body's device_id, a device of the path's outlet; null when it is not. */
    private static JsonObject outletDevice(Request q, JsonObject outlet) {
        JsonObject d = db().byId("devices", q.bodyString("device_id"));
        return d != null && str(outlet, "id").equals(str(d, "outlet_id")) ? d : null;
    }

    /** RequestQuarerioPack {outlet_id, device_id}: links the device to the outlet's EDC BNI (needs the integration on). */
    private static Reply quarerioPack(Request q) {
        JsonObject outlet = outlet(q);
        JsonObject device = outletDevice(q, outlet);
        if (device == null) return edcRefusal("Perangkat tidak terdaftar di outlet ini.");
        if (!integrationActive(str(outlet, "company_id"), "edc-bni")) return edcRefusal("Integrasi EDC BNI belum aktif.");
        device.addProperty("quarerio_pack", true);
        db().touch(device);
        JsonObject o = new JsonObject();
        o.add("response", edcReply(200, "EDC BNI terhubung dengan " + str(device, "name") + "."));
        return ok(o);
    }

    /** The path's outlet and the body's device, which must be linked to the EDC. */
    private static JsonObject linkedDevice(Request q, JsonObject outlet) {
        JsonObject device = outletDevice(q, outlet);
        if (device == null || !bool(device, "quarerio_pack")) throw new ApiError(edcRefusal("Perangkat belum terhubung ke EDC BNI."));
        return device;
    }

    /** RequestQuarerioPack: settles the outlet's paid, unsettled EDC BNI payments -> ResponseSettlementMddEDC. */
    private static Reply edcSettlement(Request q) {
        JsonObject outlet = outlet(q);
        JsonObject device = linkedDevice(q, outlet);
        double total = 0;
        List<JsonObject> settled = new ArrayList<>();
        for (JsonObject row : db().where("transaction_integrations", "outlet_id", str(outlet, "id"))) {
            if (isEdc(row) && "paid".equals(str(row, "status")) && !bool(row, "settled")) {
                settled.add(row);
                total += num(row, "amount");
            }
        }
        if (settled.isEmpty()) return edcRefusal("Tidak ada transaksi EDC BNI yang belum di-settle.");
        String reff = String.valueOf(db().nextNumber());
        for (JsonObject row : settled) {
            row.addProperty("settled", true);
            row.addProperty("settlement_reff_no", reff);
            db().touch(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("reff_no", reff);
        data.add("sn", device.get("id"));
        data.addProperty("amount", (long) total);
        data.addProperty("status", "success");
        JsonObject o = new JsonObject();
        o.add("response", edcReply(200, settled.size() + " transaksi di-settle."));
        o.add("data", data);
        return ok(o);
    }

    /** RequestQuarerioPack: the EDC prints the outlet's last card payment again -> ResponseReprintMddEDC. */
    private static Reply edcReprint(Request q) {
        JsonObject outlet = outlet(q);
        linkedDevice(q, outlet);
        JsonObject last = null;
        for (JsonObject row : db().where("transaction_integrations", "outlet_id", str(outlet, "id"))) {
            if (isEdc(row) && ("paid".equals(str(row, "status")) || "voided".equals(str(row, "status")))) last = row;
        }
        if (last == null) return edcRefusal("Belum ada transaksi EDC BNI untuk dicetak ulang.");
        last.addProperty("reprints", (long) num(last, "reprints") + 1);
        return ok(edcReply(200, "Struk " + str(last, "receipt_code") + " dicetak ulang."));
    }

    /** RequestTransactionIntegrationVoid {transaction_payment_id} -> ResponseVoidTransactionMddEDC (data.status success|failed). */
    private static Reply edcVoid(Request q) {
        JsonObject row = null;
        for (JsonObject r : db().where("transaction_integrations", "payment_id", q.bodyString("transaction_payment_id"))) {
            JsonObject o = db().byId("outlets", str(r, "outlet_id"));
            if (isEdc(r) && o != null && companyId(q).equals(str(o, "company_id"))) row = r;
        }
        if (row == null) return error(404, "not_found", "Transaksi EDC tidak ditemukan.");
        boolean voided = "paid".equals(str(row, "status")) && !bool(row, "settled");
        if (voided) {
            row.addProperty("status", "voided");
            db().touch(row);
        }
        JsonObject data = edcData(row);
        data.addProperty("status", voided ? "success" : "failed");
        JsonObject o = new JsonObject();
        o.add("response", voided ? edcReply(200, "Void berhasil.") : edcReply(422, bool(row, "settled")
                ? "Transaksi sudah di-settle." : "Transaksi tidak dapat di-void (" + str(row, "status") + ")."));
        o.add("data", data);
        return ok(o);
    }

    /** RequestSettlementEcrAposBCA {outlet_id}: settles the outlet's paid APOS BCA payments -> ApiResponse {code, data}. */
    private static Reply aposSettlement(Request q) {
        JsonObject outlet = outlet(q);
        if (!integrationActive(str(outlet, "company_id"), "ecr-apos-bca")) return invalid("Integrasi ECR APOS BCA belum aktif.");
        double total = 0;
        int count = 0;
        for (JsonObject row : db().where("transaction_integrations", "outlet_id", str(outlet, "id"))) {
            if (String.valueOf(str(row, "method")).startsWith("ecr-apos-bca") && "paid".equals(str(row, "status")) && !bool(row, "settled")) {
                row.addProperty("settled", true);
                db().touch(row);
                total += num(row, "amount");
                count++;
            }
        }
        if (count == 0) return invalid("Tidak ada transaksi ECR APOS BCA yang belum di-settle.");
        JsonObject data = new JsonObject();
        data.add("outlet_id", outlet.get("id"));
        data.addProperty("count", count);
        data.addProperty("amount", (long) total);
        data.addProperty("settled_at", ServerData.now());
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("data", data);
        o.add("error", JsonNull.INSTANCE);
        return ok(o);
    }

    /** DANA's envelope {response: {head, body: {merchantTransId, acquirementId, resultInfo}}}: resultStatus S or F. */
    private static void danaResult(JsonObject p, boolean success, String message) {
        JsonObject info = new JsonObject();
        info.addProperty("resultStatus", success ? "S" : "F");
        info.addProperty("resultCode", success ? "SUCCESS" : "FAILED");
        info.addProperty("resultMsg", message);
        JsonObject body = new JsonObject();
        body.add("merchantTransId", p.get("order_id"));
        body.add("acquirementId", p.get("transaction_id"));
        body.add("resultInfo", info);
        JsonObject head = new JsonObject();
        head.addProperty("respTime", ServerData.now());
        JsonObject response = new JsonObject();
        response.add("head", head);
        response.add("body", body);
        p.add("response", response);
    }

    /** DANA's acquirementStatus: INIT while pending, SUCCESS, CANCELLED, CLOSED (failed or expired). */
    private static JsonObject danaStatus(String status) {
        JsonObject d = new JsonObject();
        d.addProperty("frozen", false);
        d.addProperty("acquirementStatus", "paid".equals(status) ? "SUCCESS" : "pending".equals(status) ? "INIT"
                : "cancelled".equals(status) ? "CANCELLED" : "CLOSED");
        return d;
    }

    // ---- Online orders ----
    // A row of "online_orders" is an order a customer placed through a delivery platform (source grab, quarerio, ...):
    // TransactionsResponse's fields plus online_order_status: SUBMITTED, then ACCEPTED or CANCELLED by the till, then
    // READY_FOR_PICKUP, BOOKING (a driver asked for), DRIVER_ALLOCATED (a courier named), DELIVERY_CANCELLED, COLLECTED.

    /** Places an order as the platform would: {source, customer_name, customer_phone, delivery_method, items: [{product_id, qty, note}]}. */
    private static Reply placeOnlineOrder(Request q) {
        JsonObject o = outlet(q);
        if (!q.body.has("items") || !q.body.get("items").isJsonArray() || q.body.getAsJsonArray("items").size() == 0) {
            return invalid("Pesanan tanpa item.");
        }
        JsonArray items = new JsonArray();
        double total = 0;
        for (JsonElement e : q.body.getAsJsonArray("items")) {
            JsonObject p = db().byId("products", str(e.getAsJsonObject(), "product_id"));
            if (p == null || !companyId(q).equals(str(p, "company_id")) || bool(p, "is_digital")) return invalid("Produk tidak ditemukan.");
            double qty = Math.max(1, num(e.getAsJsonObject(), "qty"));
            JsonObject i = new JsonObject();
            i.add("product_id", p.get("id"));
            i.add("title", p.get("name"));
            i.add("price", p.get("price"));
            i.addProperty("qty", qty);
            i.addProperty("amount", num(p, "price") * qty);
            i.addProperty("subtotal", num(p, "price") * qty);
            i.add("note", e.getAsJsonObject().get("note"));
            items.add(i);
            total += num(p, "price") * qty;
        }
        String source = isEmpty(q.bodyString("source")) ? "grab" : q.bodyString("source");
        JsonObject t = new JsonObject();
        t.addProperty("outlet_id", str(o, "id"));
        t.addProperty("source", source);
        t.addProperty("receipt_code", "OL" + db().nextNumber());
        t.addProperty("integration_order_id", source.toUpperCase() + "-" + ServerData.randomDigits(8));
        t.addProperty("grab_short_order_number", "GF-" + ServerData.randomDigits(3));
        t.addProperty("online_order_status", "SUBMITTED");
        t.addProperty("status", "paid");
        for (String k : new String[]{"customer_name", "customer_phone", "customer_email"}) {
            t.addProperty(k, isEmpty(q.bodyString(k)) ? "" : q.bodyString(k));
        }
        t.addProperty("cashier_id", "");  // no cashier has taken it yet
        t.addProperty("device_timestamp", ServerData.now());
        t.addProperty("subtotal", total);
        t.addProperty("total_item_amount", total);
        t.addProperty("final_amount", total);
        t.addProperty("total_payment", total);
        for (String k : new String[]{"discount_amount", "discount_percentage", "total_discount", "total_item_discount", "total_tax",
                "total_service", "round_amount", "total_change"}) {
            t.addProperty(k, "0");  // the amounts TransactionsResponse keeps as text
        }
        t.add("items", items);
        JsonObject payment = new JsonObject();
        payment.addProperty("id", 1);
        payment.addProperty("title", source);
        payment.addProperty("method", source);
        payment.addProperty("amount", total);
        t.add("payment", payment);
        JsonObject delivery = new JsonObject();
        // The courier the customer chose (Constant.DELIVERY_METHOD: gosend, grabexpress, personal); none: picked up
        delivery.addProperty("method", q.bodyString("delivery_method"));
        delivery.addProperty("fee", 0);
        delivery.addProperty("cost", 0);
        t.add("delivery", delivery);
        db().insert("online_orders", t);
        return created(envelope(onlineOrderJson(t)));
    }

    private static Reply listOnlineOrders(Request q) {
        JsonObject o = outlet(q);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : syncFilter(q, db().where("online_orders", "outlet_id", str(o, "id")))) rows.add(onlineOrderJson(t));
        rows.sort(Comparator.comparing((JsonObject t) -> String.valueOf(str(t, "created_at"))).reversed());
        return ok(page(q, rows));
    }

    /** The outlet's online order by id, integration_order_id or receipt_code. */
    private static JsonObject onlineOrder(Request q, String key) {
        JsonObject o = outlet(q);
        for (JsonObject t : db().where("online_orders", "outlet_id", str(o, "id"))) {
            if (key != null && (key.equals(str(t, "id")) || key.equals(str(t, "integration_order_id")) || key.equals(str(t, "receipt_code")))) return t;
        }
        throw new ApiError(error(404, "not_found", "Pesanan online tidak ditemukan."));
    }

    /** TransactionsResponse: the order with installments {"data": []} and detail {id, order_no, created_at, updated_at}. */
    private static JsonObject onlineOrderJson(JsonObject t) {
        JsonObject j = t.deepCopy();
        j.add("installments", envelope(new JsonArray()));
        JsonObject detail = new JsonObject();
        detail.add("id", t.get("integration_order_id"));
        detail.add("order_no", t.get("grab_short_order_number"));
        detail.add("created_at", t.get("created_at"));
        detail.add("updated_at", t.get("updated_at"));
        j.add("detail", detail);
        return j;
    }

    /** ModelUpdateOrder {"data": {id, online_order_status, updated_at}}. */
    private static Reply onlineOrderUpdate(JsonObject t) {
        db().touch(t);
        JsonObject d = new JsonObject();
        d.add("id", t.get("id"));
        d.add("online_order_status", t.get("online_order_status"));
        d.add("updated_at", t.get("updated_at"));
        return ok(envelope(d));
    }

    /** RequestTransactionConfirmation {state}: the device got the order notice; no body (OrderRepository.notifyServer). */
    private static Reply confirmOnlineOrder(Request q) {
        JsonObject t = onlineOrder(q, q.param("id"));
        t.add("confirmed_state", q.body.get("state"));
        t.addProperty("confirmed_at", ServerData.now());
        db().touch(t);
        return noContent();
    }

    /**
     * RequestActionOrderGrab {accepted, type}: without a type the till accepts or rejects a new order; type
     * ready_for_pickup says an accepted order is ready, picked that the driver took it.
     */
    private static Reply actOnOnlineOrder(Request q) {
        JsonObject t = onlineOrder(q, q.param("id"));
        String status = str(t, "online_order_status");
        // RequestActionOrderGrab: the later steps in online_order_status; accept/reject carry none (type names the platform)
        String step = q.bodyString("online_order_status");
        if ("ready_for_pickup".equals(step) && "ACCEPTED".equals(status)) {
            t.addProperty("online_order_status", "READY_FOR_PICKUP");
        } else if ("picked".equals(step) && ("READY_FOR_PICKUP".equals(status) || "DRIVER_ALLOCATED".equals(status) || "DRIVER_ARRIVED".equals(status))) {
            t.addProperty("online_order_status", "COLLECTED");
        } else if (isEmpty(step) && "SUBMITTED".equals(status)) {
            t.addProperty("online_order_status", bool(q.body, "accepted") ? "ACCEPTED" : "CANCELLED");
            if (!bool(q.body, "accepted")) t.addProperty("status", "void");
        } else {
            return invalid("Pesanan sudah " + status + ".");
        }
        return onlineOrderUpdate(t);
    }

    /**
     * POST asks the platform for a driver (BOOKING: the replacement has no drivers, so it stays booked), DELETE cancels
     * that, PUT names the shop's own courier (RequestDelivery {courier_name, courier_phone}: DRIVER_ALLOCATED).
     */
    private static Reply delivery(Request q) {
        JsonObject t = onlineOrder(q, q.param("id"));
        String status = str(t, "online_order_status");
        JsonObject delivery = t.getAsJsonObject("delivery");
        if ("DELETE".equals(q.method)) {
            if (!"BOOKING".equals(status) && !"DRIVER_ALLOCATED".equals(status)) return invalid("Belum ada permintaan pengiriman.");
            t.addProperty("online_order_status", "DELIVERY_CANCELLED");
        } else {
            if (!"ACCEPTED".equals(status) && !"DELIVERY_CANCELLED".equals(status) && !"READY_FOR_PICKUP".equals(status) && !"BOOKING".equals(status)) {
                return invalid("Pesanan belum diterima.");
            }
            if ("PUT".equals(q.method)) {
                if (isEmpty(q.bodyString("courier_name")) || isEmpty(q.bodyString("courier_phone"))) return invalid("Nama dan telepon kurir wajib diisi.");
                delivery.addProperty("courier_name", q.bodyString("courier_name"));
                delivery.addProperty("courier_phone", q.bodyString("courier_phone"));
                t.addProperty("online_order_status", "DRIVER_ALLOCATED");
            } else {
                t.addProperty("online_order_status", "BOOKING");
            }
        }
        return onlineOrderUpdate(t);
    }

    /** RequestActionQuarerioOrder {order_id, order_multiple_id, status accepted|rejected} -> UpdateQuarerioOrder. */
    private static Reply quarerioOrder(Request q) {
        String status = q.bodyString("status");
        if (!"accepted".equals(status) && !"rejected".equals(status)) return invalid("Status pesanan tidak valid.");
        JsonObject t = null;
        for (JsonObject x : db().table("online_orders")) {
            JsonObject o = db().byId("outlets", str(x, "outlet_id"));
            if (o != null && companyId(q).equals(str(o, "company_id")) && String.valueOf(str(x, "id")).equals(q.bodyString("order_id"))) t = x;
        }
        if (t == null) return error(404, "not_found", "Pesanan online tidak ditemukan.");
        if (!"SUBMITTED".equals(str(t, "online_order_status"))) return invalid("Pesanan sudah " + str(t, "online_order_status") + ".");
        t.addProperty("online_order_status", "accepted".equals(status) ? "ACCEPTED" : "CANCELLED");
        db().touch(t);
        JsonObject d = new JsonObject();
        d.add("order_id", t.get("id"));
        d.add("order_multiple_id", q.body.get("order_multiple_id"));
        d.addProperty("status", status);
        d.add("updated_at", t.get("updated_at"));
        return ok(envelope(d));
    }
}

/*
 * Stand-in for the app's backend server (see QuarerioServer): the older accounts' (V1) routes that
 * facade.LocationActivity, DeviceActivity, OperatorActivity, ControllerProduct, the V1 background
 * download (SyncDataDownloadV1 and the controllers it runs), the V1 cash recap (CashManagementActivity,
 * CreateRekapKasActivity), the V1 table screens and the V1 order upload call, answered
 * from ServerData in the shapes they parse ({"status": true, ...}, or status false with a message).
 * V1 requests carry the login in the query (token, user_id, email); the token is an access token
 * the server issued, user_id the user's v1_user_id. V1 numbers outlets, devices and users by their
 * v1_*_id fields, the company, products, customers and tables by their place in the collection (1-based).
 * A V1 recap is kept in v1_reconciliations as sent, with its company and outlet; a V1 order upload in v1_orders.
 */
package server;

import static server.QuarerioServer.ok;
import static server.ServerData.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import server.QuarerioServer.Handler;
import server.QuarerioServer.Request;
import server.QuarerioServer.Route;

final class V1Endpoints {

    /** Products per page of /api/list?model=menu_modifier (ControllerProduct asks for pages until one is empty). */
    private static final int PAGE = 50;

    private V1Endpoints() {
    }

    private static ServerData db() {
        return QuarerioServer.store();
    }

    static void register(List<Route> r) {
        open(r, "/api/list", V1Endpoints::list);
        open(r, "/api/assign_device", V1Endpoints::assignDevice);
        open(r, "/api/permission", q -> status(q, users(q)));
        open(r, "/api/getCompany", V1Endpoints::company);
        open(r, "/api/getHashProduct", q -> hash(q, products(q)));
        open(r, "/api/getHashPromo", q -> hash(q, array(db().where("promos", "company_id", companyId(q)))));
        open(r, "/api/getHashStaff", q -> hash(q, users(q)));
        open(r, "/api/getHashCustomer", q -> hash(q, customers(q)));
        open(r, "/api/getHashProductPrice", q -> hash(q, wholesale(q)));
        open(r, "/api/hargabertingkat", q -> answer(q, "multiprice", new com.google.gson.JsonPrimitive(wholesale(q).toString())));
        open(r, "/api/getDevice", V1Endpoints::getDevice);
        open(r, "/api/getUserStatus", q -> user(q) == null ? refused("Unauthenticated.")
                : answer(q, "user_status", new com.google.gson.JsonPrimitive("active".equals(str(user(q), "status")) ? 1 : 0)));
        r.add(new Route("POST", "/api/reconcile", true, V1Endpoints::reconcile));
        r.add(new Route("POST", "/api/saveTable", true, V1Endpoints::saveTable));
        r.add(new Route("POST", "/api/sync", true, V1Endpoints::sync));
    }

    private static void open(List<Route> r, String path, Handler h) {
        r.add(new Route("GET", path, true, h));
    }

    /** The V1 user of the query: a live token that belongs to the user numbered user_id; null otherwise. */
    private static JsonObject user(Request q) {
        JsonObject user = db().userForToken(q.query("token"));
        return user != null && String.valueOf(q.queryInt("user_id", -1)).equals(str(user, "v1_user_id")) ? user : null;
    }

    private static String companyId(Request q) {
        JsonObject user = user(q);
        return user == null ? null : str(user, "company_id");
    }

    private static JsonObject outlet(Request q) {
        JsonObject outlet = db().find("outlets", "v1_outlet_id", q.query("location_id"));
        return outlet != null && str(outlet, "company_id").equals(companyId(q)) ? outlet : null;
    }

    /** The device numbered device_id, when it belongs to one of the user's company's outlets. */
    private static JsonObject device(Request q) {
        JsonObject device = db().find("devices", "v1_device_id", q.query("device_id"));
        JsonObject outlet = device == null ? null : db().byId("outlets", str(device, "outlet_id"));
        return outlet != null && str(outlet, "company_id").equals(companyId(q)) ? device : null;
    }

    private static QuarerioServer.Reply refused(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", false);
        o.addProperty("message", message);
        return ok(o);
    }

    /** {"status": true, key: value}, or status false when the login in the query is not valid. */
    private static QuarerioServer.Reply answer(Request q, String key, JsonElement value) {
        if (user(q) == null) {
            return refused("Unauthenticated.");
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.add(key, value);
        return ok(o);
    }

    private static QuarerioServer.Reply status(Request q, JsonArray users) {
        return answer(q, "users", users);
    }

    private static QuarerioServer.Reply list(Request q) {
        String model = String.valueOf(q.query("model"));
        switch (model) {
            case "location":
                JsonArray locations = new JsonArray();
                for (JsonObject o : db().where("outlets", "company_id", companyId(q))) {
                    if (o.has("v1_outlet_id")) locations.add(location(q, o));
                }
                return answer(q, "location", locations);
            case "device":
                JsonObject outlet = outlet(q);
                if (user(q) != null && outlet == null) return refused("Lokasi tidak ditemukan.");
                JsonArray devices = new JsonArray();
                for (JsonObject d : db().where("devices", "outlet_id", str(outlet, "id"))) {
                    if (!d.has("v1_device_id")) continue;
                    JsonObject o = new JsonObject();
                    o.add("id", d.get("v1_device_id"));
                    o.add("name", d.get("name"));
                    o.addProperty("desc", "");
                    o.addProperty("img", "");
                    devices.add(o);
                }
                return answer(q, "device", devices);
            case "modules":
                JsonObject device = device(q);
                if (user(q) != null && device == null) return refused("Perangkat tidak ditemukan.");
                JsonObject at = device == null ? null : db().byId("outlets", str(device, "outlet_id"));
                JsonElement modules = at == null ? null : at.get("modules");
                return answer(q, "modules", new com.google.gson.JsonPrimitive(String.valueOf(modules == null ? "[]" : modules)));
            case "menu_modifier":
                JsonArray all = products(q);
                JsonArray page = new JsonArray();
                int first = (q.queryInt("page", 1) - 1) * PAGE;
                for (int i = Math.max(first, 0); i < Math.min(first + PAGE, all.size()); i++) page.add(all.get(i));
                return answer(q, "menu", page);
            case "promo":
                return answer(q, "promo", new com.google.gson.JsonPrimitive(promos(q).toString()));
            case "customers":
                JsonArray customers = customers(q);
                JsonArray customerPage = new JsonArray();
                int from = (q.queryInt("page", 1) - 1) * PAGE;
                for (int i = Math.max(from, 0); i < Math.min(from + PAGE, customers.size()); i++) customerPage.add(customers.get(i));
                return answer(q, "customers", new com.google.gson.JsonPrimitive(customerPage.toString()));
            case "waiter":
                JsonObject till = device(q);
                if (user(q) != null && till == null) return refused("Perangkat tidak ditemukan.");
                JsonObject waiterOutlet = till == null ? null : db().byId("outlets", str(till, "outlet_id"));
                return answer(q, "waiter_enabled", new com.google.gson.JsonPrimitive(waiterOutlet != null && ServerData.bool(waiterOutlet, "waiter_enabled")));
            case "billing":
                return user(q) == null ? refused("Unauthenticated.") : answer(q, "billing", billing(q));
            case "meja":
                if (user(q) != null && outlet(q) == null) return refused("Lokasi tidak ditemukan.");
                return answer(q, "tables", tables(q));
            default:
                return refused("Model " + model + " tidak tersedia.");
        }
    }

    /** A location row as LocationActivity reads it: id, company_id, name, img, description, address1, city, phones, tax. */
    private static JsonObject location(Request q, JsonObject outlet) {
        JsonObject o = new JsonObject();
        o.add("id", outlet.get("v1_outlet_id"));
        o.addProperty("company_id", db().table("companies").indexOf(db().byId("companies", companyId(q))) + 1);
        o.add("name", outlet.get("name"));
        o.addProperty("img", "");
        o.addProperty("description", "");
        o.addProperty("address1", str(outlet, "address") == null ? "" : str(outlet, "address"));
        o.addProperty("address2", "");
        JsonObject city = db().byId("cities", str(outlet, "city_id"));
        o.addProperty("city", city == null ? "" : str(city, "name"));
        JsonArray phones = outlet.has("phones") ? outlet.getAsJsonArray("phones") : new JsonArray();
        o.addProperty("phone1", phones.size() > 0 ? phones.get(0).getAsString() : "");
        o.addProperty("phone2", phones.size() > 1 ? phones.get(1).getAsString() : "");
        for (JsonObject tax : db().where("taxes", "outlet_id", str(outlet, "id"))) {
            if ("tax".equals(str(tax, "type"))) {
                o.add("tax_name", tax.get("name"));
                o.addProperty("tax_rate", (int) ServerData.num(tax, "percentage"));
            }
        }
        return o;
    }

    /** Binds the device to the location for this user: {"status": true, "owner_id": the owner's V1 number}. */
    private static QuarerioServer.Reply assignDevice(Request q) {
        JsonObject device = device(q);
        JsonObject outlet = outlet(q);
        if (user(q) == null) return refused("Unauthenticated.");
        if (device == null || outlet == null || !str(outlet, "id").equals(str(device, "outlet_id"))) {
            return refused("Perangkat tidak ditemukan.");
        }
        JsonObject assignment = new JsonObject();
        assignment.add("device_id", device.get("id"));
        assignment.addProperty("user_id", str(user(q), "id"));
        db().insert("v1_assignments", assignment);
        JsonObject company = db().byId("companies", companyId(q));
        JsonObject owner = db().byId("users", str(company, "owner_id"));
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.add("owner_id", owner.get("v1_user_id"));
        return ok(o);
    }

    private static QuarerioServer.Reply company(Request q) {
        JsonObject company = db().byId("companies", companyId(q));
        JsonObject device = device(q);
        if (company != null && device == null) return refused("Perangkat tidak ditemukan.");
        JsonObject o = new JsonObject();
        if (company != null) {
            JsonObject outlet = db().byId("outlets", str(device, "outlet_id"));
            o.add("id", company.get("id"));
            o.add("name", company.get("name"));
            o.addProperty("address", str(outlet, "address"));
            o.addProperty("logo_image", "");
            o.addProperty("receipt_image", "");
            o.addProperty("theme_color", "");
        }
        return answer(q, "company", o);
    }

    /** The company's users who may use the device's (or location's) outlet, as OperatorActivity reads them. */
    private static JsonArray users(Request q) {
        JsonArray users = new JsonArray();
        JsonObject device = device(q);
        String outletId = device != null ? str(device, "outlet_id") : str(outlet(q), "id");
        for (JsonObject u : db().where("users", "company_id", companyId(q))) {
            JsonArray outlets = u.has("outlet_ids") ? u.getAsJsonArray("outlet_ids") : null;
            if (!u.has("v1_user_id") || outlets != null && !outlets.contains(new com.google.gson.JsonPrimitive(String.valueOf(outletId)))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.add("id", u.get("v1_user_id"));
            o.add("name", u.get("name"));
            o.addProperty("img", "");
            o.add("email", u.get("email"));
            o.addProperty("pin", Integer.parseInt(str(u, "pin")));
            o.add("permission", u.has("permission") ? u.get("permission") : new JsonArray());
            users.add(o);
        }
        return users;
    }

    /** The company's sellable products for the device's outlet, in the V1 menu shape. */
    private static JsonArray products(Request q) {
        JsonArray menu = new JsonArray();
        JsonObject device = device(q);
        List<JsonObject> all = db().table("products");
        for (JsonObject p : new ArrayList<>(all)) {
            JsonArray outlets = p.has("outlet_ids") ? p.getAsJsonArray("outlet_ids") : null;
            if (device == null || !String.valueOf(companyId(q)).equals(str(p, "company_id")) || !ServerData.bool(p, "is_sellable")
                    || outlets != null && !outlets.contains(new com.google.gson.JsonPrimitive(str(device, "outlet_id")))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", all.indexOf(p) + 1);
            o.add("uuid", p.get("id"));
            o.add("name", p.get("name"));
            o.addProperty("desc", str(p, "desc") == null ? "" : str(p, "desc"));
            JsonObject category = db().byId("categories", str(p, "category_id"));
            o.addProperty("category", category == null ? "" : str(category, "name"));
            o.add("type", p.get("type"));
            o.addProperty("price", (long) ServerData.num(p, "price"));
            o.addProperty("img", "");
            o.addProperty("sku", str(p, "sku") == null ? "" : str(p, "sku"));
            o.addProperty("barcode", str(p, "barcode") == null ? "" : str(p, "barcode"));
            JsonArray modifiers = new JsonArray();
            if (p.has("modifier_groups")) {
                for (JsonElement g : p.getAsJsonArray("modifier_groups")) {
                    for (JsonElement m : g.getAsJsonObject().getAsJsonObject("modifiers").getAsJsonArray("data")) {
                        JsonObject modifier = new JsonObject();
                        modifier.addProperty("id", modifiers.size() + 1);
                        modifier.add("name", m.getAsJsonObject().get("name"));
                        modifier.add("desc", m.getAsJsonObject().get("name"));
                        modifier.add("price", m.getAsJsonObject().get("price"));
                        modifiers.add(modifier);
                    }
                }
            }
            o.add("product_modifier", modifiers);
            menu.add(o);
        }
        return menu;
    }

    /** The company's promos as ControllerPromo.decodePromoFromJson reads them: one row per product the promo names (0: none). */
    private static JsonArray promos(Request q) {
        JsonArray rows = new JsonArray();
        List<JsonObject> products = db().table("products");
        for (JsonObject p : db().where("promos", "company_id", companyId(q))) {
            if (!ServerData.bool(p, "is_active")) continue;
            List<Integer> productIds = new ArrayList<>();
            for (JsonElement d : p.getAsJsonObject("promo_details").getAsJsonArray("data")) {
                productIds.add(products.indexOf(db().byId("products", str(d.getAsJsonObject(), "product_id"))) + 1);
            }
            if (productIds.isEmpty()) productIds.add(0);
            for (int productId : productIds) {
                JsonObject o = new JsonObject();
                o.addProperty("id", db().table("promos").indexOf(p) + 1);
                o.add("uuid", p.get("id"));
                o.add("promo_type", p.get("promo_type"));
                for (String key : new String[]{"start_time", "end_time", "title", "day_list"}) o.add(key, p.get(key));
                o.addProperty("start_date", millis(str(p, "start_date")));
                o.addProperty("end_date", millis(str(p, "end_date")));
                o.addProperty("product_id", productId);
                o.addProperty("discount", (int) ServerData.num(p, "discount"));
                o.add("disc_type", p.get("discount_type"));
                o.addProperty("min_purchase", (int) ServerData.num(p, "min_purchase"));
                o.addProperty("purchase_type", ServerData.num(p, "min_qty") > 0 ? "qty" : "amount");
                o.addProperty("get_free", (int) ServerData.num(p, "get_qty"));
                o.addProperty("free_prod_id", 0);
                o.addProperty("multiple", ServerData.bool(p, "multiple") ? 1 : 0);
                rows.add(o);
            }
        }
        return rows;
    }

    /** A V1 promo date: the day's local midnight in milliseconds. */
    private static long millis(String day) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).parse(day).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The company's live customers in the V1 shape that ControllerCustomer.decodeCustomerFromJson reads. */
    private static JsonArray customers(Request q) {
        JsonArray rows = new JsonArray();
        for (JsonObject c : db().where("customers", "company_id", companyId(q))) {
            if (c.has("deleted_at") && !c.get("deleted_at").isJsonNull()) continue;
            rows.add(customer(q, c));
        }
        return rows;
    }

    private static JsonObject customer(Request q, JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", db().table("customers").indexOf(c) + 1);
        o.add("uuid", c.get("id"));
        o.addProperty("company_id", db().table("companies").indexOf(db().byId("companies", companyId(q))) + 1);
        for (String key : new String[]{"member_id", "name", "phone", "email", "address", "barcode", "note", "birth_date"}) {
            o.addProperty(key, str(c, key) == null ? "" : str(c, key));
        }
        o.addProperty("gender", "female".equals(str(c, "gender")) ? 1 : 0);
        JsonObject city = c.has("city_id") ? db().byId("cities", str(c, "city_id")) : null;
        o.addProperty("city", city != null ? str(city, "name") : str(c, "city") == null ? "" : str(c, "city"));
        o.addProperty("postal_code", (int) ServerData.num(c, "postal_code"));
        o.addProperty("is_active", 1);
        return o;
    }

    /** The products' tiered prices (wholesale_prices: [{min_qty, price}]) as ModelWholesalePriceList reads them. */
    private static JsonArray wholesale(Request q) {
        JsonArray rows = new JsonArray();
        List<JsonObject> products = db().table("products");
        for (JsonObject p : db().where("products", "company_id", companyId(q))) {
            if (!p.has("wholesale_prices")) continue;
            for (JsonElement w : p.getAsJsonArray("wholesale_prices")) {
                JsonObject o = new JsonObject();
                o.addProperty("id", rows.size() + 1);
                o.addProperty("product_id", products.indexOf(p) + 1);
                o.add("price", w.getAsJsonObject().get("price"));
                o.add("min_qty", w.getAsJsonObject().get("min_qty"));
                rows.add(o);
            }
        }
        return rows;
    }

    /**
     * The V1 billing row as ControllerBilling.getBilling reads it. The stand-in sells nothing: every business is on
     * the unpaid free tier, with the company's daily quota and the orders it has received today.
     */
    private static JsonObject billing(Request q) {
        JsonObject company = db().byId("companies", companyId(q));
        String today = ServerData.now().substring(0, 10);
        int done = 0;
        for (JsonObject t : db().where("transactions", "company_id", companyId(q))) {
            if (String.valueOf(str(t, "created_at")).startsWith(today)) done++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("subscription_type", "free");
        o.addProperty("free_daily_orders", (long) ServerData.num(company, "free_max_daily_transactions"));
        o.addProperty("free_current_orders", done);
        for (String key : new String[]{"trial_end_date", "paid_login_block_date", "paid_notification_date"}) o.add(key, JsonNull.INSTANCE);
        return o;
    }

    /** A V1 recap (form field "recon": the totals, order_ids, integrated_payments) from a device of the user's company. */
    private static QuarerioServer.Reply reconcile(Request q) {
        JsonObject device = device(q);
        if (user(q) == null) return refused("Unauthenticated.");
        if (device == null) return refused("Perangkat tidak ditemukan.");
        JsonObject rec;
        try {
            rec = JsonParser.parseString(q.bodyString("recon")).getAsJsonObject();
        } catch (RuntimeException e) {
            return refused("Data rekap kas tidak valid.");
        }
        rec.addProperty("company_id", companyId(q));
        rec.add("outlet_id", device.get("outlet_id"));
        db().insert("v1_reconciliations", rec);
        return answer(q, "id", new com.google.gson.JsonPrimitive(db().table("v1_reconciliations").indexOf(rec) + 1));
    }

    /**
     * The V1 order upload (form field "orders", as ControllerOrderUpload builds them) from a device of the user's company:
     * each order is kept in v1_orders with its company and outlet in place of the device's own id (an order the outlet
     * holds by its receipt_code is kept once). Answers {"status": true, "sync": [{"id": its V1 number}, ...]} in the order sent.
     */
    private static QuarerioServer.Reply sync(Request q) {
        JsonObject device = device(q);
        if (user(q) == null) return refused("Unauthenticated.");
        if (device == null) return refused("Perangkat tidak ditemukan.");
        JsonArray orders;
        try {
            orders = JsonParser.parseString(q.bodyString("orders")).getAsJsonArray();
        } catch (RuntimeException e) {
            return refused("Data order tidak valid.");
        }
        JsonArray sync = new JsonArray();
        for (JsonElement e : orders) {
            JsonObject order = e.getAsJsonObject().deepCopy(), stored = null;
            order.remove("id");
            order.addProperty("company_id", companyId(q));
            order.add("outlet_id", device.get("outlet_id"));
            for (JsonObject o : db().where("v1_orders", "outlet_id", str(device, "outlet_id"))) {
                if (String.valueOf(str(o, "receipt_code")).equals(str(order, "receipt_code"))) stored = o;
            }
            if (stored == null) stored = db().insert("v1_orders", order);
            JsonObject id = new JsonObject();
            id.addProperty("id", db().table("v1_orders").indexOf(stored) + 1);
            sync.add(id);
        }
        return answer(q, "sync", sync);
    }

    /** The location's live tables as ModelTable reads them: id (V1 number), name, order_number. */
    private static JsonArray tables(Request q) {
        JsonArray rows = new JsonArray();
        List<JsonObject> all = db().table("tables");
        for (JsonObject t : liveTables(outlet(q))) {
            JsonObject o = new JsonObject();
            o.addProperty("id", all.indexOf(t) + 1);
            o.add("name", t.get("name"));
            o.addProperty("order_number", (int) ServerData.num(t, "order_number"));
            rows.add(o);
        }
        return rows;
    }

    /** The location's tables that are not deleted. */
    private static List<JsonObject> liveTables(JsonObject outlet) {
        List<JsonObject> live = new ArrayList<>();
        for (JsonObject t : db().where("tables", "outlet_id", str(outlet, "id"))) {
            if (str(t, "deleted_at") == null) live.add(t);
        }
        return live;
    }

    /**
     * The location's whole table list as the V1 table screens send it (form field "tables"): a row with the V1 number
     * of one of the location's tables renames it, any other row is a new table, the location's tables not sent are
     * deleted (soft, as the V2 routes delete). Answers the list as stored, under "table".
     */
    private static QuarerioServer.Reply saveTable(Request q) {
        JsonObject outlet = outlet(q);
        if (user(q) == null) return refused("Unauthenticated.");
        if (outlet == null) return refused("Lokasi tidak ditemukan.");
        JsonArray sent;
        try {
            sent = JsonParser.parseString(q.bodyString("tables")).getAsJsonArray();
        } catch (RuntimeException e) {
            return refused("Data meja tidak valid.");
        }
        List<JsonObject> all = db().table("tables");
        List<JsonObject> old = liveTables(outlet);
        for (JsonElement e : sent) {
            int id = (int) ServerData.num(e.getAsJsonObject(), "id");
            JsonObject t = id > 0 && id <= all.size() ? all.get(id - 1) : null;
            if (t == null || !old.remove(t)) {
                t = new JsonObject();
                t.addProperty("outlet_id", str(outlet, "id"));
                db().insert("tables", t);
                t.add("uuid", t.get("id"));
            }
            t.add("name", e.getAsJsonObject().get("name"));
            t.addProperty("order_number", (int) ServerData.num(e.getAsJsonObject(), "order_number"));
            db().touch(t);
        }
        for (JsonObject gone : old) {
            gone.addProperty("deleted_at", ServerData.now());
            db().touch(gone);
        }
        return answer(q, "table", tables(q));
    }

    /** The device record as ResultGetDevice reads it (no QR payment provider set up: dimo off). */
    private static QuarerioServer.Reply getDevice(Request q) {
        JsonObject device = device(q);
        if (user(q) != null && device == null) return refused("Perangkat tidak ditemukan.");
        JsonObject o = new JsonObject();
        if (device != null) {
            o.add("id", device.get("v1_device_id"));
            o.add("uuid", device.get("id"));
            o.add("location_id", db().byId("outlets", str(device, "outlet_id")).get("v1_outlet_id"));
            o.add("name", device.get("name"));
            o.addProperty("dimo_active", ServerData.bool(device, "dimo_active"));
            o.addProperty("dimo_api_key", str(device, "dimo_api_key"));
            o.addProperty("dimo_pin_code", str(device, "dimo_pin_code"));
        }
        return answer(q, "device", o);
    }

    /** {"status": true, "hash": MD5 of the rows}: the app keeps it to see whether its copy is current. */
    private static QuarerioServer.Reply hash(Request q, JsonArray rows) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(rows.toString().getBytes(StandardCharsets.UTF_8));
            return answer(q, "hash", new com.google.gson.JsonPrimitive(String.format("%032x", new BigInteger(1, md5))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonArray array(List<JsonObject> rows) {
        return ServerData.array(rows);
    }
}

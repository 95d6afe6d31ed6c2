/*
 * Stand-in for the app's backend server (see QuarerioServer): the data it keeps. Collections of
 * JSON rows in memory, first read from seed.json, then grown by what the app sends; access and
 * refresh tokens; one-time passwords. Every row has id, created_at, updated_at (deleted_at when
 * soft-deleted). Collections and their links:
 *   companies (owner_id, tier, app_key*), users (company_id, email, phone, password, pin, type,
 *   status, permissions_str, outlet_ids = outlets a staff member may use; none = all), outlets
 *   (company_id, address, phones, city_id), devices (outlet_id), assignments (device_id,
 *   device_unique_id, ended_at), taxes / tables (outlet_id), categories, products (company_id,
 *   category_id, outlet_ids), promos, customers, customer_types, sales_types, vouchers,
 *   payment_methods / integrations (company_id), cities / provinces / business_types / permissions / links;
 *   and what the app uploads: transactions (orders, with installments), cash_flows,
 *   reconciliations, voucher/point/promo redemptions, logs, images, ratings, table_visits, absences,
 *   ppob_transactions, transaction_integrations (wallet and card-terminal payments; a device linked to the EDC has
 *   quarerio_pack); online_orders (placed on the replacement).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class ServerData {

    /** The format the app parses dates with (HelperDate.FORMAT_ISO8601), in UTC. */
    static final String ISO = "yyyy-MM-dd'T'HH:mm:ssZ";

    /** Seconds an access token lives (expires_in); -Dquarerio.tokenLifetime=N or tests may shorten it. */
    public static int tokenLifetimeSeconds = Integer.getInteger("quarerio.tokenLifetime", 3600);

    private static final SecureRandom RANDOM = new SecureRandom();

    final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, String[]> accessTokens = new LinkedHashMap<>();   // token -> {userId, expiresAtMillis}
    private final Map<String, String> refreshTokens = new LinkedHashMap<>();    // token -> userId
    private final Map<String, String> otps = new LinkedHashMap<>();             // phone -> code
    private int nextNumber = 1000;
    String seedSource;

    static ServerData load(String seedPath) {
        ServerData d = new ServerData();
        JsonObject seed = null;
        File file = new File(seedPath != null ? seedPath : System.getProperty("quarerio.seed", "stubs/server/seed.json"));
        try {
            if (file.isFile()) {
                seed = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                d.seedSource = file.getPath();
            } else {
                InputStream in = ServerData.class.getResourceAsStream("/server/seed.json");
                if (in != null) {
                    try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                        seed = JsonParser.parseReader(r).getAsJsonObject();
                    }
                    d.seedSource = "classpath:/server/seed.json";
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Can't read the seed " + file + ": " + e.getMessage(), e);
        }
        if (seed == null) {
            d.seedSource = "none";
            return d;
        }
        String now = now();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) {
                continue;
            }
            List<JsonObject> rows = d.table(e.getKey());
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                JsonObject o = row.getAsJsonObject().deepCopy();
                if (!o.has("created_at")) o.addProperty("created_at", now);
                if (!o.has("updated_at")) o.addProperty("updated_at", now);
                rows.add(o);
            }
        }
        return d;
    }

    /** The rows of a collection (created empty when first named). */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    JsonObject find(String table, String key, String value) {
        if (value == null) return null;
        for (JsonObject o : table(table)) {
            if (value.equals(str(o, key))) return o;
        }
        return null;
    }

    JsonObject byId(String table, String id) {
        return find(table, "id", id);
    }

    List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table)) {
            if (value != null && value.equals(str(o, key))) out.add(o);
        }
        return out;
    }

    /** Adds a row with a fresh id (if it has none) and timestamps; returns it. */
    JsonObject insert(String table, JsonObject row) {
        if (!row.has("id") || row.get("id").isJsonNull()) row.addProperty("id", uuid());
        String now = now();
        if (!row.has("created_at")) row.addProperty("created_at", now);
        row.addProperty("updated_at", now);
        table(table).add(row);
        return row;
    }

    void touch(JsonObject row) {
        row.addProperty("updated_at", now());
    }

    synchronized int nextNumber() {
        return ++nextNumber;
    }

    /** One more than the largest number in a field of a table (numeric ids). */
    int nextInt(String table, String field) {
        int max = 0;
        for (JsonObject o : table(table)) {
            try {
                max = Math.max(max, o.get(field).getAsInt());
            } catch (Exception ignored) {
            }
        }
        return max + 1;
    }

    // ---- tokens ----

    /** Issues a new access + refresh token pair for a user: the body of an oauth/token answer. */
    JsonObject issueTokens(JsonObject user, boolean firstTimeLogin) {
        String access = randomHex(40);
        String refresh = randomHex(40);
        long expires = System.currentTimeMillis() + tokenLifetimeSeconds * 1000L;
        accessTokens.put(access, new String[]{str(user, "id"), String.valueOf(expires)});
        refreshTokens.put(refresh, str(user, "id"));
        JsonObject o = new JsonObject();
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", tokenLifetimeSeconds);
        o.addProperty("access_token", access);
        o.addProperty("refresh_token", refresh);
        o.addProperty("is_owner", "owner".equals(str(user, "type")));
        o.addProperty("first_time_login", firstTimeLogin);
        return o;
    }

    /** The user of a live access token; null when unknown or expired. */
    synchronized JsonObject userForToken(String token) {
        String[] entry = accessTokens.get(token);
        if (entry == null) return null;
        if (Long.parseLong(entry[1]) < System.currentTimeMillis()) {
            accessTokens.remove(token);
            return null;
        }
        return byId("users", entry[0]);
    }

    /** Spends a refresh token (single use); returns its user or null. */
    JsonObject useRefreshToken(String token) {
        String userId = token == null ? null : refreshTokens.remove(token);
        return userId == null ? null : byId("users", userId);
    }

    void revokeAccessToken(String token) {
        accessTokens.remove(token);
    }

    /** Makes a token expire now (for tests of the app's expired-session path). */
    public synchronized void expireToken(String token) {
        String[] entry = accessTokens.get(token);
        if (entry != null) entry[1] = "0";
    }

    // ---- one-time passwords ----

    String newOtp(String phone) {
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        otps.put(normalizePhone(phone), code);
        return code;
    }

    synchronized String otpFor(String phone) {
        return otps.get(normalizePhone(phone));
    }

    boolean checkOtp(String phone, String code) {
        String expected = otps.get(normalizePhone(phone));
        if (expected != null && expected.equals(code)) {
            otps.remove(normalizePhone(phone));
            return true;
        }
        return false;
    }

    static String normalizePhone(String phone) {
        if (phone == null) return "";
        String digits = phone.replaceAll("[^0-9]", "");
        if (digits.startsWith("62")) digits = digits.substring(2);
        if (digits.startsWith("0")) digits = digits.substring(1);
        return digits;
    }

    // ---- small helpers ----

    static String uuid() {
        return UUID.randomUUID().toString();
    }

    static String randomHex(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) sb.append(Integer.toHexString(RANDOM.nextInt(16)));
        return sb.toString();
    }

    static String randomDigits(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    static String now() {
        return format(new Date());
    }

    static String format(Date date) {
        SimpleDateFormat f = new SimpleDateFormat(ISO, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(date);
    }

    /** Reads the date forms the app sends (ISO with +0000 or +00:00, or "yyyy-MM-dd HH:mm:ss"). */
    static Date parse(String s) {
        if (s == null || s.isEmpty()) return null;
        for (String p : new String[]{ISO, "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
                f.setTimeZone(TimeZone.getTimeZone("UTC"));
                f.setLenient(false);
                return f.parse(s);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        if (o == null) return null;
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String key) {
        try {
            JsonElement e = o.get(key);
            return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
        } catch (Exception e) {
            return 0;
        }
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return false;
        try {
            return e.getAsBoolean() || "1".equals(e.getAsString()) || "true".equalsIgnoreCase(e.getAsString());
        } catch (Exception ex) {
            return false;
        }
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(o);
        return a;
    }
}

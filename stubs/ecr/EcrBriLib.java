// Stand-in for the BRI bank ECR library class EcrBriLib (bank EDC link, not published); a stand-in.
// There is no EDC: the stand-in terminal approves every request it is sent, as a "BRI Debit" card. A sale (TransType 01)
// is approved for the amount given and gets the next trace and invoice number; a void (03) of a
// known invoice is approved for that sale's amount; settlement and the other types are approved
// as sent. Requests and replies are kept in SENT, oldest first.
package ecr;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class EcrBriLib {
    /** Every request and reply, oldest first. */
    public static final List<String> SENT = Collections.synchronizedList(new ArrayList<String>());

    private static final Map<String, String> SALES = new HashMap<>();
    private static int trace;

    private final Activity activity;
    private final LinkedBlockingQueue<byte[]> replies = new LinkedBlockingQueue<>();
    private volatile boolean status;
    private volatile String message = "";

    public EcrBriLib(Activity activity) {
        this.activity = activity;
    }

    public void connect(String ipAddress, int port, boolean keepAlive) {
        status = true;
        message = "Connected to " + ipAddress + ":" + port;
    }

    public void disconnect() {
        status = false;
        message = "Disconnected";
    }

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public byte[] encodeRequest(String request) {
        return request.getBytes(StandardCharsets.UTF_8);
    }

    public boolean sendBytes(byte[] bytes) {
        if (!status) {
            return false;
        }
        String request = new String(bytes, StandardCharsets.UTF_8);
        SENT.add(request);
        try {
            String reply = approve(new JSONObject(request)).toString();
            SENT.add(reply);
            replies.add(reply.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** The next reply, or an empty array when none comes within 10 seconds. */
    public byte[] readResponseBytes() {
        try {
            byte[] reply = replies.poll(10, TimeUnit.SECONDS);
            return reply != null ? reply : new byte[0];
        } catch (InterruptedException e) {
            return new byte[0];
        }
    }

    /** The reply as JSON text; an empty reply throws StringIndexOutOfBoundsException. */
    public String parseResponse(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            throw new StringIndexOutOfBoundsException("empty response");
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static synchronized JSONObject approve(JSONObject request) throws JSONException {
        String type = request.optString("TransType");
        String amount = request.optString("TransAmount", "");
        String invoice = request.optString("InvoiceNo", "");
        if ("01".equals(type) || "04".equals(type)) {
            trace++;
            invoice = String.format(Locale.US, "%06d", trace);
            SALES.put(invoice, amount);
        } else if (SALES.containsKey(invoice)) {
            amount = SALES.get(invoice);
        }
        Date now = new Date();
        JSONObject reply = new JSONObject();
        reply.put("TransType", type);
        reply.put("Tid", "00000001");
        reply.put("Mid", "000000000000001");
        reply.put("BatchNumber", "000001");
        reply.put("IssuerName", "BRI Debit");
        reply.put("TraceNo", invoice);
        reply.put("InvoiceNo", invoice);
        reply.put("EntryMode", "CHIP");
        reply.put("TransAmount", amount);
        reply.put("TotalAmount", amount);
        reply.put("CardNo", "");
        reply.put("CardholderName", "");
        reply.put("Date", new SimpleDateFormat("yyyyMMdd", Locale.US).format(now));
        reply.put("Time", new SimpleDateFormat("HHmmss", Locale.US).format(now));
        reply.put("ApprovalCode", invoice);
        reply.put("ResponseCode", "00");
        reply.put("RefNumber", String.format(Locale.US, "%012d", trace));
        reply.put("Filler", "Approved");
        return reply;
    }
}

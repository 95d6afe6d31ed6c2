// Stand-in for the Kartuku ECR link library class EcrLink (bank EDC link, not published); a stand-in.
// There is no EDC: the stand-in terminal approves every request in the fixed-width Kartuku format
// the app builds and parses (KartukuRequest / KartukuResponse). A sale ("03") is approved for its
// amount with the next trace number; a void ("04") of a known trace is approved for that sale's
// amount; settlement ("05") and health checks are answered "00". Requests and replies are kept in
// SENT, oldest first.
package ecrlink;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EcrLink {
    /** Every request and reply, oldest first. */
    public static final List<String> SENT = Collections.synchronizedList(new ArrayList<String>());

    private static final Map<String, String> SALES = new HashMap<>();
    private static int trace;

    private String host;
    private int port;

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String sendRequest(String request) {
        String reply = answer(request);
        SENT.add(request);
        SENT.add(reply);
        return reply;
    }

    private static synchronized String answer(String request) {
        String type = request.substring(0, 2);
        switch (type) {
            case "03": {
                // "03" amount(12) pos(5) transaction(4) date-time
                String amount = request.substring(2, 14);
                String pos = request.substring(14, 19);
                String transaction = request.substring(19, 23);
                String traceNumber = String.format(Locale.US, "%06d", ++trace);
                SALES.put(traceNumber, amount);
                return card("00", pos, transaction, type, traceNumber, amount);
            }
            case "04": {
                // "04" trace(6) pos(5) transaction(4)
                String traceNumber = request.substring(2, 8);
                String pos = request.substring(8, 13);
                String transaction = request.substring(13, 17);
                String amount = SALES.remove(traceNumber);
                if (amount == null) {
                    return "99";
                }
                return card("00", pos, transaction, type, traceNumber, amount);
            }
            case "05":
                // "05" pos(5)
                return "00" + "00" + request.substring(2, 7);
            default:
                // health checks: echo code(2) pos(5)
                return "00" + request;
        }
    }

    private static String card(String code, String pos, String transaction, String type, String traceNumber,
            String amount) {
        Date now = new Date();
        StringBuilder sb = new StringBuilder();
        sb.append("00").append(code).append(pos).append(transaction);
        sb.append("00000001").append("000000000000001").append(type);
        sb.append(new SimpleDateFormat("yyyyMMdd", Locale.US).format(now));
        sb.append(new SimpleDateFormat("HHmmss", Locale.US).format(now));
        sb.append("0000000000000000").append(String.format(Locale.US, "%-30s", ""));
        sb.append("99").append("DC").append(traceNumber).append(traceNumber).append(traceNumber);
        sb.append(String.format(Locale.US, "%012d", Long.parseLong(traceNumber)));
        sb.append(amount).append("0").append("00").append("000000000000").append("00").append("000000000000");
        sb.append("000000000000").append("000000000000").append("000001");
        return sb.toString();
    }
}

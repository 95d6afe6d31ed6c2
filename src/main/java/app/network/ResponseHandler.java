/*
 * Receives the outcome of an enqueued OkHttp call and turns it into a result for the
 * RequestCallback listener. onResponse reads the body as text and measures the time between send
 * and receipt. It then records a LogEntry for the optional logger, and either parses a 2xx body
 * into responseType with lenient Gson or reports the body text as an error. onFailure logs network
 * failures and reports them. Messages pass through friendlyMessage before reaching the listener,
 * and the response is closed once handled.
 */
package app.network;

import android.os.Build;
import android.text.format.DateFormat;
import android.util.Log;

import com.google.gson.JsonSyntaxException;

import connection.rxconnection.connection.ExceptionHttpRequest;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import model.ApiResponse;
import model.LogEntry;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.google.gson.JsonParser;

public class ResponseHandler<T, E> implements Callback {

    public final RequestCallback listener;
    public LogEntry requestLog;
    public final LogCallback logger;
    public final boolean parseJson;
    /**
     * The request model, kept only so it can be serialized into each log entry.
     */
    public final T body;
    /**
     * The target class for Gson; download passes null because it only uses readBody.
     */
    public final Class<E> responseType;
    public JsonParser jsonParser = new JsonParser();
    public final com.google.gson.Gson gson = new com.google.gson.GsonBuilder().setPrettyPrinting().create();

    public ResponseHandler(
            LogEntry requestLog,
            boolean parseJson,
            Class<E> responseType,
            RequestCallback listener,
            LogCallback logger,
            T body
    ) {
        this.requestLog = requestLog;
        this.parseJson = parseJson;
        this.responseType = responseType;
        this.listener = listener;
        this.logger = logger;
        this.body = body;
    }

    // Serializes the request body and removes the escaping around embedded JSON arrays.
    public static String bodyToString(final Request request) {
        try {
            final Request copy = request.newBuilder().build();
            final okio.Buffer buffer = new okio.Buffer();
            // Requests without a body, such as GET, log null.
            if (copy.body() == null) {
                return null;
            }
            copy.body().writeTo(buffer);
            // For example, "items":"[{\"a\":1}]" becomes "items":[{"a":1}]; every other escaped
            // quote in the text is unescaped too.
            return buffer.readUtf8()
                    .replace("\\\"", "\"")
                    .replace("\"[{", "[{")
                    .replace("}]\"", "}]");
        } catch (final Exception e) {
            return null;
        }
    }

    /**
     * Null, empty, host-resolution and unreachable-network messages map to fixed texts, and all
     * others pass through unchanged. The fixed texts match none of these tests, so mapping twice,
     * as onFailure and then sendError do, changes nothing.
     */
    public static String friendlyMessage(String message) {
        if (message == null) {
            return "Terjadi kesalahan dengan pesan 'null'";
        }
        return message.contains("Unable to resolve host")
                || message.contains("Network is unreachable")
                || message.isEmpty()
                ? "Terjadi kesalahan pada jaringan."
                : message;
    }

    /**
     * Returns the absolute difference of two decimal strings; for example, "12.500" and "12.350"
     * give "0.150". Any value BigDecimal cannot parse, including null or empty, gives "0".
     */
    public final String durationDiff(String valA, String valB) {
        try {
            return String.valueOf(
                    new BigDecimal(valA).subtract(
                            new BigDecimal(valB)
                    ).abs());
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    public final void sendError(Response response, String message, Throwable e) {
        ExceptionHttpRequest error = new ExceptionHttpRequest(
                friendlyMessage(message),
                response,
                e
        );
        listener.error(error);
    }

    /**
     * For example, 1234567 ms gives "1234.567".
     */
    public String formatTimestamp(long ts) {
        // Seconds since the epoch plus milliseconds, so durations spanning minutes compare
        // correctly.
        return BigDecimal.valueOf(ts, 3).toPlainString();
    }

    /**
     * API 26 and later use java.time patterns in the system zone; older devices fall back to
     * formatDate.
     */
    public final String formatTime(long timestamp, String format) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DateTimeFormatter formatter = DateTimeFormatter
                    .ofPattern(format);
            return Instant.ofEpochMilli(timestamp)
                    .atZone(ZoneId.systemDefault())
                    .format(formatter);
        } else {
            return formatDate(timestamp, format);
        }
    }

    public static String formatDate(long dateInLong, String format) {
        return DateFormat.format(format, dateInLong).toString();
    }

    /**
     * Returns "" when there is no body. If string() fails, the text is read again character by
     * character from charStream, and whatever was gathered before an error is returned.
     */
    public String readBody(Response response) {
        String result = "";
        StringBuilder sb = new StringBuilder();
        ResponseBody responseBody = response.body();
        if (responseBody == null) return result;
        try {
            sb = new StringBuilder(responseBody.string());
        } catch (IOException | OutOfMemoryError | IllegalStateException e) {
            e.printStackTrace();
            Reader reader = null;
            try {
                reader = responseBody.charStream();
                int ch;
                while ((ch = reader.read()) != -1) sb.append((char) ch);
            } catch (IOException err) {
                err.printStackTrace();
            } finally {
                try {
                    if (reader != null) reader.close();
                } catch (IOException err) {
                    err.printStackTrace();
                }
            }
        }
        result = sb.toString();
        return result;
    }

    /**
     * Builds a new entry each time, replacing the one passed in, and stores the response text as
     * both body and message. Any error, such as an unparsable status, drops this log entry but
     * never stops delivery to the listener.
     */
    public final void logRequest(Request request, String response, String status, String duration) {
        try {
            requestLog = new LogEntry();
            requestLog.setRequestModel(new com.google.gson.Gson().toJson(body));
            requestLog.setUrl(request.url().toString());
            requestLog.setHeaders(request.headers().toString());
            requestLog.setRequestBody(bodyToString(request));
            requestLog.setResponseBody(response);
            requestLog.setResponseMessage(response);
            if (status != null && status.length() > 0)
                requestLog.setStatusCode(Integer.parseInt(status));
            if (logger != null) logger.log(requestLog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Network-level failures arrive here with no response; the log gets the exception text and
     * status 0.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        logRequest(call.request(), e.getMessage(),"0", "0");
        sendError(null, friendlyMessage(e.getMessage()), null);
    }

    @Override
    public void onResponse(Call call, Response response) {
        String responseBody = readBody(response);
        String status = String.valueOf(response.code());
        Log.d("Network Duration", "[UtilsQueueOKHttp] network url : " + call.request().url());
        // Both timestamps are epoch millis turned into seconds, so the logged duration reads like
        // 0.150 seconds.
        String diff = durationDiff(
                formatTimestamp(response.receivedResponseAtMillis()),
                formatTimestamp(response.sentRequestAtMillis())
        );
        Log.d("Network Duration", "[UtilsQueueOKHttp] network duration : " + diff);
        logRequest(call.request(), responseBody, status, diff);
        try {
            // Any 2xx counts as success even if the body does not parse; in that case the listener
            // gets an ApiResponse with the code and an error text from the HTTP reason phrase
            // instead of data.
            if (status.startsWith("2")) {
                ApiResponse<E> data = new ApiResponse<>();
                data.setCode(response.code());
                E responseData = null;
                try {
                    // Lenient mode lets Gson accept loosely formed JSON, and a syntax error only
                    // logs a warning, leaving responseData null.
                    responseData = new com.google.gson.GsonBuilder()
                            .setLenient()
                            .create()
                            .fromJson(
                                    responseBody,
                                    responseType
                            );
                } catch (JsonSyntaxException e) {
                    Log.w(
                            "Json Exception",
                            "[UtilsQueueOKHttp] ignored : " +
                                    e
                    );
                }
                if (responseData != null) {
                    data.setData(responseData);
                } else {
                    data.setError(friendlyMessage(response.message()));
                }
                listener.success(data);
            } else {
                // Non-2xx statuses report the raw body text as the message.
                sendError(response, responseBody, null);
            }
        } catch (ExceptionHttpRequest | IllegalStateException e) {
            sendError(response, responseBody, e);
        } finally {
            // Closing releases the connection even though readBody has already consumed the body.
            response.close();
        }
    }
}

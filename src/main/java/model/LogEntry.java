package model;

/**
 * One logged request of the app's HTTP client: what was sent and answered, and the local record
 * kept of it in the "log" table (name, error, body, exp, url, is_sent). getEndpoint is the url,
 * and so is getTag (the log screen searches by it), getTitle is the name, getMessage the body,
 * getHeader the headers, getRequest the request body, getResponse the response body, and
 * getHttpCode and getResponseCode the status code.
 */
public class LogEntry {
    private String name;
    private String error;
    private String body;
    private long exp;
    private String url;
    private boolean sent;
    private long time;
    private String method;
    private String headers;
    private String requestModel;
    private String requestBody;
    private String responseBody;
    private String responseMessage;
    private int statusCode;
    private String duration;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getExp() {
        return exp;
    }

    public void setExp(long exp) {
        this.exp = exp;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEndpoint() {
        return url;
    }

    public String getTag() {
        return url;
    }

    public String getTitle() {
        return name;
    }

    public String getMessage() {
        return body;
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getHeader() {
        return headers;
    }

    public void setHeaders(String headers) {
        this.headers = headers;
    }

    public String getRequestModel() {
        return requestModel;
    }

    public void setRequestModel(String requestModel) {
        this.requestModel = requestModel;
    }

    public String getRequest() {
        return requestBody;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    public String getResponse() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public int getHttpCode() {
        return statusCode;
    }

    public int getResponseCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}

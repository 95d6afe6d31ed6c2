package model;

/**
 * Result of a request of the app's HTTP client, and the envelope of the server replies that carry
 * their payload under "data": the HTTP status code, the payload, and the error text when there is
 * no payload.
 */
public class ApiResponse<T> {
    private int code;
    private T data;
    private String error;

    public int getCode() {
        return code;
    }

    public int code() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}

/*
 * Models a socket message made of a notification part and a data part, which Gson maps from the
 * "notification" and "data" JSON keys. equals and hashCode both use these two parts through the
 * CommonUtils helpers. getData flattens the data part into a map of strings.
 */
package com.quarerio.pos.newpos.socket.client.vo;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.quarerio.pos.newpos.utils.CommonUtils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SocketMessage {
    @Expose
    @SerializedName("notification")
    private SocketMessageNotification notification;

    @Expose
    @SerializedName("data")
    private SocketMessageData data;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        SocketMessage that = (SocketMessage) obj;
        return CommonUtils.objectEquals(notification, that.notification) &&
                CommonUtils.objectEquals(data, that.data);
    }

    @NonNull
    public Map<String, String> getData() {
        // The result is never null. It is empty when data is null or when the conversion throws;
        // otherwise it has one entry for each JSON key whose value is a string.
        ArrayMap<String, String> res = new ArrayMap<>();
        if (data == null) {
            return res;
        }
        try {
            // The data part is serialized to JSON and re-read, so only what that JSON form
            // carries reaches the map.
            JSONObject jsonObject = new JSONObject(new Gson().toJson(data));
            Iterator<String> keys = jsonObject.keys();
            String key;
            while (keys.hasNext()) {
                key = keys.next();
                Object value = jsonObject.opt(key);
                // Keys with non-string values are skipped. For example, a data part with type
                // "order" and a null body yields only {type=order}, because Gson leaves null
                // fields out by default.
                if (value instanceof String) {
                    res.put(key, (String) value);
                }
            }
        } catch (Exception e) {
            // A failure is only printed, and the entries added before it stay in the returned map.
            e.printStackTrace();
        }
        return res;
    }

    public SocketMessageNotification getNotification() {
        return notification;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal messages get equal hash codes.
        return CommonUtils.objectHash(notification, data);
    }

    public void setData(SocketMessageData data) {
        this.data = data;
    }

    public void setNotification(SocketMessageNotification notification) {
        this.notification = notification;
    }

    @NonNull
    @Override
    public String toString() {
        return "{" +
                "notification=" + notification +
                ", data=" + data +
                '}';
    }
}

/*
 * Carries the data part of a socket message: a type string and a body string, which Gson reads
 * from the "type" and "body" keys. equals, hashCode and toString all use exactly these two fields,
 * so two instances with the same type and body behave as the same key in maps and sets.
 */
package com.quarerio.pos.newpos.socket.client.vo;

import androidx.annotation.NonNull;

import com.quarerio.pos.newpos.utils.CommonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SocketMessageData {
    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("body")
    private String body;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        SocketMessageData that = (SocketMessageData) obj;
        return CommonUtils.objectEquals(type, that.type) &&
                CommonUtils.objectEquals(body, that.body);
    }

    public String getBody() {
        return body;
    }

    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        return CommonUtils.objectHash(type, body);
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setType(String type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        // Both values are quoted, so a null field prints as 'null' inside the quotes.
        return "{" +
                "type='" + type + '\'' +
                ", body='" + body + '\'' +
                '}';
    }
}

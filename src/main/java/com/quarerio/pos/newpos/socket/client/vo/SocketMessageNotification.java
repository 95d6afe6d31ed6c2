/*
 * Carries the notification part of a socket message: a title and a body, which Gson reads from the
 * "title" and "body" keys. equals, hashCode and toString all use exactly these two fields, so two
 * instances with the same title and body behave as the same key in maps and sets.
 */
package com.quarerio.pos.newpos.socket.client.vo;

import androidx.annotation.NonNull;

import com.quarerio.pos.newpos.utils.CommonUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SocketMessageNotification {
    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("body")
    private String body;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        SocketMessageNotification that = (SocketMessageNotification) obj;
        return CommonUtils.objectEquals(title, that.title) &&
                CommonUtils.objectEquals(body, that.body);
    }

    public String getBody() {
        return body;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        return CommonUtils.objectHash(title, body);
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @NonNull
    @Override
    public String toString() {
        // Both values are quoted, so a null field prints as 'null' inside the quotes.
        return "{" +
                "title='" + title + '\'' +
                ", body='" + body + '\'' +
                '}';
    }
}

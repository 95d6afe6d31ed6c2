/*
 * Immutable title and description pair shown as one row of the product detail list, with equality
 * based on both values.
 */
package com.quarerio.pos.newpos.manageproduct.detail;

import androidx.annotation.NonNull;

public class ManageProductDetailInfo {
    private String title;
    private String description;

    public ManageProductDetailInfo(@NonNull String title, @NonNull String description) {
        this.title = title;
        this.description = description;
    }

    @NonNull
    public String getDescription() {
        return description;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ManageProductDetailInfo that = (ManageProductDetailInfo) o;

        // Two rows are equal when both strings match; the constructor's non-null contract allows
        // calling equals without null checks.
        return title.equals(that.title) &&
                description.equals(that.description);

    }

    @Override
    public int hashCode() {
        // Combines the same two strings that equals compares, so equal rows hash alike; a null
        // field counts as 0.
        int result = 31 + (title != null ? title.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ManageProductDetailInfo{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}

/*
 * One staff member who can take a commission, with the id and name read from JSON plus selection
 * and result state.
 */
package com.quarerio.pos.newpos.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ModelCommissionStaffs implements Serializable {
    @SerializedName("employee_id")
    private String uuid;
    @SerializedName("staff_name")
    private String staffName;
    /**
     * This field and mResult have no SerializedName, so Gson uses the field names themselves as
     * JSON keys.
     */
    private boolean mSelected;
    private String mResult;

    @Override
    @NonNull
    public String toString() {
        return "ModelCommissionStaffs{uuid=" + uuid + ", staffName=" + staffName + ", mSelected=" + mSelected
                + ", mResult=" + mResult + "}";
    }
}

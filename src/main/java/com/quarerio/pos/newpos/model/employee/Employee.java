/*
 * Maps employee JSON via Gson: key permissions_str fills permissionsName, user arrives wrapped in
 * BaseModelResponse; Lombok generates the accessors.
 */
package com.quarerio.pos.newpos.model.employee;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import java.util.ArrayList;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class Employee {
    @SerializedName("permissions_str")
    private ArrayList<String> permissionsName;
    private BaseModelResponse<User> user;
}

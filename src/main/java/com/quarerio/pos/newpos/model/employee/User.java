/*
 * Gson-mapped user record. Fields without @SerializedName are read under their own Java names as
 * JSON keys.
 */
package com.quarerio.pos.newpos.model.employee;

import java.util.ArrayList;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@Data
public class User {
    private String email;
    private String id;
    private String img;
    private String name;
    private String phone;
    private String status;
    private String pin;
    private String type;

    /**
     * The JSON key v1_user_id maps to this int field.
     */
    @SerializedName("v1_user_id")
    private int idV1;

    private ArrayList<String> permission;
}

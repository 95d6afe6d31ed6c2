/*
 * User profile that Gson fills from JSON, with contact details, status, PIN, type and permissions.
 */
package com.quarerio.waiterlibs.model.employee;

import java.util.ArrayList;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@ Data
public class User {
   private String email;
   private String id;
   private String img;
   private String name;
   private String phone;
   private String status;
   private String pin;
   private String type;
   // Read from JSON key v1_user_id; if the key is absent, Gson leaves this int at zero.
   @SerializedName("v1_user_id")
   private int idV1;
   private ArrayList<String> permission;
}

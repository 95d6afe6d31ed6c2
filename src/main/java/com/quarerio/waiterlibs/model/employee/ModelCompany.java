/*
 * Company model that Gson fills from JSON, with Lombok generating accessors. It holds identity,
 * image fields, an address, a list of employees and an owner. It is itself a subclass of the
 * generic response wrapper.
 */
package com.quarerio.waiterlibs.model.employee;

import com.quarerio.waiterlibs.model.BaseModelResponse;
import com.quarerio.waiterlibs.model.address.ModelAddress;

import java.util.ArrayList;

import lombok.Data;
import lombok.EqualsAndHashCode;

import com.google.gson.annotations.SerializedName;

/**
 * Equality and hash codes also compare the inherited BaseModelResponse fields, not only those
 * declared here.
 */
@EqualsAndHashCode(callSuper = true)
@ Data
public class ModelCompany extends BaseModelResponse<ModelCompany> {
   private String id;
   private String name;

   @SerializedName("logo_image")
   private String logoImage;

   @SerializedName("receipt_image")
   private String receiptImage;

   @SerializedName("photo_image")
   private String photoImage;
   // The JSON key Gson reads is the field name addresse, since no SerializedName overrides it.
   private ModelAddress addresse;

   private BaseModelResponse<ArrayList<Employee>> employees;
   private BaseModelResponse<User> owner;
}

/*
 * Gson-mapped record pairing an employee's permission names with the user they belong to.
 */
package com.quarerio.waiterlibs.model.employee;

import com.quarerio.waiterlibs.model.BaseModelResponse;

import lombok.Data;

import com.google.gson.annotations.SerializedName;

@ Data
public class Employee {
    @ SerializedName("permissions_str")
    private String[] permissionsName;
    // The user is parsed into the BaseModelResponse shape, not a bare User.
    private BaseModelResponse<User> user;

}

package com.quarerio.pos.newpos.model.employee;

import com.quarerio.pos.newpos.model.BaseModelResponse;

import java.util.ArrayList;

import lombok.Data;

import x5.c_2;

/**
 * Lombok generates accessors, equals and hashCode covering both fields, including the whole list.
 */
@Data
public class Employee {
    @c_2("permissions_str")
    private ArrayList<String> permissionsName;
    private BaseModelResponse<User> user;
}

package com.quarerio.pos.newpos.model.employee;

import java.util.ArrayList;

import lombok.Data;

import x5.c_2;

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
     * This is a primitive int, so it reads 0 rather than null when unset.
     */
    @c_2("v1_user_id")
    private int idV1;

    /**
     * Null until set; no empty list is created here.
     */
    private ArrayList<String> permission;
}

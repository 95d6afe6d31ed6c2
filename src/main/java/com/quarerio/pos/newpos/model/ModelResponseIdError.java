package com.quarerio.pos.newpos.model;

import lombok.Data;

import x5.c_2;

@Data
public class ModelResponseIdError {

    @c_2("message")
    private String message;
}

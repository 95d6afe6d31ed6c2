package com.quarerio.pos.newpos.model;

import lombok.Data;

import x5.c_2;

@Data
public class ModelSosmed {

    @c_2("social_media")
    private String sosmed;

    @c_2("icon_link")
    private String icon;
    private String account;
}

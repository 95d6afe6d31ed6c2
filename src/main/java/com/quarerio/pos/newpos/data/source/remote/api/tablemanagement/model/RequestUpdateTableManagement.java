package com.quarerio.pos.newpos.data.source.remote.api.tablemanagement.model;

import java.util.ArrayList;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import json.Exposed;
import json.JsonKey;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class  RequestUpdateTableManagement {

    @Exposed
    @JsonKey("device_id")
    private String deviceId;

    @Exposed
    @JsonKey("time")
    private int time;

    @Exposed
    @JsonKey("reminder")
    private int reminder;

    @Exposed
    @JsonKey("type")
    private String type;

    @Exposed
    @JsonKey("tables")
    private ArrayList<TableInformation> tables;

}

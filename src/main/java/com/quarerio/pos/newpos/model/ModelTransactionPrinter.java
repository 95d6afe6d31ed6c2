/*
 * Holds one printer transaction record as a Serializable bean; Lombok generates accessors, equals,
 * hashCode and toString for every field.
 */
package com.quarerio.pos.newpos.model;

import java.io.Serializable;

import lombok.Data;

/**
 * Generated equals compares all fields, so records sharing an id but differing in retry or status
 * are unequal.
 */
@Data
public class ModelTransactionPrinter implements Serializable{
        private long id;
        private long orderId;
        private String type;
        private int status;
        private long createdAt;
        private String tableName;
        private int sourceType;
        private String port;
        private String manufacturer;
        private String model;
        private boolean fromHistory;
        private int retry;
        private String data;

}

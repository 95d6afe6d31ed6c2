/*
 * Holds one setting as string key, value and type, with Lombok accessors.
 */
package com.quarerio.pos.newpos.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ModelGlobalSettings implements Serializable {

    private String key;
    private String value;
    private String type;
}

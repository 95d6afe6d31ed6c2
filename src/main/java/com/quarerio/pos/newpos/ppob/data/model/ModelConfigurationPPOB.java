/*
 * Holds an active flag, password and PIN, with Lombok-generated accessors.
 */
package com.quarerio.pos.newpos.ppob.data.model;

import lombok.Data;

@Data
public class ModelConfigurationPPOB {
    private boolean active;
    private String password, pin;
}

/*
 * Plain name and link pair with Lombok-generated accessors and equality.
 */
package com.quarerio.pos.newpos.model;

import lombok.Data;

@Data
public class ModelTier {
    private String name;
    private String link;
}

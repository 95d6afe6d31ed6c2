/*
 * Wraps a single image string, with Lombok generating its accessors.
 */
package com.quarerio.pos.newpos.model;

import lombok.Data;

@Data
public class Upload {

    private String image;
}

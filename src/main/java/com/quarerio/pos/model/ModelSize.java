/*
 * Width and height as ints plus an x and y position as floats. Lombok @Data generates the
 * accessors, equals, hashCode and toString, and chained accessors make setters return this, as in
 * new ModelSize().setWidth(10).setHeight(20).
 */
package com.quarerio.pos.model;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ModelSize {
    private int width;

    private int height;

    private float x;

    private float y;

    /**
     * Lombok's generated equals calls canEqual. Declaring it here stops Lombok from generating its
     * own and makes it public.
     */
    public boolean canEqual(Object o) {
        return o instanceof ModelSize;
    }
}

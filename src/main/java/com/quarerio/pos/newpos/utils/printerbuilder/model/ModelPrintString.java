/*
 * Holds three printable text parts, info, detail and bottom, all set by the constructor, with
 * Lombok generating accessors, toString, equals and hashCode.
 */
package com.quarerio.pos.newpos.utils.printerbuilder.model;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class ModelPrintString {
    private String info;
    private String detail;
    private String bottom;

    public ModelPrintString(String info, String detail, String bottom) {
        this.info = info;
        this.detail = detail;
        this.bottom = bottom;
    }

    /**
     * Lombok's generated equals checks this on the other object, so equality holds only between
     * instances of this class or its subclasses.
     */
    public boolean canEqual(Object o) {
        return o instanceof ModelPrintString;
    }
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.quarerio.pos.newpos.utils.printerbuilder.commons.escpos;

public class EscPosBillStringBuilder {

}

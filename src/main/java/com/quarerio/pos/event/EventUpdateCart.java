/*
 * Field-less marker event whose type alone is the signal; it carries no data.
 */
package com.quarerio.pos.event;

public class EventUpdateCart {
}

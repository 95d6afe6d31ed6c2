/*
 * Empty class with no fields, so deserializing into it reads no values.
 */
package com.quarerio.pos.newpos.model.response;

public class ResponseReportLog {
}

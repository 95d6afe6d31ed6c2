/*
 * Holds no fields, so an instance bound to a response keeps no data.
 */
package com.quarerio.pos.newpos.model.response;

import lombok.Data;

@Data
public class ResponseUploadDB {
}

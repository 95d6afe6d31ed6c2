/*
 * Reuses ModelResponseIdNew unchanged under a response name, without a generic wrapper.
 */
package com.quarerio.pos.newpos.model.response;

import com.quarerio.pos.newpos.model.ModelResponseIdNew;

public class ResponseReconNew extends ModelResponseIdNew {
}

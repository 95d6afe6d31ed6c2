/*
 * The billing key is read as an ApiResponse whose payload is ModelBillingV2.
 */
package com.quarerio.pos.newpos.model.response;

import model.ApiResponse;

import com.quarerio.pos.newpos.model.ModelBillingV2;

import lombok.Data;

@Data
public class ResponseBillingV2 {

    private ApiResponse<ModelBillingV2> billing;

}

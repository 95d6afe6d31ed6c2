/*
 * Names a response type that adds no members to BaseCommunicationResponse.
 */
package com.quarerio.waiterlibs.model.communication.response;

import com.quarerio.waiterlibs.model.BaseCommunicationResponse;

public class ResponseRequest extends BaseCommunicationResponse {
}

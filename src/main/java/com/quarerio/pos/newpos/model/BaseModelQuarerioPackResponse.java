package com.quarerio.pos.newpos.model;

import lombok.Data;

/**
 * Envelope of the pack-activation service's answers: the payload comes under "response".
 */
@Data
public class BaseModelQuarerioPackResponse<T> {
    private T response;
}

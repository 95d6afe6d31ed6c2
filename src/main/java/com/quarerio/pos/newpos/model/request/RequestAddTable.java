/*
 * Holds a uuid and a name as strings, with accessors generated by Lombok's @Data.
 */
package com.quarerio.pos.newpos.model.request;

import lombok.Data;

@Data
public class RequestAddTable {
    private String uuid;
    private String name;
}

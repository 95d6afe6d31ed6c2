package com.quarerio.waiterlibs.model.address;

import lombok.Data;

/**
 * Province of a city, as nested in the address the server sends.
 */
@Data
public class Province {
    private String name;
    private int id;
}

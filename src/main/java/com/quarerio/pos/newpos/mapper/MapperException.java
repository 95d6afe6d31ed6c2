package com.quarerio.pos.newpos.mapper;

/**
 * Thrown by a mapper that cannot convert between an entity and its object.
 */
public class MapperException extends Exception {

    public MapperException(String message) {
        super(message);
    }

    public MapperException(String message, Throwable cause) {
        super(message, cause);
    }
}

package com.quarerio.pos.newpos.mapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts an entity (E) into an object (O) and back. A conversion stores its source in the
 * entity or object field, so the define methods read it from there.
 */
public abstract class BaseMapper<E, O> {

    protected E entity;
    protected O object;

    public abstract E createEntity();

    public abstract O createObject();

    /**
     * Fills (or replaces) the given entity from the current object.
     */
    public abstract E defineEntity(E entity) throws MapperException;

    /**
     * Fills (or replaces) the given object from the current entity.
     */
    public abstract O defineObject(O object) throws MapperException;

    public O convertToObject(E entity) throws MapperException {
        this.entity = entity;
        this.object = defineObject(createObject());
        return this.object;
    }

    public ArrayList<O> convertToObjectList(List<E> entities) throws MapperException {
        ArrayList<O> objects = new ArrayList<>();
        if (entities != null) {
            for (E item : entities) {
                objects.add(convertToObject(item));
            }
        }
        return objects;
    }

}

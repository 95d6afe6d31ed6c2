package com.quarerio.pos.bean;

/**
 * A module (feature) the V1 account has, e.g. "report".
 */
public class BeanModule {
    private int id;
    private String name;

    public BeanModule(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

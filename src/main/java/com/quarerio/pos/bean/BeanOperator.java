/*
 * Holds one operator's profile in either of two shapes: an int id with a numeric pin and a String
 * array of permissions, or a uuid with a string pin and an ArrayList of permissions. Lombok's
 * @Data adds accessors for the uuid-shape fields, along with equals, hashCode and toString. The
 * hand-written accessors below cover the id-shape fields.
 */
package com.quarerio.pos.bean;

import java.util.ArrayList;
import java.util.Arrays;

import lombok.Data;

@Data
public class BeanOperator {

    /**
     * Builds the id-based shape; uuid, pinV2 and permissionV2 stay null.
     */
    public BeanOperator(int id, String name, String image, String email, int pin, String[] permission) {
        this.id         = id;
        this.name       = name;
        this.image      = image;
        this.email      = email;
        this.pin        = pin;
        this.permission = permission;
    }

    /**
     * Builds the uuid-based shape; id and pin stay 0 and permission stays null, so readers must
     * know which shape an instance holds.
     */
    public BeanOperator(String uuid, String name, String image, String email, String pinV2, ArrayList<String> permissionV2) {
        this.uuid          = uuid;
        this.name          = name;
        this.image         = image;
        this.email         = email;
        this.pinV2         = pinV2;
        this.permissionV2  = permissionV2;
    }

    private int id;
    private String name;
    private String image;
    private String email;
    private int pin;
    private String[] permission;

    private String uuid;
    private String pinV2;
    private ArrayList<String> permissionV2;

    public String getEmail() {
        return email;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String[] getPermission() {
        return permission;
    }

    public int getPin() {
        return pin;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPermission(String[] permission) {
        this.permission = permission;
    }

    public void setPin(int pin) { this.pin = pin; }
}

/*
 * Represents a named group of modifiers, with a flag for whether only one option may be chosen. It
 * keeps two plain modifier lists and a set of product modifiers. The product modifiers are stored
 * inside a BaseModelResponse, but the hand-written accessors expose them as a plain list.
 */
package com.quarerio.pos.newpos.model;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

import com.google.gson.annotations.SerializedName;

public class ModelModifiersGroup implements Serializable {

    private String name;
    private boolean is_one_option;
    /**
     * The JSON key "id" maps onto this field.
     */
    @SerializedName("id")
    private String uuid;
    @Getter
    @Setter
    private ArrayList<ModelModifierV2> listModifier;
    private BaseModelResponse<ArrayList<ModelProductModifiersV2>> modifiers;
    @Setter
    @Getter
    private ArrayList<ModelModifierV2> result;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The primitive is boxed on the way out. Passing null to setIs_one_option throws
     * NullPointerException during unboxing.
     */
    public Boolean getIs_one_option() {
        return is_one_option;
    }

    public void setIs_one_option(Boolean is_one_option) {
        this.is_one_option = is_one_option;
    }

    /**
     * Returns null while no list has been set, otherwise the list stored inside the wrapper.
     */
    public ArrayList<ModelProductModifiersV2> getModifiers() {
        return modifiers != null ? modifiers.getData() : null;
    }

    /**
     * Each call builds a new wrapper, replacing any earlier one.
     */
    public void setModifiers(ArrayList<ModelProductModifiersV2> modifiers) {
        this.modifiers = new BaseModelResponse<>();
        this.modifiers.setData(modifiers);
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return "ModelModifiersGroup{" +
                "name='" + name + '\'' +
                ", is_one_option=" + is_one_option +
                ", uuid='" + uuid + '\'' +
                ", listModifier=" + listModifier +
                ", modifiers=" + modifiers +
                ", result=" + result +
                '}';
    }
}

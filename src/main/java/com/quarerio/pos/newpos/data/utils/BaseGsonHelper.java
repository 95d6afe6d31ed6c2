package com.quarerio.pos.newpos.data.utils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import com.google.gson.Gson;

public abstract class BaseGsonHelper<Source> {
    public Source source;

    public abstract Source getObjectFromJson(String json);
    public abstract String createJson(Source o);
    public abstract String createListJson(List<Source> o);
    public abstract ArrayList<Source> getListFromJson(String json);

    public <T> T convertFromJsonList(String json) {
        // The list's element type is the Source the subclass binds, read from its declaration.
        Type source = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Type type = TypeToken.getParameterized(ArrayList.class, source).getType();
        return new Gson().fromJson(json, type);
    }

    public String convertListToJson(List<Source> data){
        return new Gson().toJson(data);
    }

    public String convertToJson(Source object){
        return new Gson().toJson(object);
    }

    /**
     * Returns null instead of throwing when o is not a clazz. A null o also yields null.
     */
    public static <T> T convertInstanceOfObject(Object o, Class<T> clazz) {
        try {
            return clazz.cast(o);
        } catch(ClassCastException e) {
            return null;
        }
    }

    public <T> T convertFromJsonObject(String json, Class<T> clazz){
        if (checkJson(json)){
            return new Gson().fromJson(json, clazz);
        }else {
            return null;
        }
    }

    private boolean checkJson(String text){
        // Accepts only text whose first non-whitespace char is { and last is }. Arrays and
        // "{}" fail, since .+ needs one char; line breaks inside the object are allowed.
        final Pattern JSON_PATTERN = Pattern.compile("^\\s*\\{(.+)\\}\\s*$", Pattern.DOTALL);

        if (text != null) {
            return JSON_PATTERN.matcher(text).matches();
        } else
            return false;
    }
}

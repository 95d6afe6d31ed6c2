/*
 * Saves and loads a city list as a single Gson string, committing each write synchronously through
 * one Editor kept for the object's lifetime.
 */
package com.quarerio.pos.newpos.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.quarerio.pos.newpos.model.City;

import java.util.ArrayList;
import java.util.Arrays;

import com.google.gson.Gson;

/**
 * Keeps the city list as one JSON array under key "city" in the shared "Quarerio" preferences file.
 */
public class SessionCity {
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private String key = "city";

    public SessionCity(Context context) {
        sharedPreferences = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public ArrayList<City> getListCity() {
        String temp = sharedPreferences.getString(key, null);
        ArrayList<City> array = new ArrayList<>();
        // A missing key gives an empty list, not null; copying into a new ArrayList makes the
        // result resizable, which Arrays.asList alone is not.
        if (temp != null) {
            City[] cities = new Gson().fromJson(temp, City[].class);
            array = new ArrayList<>(Arrays.asList(cities));
        }
        return array;
    }

    public void clear() {
        // Removes only the city key, leaving the other entries that share the "Quarerio" file.
        editor.remove(key).commit();
    }

    public void setListCity(ArrayList<City> listOperator) {
        editor.putString(key, new Gson().toJson(listOperator)).commit();
    }

}

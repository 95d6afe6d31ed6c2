/*
 * Keeps the process-wide list of modules, each an id and a name, and moves it between JSON and
 * private app storage. loadDataFromJsonString appends modules parsed from a JSON array.
 * saveToStorage writes the list to a private file as one JSON object per line, and loadFromStorage
 * clears the list and reads that file back line by line. decodeModuleFromJson is the parser both
 * loaders share, and getModuleByName looks an entry up by name.
 */
package com.quarerio.pos.model;

import android.content.Context;
import android.util.Log;

import com.quarerio.pos.bean.BeanModule;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import org.json.JSONException;

public class ModelModuleList {
    private static ArrayList<BeanModule> modelList = new ArrayList<>();

    public static ArrayList<BeanModule> getModuleList() {return modelList;}

    public static void add(BeanModule module) {
        modelList.add(module);
    }

    /**
     * Returns null when the text is not a JSON object or lacks a usable id or name, because the
     * JSONException is caught and only printed.
     */
    private static BeanModule decodeModuleFromJson(String jsonModule) {
        BeanModule beanModule = null;

        try {
            JSONObject jsonObjectModule = new JSONObject(jsonModule);

            // Construct module from JSON structure as below:
            // {"id":1,"name":"report"}
            int moduleId = jsonObjectModule.getInt("id");
            String moduleName = jsonObjectModule.getString("name");

            beanModule = new BeanModule(moduleId, moduleName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return beanModule;
    }

    /**
     * Linear scan that returns the first module whose name equals the argument, or null if none
     * matches; the comparison is case-sensitive.
     */
    public static BeanModule getModuleByName(String name) {
        for (BeanModule module : modelList) {
            if(module.getName().equals(name)) {
                return module;
            }
        }

        return null;
    }

    /**
     * Appends to the current list without clearing it, so calling it twice with the same array
     * adds each module twice; call clear first to replace the list. An invalid array string leaves
     * the list unchanged. An element lacking id or name is skipped, and an element that is not an
     * object ends the loop, keeping the modules added before it.
     */
    public static void loadDataFromJsonString(String jsonStringModuleList) {
        Log.d("Quarerio", "[ModelModuleList] [loadDataFromJsonString] IN");

        Log.d("Quarerio", "[ModelModuleList] [loadDataFromJsonString] jsonStringModuleList : " + jsonStringModuleList);
        try {
            // JSON string is an array.
            // Convert JSON string to JSON array.
            JSONArray jsonArrayModuleList = new JSONArray(jsonStringModuleList);

            Log.d("Quarerio", "[ModelModuleList] [loadDataFromJsonString] jsonArrayModuleList.length() : " + jsonArrayModuleList.length());
            for (int i = 0; i < jsonArrayModuleList.length(); i++) {
                // Decode one JSON object from array
                BeanModule beanModule = decodeModuleFromJson(jsonArrayModuleList.getJSONObject(i).toString());

                // Add current module to list ..
                if (beanModule != null) {
                    modelList.add(beanModule);

                    Log.d("Quarerio", "[ModelModuleList] [loadDataFromJsonString] add module {id : "+beanModule.getId()+"}");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One name serves both reading and writing, inside the app's private files area reached
     * through openFileInput and openFileOutput.
     */
    private static final String mFilename = "module_list.bin";

    public static void clear() {
        modelList.clear();
    }

    public static void loadFromStorage(Context context) {
        // Cleared first, so a missing file leaves the list empty: FileNotFoundException is caught,
        // inputReader stays null and reading is skipped.
        modelList.clear();

        try {
            FileInputStream inputStream = null;
            BufferedReader inputReader = null;
            try {
                inputStream = context.openFileInput(mFilename);
                inputReader = new BufferedReader(new InputStreamReader(inputStream));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            if (inputReader != null) {
                String inputString = "";

                try {
                    // Each line is one JSON object, matching the newline-terminated records that
                    // saveToStorage writes.
                    while ((inputString = inputReader.readLine()) != null) {
                        Log.d("Quarerio", "[ModelModuleList] [loadFromStorage] inputString: " + inputString);
                        BeanModule beanModule = decodeModuleFromJson(inputString);

                        // Add current module to list ..
                        modelList.add(beanModule);
                    }
                } finally {
                    inputReader.close();
                }
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void saveToStorage(Context context) {
        try  {
            FileOutputStream outputStream = null;
            try {
                // MODE_PRIVATE replaces any existing file, so after the write the file holds only
                // the current list.
                outputStream = context.openFileOutput(mFilename, context.MODE_PRIVATE);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // Write current models from model list ..
            if (outputStream != null) {
                Log.d("Quarerio", "[ModelModuleList] [saveToStorage] moduleList.size(): " + modelList.size());

                for (BeanModule beanModule : modelList)
                {
                    // Convert module to JSON string.
                    // JSON sample: "{"id":1,"name":"report"}"
                    JSONObject jsonModule = new JSONObject();
                    jsonModule.put("id", beanModule.getId());
                    jsonModule.put("name", beanModule.getName());

                    // Set last character with new line break.
                    String string = jsonModule.toString() + "\n";
                    Log.d("Quarerio", "[ModelModuleList] [saveToStorage] string: " + string);
                    outputStream.write(string.getBytes());
                }

                outputStream.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}

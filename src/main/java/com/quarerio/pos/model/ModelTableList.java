/*
 * Keeps one process-wide static list of BeanTable that every method here reads or changes, with no
 * locking. loadFromStorage replaces the list from a private app file holding one JSON object per
 * line, and saveToStorage rewrites that file from the list in the same format. moveTable shifts an
 * order number from an occupied table to a free one, where -1 marks free, then saves.
 * loadDataFromJsonString appends tables from a JSON array, and encodeTableToJson turns the list
 * into a JSON array string.
 */
package com.quarerio.pos.model;

import android.content.Context;
import android.util.Log;

import com.quarerio.pos.bean.BeanTable;
import com.quarerio.pos.helper.HelperLog;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import org.json.JSONException;

public class ModelTableList {

    /**
     * Static, so every caller shares it. getTableList hands out this same object, not a copy.
     */
    private static ArrayList<BeanTable> modelList = new ArrayList<>();

    /**
     * Relative name inside the app's internal files directory, used by both loadFromStorage and
     * saveToStorage.
     */
    private static final String mFilename = "table_list.bin";

    /**
     * Needs id, location_id and name. If any is missing or of the wrong type, the outer catch logs
     * the error and returns null, and callers skip nulls.
     */
    private static BeanTable decodeTableFromJson(String tableInfo) {
        BeanTable table = null;
        try {
            JSONObject tableJson = new JSONObject(tableInfo);
            int tableId = tableJson.getInt("id");
            int tableLocationId = tableJson.getInt("location_id");
            String tableName = tableJson.getString("name");
            table = new BeanTable(tableId, tableLocationId, tableName);

            // order_number is optional. A missing value only logs, and the table keeps whatever
            // order id the BeanTable constructor gave it. For example
            // {"id":3,"location_id":1,"name":"A"} still yields a table.
            try {
                int orderId = tableJson.getInt("order_number");
                table.setOrder_id(orderId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return table;
    }

    /**
     * Builds a JSON array of {id, location_id, order_number, name} objects in list order and adds
     * a trailing newline. An empty list gives "[]\n", and a failure before the array is built
     * returns the empty string.
     */
    public static String encodeTableToJson() {
        String json = "";

        try {
            Log.d("PosApp", "[ModelTableList] [encode] tables.size(): " + modelList.size());

            JSONArray modifiedMiniProductList = new JSONArray();
            for (int i = 0; i < modelList.size(); i++) {

                JSONObject tableObject = new JSONObject();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", modelList.get(i).getId());
                jsonObject.put("location_id", modelList.get(i).getLocation_id());
                jsonObject.put("order_number", modelList.get(i).getOrder_id());
                jsonObject.put("name", modelList.get(i).getName());
                modifiedMiniProductList.put(jsonObject);
            }

            json = modifiedMiniProductList.toString();
            json += "\n";
            Log.d("PosApp", "[ModelTableList] [encode] string: " + json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Linear scan that returns the first table with a matching id, or null when none matches.
     */
    public static BeanTable getTableById(int id) {

        for (BeanTable table : modelList) {
            if (table.getId() == id) {
                return table;
            }
        }

        return null;
    }

    /**
     * Does not clear the list first, so loading the same array twice gives duplicate tables. If
     * the whole string fails to parse as an array, the list is left as it was.
     */
    public static void loadDataFromJsonString(String jsonStringTableList) {
        Log.d("PosApp", "[ModelTableList] [loadDataFromJsonString] IN");
        Log.d("PosApp", "[ModelTableList] [loadDataFromJsonString] jsonStringTableList : " + jsonStringTableList);
        try {
            JSONArray jsonArrayTableList = new JSONArray(jsonStringTableList);
            Log.d("PosApp", "[ModelTableList] [loadDataFromJsonString] jsonArrayTableList.length() : " + jsonArrayTableList.length());

            for (int i = 0; i < jsonArrayTableList.length(); i++) {
                // Each element is turned back into text and run through the same decoder as file
                // lines, so the same required and optional keys apply.
                BeanTable table = decodeTableFromJson(jsonArrayTableList.get(i).toString());
                if (table == null) {
                    continue;
                }
                modelList.add(table);
                Log.d("PosApp", "[ModelTableList] [loadDataFromJsonString] add table {id : " + table.getId() + "}");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears first, so afterwards the list holds only what the file decodes to. A missing file is
     * an IOException and leaves the list empty; lines that fail to decode are skipped.
     */
    public static void loadFromStorage(Context context) {
        modelList.clear();

        try (BufferedReader inputReader = new BufferedReader(new InputStreamReader(context.openFileInput(mFilename)))) {
            String inputString;

            while ((inputString = inputReader.readLine()) != null) {
                Log.d("PosApp", "[ModelTableList] [loadFromStorage] inputString: " + inputString);
                BeanTable table = decodeTableFromJson(inputString);
                if (table != null) {
                    modelList.add(table);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * One pass finds both tables; if several share an id, the last match wins. With from equal to
     * to, only the first branch ever matches, so tableTo stays null and nothing moves. The return
     * value is the destination's list index whenever a table with id to exists, even when no move
     * happens, and -1 otherwise.
     */
    public static int moveTable(Context context, int from, int to) {
        HelperLog.d("[ModelTableList] [moveTable] from: " + from + ", to: " + to);
        BeanTable tableFrom = null;
        BeanTable tableTo = null;
        int toIndex = -1;

        for (int i = 0; i < modelList.size(); i++) {
            BeanTable tempTable = modelList.get(i);
            if (tempTable.getId() == from) {
                tableFrom = tempTable;
            } else if (tempTable.getId() == to) {
                toIndex = i;
                tableTo = tempTable;
            }
        }
        // Example: table 5 holds order 12 and table 7 at index 2 holds -1. Table 5 becomes -1,
        // table 7 becomes 12, the list is saved and 2 is returned. If table 7 already held order
        // 9, nothing changes and 2 is still returned.
        if (tableFrom != null && tableFrom.getOrder_id() != -1 && tableTo != null && tableTo.getOrder_id() == -1) {
            // condition: tableFrom not free, tableTo free
            int temp = tableFrom.getOrder_id();
            tableFrom.setOrder_id(-1);
            tableTo.setOrder_id(temp);
            // Saves only after a real move, so the file follows the list.
            saveToStorage(context);
            HelperLog.d("[ModelTableList] [moveTable] return " + toIndex);
        }
        return toIndex;
    }

    /**
     * MODE_PRIVATE replaces the whole file, so it ends up holding exactly the current list, one
     * JSON object per line, which loadFromStorage reads line by line. An empty list leaves an
     * empty file.
     */
    public static void saveToStorage(Context context) {
        try {
            FileOutputStream tableListFileStream = context.openFileOutput(mFilename, Context.MODE_PRIVATE);
            Log.d("PosApp", "[ModelTableList] [saveToStorage] productList.size(): " + modelList.size());
            for (BeanTable table : modelList) {
                String tableInfo;
                JSONObject jsonStringTable = new JSONObject();
                jsonStringTable.put("id", table.getId());
                jsonStringTable.put("location_id", table.getLocation_id());
                jsonStringTable.put("name", table.getName());
                jsonStringTable.put("order_number", table.getOrder_id());
                // The newline is the record separator; loadFromStorage depends on each object
                // ending up on its own line.
                tableInfo = jsonStringTable.toString() + "\n";

                Log.d("PosApp", "[ModelTableList] [saveToStorage] string: " + tableInfo);
                tableListFileStream.write(tableInfo.getBytes());
            }
            tableListFileStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes memory only; call saveToStorage to make the new table survive a restart.
     */
    public static void add(BeanTable table) {
        modelList.add(table);
    }

    /**
     * Memory only; the file keeps its tables until the next saveToStorage.
     */
    public static void clear() {
        modelList.clear();
    }

    /**
     * Returns the live shared list, so callers' edits change what every method here sees.
     */
    public static ArrayList<BeanTable> getTableList() {
        return modelList;
    }
}

/*
 * Keeps one process-wide list of wholesale price entries in a static ArrayList that all the
 * methods share. loadDataFromJsonString appends entries from a JSON array string. loadFromStorage
 * replaces the list from the private file wholesaleprice_list.bin. saveToStorage writes the list
 * back as one JSON object per line, the format loadFromStorage reads. Both loaders drop any entry
 * that decodeWholesalePriceFromJson cannot decode.
 */
package com.quarerio.pos.model;

import android.content.Context;
import android.util.Log;

import com.quarerio.pos.bean.BeanWholesalePrice;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONObject;
import org.json.JSONArray;

import org.json.JSONException;

public class ModelWholesalePriceList {
    private static ArrayList<BeanWholesalePrice> modelList = new ArrayList<BeanWholesalePrice>();
    private static final String mFilename = "wholesaleprice_list.bin";

    /**
     * Returns null when a field is missing or has the wrong type. Callers skip a null result
     * rather than adding it to the list.
     */
    private static BeanWholesalePrice decodeWholesalePriceFromJson(String jsonStringProduct) {
        BeanWholesalePrice wholesalePrice = null;
        try {
            JSONObject jsonObjectProduct = new JSONObject(jsonStringProduct);
            int id = jsonObjectProduct.getInt("id");
            int product_id = jsonObjectProduct.getInt("product_id");
            double price = jsonObjectProduct.getDouble("price");
            int min_qty = jsonObjectProduct.getInt("min_qty");
            wholesalePrice = new BeanWholesalePrice(id, product_id, price, min_qty);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wholesalePrice;
    }

    /**
     * Compares the argument with getId, not getProduct_id, and returns the first match in list
     * order, or null when the list is empty or nothing matches.
     */
    public static BeanWholesalePrice getPromoById(int product_id) {
        for (BeanWholesalePrice wholesaleProduct : modelList) {
            if (wholesaleProduct.getId() == product_id) {
                return wholesaleProduct;
            }
        }
        return null;
    }

    /**
     * Appends without clearing, so loading the same array twice holds each entry twice; call clear
     * first to replace the data. Text that is not a JSON array throws at the constructor and adds
     * nothing, while a bad element is skipped and the rest still load.
     */
    public static void loadDataFromJsonString(String jsonStringProductList) {
        Log.d("PosApp", "[ModelWholesalePriceList] [loadDataFromJsonString] IN");
        Log.d("PosApp", "[ModelWholesalePriceList] [loadDataFromJsonString] jsonStringProductList : " + jsonStringProductList);

        JSONArray jsonArrayPromoList;
        try {
            jsonArrayPromoList = new JSONArray(jsonStringProductList);
            Log.d("PosApp", "[ModelWholesalePriceList] [loadDataFromJsonString] jsonArrayPromoList.length() : " + jsonArrayPromoList.length());
            for (int i = 0; i < jsonArrayPromoList.length(); i++) {
                BeanWholesalePrice wholesaleProduct = decodeWholesalePriceFromJson(jsonArrayPromoList.get(i).toString());
                if (wholesaleProduct == null) {
                    continue;
                }
                modelList.add(wholesaleProduct);
                Log.d("PosApp", "[ModelWholesalePriceList] [loadDataFromJsonString] add product {id : " + wholesaleProduct.getId() + "}");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void loadFromStorage(Context context) {
        // Cleared before the file is opened, so a missing or unreadable file leaves the list empty
        // rather than holding old entries.
        modelList.clear();

        BufferedReader inputReader;

        String inputString;
        BeanWholesalePrice wholesaleProduct;

        try {
            inputReader = new BufferedReader(
                    new InputStreamReader(context.openFileInput(mFilename)));

            // Each line is one JSON object as saveToStorage writes it; lines that cannot be
            // decoded are skipped.
            while ((inputString = inputReader.readLine()) != null) {
                Log.d("PosApp", "[ModelProductList] [loadFromStorage] inputString: " + inputString);
                wholesaleProduct = decodeWholesalePriceFromJson(inputString);
                if (wholesaleProduct != null) {
                    modelList.add(wholesaleProduct);
                }
            }
            inputReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void saveToStorage(Context context) {
        FileOutputStream outputStream;

        try {
            // MODE_PRIVATE replaces any earlier content, so the file holds only the current list;
            // an empty list leaves an empty file.
            outputStream = context.openFileOutput(mFilename, Context.MODE_PRIVATE);
            Log.d("PosApp", "[ModelWholesalePriceList] [saveToStorage] productList.size(): " + modelList.size());

            String string;
            for (BeanWholesalePrice item : modelList) {
                JSONObject jsonObjectItem = new JSONObject();
                jsonObjectItem.put("id", item.getId());
                jsonObjectItem.put("product_id", item.getProduct_id());
                jsonObjectItem.put("price", item.getPrice());
                jsonObjectItem.put("min_qty", item.getMin_qty());

                // The newline separates records so that loadFromStorage can read them back one per
                // readLine; the four numeric fields never put a newline inside a record.
                string = jsonObjectItem.toString() + "\n";
                Log.d("PosApp", "[ModelWholesalePriceList] [saveToStorage] string: " + string);
                outputStream.write(string.getBytes());
            }
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void add(BeanWholesalePrice bean) {
        modelList.add(bean);
    }

    public static void clear() {
        modelList.clear();
    }

    /**
     * Returns the live shared list, not a copy, so a caller that adds or removes items changes
     * what saveToStorage later writes.
     */
    public static ArrayList<BeanWholesalePrice> getWholesalePriceList() {
        return modelList;
    }
}

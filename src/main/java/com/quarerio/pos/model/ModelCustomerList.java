/*
 * Keeps one process-wide list of BeanCustomer objects in a static ArrayList and stores it in a
 * private app file, one JSON object per line. loadFromStorage clears the list and rebuilds it from
 * the file. saveToStorage overwrites the file from the list. loadDataFromJsonString appends
 * customers parsed from a JSON array. Lookups and removals scan the list by id. Every method is
 * static and unsynchronized, so all callers share and change the same list.
 */
package com.quarerio.pos.model;

import android.content.Context;
import android.util.Log;

import com.quarerio.pos.bean.BeanCustomer;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import org.json.JSONException;

public class ModelCustomerList {
    private static final String mFilename = "customer_list.bin";
    /**
     * getCustomerList hands out this same instance, so changes made through it are seen
     * everywhere.
     */
    private static ArrayList<BeanCustomer> modelList = new ArrayList<>();

    public static BeanCustomer decodeCustomerFromJson(String jsonStringCustomer) {
        BeanCustomer customer = null;

        try {
            JSONObject jsonObjectCustomer = new JSONObject(jsonStringCustomer);
            // If id, gender, member_id, name, email or phone is missing, or id or gender is not a
            // number, the exception comes before the object is built and null is returned.
            int id = jsonObjectCustomer.getInt("id");
            int gender = jsonObjectCustomer.getInt("gender");
            String memberId = jsonObjectCustomer.getString("member_id");
            String name = jsonObjectCustomer.getString("name");
            String email = jsonObjectCustomer.getString("email");
            String phone = jsonObjectCustomer.getString("phone");

            // From here on the customer already exists, so a later failure still returns it with
            // the remaining fields unset. For example, a missing postal_code returns a customer
            // whose birth date was never set.
            customer = new BeanCustomer(id, gender, memberId, name, email, phone);

            customer.setCompany_id(String.valueOf(jsonObjectCustomer.getInt("company_id")));
            // saveToStorage leaves out a null field's key, so a missing one reads back as null.
            customer.setBarcode(jsonObjectCustomer.optString("barcode", null));
            customer.setAddress(jsonObjectCustomer.optString("address", null));
            customer.setCity(jsonObjectCustomer.optString("city", null));
            customer.setPostalCode(jsonObjectCustomer.getInt("postal_code"));
            customer.setBirth_date(jsonObjectCustomer.optString("birth_date", null));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return customer;
    }

    /**
     * Serializes one customer to a single JSON line ending in a newline; if anything throws, the
     * result is an empty string.
     */
    public static String encodeCustomerToJson(BeanCustomer customer) {
        String string = "";

        try {
            Log.d("Quarerio", "[ModelCustomerList] [saveToStorage] customerList.size(): " + modelList.size());

            JSONObject jsonObjectCustomer = new JSONObject();
            jsonObjectCustomer.put("id", customer.getId());
            jsonObjectCustomer.put("gender", customer.getGender());
            jsonObjectCustomer.put("member_id", customer.getMember_id());
            jsonObjectCustomer.put("barcode", customer.getBarcode());
            jsonObjectCustomer.put("name", customer.getName());
            jsonObjectCustomer.put("email", customer.getEmail());
            jsonObjectCustomer.put("phone", customer.getPhone());
            jsonObjectCustomer.put("address", customer.getAddress());
            jsonObjectCustomer.put("city", customer.getCity());
            jsonObjectCustomer.put("postal_code", customer.getPostalCode());
            jsonObjectCustomer.put("birth_date", customer.getBirth_date());

            string = jsonObjectCustomer.toString();
            string += "\n";

            Log.d("Quarerio", "[ModelCustomerList] [saveToStorage] string: " + string);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return string;
    }

    /**
     * Scans the list in order and returns the first customer whose id matches, or null if none
     * does; it logs each comparison.
     */
    public static BeanCustomer getCustomerById(int id) {
        for (BeanCustomer customer : modelList) {
            Log.d("Quarerio", "[ModelCustomerList] [getByID] id: " + id + " customer_id : " + customer.getId());
            if(customer.getId() == id) {
                return customer;
            }
        }

        return null;
    }

    /**
     * Appends to the existing list without clearing it, so loading the same array twice duplicates
     * its customers.
     */
    public static void loadDataFromJsonString(String jsonString) {
        Log.d("Quarerio", "[ModelCustomerList] [loadDataFromJsonString] IN");
        Log.d("Quarerio", "[ModelCustomerList] [loadDataFromJsonString] jsonStringCustomerList : " + jsonString);

        try {
            JSONArray jsonArrayCustomerList = new JSONArray(jsonString);
            Log.d("Quarerio", "[ModelCustomerList] [loadDataFromJsonString] jsonArrayCustomerList.length() : " + jsonArrayCustomerList.length());
            for (int i = 0; i < jsonArrayCustomerList.length(); i++) {
                // getJSONObject throws if an element is not an object, and the catch is outside
                // the loop. That element therefore ends the load, and the customers before it stay
                // added.
                Object jsonObject = jsonArrayCustomerList.getJSONObject(i);
                BeanCustomer customer = decodeCustomerFromJson(jsonObject.toString());
                // A null result means the core fields failed to parse, and the entry is skipped.
                if (customer == null) {
                    continue;
                }
                modelList.add(customer);
                Log.d("Quarerio", "[ModelCustomerList] [loadDataFromJsonString] add customer {id : " + customer.getId() + "}");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void loadFromStorage(Context context) {
        // The list is cleared before reading. If the file is missing, openFileInput throws
        // FileNotFoundException, which is an IOException, and the list is left empty rather than
        // stale.
        modelList.clear();

        // One JSON object per line, as written by saveToStorage
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.openFileInput(mFilename)))) {
            while(true) {
                String inputString = bufferedReader.readLine();
                if(inputString == null) {
                    break;
                }

                Log.d("Quarerio","[ModelCustomerList] [loadFromStorage] inputString: " + inputString);

                // A line that fails before the customer is built gives null and is skipped; the
                // rest of the file still loads.
                BeanCustomer customer = decodeCustomerFromJson(inputString);
                if (customer != null) {
                    modelList.add(customer);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes only the first matching entry; breaking right after remove also avoids walking the
     * shifted indices.
     */
    public static void removeCustomerById(int id) {
        for (int i = 0; i < modelList.size(); i++) {
            if (modelList.get(i).getId() == id) {
                modelList.remove(i);
                break;
            }
        }
    }

    public static void saveToStorage(Context context) {
        // MODE_PRIVATE replaces the old contents. If an exception is thrown midway, the file keeps
        // only the lines written so far.
        try (FileOutputStream outputStream = context.openFileOutput(mFilename, Context.MODE_PRIVATE)) {

            Log.d("Quarerio","[ModelCustomerList] [saveToStorage] customerList.size(): " + modelList.size());

            for (BeanCustomer customer : modelList) {
                JSONObject jsonObjectCustomer = new JSONObject();
                jsonObjectCustomer.put("id", customer.getId());
                jsonObjectCustomer.put("company_id", customer.getCompany_id());
                jsonObjectCustomer.put("gender", customer.getGender());
                jsonObjectCustomer.put("member_id", customer.getMember_id());
                jsonObjectCustomer.put("barcode", customer.getBarcode());
                jsonObjectCustomer.put("name", customer.getName());
                jsonObjectCustomer.put("email", customer.getEmail());
                jsonObjectCustomer.put("phone", customer.getPhone());
                jsonObjectCustomer.put("address", customer.getAddress());
                jsonObjectCustomer.put("city", customer.getCity());
                jsonObjectCustomer.put("postal_code", customer.getPostalCode());
                jsonObjectCustomer.put("birth_date", customer.getBirth_date());

                String string = jsonObjectCustomer.toString();
                string += "\n";

                Log.d("Quarerio","[ModelCustomerList] [saveToStorage] string: " + string);

                outputStream.write(string.getBytes());
            }

            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * add and addCustomer behave the same way: both append without checking for an existing id, so
     * duplicates are possible.
     */
    public static void add(BeanCustomer customer) {
        modelList.add(customer);
    }

    public static void addCustomer(BeanCustomer customer) {
        modelList.add(customer);
    }

    public static void clear() {
        modelList.clear();
    }

    /**
     * Returns the live list, not a copy. Changing it changes the shared data and what
     * saveToStorage writes.
     */
    public static ArrayList<BeanCustomer> getCustomerList() {
        return modelList;
    }

    /**
     * Same effect as clear; the file is untouched until saveToStorage runs.
     */
    public static void removeAllCustomers() {
        modelList.clear();
    }
}

/*
 * Static front for ModelCustomerList, which holds the customer list and handles JSON encoding and
 * storage. This class adds three things: replacing a customer by id, a keyword search, and
 * clearing the list before a JSON load. updateCustomer and loadDataFromJsonString change the list
 * that getCustomerList returns, so they take effect only if the model hands out the list it keeps.
 */
package com.quarerio.pos.controller;

import android.content.Context;
import android.util.Log;

import com.quarerio.pos.bean.BeanCustomer;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCustomerList;

import java.util.ArrayList;
import java.util.List;

public class ControllerCustomerList {

    public static void addCustomer(BeanCustomer customer) {
        ModelCustomerList.addCustomer(customer);
    }

    public static BeanCustomer decodeCustomerFromJson(String customerJson) {
        return ModelCustomerList.decodeCustomerFromJson(customerJson);
    }

    public static String encodeCustomerToJson(BeanCustomer customer) {
        return ModelCustomerList.encodeCustomerToJson(customer);
    }

    public static BeanCustomer getCustomerById(int id) {
        return ModelCustomerList.getCustomerById(id);
    }

    public static List<BeanCustomer> getCustomerList() {
        return ModelCustomerList.getCustomerList();
    }

    public static void removeAllCustomers() {
        ModelCustomerList.removeAllCustomers();
    }

    public static void removeCustomerById(int id) {
        ModelCustomerList.removeCustomerById(id);
    }

    /**
     * Replaces only the first customer with a matching id and stops there. If no id matches,
     * nothing changes and the customer is not added. The replacement's own id is not checked
     * against id.
     */
    public static void updateCustomer(int id, BeanCustomer customerUpdated) {
        for (int i = 0; i < ControllerCustomerList.getCustomerList().size(); i++) {
            if (ControllerCustomerList.getCustomerList().get(i).getId() == id) {
                ControllerCustomerList.getCustomerList().set(i, customerUpdated);
                break;
            }
        }
    }

    /**
     * Case-insensitive substring search over member id, name, phone and email, lowercasing with
     * HelperSetting.LOCALE. A customer is added at most once even when several fields match.
     * Example: keyword "55" matches a phone of "0155 200". An empty keyword matches every
     * customer, because every string contains "".
     */
    public static List<BeanCustomer> findCustomerList(String keyword) {
        Log.d("PosApp", "[ControllerCustomerList] [findCustomerList] keyword: " + keyword);
        // The keyword must not be null, since toLowerCase is called on it directly.
        keyword = keyword.toLowerCase(HelperSetting.LOCALE);
        List<BeanCustomer> allCustomerList = ModelCustomerList.getCustomerList();
        List<BeanCustomer> result = new ArrayList<>();
        Log.d("PosApp", "[ControllerCustomerList] [findCustomerList] allProductList.size: " + allCustomerList.size());
        for (BeanCustomer customer: allCustomerList) {
            Log.d("PosApp", "[ControllerCustomerList] [findCustomerList] customer.getName(): (" + customer.getName() + ")");
            // Each field is lowercased before the check, so every customer needs a non-null member
            // id, name, phone and email.
            if (customer.getMember_id().toLowerCase(HelperSetting.LOCALE).contains(keyword) ||
                customer.getName().toLowerCase(HelperSetting.LOCALE).contains(keyword) ||
                customer.getPhone().toLowerCase(HelperSetting.LOCALE).contains(keyword) ||
                customer.getEmail().toLowerCase(HelperSetting.LOCALE).contains(keyword)) {
                Log.d("PosApp", "[ControllerCustomerList] [findCustomerList] add customer {id: " + customer.getId() + "}");
                result.add(customer);
            }
        }
        return result;
    }

    public static void saveToStorage(Context context) {
        Log.d("PosApp", "[ControllerCustomerList] [saveToStorage] context: " + context.toString());
        ModelCustomerList.saveToStorage(context);
    }

    public static void loadFromStorage(Context context) {
        Log.d("PosApp", "[ControllerCustomerList] [loadFromStorage] context: " + context.toString());
        ModelCustomerList.loadFromStorage(context);
    }

    /**
     * The list is cleared before the model parses the JSON, and the clear happens whatever the
     * outcome of the parse.
     */
    public static void loadDataFromJsonString(String jsonStringCustomerList) {
        Log.d("PosApp", "[ControllerCustomerList] [loadDataFromJsonString] jsonStringCustomerList: " + jsonStringCustomerList);
        List<BeanCustomer> customerList = ControllerCustomerList.getCustomerList();
        customerList.clear();
        ModelCustomerList.loadDataFromJsonString(jsonStringCustomerList);
    }
}

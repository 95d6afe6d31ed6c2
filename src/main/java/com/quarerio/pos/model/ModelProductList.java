/*
 * Keeps the app-wide product catalogue and its distinct category names in two static lists that
 * every caller shares. Products come in either from a JSON array through loadDataFromJsonString or
 * from a private file through loadFromStorage. Both paths decode each entry with
 * decodeProductFromJson and add its category if that category is new. saveToStorage writes the
 * current products back to the file as one JSON object per line, which is the layout
 * loadFromStorage reads. The lists are handed out directly, so edits made through getProductList,
 * getProductById or updateProduct change the state that all later calls see.
 */
package com.quarerio.pos.model;

import android.content.Context;
import android.util.Log;

import com.quarerio.pos.bean.BeanModifier;
import com.quarerio.pos.bean.BeanProduct;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import org.json.JSONException;

/**
 * This class is for holding product data temporarily.
 * This data can be retrieved through getProductList().
 */
public class ModelProductList {

    /**
     * App-private file name that saveToStorage and loadFromStorage must agree on; the file holds
     * one product JSON object per line.
     */
    private static final String mPlainFileName = "product_list.bin";

    /**
     * Both lists start empty and last for the whole process; categoryList holds each category
     * string once, in the order it first appears among loaded products.
     */
    private static List<BeanProduct> productList = new ArrayList<BeanProduct>();
    private static List<String> categoryList = new ArrayList<String>();

    /**
     * Builds a product from one JSON object string. The keys id, uuid, name, desc and category are
     * required: if any is missing or of the wrong type, the outer catch runs and null is returned,
     * and callers treat null as skip. Every other key is optional and is left unset on the bean
     * when it is absent or bad.
     */
    private static BeanProduct decodeProductFromJson(String jsonString){

        BeanProduct product = null;
        List<BeanModifier> modifier = new ArrayList<>();

        try {
            JSONObject jsonObjectProduct = new JSONObject(jsonString);

            // getInt also accepts a numeric string, so an id that saveToStorage wrote as a string
            // still reads back; the int is then turned back into a string for the bean.
            int    productId          = jsonObjectProduct.getInt("id");
            String productUuid        = jsonObjectProduct.getString("uuid");
            String productName        = jsonObjectProduct.getString("name");
            String productDescription = jsonObjectProduct.getString("desc");
            String productCategory    = jsonObjectProduct.getString("category");
            // Price is optional: when it is missing or not numeric it stays 0 and the product is
            // still built.
            double productPrice       = 0;
            try {
                productPrice = jsonObjectProduct.getDouble("price");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            product = new BeanProduct(String.valueOf(productId),productUuid,productName,productDescription,productPrice,productCategory);

            /** Optional data start */

            try {
                product.setImage(jsonObjectProduct.getString("img"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {

                // Modifiers are attached only if the whole array parses. One bad entry (missing
                // id, name, desc or price) jumps to the catch below, and the modifiers decoded
                // before it are never set on the product.
                JSONArray jsonString_modifierList = jsonObjectProduct.getJSONArray("product_modifier");
                Log.d("Quarerio", "MODIDIFER json : " + jsonObjectProduct.getString("product_modifier"));

                for (int i = 0; i < jsonString_modifierList.length(); i++) {
                    BeanModifier modifierBean = new BeanModifier();
                    JSONObject objectModifier = jsonString_modifierList.getJSONObject(i);

                    modifierBean.setId(objectModifier.getInt("id"));
                    modifierBean.setName(objectModifier.getString("name"));
                    modifierBean.setDisplayName(objectModifier.getString("desc"));
                    modifierBean.setPrice(objectModifier.getDouble("price"));

                    modifier.add(modifierBean);
                }

                product.setModifier(modifier);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                product.setImage(jsonObjectProduct.getString("img"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try{
                // Tax is read as an int, so a fractional value such as 7.5 comes back from getInt
                // as 7.
                product.setTax(jsonObjectProduct.getInt("tax"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                product.setBarcode(jsonObjectProduct.getString("barcode"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                product.setSku(jsonObjectProduct.getString("sku"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            /** Optional data end */

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return product;

    }

    /**
     * Empties only the product list; categoryList keeps its entries until loadFromStorage clears
     * it.
     */
    public static void deleteProductList() {
        Log.d("Quarerio","[ModelProductList] [deleteProductList] IN");
        productList.clear();
    }


    /**
     * Linear scan that returns the first product whose string id parses to the given int, or null
     * if none matches; a stored id that is not numeric makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static BeanProduct getProductById(int id){

        for(BeanProduct product : productList){
            if(Integer.parseInt(product.getId()) == id) {
                return product;
            }
        }

        return null;
    }

    /**
     * Returns the live static list rather than a copy, so changes the caller makes are seen by
     * every other method.
     */
    public static List<BeanProduct> getProductList() {
        Log.d("Quarerio","[ModelProductList] [getProductList] IN");
        return productList;
    }

    /**
     * Appends products from a JSON array without clearing either list, so calling it twice without
     * deleteProductList or loadFromStorage adds the products twice. Each element is turned back
     * into text with toString so that decodeProductFromJson can parse it. Invalid array text, or
     * an element that is not an object, stops the loop in the catch, and the products added before
     * that point are kept.
     */
    public static void loadDataFromJsonString(String jsonStringProductList) {

        Log.d("Quarerio","[ModelProductList] [loadDataFromJsonString] IN");
        Log.d("Quarerio","[ModelProductList] [loadDataFromJsonString] jsonStringProductList : " + jsonStringProductList);

        try {
            JSONArray jsonArrayProductList = new JSONArray(jsonStringProductList);

            Log.d("Quarerio","[ModelProductList] [loadDataFromJsonString] jsonArrayProductList.length() : " +jsonArrayProductList.length());

            for(int i = 0; i < jsonArrayProductList.length(); i++){

                JSONObject jsonProductObject = jsonArrayProductList.getJSONObject(i);

                BeanProduct product = decodeProductFromJson(jsonProductObject.toString());

                // A null product means a required field failed to decode, so the entry is skipped.
                if (product == null) {
                    continue;
                }

                String productCategory    = product.getCategory();

                productList.add(product);

                Log.d("Quarerio", "[ModelProductList] [loadDataFromJsonString] add product {id : " + product.getId() + "}");

                // contains compares with equals, so categories are deduplicated by exact string;
                // for example, products in Drinks, Food and Drinks give the list [Drinks, Food].
                if(!categoryList.contains(productCategory)){
                    categoryList.add(productCategory);
                    Log.d("Quarerio", "[ModelProductList] [loadDataFromJsonString] add category : " + productCategory);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to load product list from storage.
     */
    public static void loadFromStorage(Context context){

        // Both lists are cleared first, so if the file is missing (openFileInput throws
        // FileNotFoundException, which is an IOException) they end up empty rather than stale.
        productList.clear();
        categoryList.clear();

        InputStream instream = null;
        InputStreamReader inputreader ;
        BufferedReader buffreader;
        String inputString;

        try{
            instream = context.openFileInput(mPlainFileName);
            inputreader = new InputStreamReader(instream);
            buffreader = new BufferedReader(inputreader);

            // Each line must hold one complete product object; JSONObject.toString escapes
            // newlines inside values, so a product written by saveToStorage never spans two lines.
            while ((inputString = buffreader.readLine()) != null) {

                Log.d("Quarerio", "[ModelProductList] [loadFromStorage] inputString: " + inputString);

                BeanProduct product = decodeProductFromJson(inputString);
                if (product == null) {
                    continue;
                }
                productList.add(product);

                String category = product.getCategory();

                if(!categoryList.contains(category)) {
                    categoryList.add(category);
                    Log.d("Quarerio", "[ModelProductList] [loadFromStorage] add category : " + category);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (instream != null) {
                try {
                    instream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }



    }

    public static void saveToStorage(Context context){

        FileOutputStream writer = null;
        try {

            // MODE_PRIVATE replaces the previous contents of the file, so after a complete run the
            // file holds just the current list.
            writer = context.openFileOutput(mPlainFileName, Context.MODE_PRIVATE);

            Log.d("Quarerio","[ModelProductList] [saveToStorage] productList.size(): " + productList.size());

            for(BeanProduct product : productList){

                JSONObject jsonObjectProduct = new JSONObject();

                // Passing null to put removes the key, so an unset optional field is simply absent
                // from the file. A null uuid, name, desc or category would make that line decode
                // to null and be skipped on load.
                jsonObjectProduct.put("id"         , product.getId());
                jsonObjectProduct.put("uuid"       , product.getUuid());
                jsonObjectProduct.put("name"       , product.getName());
                jsonObjectProduct.put("desc"       , product.getDescription());
                jsonObjectProduct.put("price"      , product.getPrice());
                jsonObjectProduct.put("tax"        , product.getTax());
                jsonObjectProduct.put("img"        , product.getImage());
                jsonObjectProduct.put("category"   , product.getCategory());
                jsonObjectProduct.put("barcode"    , product.getBarcode());
                jsonObjectProduct.put("sku"        , product.getSku());
                
                // The product_modifier key is written only when at least one modifier exists; when
                // it is absent on load, the modifiers stay unset.
                if(product.getModifier().size() > 0){
                    JSONArray listProduct = new JSONArray();
                    for(BeanModifier modifierObjectone  : product.getModifier()){

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id"              , modifierObjectone.getId());
                        jsonObject.put("name"            , modifierObjectone.getName());
                        jsonObject.put("desc"      , modifierObjectone.getDisplayName());
                        jsonObject.put("price"           , modifierObjectone.getPrice());


                        listProduct.put(jsonObject);
                    }

                    jsonObjectProduct.put("product_modifier", listProduct);

                }

                // The trailing newline is the record separator that readLine in loadFromStorage
                // depends on.
                String string = jsonObjectProduct.toString() + "\n";

                Log.d("Quarerio", "[ModelProductList] [saveToStorage] string: " + string);

                // getBytes uses the platform default charset, which is also the charset the
                // InputStreamReader in loadFromStorage decodes with.
                writer.write(string.getBytes());

            }

            writer.close();

        } catch (Exception e) {
            // This catch covers JSONException from put as well as IOException; a failure partway
            // through leaves only the records written before it in the file.
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Overwrites price, quantity and discount on the product at a list position, not at an id; an
     * index outside 0..size-1 throws IndexOutOfBoundsException. The changes stay in memory, and
     * saveToStorage does not write qty or discount.
     */
    public static void updateProduct(int productIndex, double price, long qty, double discount){

        productList.get(productIndex).setPrice(price);
        productList.get(productIndex).setQty(qty);
        productList.get(productIndex).setDiscount(discount);

    }





    /**
     * Returns the live category list, which only the two load methods add to.
     */
    public static List<String> getCategoryList() {
        return categoryList;
    }


}

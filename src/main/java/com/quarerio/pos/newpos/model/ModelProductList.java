/*
 * Keeps one static, process-wide product list and its list of distinct categories. They are filled
 * either from a JSON array string or from a private file that holds one JSON object per line, and
 * saveToStorage writes them back in that same line format. Both loaders pass each object through
 * decodeProductFromJson and skip any entry it returns null for. loadFromStorage clears both lists
 * first, while loadDataFromJsonString appends to whatever is already there. The getters hand out
 * the live lists, so callers see later loads and clears.
 */
package com.quarerio.pos.newpos.model;

import android.content.Context;
import android.util.Log;

import com.quarerio.pos.bean.BeanModifier;
import com.quarerio.pos.bean.BeanProduct;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONArray;

import org.json.JSONException;

public class ModelProductList {
    /**
     * Name of the file in the app's private storage: saveToStorage overwrites it and
     * loadFromStorage reads it back line by line.
     */
    private static final String mPlainFileName = "product_list.bin";
    private static List<BeanProduct> productList = new ArrayList<BeanProduct>();
    /**
     * Distinct categories in first-seen order, filled only by the two loaders; deleteProductList
     * leaves this list untouched.
     */
    private static List<String> categoryList = new ArrayList<>();

    /**
     * Turns one JSON object string into a BeanProduct, or returns null if a required key is
     * missing or has the wrong type. Both the id and the uuid come from the "uuid" key; the id is
     * read through getInt, so a uuid of 17 gives id "17" and uuid "17", while a non-numeric uuid
     * throws and the product is dropped. uuid, name, desc and category are required. Price
     * defaults to 0 when absent, and img, modifiers, tax, barcode and sku are each left unset when
     * they fail to read.
     */
    private static BeanProduct decodeProductFromJson(String inputString) {
        int pId;
        String pUuid;
        String pName;
        String pDesc;
        String pCat;
        BeanProduct product = null;
        List<BeanModifier> modifieritems = new ArrayList<>();
        JSONObject j = null;

        try {
            j = new JSONObject(inputString);
            pId = j.getInt("uuid");
            pUuid = j.getString("uuid");
            pName = j.getString("name");
            pDesc = j.getString("desc");
            pCat = j.getString("category");
            double pPrice = 0;
            try {
                pPrice = j.getDouble("price");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            product = new BeanProduct(String.valueOf(pId), pUuid, pName, pDesc, pPrice, pCat);

            try {
                product.setImage(j.getString("img"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // If any modifier entry lacks uuid, name, desc or price, the loop throws before
                // setModifier runs. The product then keeps no modifiers at all, not even the ones
                // already read.
                JSONArray jaModifier = j.getJSONArray("product_modifier");
                Log.d("Quarerio", "MODIDIFER json : " + j.getString("product_modifier"));
                for (int i = 0; i < jaModifier.length(); i++) {
                    BeanModifier modifier = new BeanModifier();
                    JSONObject m = jaModifier.getJSONObject(i);
                    modifier.setId(m.getInt("uuid"));
                    modifier.setName(m.getString("name"));
                    modifier.setDisplayName(m.getString("desc"));
                    modifier.setPrice(m.getDouble("price"));
                    modifieritems.add(modifier);
                }
                product.setModifier(modifieritems);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                product.setImage(j.getString("img"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                product.setTax(j.getInt("tax"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                product.setBarcode(j.getString("barcode"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                product.setSku(j.getString("sku"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return product;
    }

    /**
     * Empties only the product list; categoryList keeps its entries until the next loadFromStorage
     * clears it.
     */
    public static void deleteProductList() {
        Log.d("Quarerio", "[ModelProductList] [deleteProductList] IN");
        productList.clear();
    }

    /**
     * Linear search that parses each product's string id as an int and returns the first match, or
     * null if none matches. Any id that is not an int makes parseInt throw NumberFormatException
     * out of this method.
     */
    public static BeanProduct getProductById(int i) {
        for (BeanProduct product : productList) {
            if (Integer.parseInt(product.getId()) == i)
                return product;
        }
        return null;
    }

    public static List<BeanProduct> getProductList() {
        Log.d("Quarerio", "[ModelProductList] [getProductList] IN");
        return productList;
    }

    /**
     * Parses a JSON array of product objects and appends them without clearing first, so loading
     * the same array twice duplicates the products, although categories stay distinct. A malformed
     * array or a non-object element stops the loop, and products added before it are kept.
     */
    public static void loadDataFromJsonString(String jsonStringProductList) {
        Log.d("Quarerio", "[ModelProductList] [loadDataFromJsonString] IN");
        Log.d("Quarerio", "[ModelProductList] [loadDataFromJsonString] jsonStringProductList : " + jsonStringProductList);

        try {
            JSONArray jsonArrayProductList = new JSONArray(jsonStringProductList);
            Log.d("Quarerio", "[ModelProductList] [loadDataFromJsonString] jsonArrayProductList.length() : " + jsonArrayProductList.length());
            for (int i = 0; i < jsonArrayProductList.length(); i++) {
                JSONObject j = jsonArrayProductList.getJSONObject(i);
                // Each element is turned back into a string so that the same decoder serves both
                // this array path and the one-line-per-record file path.
                BeanProduct product = decodeProductFromJson(j.toString());
                if (product == null)
                    continue;
                String productCategory = product.getCategory();

                productList.add(product);
                Log.d("Quarerio", "[ModelProductList] [loadDataFromJsonString] add product {uuid : " + product.getId() + "}");

                if (!categoryList.contains(productCategory)) {
                    categoryList.add(productCategory);
                    Log.d("Quarerio", "[ModelProductList] [loadDataFromJsonString] add category : " + productCategory);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds both lists from the private file, reading one JSON object per line. A missing file
     * raises FileNotFoundException, an IOException that is caught here, so both lists stay empty.
     */
    public static void loadFromStorage(Context context) {
        productList.clear();
        categoryList.clear();

        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(context.openFileInput(mPlainFileName)));
            String inputString;

            while ((inputString = reader.readLine()) != null) {
                Log.d("Quarerio", "[ModelProductList] [loadFromStorage] inputString: " + inputString);
                BeanProduct product = decodeProductFromJson(inputString);
                if (product == null)
                    continue;
                productList.add(product);
                String category = product.getCategory();
                if (!categoryList.contains(category)) {
                    categoryList.add(category);
                    Log.d("Quarerio", "[ModelProductList] [loadFromStorage] add category : " + category);
                }
            }
            reader.close();


        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the private file with one JSON object per product, each ending in a newline,
     * which is the format loadFromStorage reads back. Any exception is caught, and lines already
     * written stay in the file.
     */
    public static void saveToStorage(Context context) {
        try {
            FileOutputStream fos = context.openFileOutput(mPlainFileName, Context.MODE_PRIVATE);
            Log.d("Quarerio", "[ModelProductList] [saveToStorage] productList.size(): " + productList.size());
            for (BeanProduct product : productList) {
                JSONObject j = new JSONObject();
                j.put("uuid", product.getId());
                // This second put on "uuid" replaces the id put above, so only getUuid() reaches
                // the file, and on reload both id and uuid are read from it.
                j.put("uuid", product.getUuid());
                j.put("name", product.getName());
                j.put("desc", product.getDescription());
                j.put("price", product.getPrice());
                j.put("tax", product.getTax());
                j.put("img", product.getImage());
                j.put("category", product.getCategory());
                j.put("barcode", product.getBarcode());
                j.put("sku", product.getSku());
                // Modifiers are written only when the list is non-empty; the decoder treats a
                // missing product_modifier as optional. A null modifier list throws here, and the
                // outer catch ends the write at that product.
                if (product.getModifier().size() > 0) {
                    JSONArray jaModifier = new JSONArray();
                    for (BeanModifier modifier : product.getModifier()) {
                        JSONObject jModifier = new JSONObject();
                        jModifier.put("uuid", modifier.getId());
                        jModifier.put("name", modifier.getName());
                        jModifier.put("desc", modifier.getDisplayName());
                        jModifier.put("price", modifier.getPrice());
                        jaModifier.put(jModifier);
                    }
                    j.put("product_modifier", jaModifier);
                }
                String string = j.toString();
                // The newline keeps records apart, so each readLine call in loadFromStorage
                // returns exactly one object.
                string += '\n';
                Log.d("Quarerio", "[ModelProductList] [saveToStorage] string: " + string);
                fos.write(string.getBytes());
            }
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the price, quantity and discount of the product at a list position, not at an id.
     * An index outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public static void updateProduct(int index, double price, long qty, double discount) {
        productList.get(index).setPrice(price);
        productList.get(index).setQty(qty);
        productList.get(index).setDiscount(discount);
    }

    public static List<String> getCategoryList() {
        return categoryList;
    }

}

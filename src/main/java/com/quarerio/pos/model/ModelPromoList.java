/*
 * Keeps the app's promotions in one static list that other code fills, reads and clears.
 * Promotions arrive as a JSON array through loadDataFromJsonString, from a private file through
 * loadFromStorage, or one at a time through add; both JSON paths go through decodePromoFromJson.
 * saveToStorage writes the list back as one JSON object per line, the layout that loadFromStorage
 * reads. getPromoList hands out the live list itself.
 */
package com.quarerio.pos.model;

import android.content.Context;
import android.util.Log;

import com.quarerio.pos.bean.BeanPromo;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import org.json.JSONException;

/**
 * This class is for handling promo data.
 *
 * [CLASS MEMBER]
 * ArrayList<BeanPromo> modelList
 *
 * [CLASS METHOD]
 *      BeanPromo decodePromoFromJson(String jsonString)
 * 		BeanPromo getPromoById(int id)
 * 		void      loadDataFromJsonString(String jsonStringProductList)
 * 		void      loadFromStorage(Context context)
 * 		void      saveToStorage(Context context)
 */

public class ModelPromoList {

	/**
	 * Storage file name that saveToStorage and loadFromStorage share.
	 */
	private static final String mFilename = "promo_list.bin";

	private static ArrayList<BeanPromo> modelList = new ArrayList<BeanPromo>();


	/**
	 * Needs id, promo_type, start_date, end_date, start_time, end_time, title, disc_type,
	 * min_purchase, purchase_type and get_free; if any is missing or of the wrong type, the outer
	 * catch runs and null is returned. discount, product_id, free_prod_id and multiple are each
	 * optional and parsed on their own, so one bad value does not drop the others.
	 */
	private static BeanPromo decodePromoFromJson(String jsonString){

		BeanPromo promoBean = null;
		try {

			JSONObject dataObject = new JSONObject(jsonString);

			int		id           = dataObject.getInt("id");
			String 	promo_type   = dataObject.getString("promo_type");
			// Dates must be numbers here; a non-numeric string fails getLong, and the whole promo
			// is dropped.
			long 	start_date   = dataObject.getLong("start_date");
			long  	end_date     = dataObject.getLong("end_date");
			String 	start_time   = dataObject.getString("start_time");
			String 	end_time     = dataObject.getString("end_time");
			String 	title        = dataObject.getString("title");
			String 	disc_type    = dataObject.getString("disc_type");
			int 	min_purchase = dataObject.getInt("min_purchase");
			String 	purchase_type= dataObject.getString("purchase_type");
			int 	get_free     = dataObject.getInt("get_free");

			promoBean = new BeanPromo(id, promo_type, start_date, end_date, start_time, end_time, title, disc_type, min_purchase, purchase_type, get_free);

			try {
				promoBean.setDiscount(dataObject.getInt("discount"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {
				promoBean.setProduct_id(dataObject.getInt("product_id"));
				
			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {
				promoBean.setFree_prod_id(dataObject.getInt("free_prod_id"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {
				// multiple is read as an int, so a JSON true or false here throws and leaves it
				// unset.
				promoBean.setMultiple(dataObject.getInt("multiple"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}


		return promoBean;
	}


	/**
	 * Linear search that returns the first promo with a matching id, or null; a duplicate added
	 * later by a repeated load is hidden behind the earlier entry.
	 */
	public static BeanPromo getPromoById(int id){

		for(BeanPromo promo : modelList){
			if(promo.getId() == id) {
				return promo;
			}
		}

		return null;
	}


	/**
	 * Appends to modelList without clearing it; call clear first to replace the list. A bad array
	 * element stops the loop in the catch, and the promos already added are kept.
	 */
	public static void loadDataFromJsonString(String jsonStringProductList) {

		Log.d("Quarerio","[ModelPromoList] [loadDataFromJsonString] IN");
		Log.d("Quarerio","[ModelPromoList] [loadDataFromJsonString] jsonStringProductList : " + jsonStringProductList);

		try {
			JSONArray jsonArrayPromoList = new JSONArray(jsonStringProductList);

			Log.d("Quarerio","[ModelPromoList] [loadDataFromJsonString] jsonArrayPromoList.length() : " +jsonArrayPromoList.length());

			for(int i = 0; i < jsonArrayPromoList.length(); i++){

				JSONObject jsonProductObject = jsonArrayPromoList.getJSONObject(i);

				BeanPromo promoBean = decodePromoFromJson(jsonProductObject.toString());

				// Null means a required field failed to decode, so the entry is skipped.
				if (promoBean != null) {
					modelList.add(promoBean);

					Log.d("Quarerio", "[ModelPromoList] [loadDataFromJsonString] add product {id : " + promoBean.getId() + "}");
				}


			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Method to load promo list from storage.
	 */
	public static void loadFromStorage(Context context){

		// Cleared up front so that a missing or unreadable file leaves an empty list instead of
		// stale promos.
		modelList.clear();

		InputStream instream = null;
		InputStreamReader inputreader ;
		BufferedReader buffreader;
		String inputString;

		try{
			instream = context.openFileInput(mFilename);
			inputreader = new InputStreamReader(instream);
			buffreader = new BufferedReader(inputreader);

			// Each line is decoded on its own, so a corrupt line drops only that promo.
			while ((inputString = buffreader.readLine()) != null) {

				Log.d("Quarerio", "[ModelCustomerList] [loadFromStorage] inputString: " + inputString);

				BeanPromo promoBean = decodePromoFromJson(inputString);

				if (promoBean != null) {
					modelList.add(promoBean);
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

			// MODE_PRIVATE replaces the previous file, so after a full run it holds exactly the
			// current list.
			writer = context.openFileOutput(mFilename, Context.MODE_PRIVATE);

			Log.d("Quarerio","[ModelPromoList] [saveToStorage] productList.size(): " + modelList.size());

			for(BeanPromo promoBean : modelList){

				JSONObject dataObject = new JSONObject();
				
				dataObject.put("id",promoBean.getId());
				dataObject.put("promo_type",promoBean.getPromo_type());
				dataObject.put("start_date",promoBean.getStart_date());
				dataObject.put("end_date",promoBean.getEnd_date());
				dataObject.put("start_time",promoBean.getStart_time());
				dataObject.put("end_time",promoBean.getEnd_time());
				dataObject.put("title",promoBean.getTitle());
				// The optional fields are written too, so they survive a save and reload through
				// the optional reads in decodePromoFromJson.
				dataObject.put("product_id",promoBean.getProduct_id());
				dataObject.put("discount",promoBean.getDiscount());
				dataObject.put("disc_type",promoBean.getDisc_type());
				dataObject.put("min_purchase",promoBean.getMin_purchase());
				dataObject.put("purchase_type",promoBean.getPurchase_type());
				dataObject.put("get_free",promoBean.getGet_free());
				dataObject.put("free_prod_id",promoBean.getFree_prod_id());
				dataObject.put("multiple",promoBean.getMultiple());

				// The newline separates records for readLine on load.
				String string = dataObject.toString() + "\n";

				Log.d("Quarerio", "[ModelPromoList] [saveToStorage] string: " + string);

				writer.write(string.getBytes());

			}

			writer.close();

		} catch (Exception e) {
			// JSONException and IOException are caught alike; a failure partway through leaves
			// only the records written before it.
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
	 * No duplicate check is made; adding a promo with an id already in the list keeps both.
	 */
	public static void add(BeanPromo promoBean) {
		modelList.add(promoBean);
	}

	public static void clear(){
		modelList.clear();
	}

	/**
	 * Returns the live list, so edits by the caller change the shared state.
	 */
	public static ArrayList<BeanPromo> getPromoList(){
		return modelList;
	}
}

/*
 * Keeps the local SQLite copy of the product catalogue and its side tables (product positions,
 * per-category custom ordering and favorites) in step with the server, and answers the app's
 * product queries. doDownloadProducts fetches the catalogue page by page into the shared fields
 * modelProductArrayList and urlList. On the first empty page it wipes the products table,
 * reinserts everything in chunks of 50 through bulkInsertProduct, prunes favorite and
 * custom-position rows whose product vanished, starts an image download service and stores the
 * hash given to setHash_product. If a page fails, updateProductFromTemporaryList upserts whatever
 * pages had arrived instead. Each method that touches the database first calls write() or read()
 * from the base DAO and then uses the inherited database field.
 */
package com.quarerio.pos.controller;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanModifier;
import com.quarerio.pos.facade.LoginActivity;
import com.quarerio.pos.helper.HelperCallBack;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPrinter;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelCustomProductPosition;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.model.ModelProductModifier;
import com.quarerio.pos.model.ModelProductPosition;
import com.quarerio.pos.newpos.data.sync.data.SyncProgressListener;
import com.quarerio.pos.newpos.database.core.BaseDaoProduct;
import com.quarerio.pos.service.ServiceDownload;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import org.json.JSONException;

import com.google.gson.Gson;

public class ControllerProduct extends BaseDaoProduct<ModelProduct> {

	/**
	 * open() and close() only log; they do not touch the database field, because the methods below
	 * obtain it by calling write() or read() themselves.
	 */
	public void open() throws SQLiteException {
		HelperLog.d("[ControllerProduct] [open]");
	}

	public void close() {
		HelperLog.d("[ControllerProduct] [close]");
	}

	/**
	 * The stored context is needed later for settings lookups, toasts, starting the image service
	 * and creating the nested modifier controllers.
	 */
	public ControllerProduct(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Set through setHash_product before a download; it is written to SharedPreferences under
	 * "hashProduct" only after a full download has rebuilt the tables, and only when non-empty.
	 */
	private String hash_product;

	/**
	 * Builds one parenthesised row literal for the 19-column INSERT of createStringQueryProduct:
	 * the id first, then 18 fields in column order, each quoted by sqlEscapeString. Because every
	 * value passes through "" + ..., a null getter yields the text 'null' rather than SQL NULL,
	 * and booleans become 'true' or 'false'. Example: id 7 and name O'Neil give
	 * ('7','O''Neil',...).
	 */
	public String createStringProduct(ModelProduct product) {
		String[] values = new String[]{
				"" + product.getName(),
				"" + product.getSku(),
				"" + product.getBarcode(),
				"" + product.getDesc(),
				"" + product.getPrice(),
				"" + product.getImg(),
				"" + product.getTax(),
				"" + product.getCategory(),
				"" + product.getHasWholePrice(),
				"" + product.getWholePrice1(),
				"" + product.getWholePrice2(),
				"" + product.getWholeQty1(),
				"" + product.getWholeQty2(),
				"" + product.getCompanyId(),
				"" + product.getParent(),
				"" + product.getType(),
				"" + product.getUuid(),
				"" + product.isFavorites()
		};
		for (int i = 0; i < values.length; i++) {
			values[i] = DatabaseUtils.sqlEscapeString(values[i]);
		}
		return "(" + DatabaseUtils.sqlEscapeString("" + product.getId()) + ","
				+ TextUtils.join(",", values) + ")";
	}

	/**
	 * Row literal for the 18 columns listed in bulkInsertProduct (no is_favorite), so the array
	 * order must match that column list. Barcode, desc, img, category and uuid are passed as they
	 * are, so a null there becomes '' in buildQueryInsertValue; the concatenated fields turn a
	 * null into the text 'null'.
	 */
	public String buildProductValue(ModelProduct product) {
		return buildQueryInsertValue(new String[]{
				"" + product.getId(),
				"" + product.getName(),
				"" + product.getSku(),
				product.getBarcode(),
				product.getDesc(),
				"" + product.getPrice(),
				product.getImg(),
				"" + product.getTax(),
				product.getCategory(),
				String.valueOf(product.getHasWholePrice()),
				"" + product.getWholePrice1(),
				"" + product.getWholePrice2(),
				"" + product.getWholeQty1(),
				"" + product.getWholeQty2(),
				"" + product.getCompanyId(),
				"" + product.getParent(),
				String.valueOf(product.getType()),
				product.getUuid()
		});
	}

	/**
	 * Produces a (category, product id, order) row whose order matches the column list of the
	 * custom_product_position INSERT statements below.
	 */
	public String buildCustomProductValue(int productOrder, String category, ModelProduct product) {
		return buildQueryInsertValue(new String[]{
				category,
				"" + product.getId(),
				"" + productOrder
		});
	}

	/**
	 * Joins one row per product with consecutive order numbers starting at productOrder. Example:
	 * productOrder 5 and three products give (cat,id1,'5'),(cat,id2,'6'),(cat,id3,'7').
	 * productOrder is a local copy, so the caller's value is unchanged.
	 */
	private String buildQueryValueForCustomProductPositionInsert(int productOrder, String category, List<ModelProduct> productList) {
		String[] productValue = new String[productList.size()];
		for (int i = 0; i < productList.size(); i++) {
			productValue[i] = buildQueryInsertValue(new String[]{category, "" + productList.get(i).getId(), "" + productOrder});
			productOrder++;
		}
		return TextUtils.join(",", productValue);
	}

	/**
	 * Rewrites the passed array in place: each null becomes an empty string, then every element is
	 * wrapped in single quotes with inner quotes doubled. Example: {"A", null, "3"} gives
	 * ('A','','3'). Every value, numeric or not, reaches SQL as a quoted literal.
	 */
	public String buildQueryInsertValue(String[] values) {
		for (int i = 0; i < values.length; i++) {
			if (values[i] == null) {
				values[i] = "";
			}
			values[i] = DatabaseUtils.sqlEscapeString(values[i]);
		}
		return "(" + TextUtils.join(",", values) + ")";
	}

	/**
	 * value must be one or more row literals from createStringProduct joined by commas, each
	 * holding 19 values in the order of this column list.
	 */
	public String createStringQueryProduct(String value) {
		String query = "INSERT INTO products ("
				+ "id,"
				+ "name,"
				+ "sku,"
				+ "barcode,"
				+ "desc,"
				+ "price,"
				+ "img,"
				+ "tax,"
				+ "category,"
				+ "has_whole_price,"
				+ "whole_price_1,"
				+ "whole_price_2,"
				+ "whole_qty_1,"
				+ "whole_qty_2,"
				+ "company_id,"
				+ "parent,"
				+ "type,"
				+ "uuid,"
				+ "is_favorite)"
				+ " VALUES " + value;

		return query;
	}

	/**
	 * id, uuid, name, desc, category and type are read with throwing getters before the model is
	 * built, so a missing one lands in the outer catch and the method returns null. Every field
	 * read after construction has its own try, so a missing price, img, modifier list, tax,
	 * barcode or sku leaves that field at the model default and a product is still returned.
	 * Wholesale pricing is always switched off for decoded products.
	 */
	private static ModelProduct decodeProductFromJson(String jsonString) {
		List<BeanModifier> beanModifiers = new ArrayList<>();
		ModelProduct product = null;
		try {
			JSONObject productJson = new JSONObject(jsonString);
			int productId = productJson.getInt("id");
			String productUuid = productJson.getString("uuid");
			String productName = productJson.getString("name");
			String description = productJson.getString("desc");
			String category = productJson.getString("category");
			String type = productJson.getString("type");

			// price stays 0 when the key is missing or not numeric; getLong truncates a decimal,
			// so 12500.75 becomes 12500.
			long price = 0;
			try {
				price = productJson.getLong("price");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			product = new ModelProduct();
			product.setId(String.valueOf(productId));
			product.setUuid(productUuid);
			product.setName(productName);
			product.setDesc(description);
			product.setPrice(price);
			product.setCategory(category);

			// An empty type string keeps whatever type the model starts with.
			if (!TextUtils.isEmpty(type)) product.setType(type);
			product.setHasWholePrice(false);

			try {
				String img_url = productJson.getString("img");
				product.setImg(img_url);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Each modifier needs id, name, desc and price; desc is stored as the display name.
			// The first bad entry aborts the whole loop before setModifier runs, so the product
			// then keeps no modifiers even if earlier entries parsed.
			try {
				JSONArray beanModifiersJsonArray = productJson.getJSONArray("product_modifier");
				HelperLog.d("MODIFIER json: " + productJson.getString("product_modifier"));
				for (int j = 0; j < beanModifiersJsonArray.length(); j++) {
					BeanModifier beanModifier = new BeanModifier();
					JSONObject beanModifierJson = beanModifiersJsonArray.getJSONObject(j);
					beanModifier.setId(beanModifierJson.getInt("id"));
					beanModifier.setName(beanModifierJson.getString("name"));
					beanModifier.setDisplayName(beanModifierJson.getString("desc"));
					beanModifier.setPrice(beanModifierJson.getDouble("price"));
					beanModifiers.add(beanModifier);
				}
				product.setModifier(beanModifiers);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {
				String img_url = productJson.getString("img");
				product.setImg(img_url);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Tax must be an integer-convertible value; otherwise the model default remains.
			try {
				int tax = productJson.getInt("tax");
				product.setTax(tax);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {
				String barcode = productJson.getString("barcode");
				product.setBarcode(barcode);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			try {
				String sku = productJson.getString("sku");
				product.setSku(sku);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return product;
	}

	/**
	 * Parses a JSON array string and decodes each element by re-serialising it and passing it to
	 * decodeProductFromJson; elements that decode to null are skipped. Non-empty image URLs go
	 * into urlList, which doDownloadProducts creates on page 1. An unparsable array yields an
	 * empty list; a NullPointerException (for example urlList not yet created) is caught outside
	 * the loop, so the products added up to that point are returned.
	 */
	public List<ModelProduct> createProductListFromJsonString(String jsonStringProductList) {
		HelperLog.d("[ControllerProduct] [createProductListFromJsonString] jsonStringProductList: " + jsonStringProductList);
		List<ModelProduct> productList = new ArrayList<>();
		try {
			JSONArray jsonArrayCustomerList = new JSONArray(jsonStringProductList);
			HelperLog.d("[ControllerProduct] [createProductListFromJsonString]jsonArrayCustomerList.length() : "
					+ jsonArrayCustomerList.length());
			for (int i = 0; i < jsonArrayCustomerList.length(); i++) {
				ModelProduct product = decodeProductFromJson(jsonArrayCustomerList.getJSONObject(i).toString());
				if (product != null) {
					productList.add(product);
					if (!TextUtils.isEmpty(product.getImg())) {
						urlList.add(product.getImg());
					}
					HelperLog.d("[ControllerProduct] [downloadProducts] add product {id : " + product.getId() + "}");
				}
			}
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
		}
		return productList;
	}

	/**
	 * Projection shared by the product queries that use database.query; it includes has_modifier,
	 * has_variant and use_outlet_tax, which cursorToProduct does not read. The raw queries further
	 * down use SELECT * instead.
	 */
	private String[] allColumns = {
			"id",
			"name",
			"sku",
			"barcode",
			"desc",
			"price",
			"img",
			"tax",
			"category",
			"has_whole_price",
			"whole_price_1",
			"whole_price_2",
			"whole_qty_1",
			"whole_qty_2",
			"company_id",
			"parent",
			"type",
			"uuid",
			"is_favorite",
			"has_modifier",
			"has_variant",
			"use_outlet_tax"
	};

	/**
	 * Projection for product_position rows, read back by cursorToProductPosition.
	 */
	private String[] allProductPositionColumns = {
			"product_id",
			"category_product",
			"order_by",
			"asc_dsc",
			"is_custom"
	};

	/**
	 * Projection for custom_product_position rows, read back by cursorToCustomProductPosition.
	 */
	private String[] allCustomProductPositionColumns = {
			"custom_id",
			"category_custom_product",
			"product_id",
			"product_order"
	};

	/**
	 * Projection used only by isProductFavorite, which checks row existence rather than reading
	 * values.
	 */
	private String[] allFavoriteProductColumns = {
			"favorite_id",
			"favorite_product_id"
	};

	/**
	 * These values line up with the orderBy branches of getAllCustomOrderProduct: 0 selects
	 * favorites, 1 selects all products, and anything else, including 3, takes the category
	 * branch.
	 */
	public static final int FAVORITE = 0;
	public static final int ALL = 1;
	public static final int CATEGORY = 2;
	public static final int DIGITAL_PRODUCT = 3;

	public static final String FAVORITE_HASH = "8a6b6ea3aa08285be1d4e00725aa9090";
	public static final String ALL_HASH = "";
	public Context context;
	/**
	 * Image URLs gathered across all downloaded pages; reset on page 1 and handed to the image
	 * service once the last page arrives.
	 */
	private ArrayList<String> urlList;
	/**
	 * Products gathered across all downloaded pages; reset on page 1 and consumed either by the
	 * full table rebuild or by the fallback upsert after a failure.
	 */
	private ArrayList<ModelProduct> modelProductArrayList;

	/**
	 * Fallback used when a download stops early: each product collected so far updates the row
	 * with the same id, or is created (with its modifiers) when no such row exists. Unlike the
	 * full rebuild, local products missing from the server are kept. Orphan pruning runs only when
	 * at least one product was collected.
	 */
	private void updateProductFromTemporaryList() {
		Gson gson = new Gson();
		if (modelProductArrayList.size() > 0) {
			for (ModelProduct product : modelProductArrayList) {
				ModelProduct modelProduct = getProductById(product.getId());
				if (modelProduct != null) {
					HelperLog.d("[ControlleProduct] server\n" + gson.toJson(product));
					HelperLog.d("[ControlleProduct] db\n" + gson.toJson(modelProduct));
					product.setId(modelProduct.getId());
					updateProduct(product);
				} else {
					createProduct(product);
				}
			}
			deleteFromFavoriteForDeletedProduct();
			deleteFromCustomPositionForDeletedProduct();
		}
	}

	/**
	 * The LEFT JOIN returns favorites whose product row no longer exists (products.id IS NULL);
	 * each is then deleted by favorite_id, one statement per row. Any exception is logged and
	 * swallowed, and the cursor is always closed.
	 */
	public void deleteFromFavoriteForDeletedProduct() {
		write();
		String query = "SELECT product_favorite.favorite_id FROM product_favorite LEFT JOIN products ON products.id = product_favorite.favorite_product_id WHERE products.id IS NULL;";
		HelperLog.d("robin raw2\n" + query);

		Cursor cursor = null;

		try {
			cursor = database.rawQuery(query, null);

			if (cursor != null && cursor.moveToFirst()) {
				cursor.moveToFirst();

				while (!cursor.isAfterLast()) {
					int id = cursor.getInt(cursor.getColumnIndex("favorite_id"));
					HelperLog.d("robin raw todeltedid\n" + id);

					database.delete("product_favorite", "favorite_id = " + id, null);

					cursor.moveToNext();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Same pruning for custom_product_position rows whose product is gone. On an empty result
	 * isAfterLast is already true after moveToFirst, so the loop body never runs.
	 */
	public void deleteFromCustomPositionForDeletedProduct() {
		write();
		String query = "SELECT custom_product_position.custom_id FROM custom_product_position LEFT JOIN products ON products.id = custom_product_position.product_id WHERE products.id IS NULL;";
		HelperLog.d("robin raw2custom\n" + query);

		Cursor cursor = null;

		try {
			cursor = database.rawQuery(query, null);

			if (cursor != null) {
				cursor.moveToFirst();

				while (!cursor.isAfterLast()) {
					int id = cursor.getInt(cursor.getColumnIndex("custom_id"));
					HelperLog.d("robin raw todeltedid\n" + id);

					database.delete("custom_product_position", "custom_id = " + id, null);

					cursor.moveToNext();

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Always starts the paginated download at page 1.
	 */
	public synchronized void downloadProducts(final HelperCallBack successCallBack, final HelperCallBack errorCallBack, SyncProgressListener syncProgressListener) {
		doDownloadProducts(successCallBack, errorCallBack, 1);
	}

	// Fetches the product list page by page; once an empty page arrives, the local products are replaced
	public synchronized void doDownloadProducts(final HelperCallBack successCallBack,
												final HelperCallBack errorCallBack,
												final int page) {
		// Page 1 resets the shared accumulators; every later page appends to them, so results from
		// an earlier download are dropped only when a new one starts.
		if (page == 1) {
			urlList = new ArrayList<>();
			modelProductArrayList = new ArrayList<>();
		}
		// The request carries the device, token, user id and URL-encoded email from HelperSetting,
		// plus the page number being fetched.
		@SuppressWarnings("deprecation")
		String url = HelperSetting.baseUrlV2 + "/api/list?model=menu_modifier&device_id="
				+ HelperSetting.getDevice(context)
				+ "&token="
				+ HelperSetting.getToken(context)
				+ "&user_id="
				+ HelperSetting.getUserId(context)
				+ "&email=" + HelperSetting.getEmailUrlEncode(context)
				+ "&page=" + page;

		HelperLog.d("[ControllerProduct] [downloadProducts] URL: " + url);
		// With a null request body this Volley constructor issues a GET; the listeners below run
		// when the response is delivered, so the next page is queued from inside the callback
		// rather than by nested recursion.
		JsonObjectRequest request = new JsonObjectRequest(
				url,
				null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						HelperLog.d("[ControllerProduct] [downloadProducts] Response: "
								+ response.toString());
						try {
							// A true status carries the page in "menu" as a JSON array string: a
							// non-empty page is parsed, appended and followed by a request for
							// page + 1, while an empty page means all pages have arrived. "menu"
							// is parsed once here only to check its length and again inside
							// createProductListFromJsonString.
							if (response.getBoolean("status")) {
								JSONArray jsonArrayCustomerList = new JSONArray(response.getString("menu"));
								if (jsonArrayCustomerList.length() > 0) {
									modelProductArrayList.addAll(createProductListFromJsonString(response.getString("menu")));
									doDownloadProducts(successCallBack, errorCallBack, page + 1);
								} else {
									// deleteAllProducts runs on a separate instance with the same
									// context; it also clears every product modifier and resets
									// the products sequence before the accumulated list is
									// inserted through this instance.
									ControllerProduct controllerProduct = new ControllerProduct(context);
									controllerProduct.deleteAllProducts();
									HelperLog.d("[ControllerProduct] size " + modelProductArrayList.size());
									// Insert in chunks of 50 products
									for (int j = 0; j < modelProductArrayList.size(); ) {
										// end is capped at the list size. Example: 120 products
										// give sublists 0-50, 50-100 and 100-120. subList is a
										// view, so the accumulated list must not change while the
										// chunks are inserted.
										int end = j + 50;
										end = Math.min(end, modelProductArrayList.size());
										List<ModelProduct> subList = modelProductArrayList.subList(j, end);
										bulkInsertProduct(subList);
										HelperLog.d("[ControllerProduct] sub size " + j + " end " + end);
										j += 50;
									}
									// Favorites and custom positions pointing at products that did
									// not come back from the server are removed after the rebuild.
									deleteFromFavoriteForDeletedProduct();
									deleteFromCustomPositionForDeletedProduct();

									// The image service receives every URL collected across the
									// pages and a target folder under the app's private files
									// directory.
									Intent intent = new Intent("android.intent.action.SYNC", null, context, ServiceDownload.class);
									intent.putExtra("data_type", "image");
									intent.putExtra("dir", context.getFilesDir() + "/product_images");
									intent.putStringArrayListExtra("url_list", urlList);
									context.startService(intent);

									// The new hash is stored only here, after the tables were
									// rebuilt, so a download that stops early leaves the
									// previously stored hash in place.
									if (hash_product != null && hash_product.length() > 0) {
										SharedPreferences.Editor editor = context.getSharedPreferences("Quarerio", Context.MODE_PRIVATE).edit();
										editor.putString("hashProduct", hash_product);
										editor.apply();
									}
									Log.d("PosApp", "[ControllerProduct] [CekHashProduct] get new hash product : " + HelperSetting.getHashProduct(context));
									// The success callback runs only on this path and the error
									// callback only on a Volley error; a false status or a JSON
									// error calls neither.
									if (successCallBack != null) {
										successCallBack.run();
									}
								}
							} else {
								// A false status is matched against the localized "device
								// unassigned" text: on a match the user is logged out and the
								// login screen starts in a fresh task with the "unassigned" flag
								// set; any other message is shown and the pages collected so far
								// are upserted.
								String message = response.getString("message");
								String unassignedMessage = context.getString(R.string.api_device_unassigned_message);
								if (message.equals(unassignedMessage)) {
									HelperSetting.logout(context);
									Toast.makeText(
											context,
											context.getString(R.string.device_unassigned),
											Toast.LENGTH_LONG).show();
									Intent intent = new Intent(
											context.getApplicationContext(),
											LoginActivity.class);
									intent.putExtra("unassigned", true);
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									context.startActivity(intent);
								} else {
									Toast.makeText(context, message,
											Toast.LENGTH_SHORT).show();
									updateProductFromTemporaryList();
								}
							}
						} catch (JSONException e) {
							// A missing "status" or "menu" key, or an unparsable menu, also falls
							// back to upserting the pages collected so far.
							e.printStackTrace();
							updateProductFromTemporaryList();
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network or server error the user sees a generic error toast, the collected
				// pages are upserted, and only then does the error callback run.
				HelperLog.d("[ControllerProduct] [downloadProducts] Error: "
						+ error.getMessage());
				Toast.makeText(
						context,
						context.getString(R.string.internal_server_error),
						Toast.LENGTH_SHORT).show();
				updateProductFromTemporaryList();
				if (errorCallBack != null) {
					errorCallBack.run();
				}
			}
		});
		QuarerioApplication.getInstance().addToRequestQueue(request, 300000);
	}

	/**
	 * Inserts one product with its server id and reads the row back by matching the returned row
	 * id against the id column. is_favorite is not written here. When insert fails it returns -1,
	 * so the method returns null and stores no modifiers.
	 */
	public ModelProduct createProduct(ModelProduct product) {
		write();
		ContentValues values = new ContentValues();
		values.put("id", product.getId());
		values.put("name", product.getName());
		values.put("sku", product.getSku());
		values.put("barcode", product.getBarcode());
		values.put("desc", product.getDesc());
		values.put("price", product.getPrice());
		values.put("img", product.getImg());
		values.put("tax", product.getTax());
		values.put("category", product.getCategory());
		values.put("has_whole_price",
				product.getHasWholePrice());
		values.put("whole_price_1",
				product.getWholePrice1());
		values.put("whole_price_2",
				product.getWholePrice2());
		values.put("whole_qty_1", product.getWholeQty1());
		values.put("whole_qty_2", product.getWholeQty2());
		values.put("company_id", product.getCompanyId());
		values.put("parent", product.getParent());
		values.put("type", "" + product.getType());
		values.put("uuid", product.getUuid());
		long insertId = database.insert("products", null,
				values);
		ModelProduct newOutlet = null;
		if (insertId > 0) {
			Cursor cursor = database.query("products", allColumns,
					"id = " + insertId, null,
					null, null, null);
			cursor.moveToFirst();
			newOutlet = cursorToProduct(cursor);
			cursor.close();

			// Modifiers are linked to the new row id; a separate modifier controller is opened and
			// closed for each modifier.
			List<BeanModifier> beanModifiers = product.getModifiers();
			if (beanModifiers != null) {
				for (BeanModifier beanModifier : beanModifiers) {
					ModelProductModifier modelProductModifier = new ModelProductModifier();
					modelProductModifier.setServerId(beanModifier.getId());
					modelProductModifier.setProductId(String.valueOf(insertId));
					modelProductModifier.setName(beanModifier.getName());
					modelProductModifier.setDisplayName(beanModifier.getDisplayName());
					modelProductModifier.setPrice((long) beanModifier.getPrice());

					ControllerProductModifier controllerProductModifier = new ControllerProductModifier(context);
					controllerProductModifier.open(context);
					controllerProductModifier.createProductModifier(modelProductModifier);
					controllerProductModifier.close();
				}
			}
		}
		return newOutlet;
	}

	/**
	 * Runs one escaped INSERT per product inside a single try, so the first failing statement
	 * stops the remaining inserts and only logs the message. Modifier rows are written in the
	 * finally block for each product in the list, linked to the product's server id as a string.
	 */
	public void bulkInsertProduct(List<ModelProduct> productList) {
		write();
		try {
			for (ModelProduct product : productList) {
				database.execSQL("INSERT INTO products(id, name, sku, barcode, desc, price, img, tax, category, has_whole_price, whole_price_1, whole_price_2, whole_qty_1, whole_qty_2, company_id, parent, type, uuid) VALUES " + buildProductValue(product));
			}
		} catch (Exception e) {
			HelperLog.d("insertArrayList error: " + e.getMessage());
		} finally {
			for (ModelProduct p : productList) {
				List<BeanModifier> beanModifiers = p.getModifiers();
				if (beanModifiers != null) {
					for (BeanModifier beanModifier : beanModifiers) {
						ModelProductModifier modelProductModifier = new ModelProductModifier();
						modelProductModifier.setServerId(beanModifier.getId());
						modelProductModifier.setProductId(p.getId());
						modelProductModifier.setName(beanModifier.getName());
						modelProductModifier.setDisplayName(beanModifier.getDisplayName());
						modelProductModifier.setPrice((long) beanModifier.getPrice());

						ControllerProductModifier controllerProductModifier = new ControllerProductModifier(context);
						controllerProductModifier.open(context);
						controllerProductModifier.createProductModifier(modelProductModifier);
						controllerProductModifier.close();
					}
				}
			}
		}
	}

	/**
	 * Batches products into multi-row INSERTs of at most 50 rows that include is_favorite.
	 * Example: 120 products give statements of 50, 50 and 20 rows. A null list does nothing and an
	 * empty list runs no statement. execSQL errors are not caught here and reach the caller.
	 */
	public void multiplyInsertProduct(List<ModelProduct> productList) {
		write();
		if (productList != null) {
			StringBuilder values = new StringBuilder();
			int count = 0, trueCount = 0;
			for (ModelProduct product : productList) {
				trueCount++;
				count++;
				if (trueCount > productList.size()) {
					HelperLog.d("done insert store current index " + trueCount);
					break;
				}
				// count restarts at 0 after each flush, so the first row of every batch is written
				// without a leading comma.
				if (count != 1) {
					values.append(",");
				}
				values.append(createStringProduct(product));
				// Flush every 50 rows and the remaining rows at the end
				if (count == 50 || trueCount == productList.size()) {
					database.execSQL(createStringQueryProduct(values.toString()));
					count = 0;
					values = new StringBuilder();
				}
			}
		}
	}

	/**
	 * Overwrites every column except id for the row with the model's id, which is passed as a
	 * bound argument; is_favorite is taken from the model, and modifier rows are not touched.
	 */
	public void updateProduct(ModelProduct outlet) {
		write();
		String id = outlet.getId();
		HelperLog.d("[ControllerProduct] [updateProduct] id: " + id);
		ContentValues values = new ContentValues();
		values.put("name", outlet.getName());
		values.put("sku", outlet.getSku());
		values.put("barcode", outlet.getBarcode());
		values.put("desc", outlet.getDesc());
		values.put("price", outlet.getPrice());
		values.put("img", outlet.getImg());
		values.put("tax", outlet.getTax());
		values.put("category", outlet.getCategory());
		values.put("has_whole_price", outlet.getHasWholePrice());
		values.put("whole_price_1", outlet.getWholePrice1());
		values.put("whole_price_2", outlet.getWholePrice2());
		values.put("whole_qty_1", outlet.getWholeQty1());
		values.put("whole_qty_2", outlet.getWholeQty2());
		values.put("company_id", outlet.getCompanyId());
		values.put("parent", outlet.getParent());
		values.put("type", "" + outlet.getType());
		values.put("uuid", outlet.getUuid());
		values.put("is_favorite", outlet.isFavorites());
		database.update("products", values,
				"id = ?",
				new String[]{String.valueOf(id)});
	}

	/**
	 * No product_id is supplied; the new row is read back by matching product_id to the returned
	 * row id, and null is returned when the insert fails.
	 */
	public ModelProductPosition createProductPosition(ModelProductPosition productPosition) {
		write();
		ContentValues values = new ContentValues();
		values.put("category_product", productPosition.getCategory());
		values.put("order_by", productPosition.getOrder_by());
		values.put("asc_dsc", productPosition.getAsc_dsc());
		values.put("is_custom", productPosition.is_custom());
		long insertId = database.insert("product_position", null, values);

		ModelProductPosition newProductPosition = null;
		if (insertId > 0) {
			Cursor cursor = database.query("product_position",
					allProductPositionColumns, "product_id = " + insertId,
					null, null, null, null);
			cursor.moveToFirst();
			newProductPosition = cursorToProductPosition(cursor);
			cursor.close();
		}
		return newProductPosition;
	}


	/**
	 * The new row is read back by custom_id equal to the returned row id; null is returned when
	 * the insert fails.
	 */
	public ModelCustomProductPosition createCustomProductPosition(ModelCustomProductPosition customProductPosition) {
		write();
		ContentValues values = new ContentValues();
		values.put("category_custom_product", customProductPosition.getCategory());
		values.put("product_id", customProductPosition.getProduct_id());
		values.put("product_order", customProductPosition.getProduct_order());

		long insertId = database.insert("custom_product_position", null, values);
		ModelCustomProductPosition newCustomProductPosition = null;
		if (insertId > 0) {
			Cursor cursor = database.query("custom_product_position", allCustomProductPositionColumns, "custom_id = " + insertId, null, null, null, null);
			cursor.moveToFirst();
			newCustomProductPosition = cursorToCustomProductPosition(cursor);
			cursor.close();
		}
		return newCustomProductPosition;
	}

	/**
	 * Writes all rows in one multi-row statement with consecutive orders from productOrder; unlike
	 * the per-row variant, any SQL error reaches the caller.
	 */
	public void bulkInsertCustomProductPosition2(int productOrder, String category, List<ModelProduct> product) {
		write();
		String sql = "INSERT INTO custom_product_position(category_custom_product, product_id, product_order) VALUES " + buildQueryValueForCustomProductPositionInsert(productOrder, category, product);
		database.execSQL(sql);
	}

	/**
	 * One INSERT per product with orders productOrder, productOrder + 1 and so on; the first
	 * failing statement stops the rest, the rows already written stay, and the error is only
	 * logged.
	 */
	public void bulkInsertCustomProductPosition(int productOrder, String category, List<ModelProduct> productList) {
		write();
		try {
			for (ModelProduct product : productList) {
				String sql = "INSERT INTO custom_product_position(category_custom_product, product_id, product_order) VALUES " + buildCustomProductValue(productOrder, category, product);
				database.execSQL(sql);
				productOrder++;
			}
		} catch (Exception e) {
			HelperLog.d("insertArrayList error: " + e.getMessage());
		}
	}

	/**
	 * Single-row variant of the insert above; errors are logged and swallowed.
	 */
	public void insertCustomProductPosition(int productOrder, String category, ModelProduct product) {
		write();
		try {
			String sql = "INSERT INTO custom_product_position(category_custom_product, product_id, product_order) VALUES " + buildCustomProductValue(productOrder, category, product);
			database.execSQL(sql);
		} catch (Exception e) {
			HelperLog.d("insertArrayList error: " + e.getMessage());
		}
	}

	/**
	 * The model's id is matched against product_id, the column this class treats as the position
	 * row's key.
	 */
	public void updateProductPosition(ModelProductPosition modelProductPosition) {
		write();
		int id = modelProductPosition.getId();
		HelperLog.d("[ControllerProduct] [updateProductPosition] id: " + id);
		ContentValues values = new ContentValues();
		values.put("category_product", modelProductPosition.getCategory());
		values.put("order_by", modelProductPosition.getOrder_by());
		values.put("asc_dsc", modelProductPosition.getAsc_dsc());
		values.put("is_custom", modelProductPosition.is_custom());
		database.update("product_position", values,
				"product_id = ?",
				new String[]{String.valueOf(id)});
	}

	/**
	 * true adds a product_favorite row for the id; false removes every favorite row for that id.
	 */
	public void createOrRemoveFavoriteProduct(boolean isFavorite, String id) {
		HelperLog.d("robin favorite " + isFavorite + ", " + id);
		if (isFavorite) {
			createFavoriteProduct(id);
		} else {
			deleteFavorite(id);
		}
	}

	/**
	 * Always returns null; the result of the insert is not checked.
	 */
	private ModelCustomProductPosition createFavoriteProduct(final String id) {
		write();
		ContentValues values = new ContentValues();
		values.put("favorite_product_id", id);
		database.insert("product_favorite", null, values);
		return null;
	}

	/**
	 * The id is bound as an argument, so all favorite rows for that product are removed.
	 */
	private void deleteFavorite(String id) {
		write();
		HelperLog.d("[ControllerProduct] [deleteFavorite] id: " + id);
		database.delete("product_favorite", "favorite_product_id"
				+ " = ?", new String[]{id});
	}


	/**
	 * Removes only the products row, with the id concatenated into the clause; modifiers,
	 * favorites and positions stay until the pruning methods run.
	 */
	public void deleteProduct(ModelProduct outlet) {
		write();
		String id = outlet.getId();
		HelperLog.d("[ControllerProduct] [deleteProduct] id: " + id);
		database.delete("products",
				"id = " + id, null);
	}

	/**
	 * Clears the custom ordering of a single category by exact, bound comparison.
	 */
	public void deleteAllCustomProductPosition(String category) {
		write();
		HelperLog.d("[ControllerProduct] [deleteAllCustomProductPosition] category: " + category);
		database.delete("custom_product_position",
				"category_custom_product"
						+ " = ?", new String[]{category});
	}

	/**
	 * Modifier rows are deleted first, then every product. The "1" clause makes delete report the
	 * number of removed rows. Removing the sqlite_sequence entry resets the AUTOINCREMENT counter
	 * for products. Returns the removed product count.
	 */
	public int deleteAllProducts() {
		write();
		HelperLog.d("[ControllerProduct] [deleteAllProducts]");

		ControllerProductModifier controllerProductModifier = new ControllerProductModifier(this.context);
		controllerProductModifier.open(context);
		controllerProductModifier.deleteAllProductModifiers();
		controllerProductModifier.close();

		int x = database.delete("products", "1", null);
		database.delete("sqlite_sequence", "name = ?",
				new String[]{"products"});
		return x;
	}

	/**
	 * is_custom is stored as an integer and any non-zero value becomes true.
	 */
	public ModelProductPosition cursorToProductPosition(Cursor cursor) {
		ModelProductPosition modelProductPosition = new ModelProductPosition();
		modelProductPosition.setId(cursor.getInt(cursor
				.getColumnIndex("product_id")));
		modelProductPosition.setCategory(cursor.getString(cursor
				.getColumnIndex("category_product")));
		modelProductPosition.setOrder_by(cursor.getString(cursor
				.getColumnIndex("order_by")));
		modelProductPosition.setAsc_dsc(cursor.getString(cursor
				.getColumnIndex("asc_dsc")));
		modelProductPosition.setIs_custom(cursor.getInt(cursor
				.getColumnIndex("is_custom")) != 0);
		return modelProductPosition;
	}

	/**
	 * Maps the current custom-position row; the cursor must already point at a row.
	 */
	public ModelCustomProductPosition cursorToCustomProductPosition(Cursor cursor) {
		ModelCustomProductPosition modelCustomProductPosition = new ModelCustomProductPosition();
		modelCustomProductPosition.setId(cursor.getInt(cursor
				.getColumnIndex("custom_id")));
		modelCustomProductPosition.setCategory(cursor.getString(cursor
				.getColumnIndex("category_custom_product")));
		modelCustomProductPosition.setProduct_id(cursor.getInt(cursor
				.getColumnIndex("product_id")));
		modelCustomProductPosition.setProduct_order(cursor.getInt(cursor
				.getColumnIndex("product_order")));
		return modelCustomProductPosition;
	}

	/**
	 * Reads the current row by column name, so it also works on the SELECT * joins, whose column
	 * names match. A missing column makes getColumnIndex return -1 and the getter throw; the
	 * exception is swallowed, so the model comes back only partly filled. Rows whose product side
	 * of a join is NULL yield empty fields. Only the first character of type is kept, so a stored
	 * "D..." becomes "D".
	 */
	public ModelProduct cursorToProduct(Cursor cursor) {
		ModelProduct modelProduct = new ModelProduct();
		try {
			modelProduct.setId(cursor.getString(cursor
					.getColumnIndex("id")));
			modelProduct.setName(cursor.getString(cursor
					.getColumnIndex("name")));
			modelProduct.setSku(cursor.getString(cursor
					.getColumnIndex("sku")));
			modelProduct.setBarcode(cursor.getString(cursor
					.getColumnIndex("barcode")));
			modelProduct.setDesc(cursor.getString(cursor
					.getColumnIndex("desc")));
			modelProduct.setPrice(cursor.getLong(cursor
					.getColumnIndex("price")));
			modelProduct.setImg(cursor.getString(cursor
					.getColumnIndex("img")));
			modelProduct.setTax(cursor.getInt(cursor
					.getColumnIndex("tax")));
			modelProduct.setCategory(cursor.getString(cursor
					.getColumnIndex("category")));
			modelProduct.setHasWholePrice(cursor.getInt(cursor
					.getColumnIndex("has_whole_price")) != 0);
			modelProduct.setWholePrice1(cursor.getLong(cursor
					.getColumnIndex("whole_price_1")));
			modelProduct.setWholePrice2(cursor.getLong(cursor
					.getColumnIndex("whole_price_2")));
			modelProduct.setWholeQty1(cursor.getInt(cursor
					.getColumnIndex("whole_qty_1")));
			modelProduct.setWholeQty2(cursor.getInt(cursor
					.getColumnIndex("whole_qty_2")));
			modelProduct.setCompanyId(cursor.getInt(cursor
					.getColumnIndex("company_id")));
			modelProduct.setParent(cursor.getInt(cursor
					.getColumnIndex("parent")));
			String type = cursor.getString(cursor
					.getColumnIndex("type"));
			if (!TextUtils.isEmpty(type))
				modelProduct.setType(String.valueOf(type.charAt(0)));
			modelProduct.setUuid(cursor.getString(cursor
					.getColumnIndex("uuid")));
			modelProduct.setFavorites(cursor.getInt(cursor
					.getColumnIndex("is_favorite")) != 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return modelProduct;
	}

	/**
	 * category is passed to LIKE without wildcards, so it matches the whole value
	 * case-insensitively for ASCII, while % or _ inside it still act as wildcards; the keyword is
	 * wrapped in % to match anywhere in name or sku.
	 */
	public List<ModelProduct> getProductsByKeywordAndCategory(String keyword,
															  String category) {
		read();
		ArrayList<ModelProduct> modelProducts = new ArrayList<ModelProduct>();

		String where = "category LIKE ? AND (name LIKE ? OR sku LIKE ?)";

		String[] args = new String[]{category, "%" + keyword + "%", "%"
				+ keyword + "%"};
		Cursor cursor = database.query("products", allColumns,
				where, args, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ModelProduct modelProduct = cursorToProduct(cursor);
			modelProducts.add(modelProduct);
			cursor.moveToNext();
		}

		cursor.close();

		return modelProducts;
	}

	/**
	 * orderBy 0 lists favorites, 1 lists all products, and other values list only products with a
	 * position in this category. Positioned rows come first because "product_order IS NULL" sorts
	 * 0 before 1, then by product_order. Example: orders 3 and 1 plus an unpositioned product give
	 * 1, 3, unpositioned. String.valueOf turns a null category into the text "null" before
	 * escaping.
	 */
	public ArrayList<ModelProduct> getAllCustomOrderProduct(String category, int orderBy) {
		read();
		ArrayList<ModelProduct> modelProducts = new ArrayList<>();
		String escapedCategory = DatabaseUtils.sqlEscapeString(String.valueOf(category));
		String query;
		if (orderBy == 0) {
			query = "SELECT * FROM product_favorite" +
					" LEFT JOIN products ON products.id = product_favorite.favorite_product_id" +
					" LEFT JOIN custom_product_position ON product_favorite.favorite_product_id = custom_product_position.product_id AND custom_product_position.category_custom_product LIKE " + escapedCategory +
					" WHERE product_favorite.favorite_id > 0" +
					" ORDER BY custom_product_position.product_order IS NULL, custom_product_position.product_order";
		} else if (orderBy == 1) {
			query = "SELECT * FROM products" +
					" LEFT JOIN custom_product_position ON products.id = custom_product_position.product_id AND custom_product_position.category_custom_product LIKE " + escapedCategory +
					" WHERE products.id > 0" +
					" ORDER BY custom_product_position.product_order IS NULL, custom_product_position.product_order";
		} else {
			query = "SELECT * FROM products" +
					" LEFT JOIN custom_product_position ON products.id = custom_product_position.product_id" +
					" WHERE custom_product_position.category_custom_product LIKE " + escapedCategory +
					" ORDER BY custom_product_position.product_order IS NULL, custom_product_position.product_order";
		}

		HelperLog.d("robin rawQuery\n" + query);

		Cursor cursor = null;

		try {
			cursor = database.rawQuery(query, null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ModelProduct modelProduct = cursorToProduct(cursor);
				modelProducts.add(modelProduct);
				cursor.moveToNext();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return modelProducts;
	}

	/**
	 * Pages of 50 rows. orderBy 0 skips pagination rows with OFFSET; the other branches expect the
	 * last product_order already shown and keep rows with a greater order. Because the WHERE
	 * clauses test custom_product_position columns, rows without a position in the category are
	 * excluded in every branch.
	 */
	public List<ModelProduct> getAllCustomOrderProductPagination(int pagination, String category, int orderBy) {
		read();
		ArrayList<ModelProduct> modelProducts = new ArrayList<>();
		String escapedCategory = DatabaseUtils.sqlEscapeString(String.valueOf(category));
		String query;
		if (orderBy == 0) {
			query = "SELECT * FROM product_favorite" +
					" LEFT JOIN products ON products.id = product_favorite.favorite_product_id" +
					" LEFT JOIN custom_product_position ON product_favorite.favorite_product_id = custom_product_position.product_id" +
					" WHERE custom_product_position.category_custom_product LIKE " + escapedCategory +
					" AND product_favorite.favorite_id > 0" +
					" ORDER BY custom_product_position.product_order IS NULL, custom_product_position.product_order" +
					" LIMIT 50" + " OFFSET " + pagination;
		} else if (orderBy == 1) {
			query = "SELECT * FROM products" +
					" LEFT JOIN custom_product_position ON products.id = custom_product_position.product_id AND custom_product_position.category_custom_product LIKE " + escapedCategory +
					" WHERE products.id > 0 AND custom_product_position.product_order > " + pagination +
					" ORDER BY custom_product_position.product_order IS NULL, custom_product_position.product_order" +
					" LIMIT 50";
		} else {
			query = "SELECT * FROM products" +
					" LEFT JOIN custom_product_position ON products.id = custom_product_position.product_id AND custom_product_position.category_custom_product LIKE " + escapedCategory +
					" WHERE custom_product_position.product_order > " + pagination +
					" ORDER BY custom_product_position.product_order IS NULL, custom_product_position.product_order" +
					" LIMIT 50";
		}

		HelperLog.d("robin rawQuery\n" + query);

		Cursor cursor = null;

		try {
			cursor = database.rawQuery(query, null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ModelProduct modelProduct = cursorToProduct(cursor);
				modelProducts.add(modelProduct);
				cursor.moveToNext();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return modelProducts;
	}

	/**
	 * Favorites here come from the is_favorite column of products, not from the product_favorite
	 * table used by the raw queries.
	 */
	public List<ModelProduct> getProductsByKeywordAndFavorite(String keyword) {
		read();
		ArrayList<ModelProduct> modelProducts = new ArrayList<ModelProduct>();

		String where = "is_favorite = 1 AND (name LIKE ? OR sku LIKE ?)";

		String[] args = new String[]{"%" + keyword + "%", "%" + keyword + "%"};
		Cursor cursor = database.query("products", allColumns,
				where, args, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ModelProduct modelProduct = cursorToProduct(cursor);
			modelProducts.add(modelProduct);
			cursor.moveToNext();
		}

		cursor.close();

		return modelProducts;
	}

	/**
	 * COLUMN_ORDER_BY is appended after "products." unescaped, so it must be a products column
	 * name, optionally followed by ASC or DESC; pagination is a row offset.
	 */
	public List<ModelProduct> getAllProductsByFavoriteOrderByPagination(int pagination, String COLUMN_ORDER_BY) {
		read();
		List<ModelProduct> modelProducts = new ArrayList<>();
		String query = "SELECT * FROM product_favorite" +
				" LEFT JOIN products ON products.id = product_favorite.favorite_product_id" +
				" ORDER BY products." + COLUMN_ORDER_BY + " LIMIT 50 OFFSET " + pagination;
		HelperLog.d("robin rawQuery\n" + query);

		Cursor cursor = null;

		try {
			cursor = database.rawQuery(query, null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ModelProduct modelProduct = cursorToProduct(cursor);
				modelProducts.add(modelProduct);
				cursor.moveToNext();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return modelProducts;
	}

	/**
	 * Unpaged form of the favorite listing above, with the same rule for COLUMN_ORDER_BY.
	 */
	public ArrayList<ModelProduct> getAllProductsByFavoriteOrderBy(String COLUMN_ORDER_BY) {
		read();
		ArrayList<ModelProduct> modelProducts = new ArrayList<>();
		String query = "SELECT * FROM product_favorite" +
				" LEFT JOIN products ON products.id = product_favorite.favorite_product_id" +
				" ORDER BY products." + COLUMN_ORDER_BY;
		HelperLog.d("robin rawQuery\n" + query);

		Cursor cursor = null;

		try {
			cursor = database.rawQuery(query, null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ModelProduct modelProduct = cursorToProduct(cursor);
				modelProducts.add(modelProduct);
				cursor.moveToNext();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return modelProducts;
	}

	/**
	 * query places the orderBy argument after ORDER BY, so appending the LIMIT clause to it yields
	 * a valid statement. Example: "name ASC" and 100 give ORDER BY name ASC LIMIT 50 OFFSET 100;
	 * orderBy must therefore be non-empty.
	 */
	public List<ModelProduct> getProductsByCategoryPagination(int pagination,
															  String category,
															  String orderBy) {
		read();
		List<ModelProduct> modelProducts = new ArrayList<>();
		String where = "category LIKE ?";

		String[] args = new String[]{category};
		Cursor cursor = null;
		try {
			cursor = database.query("products", allColumns,
					where, args, null, null, orderBy + " LIMIT 50 OFFSET " + pagination);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ModelProduct modelProduct = cursorToProduct(cursor);
				modelProducts.add(modelProduct);
				cursor.moveToNext();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return modelProducts;
	}

	/**
	 * Unpaged category listing; orderBy goes straight into ORDER BY and may be null for no
	 * ordering.
	 */
	public ArrayList<ModelProduct> getProductsByCategory(String category,
														 String orderBy) {
		read();
		ArrayList<ModelProduct> modelProducts = new ArrayList<>();
		String where = "category LIKE ?";

		String[] args = new String[]{category};
		Cursor cursor = null;
		try {
			cursor = database.query("products", allColumns,
					where, args, null, null, orderBy);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ModelProduct modelProduct = cursorToProduct(cursor);
				modelProducts.add(modelProduct);
				cursor.moveToNext();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return modelProducts;
	}

	/**
	 * Category listing with no ordering; errors yield the rows read so far.
	 */
	public List<ModelProduct> getProductsByCategory(String category) {
		read();
		List<ModelProduct> modelProducts = new ArrayList<>();
		String where = "category LIKE ?";

		String[] args = new String[]{category};
		Cursor cursor = null;
		try {
			cursor = database.query("products", allColumns,
					where, args, null, null, null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ModelProduct modelProduct = cursorToProduct(cursor);
				modelProducts.add(modelProduct);
				cursor.moveToNext();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return modelProducts;
	}

	/**
	 * Must be called before a download for its hash to be saved once that download completes.
	 */
	public void setHash_product(String hash_product) {
		this.hash_product = hash_product;
	}

	/**
	 * Every product in table order; a query error returns the rows read before it.
	 */
	public ArrayList<ModelProduct> getAllProducts() {
		read();
		ArrayList<ModelProduct> modelProducts = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = database.query("products", allColumns,
					null, null, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					ModelProduct modelProduct = cursorToProduct(cursor);
					modelProducts.add(modelProduct);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return modelProducts;
	}

	/**
	 * orderBy is used as the ORDER BY clause as given.
	 */
	public ArrayList<ModelProduct> getAllProductsOrderBy(String orderBy) {
		read();
		ArrayList<ModelProduct> modelProducts = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = database.query("products", allColumns,
					null, null, null, null, orderBy);
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					ModelProduct modelProduct = cursorToProduct(cursor);
					modelProducts.add(modelProduct);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return modelProducts;
	}

	/**
	 * Same LIMIT-append approach as getProductsByCategoryPagination, with pagination as the row
	 * offset.
	 */
	public ArrayList<ModelProduct> getAllProductsOrderByPagination(int pagination, String orderBy) {
		read();
		ArrayList<ModelProduct> modelProducts = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = database.query("products", allColumns,
					null, null, null, null, orderBy + " LIMIT 50 OFFSET " + pagination);
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					ModelProduct modelProduct = cursorToProduct(cursor);
					modelProducts.add(modelProduct);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return modelProducts;
	}

	/**
	 * Returns null when no row matches or the query throws; the id is bound, and the limit "1"
	 * stops after the first match.
	 */
	public ModelProduct getProductById(String id) {
		read();
		ModelProduct modelProduct = null;
		Cursor cursor = null;
		try {
			String where = "id = ?";
			String[] args = new String[]{String.valueOf(id)};
			cursor = database.query("products", allColumns,
					where, args, null, null, null, "1");
			if (cursor != null && cursor.moveToFirst()) {
				modelProduct = cursorToProduct(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return modelProduct;
	}

	/**
	 * Returns the first product with this exact barcode, or null; a null barcode makes binding
	 * throw, which is caught and also gives null.
	 */
	public ModelProduct getProductByBarcode(String barcode) {
		read();
		ModelProduct modelProduct = null;
		Cursor cursor = null;
		try {
			String where = "barcode = ?";
			String[] args = new String[]{barcode};
			cursor = database.query("products", allColumns,
					where, args, null, null, null, "1");
			if (cursor != null && cursor.moveToFirst()) {
				modelProduct = cursorToProduct(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return modelProduct;
	}

	/**
	 * Matches the keyword anywhere in name or sku; LIKE ignores ASCII case.
	 */
	public List<ModelProduct> getProductsByKeyword(String keyword) {
		read();
		ArrayList<ModelProduct> modelProducts = new ArrayList<ModelProduct>();
		Cursor cursor = null;
		try {
			String where = "name LIKE ? OR sku LIKE ?";
			String[] args = new String[]{"%" + keyword + "%", "%" + keyword + "%"};
			cursor = database.query("products", allColumns,
					where, args, null, null, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ModelProduct modelProduct = cursorToProduct(cursor);
				modelProducts.add(modelProduct);
				cursor.moveToNext();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return modelProducts;
	}

	/**
	 * Keyset paging: pass the last id already shown (0 for the first page) to get up to 50 further
	 * matches sorted by id.
	 */
	public List<ModelProduct> getProductsByKeyword(int pagination, String keyword) {
		read();
		ArrayList<ModelProduct> modelProducts = new ArrayList<>();
		Cursor cursor = null;
		String where = "id > ? AND (name LIKE ? OR sku LIKE ?)";
		String[] args = new String[]{String.valueOf(pagination),
				"%" + keyword + "%", "%" + keyword + "%"};

		try {

			cursor = database.query("products", allColumns,
					where, args, null, null, "id ASC", "50");

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ModelProduct modelProduct = cursorToProduct(cursor);
				modelProducts.add(modelProduct);
				cursor.moveToNext();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return modelProducts;
	}

	/**
	 * Keyset paging by id within a category, 50 rows at a time; category is matched with LIKE as
	 * in the other category queries.
	 */
	public List<ModelProduct> getProductsByCategory(int pagination,
													String category) {
		read();
		List<ModelProduct> modelProducts = new ArrayList<>();

		Cursor cursor = null;
		try {
			String where = "id > ? AND (category LIKE ?)";
			String[] args = new String[]{String.valueOf(pagination),
					category};
			cursor = database.query("products", allColumns,
					where, args, null, null, "id ASC", "50");

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ModelProduct modelProduct = cursorToProduct(cursor);
				modelProducts.add(modelProduct);
				cursor.moveToNext();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return modelProducts;
	}

	/**
	 * Combines the id keyset, the category match and the keyword search, returning up to 50 rows
	 * sorted by id.
	 */
	public List<ModelProduct> getProductsByKeywordAndCategory(int pagination,
															  String keyword,
															  String category) {
		read();
		ArrayList<ModelProduct> modelProducts = new ArrayList<>();
		Cursor cursor = null;
		String where = "id > ? AND category LIKE ? AND (name LIKE ? OR sku LIKE ?)";

		String[] args = new String[]{String.valueOf(pagination),
				category,
				"%" + keyword + "%",
				"%" + keyword + "%"};
		try {
			cursor = database.query("products", allColumns,
					where, args, null, null, "id ASC", "50");

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ModelProduct modelProduct = cursorToProduct(cursor);
				modelProducts.add(modelProduct);
				cursor.moveToNext();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return modelProducts;
	}

	/**
	 * Returns up to 50 rows with id greater than pagination; no ORDER BY is given, so their order
	 * is whatever SQLite yields.
	 */
	public ArrayList<ModelProduct> getAllProductsByPagination(int pagination) {
		read();
		ArrayList<ModelProduct> modelProducts = new ArrayList<>();
		Cursor cursor = null;
		String where = "id > ?";
		String[] selectionArgs = new String[]{String.valueOf(pagination)};
		try {
			cursor = database.query("products", allColumns,
					where, selectionArgs, null, null, null, "50");
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					ModelProduct modelProduct = cursorToProduct(cursor);
					modelProducts.add(modelProduct);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return modelProducts;
	}

	/**
	 * Distinct categories through GROUP BY. Case-insensitive grouping uses UPPER, so "Drinks" and
	 * "DRINKS" form one row, and which spelling is returned for that group is left to SQLite. No
	 * ordering is applied.
	 */
	public List<String> getAllProductCategories(boolean caseSensitive) {
		read();
		List<String> modelProducts = new ArrayList<>();
		Cursor cursor = null;
		try {
			String[] categories = new String[]{"category"};
			String groupBy = caseSensitive ? "category" : "UPPER(category)";
			cursor = database.query("products", categories,
					null, null, groupBy, null, null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				modelProducts.add(cursor.getString(cursor
						.getColumnIndex("category")));
				cursor.moveToNext();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return modelProducts;
	}


	/**
	 * Same grouping as getAllProductCategories, sorted by name ignoring case.
	 */
	public List<String> getAllProductCategoriesOrderByCategoryName(boolean caseSensitive) {
		read();
		List<String> modelProducts = new ArrayList<>();
		Cursor cursor = null;
		try {
			String[] categories = new String[]{"category"};
			String groupBy = caseSensitive ? "category" : "UPPER(category)";
			String orderBy = "category COLLATE NOCASE ASC";
			cursor = database.query("products", categories,
					null, null, groupBy, null, orderBy);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				modelProducts.add(cursor.getString(cursor
						.getColumnIndex("category")));
				cursor.moveToNext();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return modelProducts;
	}

	/**
	 * Builds one placeholder per set entry. Example: {"Drinks", "Snacks"} gives "category NOT IN
	 * (?,?) COLLATE NOCASE" with those two arguments. An empty set yields NOT IN (), which SQLite
	 * accepts and which excludes nothing.
	 */
	public List<String> getProductCategoriesNotInNotPrinted(Set<String> categoryList, boolean caseSensitive) {
		read();
		List<String> modelProducts = new ArrayList<>();
		Cursor cursor = null;
		try {
			String[] categories = new String[]{"category"};
			String selection = "category NOT IN (" + TextUtils.join(",", Collections.nCopies(categoryList.size(), "?")) + ") COLLATE NOCASE";
			String[] selectionArgs = categoryList.toArray(new String[categoryList.size()]);
			HelperLog.d("[ControllerProduct] [getProductCategoriesNotInNotPrinted]\n" + selection + "||" + TextUtils.join(",", selectionArgs));
			String groupBy = caseSensitive ? "category" : "UPPER(category)";
			cursor = database.query("products", categories, selection, selectionArgs, groupBy, null, null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				modelProducts.add(cursor.getString(cursor.getColumnIndex("category")));
				cursor.moveToNext();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return modelProducts;
	}

	/**
	 * Returns the first position row whose category equals the argument exactly, or null.
	 */
	public ModelProductPosition getProductPositionByCategory(String category) {
		read();
		ModelProductPosition modelProductPosition = null;
		Cursor cursor = null;
		try {
			String where = "category_product = ?";
			String[] args = new String[]{category};
			cursor = database.query("product_position", allProductPositionColumns,
					where, args, null, null, null, "1");
			if (cursor != null && cursor.moveToFirst()) {
				modelProductPosition = cursorToProductPosition(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return modelProductPosition;
	}


	/**
	 * True when any product_favorite row exists for the id; a query error counts as not favorite.
	 */
	public boolean isProductFavorite(String id) {
		write();
		boolean isFav;
		Cursor cursor = null;
		try {
			String where = "favorite_product_id = ?";
			String[] args = new String[]{"" + id};
			cursor = database.query("product_favorite", allFavoriteProductColumns,
					where, args, null, null, null, "1");
			cursor.moveToFirst();
			isFav = cursor.moveToFirst();
		} catch (Exception e) {
			isFav = false;
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		HelperLog.d("robin favorite isproduct " + id + ", " + isFav);
		return isFav;
	}

	/**
	 * False when the product is missing or its category is in the given set (Set.contains, so an
	 * exact match); the printer type is only logged, and a null set allows every existing product.
	 */
	public boolean isProductPrint(String productId, HelperPrinter.PRINTER_TYPE type, Set<String> categoriesNotSelected) {
		HelperLog.d("[ControllerProduct] [isProductPrint] productId: " + productId);
		HelperLog.d("[ControllerProduct] [isProductPrint] printerType: " + type);
		ModelProduct product = getProductById(productId);
		if (product == null) {
			return false;
		} else if (categoriesNotSelected != null && categoriesNotSelected.contains(product.getCategory())) {
			HelperLog.d("[ControllerProduct] " + product.getCategory() + " | " + categoriesNotSelected.contains(product.getCategory()));
			return false;
		}
		return true;
	}

	/**
	 * Takes the excluded categories for kitchen, second kitchen or label printers from settings;
	 * any other type has no exclusions, so an existing product is always printed.
	 */
	public boolean isProductPrint(String productId, HelperPrinter.PRINTER_TYPE type) {
		HelperLog.d("[ControllerProduct] [isProductPrint] productId: " + productId);
		HelperLog.d("[ControllerProduct] [isProductPrint] printerType: " + type);
		ModelProduct product = getProductById(productId);
		if (product == null) {
			return false;
		}
		Set<String> categoriesNotSelected = null;
		switch (type) {
			case KITCHEN:
				categoriesNotSelected = HelperSetting.getKitchenPrinterCategoriesNotSelected(context);
				break;
			case KITCHEN2:
				categoriesNotSelected = HelperSetting.getKitchen2PrinterCategoriesNotSelected(context);
				break;
			case LABEL:
				categoriesNotSelected = HelperSetting.getLabelPrinterCategoriesNotSelected(context);
				break;
			default:
				break;
		}
		HelperLog.d("[ControllerProduct] [isProductPrint] categoriesNotSelected: " + categoriesNotSelected);
		return categoriesNotSelected == null || !categoriesNotSelected.contains(product.getCategory());
	}
}

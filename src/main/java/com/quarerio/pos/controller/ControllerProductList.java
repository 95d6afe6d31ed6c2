/*
 * Static entry points over ModelProductList, which holds the product list as static state.
 * Loading, saving and clearing are logged and forwarded to the model. Lookups scan the list the
 * model returns, matching by barcode, by a keyword in the name, or by category. Lookups by id give
 * neutral values (0, "" or an empty list) when the id is unknown.
 */
package com.quarerio.pos.controller;

import android.content.Context;
import android.util.Log;

import com.quarerio.pos.bean.BeanModifier;
import com.quarerio.pos.bean.BeanProduct;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelProductList;

import java.util.ArrayList;
import java.util.List;

public class ControllerProductList
{
	public static void deleteProductList()
	{
		Log.d("Quarerio", "[ControllerProductList] [deleteProductList] IN");

		ModelProductList.deleteProductList();
	}
	public static void loadFromStorage(Context context)
	{
		Log.d("Quarerio", "[ControllerProductList] [loadFromStorage] context: " + context.toString());

		ModelProductList.loadFromStorage(context);
	}

	/**
	 * Linear scan where the first product with an equal barcode wins; returns null when none
	 * match.
	 */
	public static BeanProduct getProductByBarcode(String barcode)
	{
		Log.d("Quarerio", "[ControllerProductList] [getProductByBarcode] barcode: " + barcode);

		List<BeanProduct> allProductList = ModelProductList.getProductList();
		for (BeanProduct product : allProductList)
		{
			Log.d("Quarerio", "[ControllerProductList] [getProductByBarcode] product barcode: " + product.getBarcode());
			if (product.getBarcode().equals(barcode))
			{
				return product;
			}
		}

		return null;
	}

	/**
	 * Case-insensitive substring match with HelperSetting.LOCALE applied to both sides. For
	 * example, "cof" matches "Coffee". An empty keyword matches every product, because
	 * contains("") is true.
	 */
	public static List<BeanProduct> findProductList(String nameKeyword)
	{
		Log.d("Quarerio", "[ControllerProductList] [findProductList] keyword: " + nameKeyword);

		List<BeanProduct> allProductList = ModelProductList.getProductList();
		List<BeanProduct> filteredProductList = new ArrayList<BeanProduct>();

		Log.d("Quarerio", "[ControllerProductList] [findProductList] allProductList.size: " + allProductList.size());

		for (BeanProduct product : allProductList)
		{
			Log.d("Quarerio", "[ControllerProductList] [findProductList] keyword: (" + nameKeyword + ")");
			Log.d("Quarerio", "[ControllerProductList] [findProductList] product.getName(): (" + product.getName() + ")");

			if (product.getName().toLowerCase(HelperSetting.LOCALE).contains(nameKeyword.toLowerCase(HelperSetting.LOCALE)))
			{
				Log.d("Quarerio", "[ControllerProductList] [findProductList] add product {id: " + product.getId() + "}");

				filteredProductList.add(product);
			}
		}

		return filteredProductList;
	}

	/**
	 * Calls clear() on the model's list before parsing, then hands the JSON to the model.
	 */
	public static void loadDataFromJsonString(String jsonStringProductList)
	{
		Log.d("Quarerio", "[ControllerProductList] [loadDataFromJsonString] jsonStringProductList: " + jsonStringProductList);

		ModelProductList.getProductList().clear();
		ModelProductList.loadDataFromJsonString(jsonStringProductList);
	}

	public static void saveToStorage(Context context)
	{
		Log.d("Quarerio", "[ControllerProductList] [saveToStorage] context: " + context.toString());

		ModelProductList.saveToStorage(context);
	}

	public static List<String> getCategoryList()
	{
		return ModelProductList.getCategoryList();
	}

	public static List<BeanProduct> getProductList()
	{
		return ModelProductList.getProductList();
	}

	/**
	 * Returns 0 for an unknown id, so callers cannot tell a missing product from one priced at 0.
	 */
	public static double getProductPrice(int productId)
	{
		BeanProduct product = ModelProductList.getProductById(productId);
		if (product != null)
		{
			return product.getPrice();
		}
		return 0;
	}

	public static String getProductName(int productId)
	{
		BeanProduct product = ModelProductList.getProductById(productId);
		if (product != null)
		{
			return product.getName();
		}
		return "";
	}

	/**
	 * Returns a new empty list for an unknown id, so callers can iterate the result without a null
	 * check.
	 */
	public static List<BeanModifier> getProductModifier(int productId)
	{
		BeanProduct product = ModelProductList.getProductById(productId);
		if (product != null)
		{
			return product.getModifier();
		}
		return new ArrayList<BeanModifier>();
	}

	/**
	 * Exact, case-sensitive category match; a category with no products gives an empty list.
	 */
	public static List<BeanProduct> getProductListByCategory(String category)
	{
		Log.d("Quarerio", "[ControllerProductList] [getProductListByCategory] category: " + category);

		List<BeanProduct> allProductList = ModelProductList.getProductList();
		List<BeanProduct> filteredProductList = new ArrayList<>();

		Log.d("Quarerio", "[ControllerProductList] [getProductListByCategory] allProductList.size: " + allProductList.size());

		for (BeanProduct product : allProductList)
		{
			Log.d("Quarerio", "[ControllerProductList] [getProductListByCategory] category: (" + category + ")");
			Log.d("Quarerio", "[ControllerProductList] [getProductListByCategory] product.getCategory(): (" + product.getCategory() + ")");

			if (product.getCategory().equals(category))
			{
				Log.d("Quarerio", "[ControllerProductList] [getProductListByCategory] add product {id: " + product.getId() + "}");

				filteredProductList.add(product);
			}
		}

		return filteredProductList;
	}
}

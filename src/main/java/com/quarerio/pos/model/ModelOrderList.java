/*
 * Keeps every point-of-sale order in one static in-memory list shared by all callers, persists it
 * as a JSON array in a private app file, and computes prices, discounts and tax from each order's
 * cart items. Callers change the list through index-based methods, which take a list position, or
 * id-based ones, which search each order's id. The money methods chain: getTotalPrice sums
 * getCartItemSubtotalPrice, and getTotalPriceAfterDiscount and getDiscountTotal apply the order's
 * cart discount percent on top. Nothing reaches disk until saveToStorage is called, and a
 * successful loadFromStorage replaces the list wholesale, so unsaved changes are lost by a load.
 */
package com.quarerio.pos.model;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.bean.BeanModifier;
import com.quarerio.pos.bean.BeanOrder;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.helper.HelperLog;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

public class ModelOrderList {
	private static final String mFilename = "main.bin";
	
	/**
	 * Reassigned by loadFromStorage, so code still holding the list from getOrderList keeps the
	 * old instance after a load.
	 */
	private static List<BeanOrder> orderList = new ArrayList<>();

	/** Add item to order
	 */
	public static void addItemToOrder(int orderIndex, BeanCartItem cartItem) {
		Log.d("PosApp", "[ModelOrderList][addItemToOrder] index : " + orderIndex);
		// The index is a list position, not an order id; an index outside the list throws
		// IndexOutOfBoundsException.
		orderList.get(orderIndex).getCartItemList().add(cartItem);
	}

	/** Add order in order list
	 */
	public static void addOrder(BeanOrder order) {
		Log.d("PosApp", "[ModelOrderList][addOrder] order {id: " +
                                order.getId() + "}");
		orderList.add(order);
	}



	/** Delete non-pending orders that are at least one day old, then renumber the remaining orders
	 */
	public static void deleteOldData(Context context) {
		HelperLog.d("[ModelOrderList] [deleteOldData] In");
		long currentTime = System.currentTimeMillis();
		List<Integer> deleteOrderId = new ArrayList<Integer>();
		
		// Reloads from the file first, so in-memory changes not yet saved are discarded before
		// filtering whenever the file reads successfully.
		loadFromStorage(context);
		
		//Find expired orders
		for(int i=0; i<orderList.size(); i++){
			BeanOrder order = orderList.get(i);
			long timeDiff = (currentTime - order.getTimestamp());
			// Integer division by 86,400,000 ms rounds down to whole days: 25 hours gives 1 and
			// the order qualifies, while 23 hours gives 0 and it stays.
			long diffDays = timeDiff / (24 * 60 * 60 * 1000);
			HelperLog.d("[ModelOrderList] [deleteOldData] Order id = " +
                    order.getId() + ", status = " + order.getStatus() +
                    ", timestamp = " + order.getTimestamp() +
                    ", timeDiff = " + timeDiff + ", diffHours = " + diffDays);
			
			// Pending orders are kept whatever their age.
			if(order.getStatus() != BeanOrder.Status.PENDING){
				if(diffDays >= 1){
					// Records the list position i; the next loop passes each recorded value to
					// deleteOrderById, which matches it against order ids.
					deleteOrderId.add(i);
				}
			}
		}
		
		//Delete expired orders
		for(int i=0; i<deleteOrderId.size(); i++){
			HelperLog.d("[ModelOrderList] [deleteOldData] Delete order index = " + i);
			deleteOrderById(deleteOrderId.get(i));
		}
		
		//Change order id
		for(int i=0; i<orderList.size(); i++){
			BeanOrder order = orderList.get(i);

			// A table controller is opened and closed for each remaining order, and each table
			// whose order id equals this order's current id is pointed at the new id i before the
			// order itself is renumbered.
			ControllerTable controllerTable = new ControllerTable(context);
			controllerTable.open();
			
			List<ModelTable> listTable = controllerTable.getAllTables();
			for(int j=0; j<listTable.size(); j++){
				ModelTable table = listTable.get(j);
				if(table.getOrderId() == order.getId()){
					table.setOrderId(i);
					controllerTable.updateTable(table);
				}
			}
			
			controllerTable.close();
			
			// Ids become 0-based positions and numbers 1-based, so the third remaining order gets
			// id 2 and number 3.
			order.setId(i);
			order.setNumber(i + 1);
		}
		
		// Persists the pruned and renumbered list so the table updates and the file agree.
		saveToStorage(context);
		
		HelperLog.d("[ModelOrderList] [deleteOldData] Out");
	}

	/** Delete order by id
	 */
	public static void deleteOrderById(int id) {
		HelperLog.d("[ModelOrderList] [deleteOrderById] IN id = " + id);
		
		// Only the first order with a matching id is removed, and the break stops iteration right
		// after remove shifts the later elements. If no order matches, the list is unchanged.
		for(int i=0; i<orderList.size(); i++){
			BeanOrder order = orderList.get(i);
			if(order.getId() == id){
				orderList.remove(i);
				HelperLog.d("[ModelOrderList] [deleteOrderById] "
                        + "Delete order with id = " + id);
				break;
			}
		}
		HelperLog.d("[ModelOrderList] [deleteOrderById] OUT");
	}

	/** Get subtotal price of one item
	 */
	public static double getCartItemSubtotalPrice(BeanCartItem cartItem){
		double totalPrice = 0.0;
		totalPrice = cartItem.getPrice();
		// Each modifier price is rounded to a whole unit and added to the per-unit base price.
		if (cartItem.getModifier().size() > 0) {
			List<BeanModifier> modifierList = cartItem.getModifier();
			for(final BeanModifier mdf : modifierList) {
				totalPrice += (double) Math.round(mdf.getPrice());
			}
		}
		// A RUPIAH discount is a fixed amount per unit; otherwise it is a rounded percent of the
		// unit price including modifiers. For example, price 10000 plus a 2000 modifier is 12000,
		// 10 percent takes 1200 off for 10800, and quantity 2 gives 21600, whereas a RUPIAH
		// discount of 500 would give 23000.
		double discount = cartItem.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH ?
							cartItem.getDiscount() : Math.round(cartItem.getDiscount() * totalPrice / 100.0);
		totalPrice -= discount;
		totalPrice = Math.round(totalPrice * cartItem.getQty());
		
		return totalPrice;
	}

	/** Get total discount amount of order (item discounts and cart discount)
	 */
	public static Double getDiscountTotal(int orderIndex){
		double discountTotal = 0;
		BeanOrder order = orderList.get(orderIndex);
		List<BeanCartItem> cartItemList = order.getCartItemList();
		for(int i=0; i<cartItemList.size(); i++){
			BeanCartItem cartItem = cartItemList.get(i);
			// A RUPIAH discount counts as amount times quantity, and a percent discount is taken
			// of special price times quantity: 10 percent with special price 10000 and quantity 2
			// adds 2000.
			discountTotal += cartItem.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH ?
					Math.round(cartItem.getDiscount() * cartItem.getQty()) :
						Math.round(cartItem.getDiscount()/100.0 *
								cartItem.getSpecialPrice() * cartItem.getQty());
			Log.d("PosApp", "[ModelOrderList] [getDiscountTotal] Total price: " + getTotalPrice(orderIndex));
		}
		
		if(order.getCartDiscount() > 0) {
			// The cart discount percent applies to getTotalPrice, which already has item discounts
			// subtracted, so 10 percent of 21600 adds 2160.
			discountTotal += Math.round(order.getCartDiscount() / 100.0 * getTotalPrice(orderIndex));
			Log.d("PosApp", "[ModelOrderList] [getDiscountTotal] Total price: " + getTotalPrice(orderIndex));
		}
		
		return discountTotal;
	}

	/** Fetch orders which were not marked as being deleted
	 */
	public static List<BeanOrder> getNotRemovedOrderList() {
		Log.d("PosApp", "[ModelOrderList][getNotRemovedOrderList] orderList.size(): " + orderList.size());
		List<BeanOrder> result = new ArrayList<>();
		for(final BeanOrder order : orderList) {
			// Orders soft-deleted by removeOrderById are left out; the result is a new list that
			// holds the same order objects.
			if(!order.getIsRemoved()) result.add(order);
		}
		
		return result;
	}

	/** Get order by id
	 */
	public static BeanOrder getOrderById(int id) {
		for(final BeanOrder order : orderList) {
			if(order.getId() == id) return order;
		}
		// Returns null when no order has this id.
		return null;
	}

	/** Get order list
	 */
	public static List<BeanOrder> getOrderList() {
		Log.d("PosApp", "[ModelOrderList][getOrderList] orderList.size(): " + orderList.size());
		// Returns the live list, not a copy, so adding or removing on it changes the shared state.
		return orderList;
	}

	/** Get not removed orders with particular status
	 */
	public static List<BeanOrder> getOrderListByStatus(BeanOrder.Status status) {
		Log.d("PosApp", "[ModelOrderList][getOrderListByStatus] status: " + status);
		List<BeanOrder> result = new ArrayList<>();
		for(int i=0; i<orderList.size(); i++) {
			BeanOrder order = orderList.get(i);
			Log.d("PosApp", "[ModelOrderList][getOrderListByStatus] order " + i + " status: " + order.getStatus());
			if(!order.getIsRemoved() && order.getStatus() == status) result.add(order);
		}
		
		return result;
	}

	/** Calculate tax
	 */
	public static double getTax(int orderIndex){
		double tax = 0;
		BeanOrder order = orderList.get(orderIndex);
		List<BeanCartItem> cartItemList = order.getCartItemList();
		for(int i=0; i<cartItemList.size(); i++){
			BeanCartItem cartItem = cartItemList.get(i);
			double itemTax = 0;
			//Item tax amount is used as is
			if(cartItem.getSpecialPrice() == cartItem.getTaxedPrice()){
				double discountValue = cartItem.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH ?
						Math.round(cartItem.getDiscount() * cartItem.getTax() / (100.0 + cartItem.getTax())) :
						Math.round(cartItem.getTaxAmount() * cartItem.getDiscount() / 100.0);
				itemTax = Math.round((cartItem.getTaxAmount()
                        - discountValue) * cartItem.getQty());
				tax += itemTax;
				Log.d("PosApp", "[ModelOrderList] [getTax] itemTax: " + itemTax);
			}
			//Tax is computed from item price and tax rate
			else{
				// Tax is backed out of the tax-inclusive price: 11000 at 10 percent gives 10000
				// without tax and 1000 tax, a 10 percent discount removes 100, and quantity 2
				// gives 1800.
				double priceWithoutTax = 100 * cartItem.getPrice()
                                        / (100 + cartItem.getTax());
				priceWithoutTax = Math.round(priceWithoutTax);
				Log.d("PosApp", "[ModelOrderList] [getTax] truePrice: " + priceWithoutTax);
				double specialTax = Math.round(priceWithoutTax * cartItem.getTax() / 100.0);
				Log.d("PosApp", "[ModelOrderList] [getTax] specialTax: " + specialTax);
				double taxDiscount = cartItem.getDiscountUnit() == ModelCart.DiscountUnit.RUPIAH ?
						Math.round(cartItem.getDiscount() * cartItem.getTax() / (100.0 + cartItem.getTax())) :
						Math.round(specialTax * cartItem.getDiscount() / 100.0);
				Log.d("PosApp", "[ModelOrderList] [getTax] taxDiscount: " + taxDiscount);
				itemTax = Math.round((specialTax - taxDiscount) * cartItem.getQty());
				Log.d("PosApp", "[ModelOrderList] [getTax] itemTax: " + itemTax);
				tax += itemTax;
			}
		}
		
		if(order.getCartDiscount() > 0) {
			// The cart discount percent lowers the tax by the same share, so 5 percent off 1800
			// leaves 1710.
			tax = tax - Math.round(order.getCartDiscount() / 100.0 * tax);
			Log.d("PosApp", "[ModelOrderList] [getTax] OutletTax after discount: " + tax);
		}
		
		return tax;
	}

	/** Calculate total price
	 */
	public static double getTotalPrice(int index) {
		List<BeanCartItem> cartItemList = orderList.get(index).getCartItemList();
		Log.d("PosApp", "[ModelOrderList][getTotalPrice] index : " + index);
		double totalPrice = 0;
		// An empty cart yields 0.
		for(int i=0; i<cartItemList.size(); i++){
			totalPrice += getCartItemSubtotalPrice(cartItemList.get(i));
		}
		Log.d("PosApp", "[ModelOrderList][getTotalPrice] return " + totalPrice);
		return totalPrice;
	}

	/** Calculate total price after discount
	 */
	public static double getTotalPriceAfterDiscount(int orderIndex){
		double totalPrice = getTotalPrice(orderIndex);
		BeanOrder order = orderList.get(orderIndex);
		if(order.getCartDiscount() > 0){
			// For example, 21600 with a 10 percent cart discount becomes 21600 - 2160 = 19440.
			totalPrice -= Math.round(order.getCartDiscount() * totalPrice / 100.0);
		}
		Log.d("PosApp", "[ModelOrderList][getTotalPriceAfterDiscount] return " + totalPrice);
		return totalPrice;
	}

	/** Load data from file
	 */
	public static void loadFromStorage(Context context) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
														context.openFileInput(mFilename)));
			// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
			// BeanOrder objects rather than maps.
			Type listType = new TypeToken<ArrayList<BeanOrder>>() {}.getType();
			// Gson returns null for an empty file, so the list is reset to empty. If the file is
			// missing, unreadable or cut off, the current in-memory list stays as it was.
			orderList = new Gson().fromJson(in, listType);
			if(orderList == null){
				orderList = new ArrayList<>();
			}
			Log.d("PosApp", "[ModelOrderList] [loadFromStorage] orderList.size(): " + orderList.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Print order info for debug
	 */
	public static void printOrderList() {
		for(int i=0; i<orderList.size(); i++){
			Log.d("PosApp","total price (" + i + "): " + getTotalPrice(i));
		}
	}

	/** Remove order by id (only mark as removed)
	 */
	public static void removeOrderById(int id) {
		BeanOrder order = getOrderById(id);
		if(order != null) order.setIsRemoved(true);
	}

	/** Save cart item list to order
	 */
	public static void saveOrder(int index, List<BeanCartItem> cartItemList){
		Log.d("PosApp", "[ModelOrderList][saveOrder] index : " + index);
		orderList.get(index).setCartItemList(cartItemList);
	}

	/** Save data in file
	 */
	public static void saveToStorage(Context context){
		FileOutputStream fos;
		try {
			//Save orders in storage
			fos = context.openFileOutput(mFilename, Context.MODE_PRIVATE);
			Log.d("PosApp", "[ModelProductList] [saveToStorage] orderList.size(): " + orderList.size());
			String orderJson = new Gson().toJson(orderList);
			fos.write(orderJson.getBytes());
			Log.d("PosApp", "[ModelOrderList] [saveToStorage] orderJson: " + orderJson);
			fos.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Set reconcile status
	 */
	public static void setReconcileStatus(int orderServerId, int status){
		for (int i = 0 ; i < orderList.size() ; i ++){
			BeanOrder order = orderList.get(i);
			Log.d("PosApp", "[ModelOrderList] i: " + i + " orderserverid : " + order.getServerId() + " reconcile: " + order.getReconciled());
			// Every order with this server id is updated, not just the first, and set puts the
			// same object back in place.
			if (order.getServerId() == orderServerId){
				order.setReconciled(status);
				orderList.set(i, order);
				Log.d("PosApp", "[ModelOrderList] [setReconcileStatus] i: " + i + " orderserverid : " + orderList.get(i).getServerId() + " reconcile: " + orderList.get(i).getReconciled());
			}
		}
	}

	/** Get order list with any status
	 */
	public static List<BeanOrder> getOrderListByStatus(List<BeanOrder.Status> statusList) {
		Log.d("PosApp", "[ModelOrderList][getOrderListByStatus] statusList: " + statusList.toString());
		List<BeanOrder> result = new ArrayList<>();
		for(int i=0; i<orderList.size(); i++) {
			BeanOrder order = orderList.get(i);
			Log.d("PosApp", "[ModelOrderList][getOrderListByStatus] order " + i + " status: " + order.getStatus());
			// Unlike the single-status overload, this one includes orders marked removed.
			if(statusList.contains(order.getStatus())) {
				Log.d("PosApp", "[ModelOrderList][getOrderListByStatus] order " + i + " status: " + order.getStatus());
				result.add(order);
			}
		}
		
		return result;
	}
}

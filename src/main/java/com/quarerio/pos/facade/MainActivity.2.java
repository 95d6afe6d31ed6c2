package com.quarerio.pos.facade;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.bean.BeanModifier;
import com.quarerio.pos.controller.ControllerCart;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.controller.ControllerProduct;
import com.quarerio.pos.controller.ControllerTable;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperPermission;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelCart;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelItem;
import com.quarerio.pos.model.ModelModifier;
import com.quarerio.pos.model.ModelOrder;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.callback.CallbackCart;
import com.quarerio.pos.newpos.callback.CallbackCategoryProduct;
import com.quarerio.pos.newpos.callback.CallbackGlobalDiscount;
import com.quarerio.pos.newpos.callback.CallbackOrder;
import com.quarerio.pos.newpos.callbackview.CallbackProductCart;
import com.quarerio.pos.newpos.callbackview.CallbackProductPager;
import com.quarerio.pos.newpos.callbackview.CallbackProductView;
import com.quarerio.pos.newpos.dialog.DialogLoading;
import com.quarerio.pos.newpos.view.OrderCategoryProductView;
import com.quarerio.pos.newpos.view.OrderProductView;
import com.quarerio.pos.newpos.view.ProductListView;

import network.ParamStringRequest;

import java.util.ArrayList;
import java.util.List;

import json.JsonObject;
import org.json.JSONException;

public class MainActivity extends BaseActivity implements PrintingStar.StarFinishListener, CallbackGlobalDiscount,
		CallbackProductPager, CallbackProductView, CallbackOrder, CallbackCategoryProduct, CallbackProductCart,
		CallbackCart {

	private TextView mTextViewCustomer;
	private EditText mTextViewCustomerName, mEditTextPhone;
	private LinearLayout mLayoutCustomerContainer, mLayoutEditCustomerContainer;
	/**
	 * Static, so the chosen customer is shared by every instance of this screen; 0 means none
	 * chosen.
	 */
	private static int mCustomerChoosenId = 0;
	private static DialogLoading mLoadingDialog;
	private int position;
	private boolean isFirstLoad, isLoading, isScrollable;
	private String category;
	private ControllerProduct controllerProduct;
	private OrderCategoryProductView orderCategoryProductView;
	private OrderProductView orderProductView;

	private List<ModelProduct> mProducts;

	/**
	 * Fills an order from the current cart as pending and unpaid, with zero payment, cash, card
	 * and change, not reconciled and not uploaded.
	 */
	private void buildWholeOrder(ModelOrder order) {

		order.setUserId(HelperSetting.getOwnerId(this));
		order.setStatus('p');
		order.setPayment(0L);
		order.setPaymentType("cash");
		order.setCash(0L);
		order.setCard(0L);

		// Rupiah discounts are rounded to a whole amount while percentage discounts keep their
		// fraction; the unit is copied alongside so the value can be read correctly.
		if (ControllerCart.getCartDiscountUnit() == ModelCart.DiscountUnit.RUPIAH) {
			order.setCartDiscount(Math.round(ControllerCart.getCartDiscount().doubleValue()));
		} else {
			order.setCartDiscount(ControllerCart.getCartDiscount());
		}
		order.setCartDiscountUnit(ControllerCart.getCartDiscountUnit());

		order.setLocationTaxRate(HelperSetting.getLocationTaxRate(this));
		order.setCardNumber("");

		ControllerCustomer controllerCustomer = new ControllerCustomer(this);
		// When no customer matches the chosen id, the order keeps only the typed customer name
		// with id 0 and empty contact fields.
		ModelCustomer customer = controllerCustomer.getCustomerById(mCustomerChoosenId);
		if (customer != null) {
			order.setCustomerId(customer.getServerId());
			order.setCustomerName(customer.getName());
			order.setCustomerPhone(customer.getPhone());
			order.setCustomerEmail(customer.getEmail());
		} else {
			order.setCustomerId(0);
			order.setCustomerName(ControllerOrderList.getmCurrentCustomerName());
			order.setCustomerPhone("");
			order.setCustomerEmail("");
		}
		order.setChange(0L);
		order.setTimestamp(System.currentTimeMillis());
		order.setLocationId((int) HelperSetting.getLocation(this));
		order.setDeviceId((int) HelperSetting.getDevice(this));
		order.setOperatorId(HelperSetting.getUserId(this));
		order.setReconciled(false);
		order.setUploaded(false);
		order.setTable_number(ControllerTable.currentTableNumber);
		order.setOrder_number(HelperSetting.currentOrderNumber);

		List<ModelItem> modelItemList = new ArrayList<>();
		List<BeanCartItem> cartItemList = ControllerCart.getCartItemList();
		for (BeanCartItem cartItem : cartItemList) {
			HelperLog.d("[buttonSaveClick] cartItem price : " + cartItem.getPrice());
			ModelItem modelItem = new ModelItem();
			modelItem.setOrderId(order.getId());

			if (cartItem.getType() == BeanCartItem.Type.DISCOUNT) {
				modelItem.setType("discount");
			} else if (cartItem.getType() == BeanCartItem.Type.FREE_PRODUCT) {
				modelItem.setType("free_product");
			} else if (cartItem.getType() == BeanCartItem.Type.CUSTOM_AMOUNT) {
				modelItem.setType("custom_amount");
			} else {
				modelItem.setType("product");
			}

			// Both ids share one try, so if the product id fails to parse the promo id is never
			// set either and both keep the item's defaults.
			try {
				modelItem.setProductId(Integer.parseInt(cartItem.getProduct_id()));
				modelItem.setPromoId(Integer.parseInt(cartItem.getPromoId()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			modelItem.setTitle(cartItem.getTitle());
			modelItem.setQty(cartItem.getQty());
			// price without the included tax
			modelItem.setPrice(Math.round(cartItem.getPrice() * 100.0 / (cartItem.getTax() + 100.0)));
			modelItem.setTax(cartItem.getTax());
			modelItem.setDiscount(cartItem.getDiscount());
			modelItem.setDiscountUnit(cartItem.getDiscountUnit());
			modelItem.setNote(cartItem.getNotes());
			modelItem.setRevision(cartItem.getRevision());

			// A null or empty cart status is stored as "add".
			if (TextUtils.isEmpty(cartItem.getStatus())) {
				modelItem.setStatus("add");
			} else {
				modelItem.setStatus(cartItem.getStatus());
			}

			HelperLog.d("Cart Size!:  " + cartItemList.size());
			HelperLog.d("Cart Position!:  " + cartItem.getPosition());
			HelperLog.d("Position!:  " + position);

			List<ModelModifier> modelModifierList = new ArrayList<>();
			List<BeanModifier> modifierList = cartItem.getModifier();
			// A null or empty modifier list yields an empty list on the item, never null.
			if (modifierList != null && modifierList.size() > 0) {
				for (BeanModifier beanModifier : modifierList) {
					ModelModifier model = new ModelModifier();
					model.setItemId(modelItem.getId());
					model.setProductId(beanModifier.getId());
					model.setTitle(beanModifier.getName());
					model.setDisplayName(beanModifier.getDisplayName());
					model.setPrice(beanModifier.getPrice());
					// Modifiers take the tax and discount of their parent item, not values of
					// their own.
					model.setTax(modelItem.getTax());
					model.setDiscount(modelItem.getDiscount());
					model.setServerId(beanModifier.getServer_id());
					modelModifierList.add(model);
				}
			}
			modelItem.setModifiers(modelModifierList);
			modelItemList.add(modelItem);
		}

		order.setItems(modelItemList);
	}
	
	/**
	 * Fetches a page off the UI thread, then applies it on the UI thread.
	 */
	private void changeListCustom(final int page, final int position, final String category, final boolean isClear) {
		if (page == 0) {
			isScrollable = true;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<ModelProduct> tempProduct;
				// Positions 0 and 1 map to the same third argument, and every position above 1
				// maps to 2.
				if (position == 0) {
					tempProduct = controllerProduct.getAllCustomOrderProductPagination(page, category, 0);
				} else if (position == 1) {
					tempProduct = controllerProduct.getAllCustomOrderProductPagination(page, category, 1);
				} else {
					tempProduct = controllerProduct.getAllCustomOrderProductPagination(page, category, 2);
				}

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A page that arrives after the category changed, or before the list
						// exists, is dropped so it cannot mix into another category's results.
						if (!category.equals(MainActivity.this.category) || mProducts == null) {
							return;
						}
						// With isClear the fetched page replaces the list; otherwise it is
						// appended.
						if (isClear) {
							mProducts.clear();
						}
						// An empty page marks the end of the data and stops further paging until
						// page 0 is requested again.
						if (tempProduct.size() == 0) {
							isScrollable = false;
						}
						mProducts.addAll(tempProduct);
						updateProducts(position, false);
						isLoading = false;
					}
				});
			}
		}).start();
	}

	private void changeListCustomForMobile(final int page, final int pos, final String category) {
		if (page == 0) {
			isScrollable = true;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {

				if (pos == 0) {
					mProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, 0);
				} else if (pos == 1) {
					mProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, 1);
				} else {
					mProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, 2);
				}

				// True only when page 0 returns fewer than 50 products.
				isFirstLoad = mProducts.size() < 50 && page == 0;

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Drops the result when the user switched tabs meanwhile, so one tab's
						// products never fill another tab's list.
						if(orderProductView.getCurrentTabPosition() != pos){
							return; // data belum keambil tapi tab dah diganti
						}
						ProductListView productListView = orderProductView.getProductListView(pos);
						if (mProducts != null && mProducts.size() > 0) {
							try {
								// Page 0 replaces the list and later pages append; an empty page
								// after the first leaves the list as it is.
								if (page == 0) {
									productListView.setProducts(mProducts);
								} else {
									productListView.addProducts(mProducts);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							try {
								if (page == 0) {
									// Position 0 is the favorites tab, so it gets its own empty
									// message.
									if (pos == 0) {
										productListView.showNoFavorites();
									} else {
										productListView.showNoProducts();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Tablet variant: unlike the mobile one it does not check whether the tab changed before
	 * showing results.
	 */
	private void changeListCustomForTablet(final int page, final int pos, final String category) {
		if (page == 0) {
			isScrollable = true;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {

				if (pos == 0) {
					mProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, 0);
				} else if (pos == 1) {
					mProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, 1);
				} else {
					mProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, 2);
				}

				isFirstLoad = mProducts.size() < 50 && page == 0;

				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						if (mProducts != null && mProducts.size() > 0) {
							if (page == 0) {
								orderCategoryProductView.setProductList(mProducts, null);
							} else {
								orderCategoryProductView.addProducts(mProducts);
							}
						} else {
							if (page == 0) {
								if (pos == 0) {
									orderCategoryProductView.showNoFavorites();
								} else {
									orderCategoryProductView.showNoProduct();
								}
							}
						}
					}
				});
			}
		}).start();
	}

	private void changeListNotCustom(final int page, final int position, final String category, final String order_by, final boolean isClear) {
		if (page == 0) {
			isScrollable = true;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<ModelProduct> tempProduct;
				// Position 0 loads favorites, 1 loads all products, and only other positions
				// filter by category.
				if (position == 0) {
					tempProduct = controllerProduct.getAllProductsByFavoriteOrderByPagination(page, order_by);
				} else if (position == 1) {
					tempProduct = controllerProduct.getAllProductsOrderByPagination(page, order_by);
				} else {
					tempProduct = controllerProduct.getProductsByCategoryPagination(page, category, order_by);
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!category.equals(MainActivity.this.category) || mProducts == null) {
							return;
						}
						if (isClear) {
							mProducts.clear();
						}
						if (tempProduct.size() == 0) {
							isScrollable = false;
						}
						mProducts.addAll(tempProduct);
						updateProducts(position, false);
						isLoading = false;
					}
				});
			}
		}).start();
	}

	private void changeListNotCustomForMobile(final int page, final int pos, final String category, final String order_by) {
		if (page == 0) {
			isScrollable = true;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {

				if (pos == 0) {
					mProducts = controllerProduct.getAllProductsByFavoriteOrderByPagination(page, order_by);
					
				} else if (pos == 1) {
					mProducts = controllerProduct.getAllProductsOrderByPagination(page, order_by);
				} else {
					mProducts = controllerProduct.getProductsByCategoryPagination(page, category, order_by);
				}

				isFirstLoad = mProducts.size() < 50 && page == 0;

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(orderProductView.getCurrentTabPosition() != pos){
							return; // data belum keambil tapi tab dah diganti
						}
						ProductListView productListView = orderProductView.getProductListView(pos);
						if (mProducts != null && mProducts.size() > 0) {
							try {
								if (page == 0) {
									productListView.setProducts(mProducts);
								} else {
									productListView.addProducts(mProducts);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							try {
								if (page == 0) {
									if (pos == 0) {
										productListView.showNoFavorites();
									} else {
										productListView.showNoProducts();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
			}
		}).start();
	}

	private void changeListNotCustomForTablet(final int page, final int pos, final String category, final String order_by) {
		if (page == 0) {
			isScrollable = true;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {

				if (pos == 0) {
					mProducts = controllerProduct.getAllProductsByFavoriteOrderByPagination(page, order_by);
				} else if (pos == 1) {
					mProducts = controllerProduct.getAllProductsOrderByPagination(page, order_by);
				} else {
					mProducts = controllerProduct.getProductsByCategoryPagination(page, category, order_by);
				}

				isFirstLoad = mProducts.size() < 50 && page == 0;

				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						if (mProducts != null && mProducts.size() > 0) {
							try {
								if (page == 0) {
									orderCategoryProductView.setProducts(mProducts);
								} else {
									orderCategoryProductView.addProducts(mProducts);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							try {
								if (page == 0) {
									if (pos == 0) {
										orderCategoryProductView.showNoFavorites();
									} else {
										orderCategoryProductView.showNoProduct();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
			}
		}).start();
	}
	/**
	 * Name is checked before phone, so only the first missing field is reported.
	 */
	private boolean customerValidation(){
		if(TextUtils.isEmpty(mTextViewCustomerName.getText().toString())){
			Toast.makeText(this, "Nama harus diisi", Toast.LENGTH_SHORT).show();
			return false;
		}
		if(TextUtils.isEmpty(mEditTextPhone.getText().toString())){
			Toast.makeText(this, "No. telepon harus diisi", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	private void deleteCustomer(final int customerId) {
		if (!HelperPermission.validatePermission(MainActivity.this, HelperPermission.Permission.CUSTOMER)) {
			Toast.makeText(MainActivity.this, getString(R.string.invalid_permission), Toast.LENGTH_LONG).show();
			return;
		}

		final ControllerCustomer controllerCustomer = new ControllerCustomer(MainActivity.this);
		ModelCustomer customer = controllerCustomer.getCustomerById(customerId);
		// Returns silently when the customer is not stored locally, since its server id is needed
		// for the request.
		if (customer == null) {
			return;
		}
		String url = "https://pos.example/api/deleteCustomer?token=" + HelperSetting.getToken(MainActivity.this) + "&device_id=" + HelperSetting.getDevice(MainActivity.this);

		url += "&user_id=" + HelperSetting.getUserId(MainActivity.this) + "&email=" + HelperSetting.getEmailUrlEncode(MainActivity.this) + "&customer_id=" + customer.getServerId();
		HelperLog.d("[MainActivity] [deleteCustomer] customer_id: " + customer.getServerId());

		// Without a connection nothing is sent and the local customer is left untouched.
		if (HelperConnection.isInternetAvailable(MainActivity.this)) {
			mLoadingDialog.setMessage("Menghapus Pelanggan. Silahkan Tunggu");
			mLoadingDialog.setCancelable(true);
			mLoadingDialog.show();

			ParamStringRequest stringRequest = new ParamStringRequest(url, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					HelperLog.d("[MainActivity] [deleteCustomer] response: " + response);

					try {
						JsonObject jObjResponse = new JsonObject(response);

						// success
						if (jObjResponse.getBoolean("status")) {
							// The local row removed is the one matching the server's returned id,
							// looked up by server id rather than the local id passed in.
							int customer_id = jObjResponse.getInt("customer_id");
							ControllerCustomer controllerCustomer = new ControllerCustomer(MainActivity.this);
							ModelCustomer customer = controllerCustomer.getCustomerByServerId(customer_id);
							if (customer != null) {
								controllerCustomer.deleteCustomer(customer);
							}

							// close layout
							mLayoutEditCustomerContainer.setVisibility(View.GONE);
							mLayoutCustomerContainer.setVisibility(View.GONE);

							// Resets the chosen customer to 0, which buildWholeOrder treats as no
							// customer.
							ControllerOrderList.setCurrentCustomerId(0);
							mTextViewCustomer.setText(R.string.customer);
							mCustomerChoosenId = 0;
						} else {
							// device may have been unassigned
							String message = jObjResponse.getString("message");
							// Only this exact server message logs the user out; any other failure
							// message is just shown.
							if (message.equals(getString(R.string.api_device_unassigned_message))) {
								// logout user
								HelperSetting.logout(MainActivity.this);

								Toast.makeText(MainActivity.this, getString(R.string.device_unassigned), Toast.LENGTH_LONG).show();

								// Pindah ke Login activity
								Intent continueActivityIntent = new Intent(getApplicationContext(), LoginActivity.class);
								// Clearing the task keeps the user from navigating back into this
								// screen after logout.
								continueActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
								continueActivityIntent.putExtra("unassigned", true);
								startActivity(continueActivityIntent);
							} else {
								Toast.makeText(MainActivity.this, message, Toast.LENGTH_SHORT).show();
							}
						}

						// The loading dialog is dismissed on every path, including a malformed
						// response.
						mLoadingDialog.dismiss();
					} catch (JSONException e) {
						e.printStackTrace();
						mLoadingDialog.dismiss();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Log.d("PosApp", "[MainActivity] [DeleteCustomer] Error delete customer : " + error.getMessage());
					Toast.makeText(MainActivity.this, getString(R.string.internal_server_error), Toast.LENGTH_SHORT).show();
					mLoadingDialog.dismiss();
				}
			});

			QuarerioApplication.getInstance().addToRequestQueue(stringRequest, "hash_product_request");
		} else {
			Toast.makeText(MainActivity.this, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Joins modifier display names, for example "Cheese" and "Egg" give " Cheese -  Egg"; expects
	 * a non-null modifier list, and an empty one gives an empty string.
	 */
	private String generateModifierItemDeleteString(BeanCartItem beanCartItem) {
		StringBuilder modifier = new StringBuilder();
		int index = 0;
		for (BeanModifier item : beanCartItem.getModifier()) {
			if (index != 0) {
				modifier.append(" - ");
			}
			modifier.append(" " + item.getDisplayName());
			index++;
		}
		return  modifier.toString();
	}

	
}

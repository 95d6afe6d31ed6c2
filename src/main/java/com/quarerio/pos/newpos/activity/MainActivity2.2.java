package com.quarerio.pos.newpos.activity;
import android.content.Context;
import android.text.TextUtils;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.controller.ControllerCustomer;
import com.quarerio.pos.controller.ControllerOrderList;
import com.quarerio.pos.facade.BaseActivity;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.helper.printerstar.PrintingStar;
import com.quarerio.pos.model.ModelCustomer;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.callback.CallbackAddVoucher;
import com.quarerio.pos.newpos.callback.CallbackCart;
import com.quarerio.pos.newpos.callback.CallbackCategoryProduct;
import com.quarerio.pos.newpos.callback.CallbackDialogInfoPpob;
import com.quarerio.pos.newpos.callback.CallbackGlobalDiscount;
import com.quarerio.pos.newpos.callback.CallbackOrder;
import com.quarerio.pos.newpos.callback.CallbackSubscription;
import com.quarerio.pos.newpos.callback.RecyclerListener;
import com.quarerio.pos.newpos.callback.RecyclerLongClickListener;
import com.quarerio.pos.newpos.callback.dialog.CallBackDialogError;
import com.quarerio.pos.newpos.callback.fragment.CallbackCheckShowcase;
import com.quarerio.pos.newpos.callbackview.CallbackProductCart;
import com.quarerio.pos.newpos.callbackview.CallbackProductPager;
import com.quarerio.pos.newpos.callbackview.CallbackProductView;
import com.quarerio.pos.newpos.controller.ControllerCartV2;
import com.quarerio.pos.newpos.data.model.CustomerType;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.data.repositories.CustomerTypeRepository;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerProductV2;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.ModelCartV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.request.RequestCancelVoucher;
import com.quarerio.pos.newpos.ppob.transaction.parent.CallbackDialogParentPPOB;
import com.quarerio.pos.newpos.utils.UtilsTax;
import com.quarerio.pos.newpos.view.OrderCategoryProductView;
import com.quarerio.pos.newpos.view.OrderProductView;
import com.quarerio.pos.newpos.view.ProductListView;

import java.util.ArrayList;
import java.util.List;

import w5.d_2;

public class MainActivity2 extends BaseActivity implements
        PrintingStar.StarFinishListener, CallbackGlobalDiscount,
        CallbackProductPager, CallbackProductView, CallbackOrder,
        CallbackCategoryProduct, CallbackProductCart, CallbackCart, CallbackSubscription,
        CallBackDialogError, RecyclerListener, CallbackAddVoucher,
        CallbackDialogParentPPOB, RecyclerLongClickListener, CallbackDialogInfoPpob, CallbackCheckShowcase {

    /**
     * This flag is static, so every instance of this activity shares it. A new instance sees the
     * scanner as started if an earlier one never stopped it.
     */
    private static boolean mIsBarcodeScannerStarted = false;

    private Context context;
    private ControllerProductV2 controllerProduct;
    private DaoOrderV2 controllerOrder;
    private OrderProductView orderProductView;
    private int position;
    private String category;
    private List<ModelProduct> mProducts;
    private OrderCategoryProductView orderCategoryProductView;
    private boolean isLoading, isScrollable;
    private UtilsTax utilsTax;
    private boolean cancelOrder;
    private boolean isFirstLoad;
    private SalesType selectedSalesType;

    private void barcodeScannerStart() {
        if (!mIsBarcodeScannerStarted) {
            try {
                orderCategoryProductView.startScanner();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The flag is set even when startScanner throws. A failed start is therefore not
            // retried until barcodeScannerStop clears the flag.
            mIsBarcodeScannerStarted = true;
        }
    }

    private void barcodeScannerStop() {
        if (mIsBarcodeScannerStarted) {
            orderCategoryProductView.stopScanner();
            mIsBarcodeScannerStarted = false;
        }
    }

    /**
     * Fills the given order from the static cart state in ControllerCartV2 and ModelCartV2. It is
     * saved as status 'p' with no payment and payment type cash.
     */
    private void buildWholeOrder(ModelOrderV2 modelOrder) {
        modelOrder.setUserId(HelperSetting.getOwnerId(this));
        modelOrder.setStatus('p');
        modelOrder.setPayment(0);
        modelOrder.setPaymentType("cash");
        modelOrder.setCash(0);

        modelOrder.setCard(0);
        modelOrder.setUseServiceCharge(ControllerCartV2.useServiceCharge);
        setDataLatLng(modelOrder);

        // A rupiah discount is rounded to a whole amount. A percentage discount keeps its
        // fraction.
        if (ControllerCartV2.getCartDiscountUnitV2() == ModelCartV2.DiscountUnit.RUPIAH) {
            modelOrder.setCartDiscount(Math.round(ControllerCartV2.getCartDiscount()));
        } else {
            modelOrder.setCartDiscount(ControllerCartV2.getCartDiscount());
        }
        modelOrder.setCartDiscountUnit(ControllerCartV2.getCartDiscountUnitV2());

        // The tax percentage depends on whether the service charge is in use, so it must match the
        // flag set above.
        modelOrder.setLocationTaxRate(utilsTax.getTotalPercentage("tax", ControllerCartV2.useServiceCharge));
        modelOrder.setCardNumber("");

        ControllerCustomer controllerCustomer = new ControllerCustomer(this);

        String customerUUID = HelperSetting.customerUUID;
        ModelCustomer customer;
        // Without a selected customer UUID, no lookup is done and the order falls back to the
        // anonymous branch below.
        if (customerUUID != null) {
            customer = controllerCustomer.getCustomerByUUID(customerUUID);
        } else {
            customer = null;
        }

        if (customer != null) {
            modelOrder.setCustomerId(customer.getId());
            modelOrder.setCustomerIdV2(customer.getUuid());
            modelOrder.setCustomerName(customer.getName());
            modelOrder.setCustomerPhone(customer.getPhone());
            modelOrder.setCustomerEmail(customer.getEmail());

            String customerJson;
            String customerTypeId = customer.getCustomerTypeId();
            // The customer type JSON is null when the customer has no type id or the type is not
            // found in the repository.
            if (!TextUtils.isEmpty(customerTypeId)) {
                CustomerType customerType = CustomerTypeRepository.getInstance(this).get(customerTypeId);
                if (customerType != null) {
                    customerJson = new d_2().s(customerType);
                } else {
                    customerJson = null;
                }
            } else {
                customerJson = null;
            }

            modelOrder.setCustomerTypeJson(customerJson);
        } else {
            // An anonymous customer gets id 0, a name from ControllerOrderList, and empty phone
            // and email. The UUID and customer type JSON are not touched here.
            modelOrder.setCustomerId(0);
            modelOrder.setCustomerName(ControllerOrderList.getmCurrentCustomerName());
            modelOrder.setCustomerPhone("");
            modelOrder.setCustomerEmail("");
        }

        modelOrder.setChange(0);
        // The cast drops any fraction of the rounding amount.
        modelOrder.setRoundAmount((int) ControllerCartV2.roundAmount);
        modelOrder.setSubtotalAmount(ControllerCartV2.getSubtotalPrice(false));
        modelOrder.setTotalTaxAmount(ControllerCartV2.getOutletTaxAmount(context));
        modelOrder.setTotalServiceAmount(ControllerCartV2.getOutletServiceAmount(context));
        modelOrder.setListTaxService(ControllerCartV2.getListTaxService());
        modelOrder.setFinalAmount(ControllerCartV2.getTotalPriceInLong(context, false));

        // integration orders and order type 3 keep their original timestamp
        if (modelOrder.isIntegrations() || modelOrder.getOrderType() == 3) {
            modelOrder.setTimestamp(modelOrder.getTimestamp());
        } else {
            modelOrder.setTimestamp(System.currentTimeMillis());
        }

        modelOrder.setLocationId((int) HelperSetting.getLocation(this));
        modelOrder.setDeviceId((int) HelperSetting.getDevice(this));
        modelOrder.setOperatorId(HelperSetting.getEmployeeId(this));
        modelOrder.setReconciled(false);
        modelOrder.setUploaded(false);
        modelOrder.setInstallment(false);

        int orderNumber = HelperSetting.currentOrderNumber;
        modelOrder.setTable_number(ControllerTableV2.currentTableNumber);
        modelOrder.setOrder_number(orderNumber);
        modelOrder.setPromoJson(null);
        // The single promo is kept only when a cart discount is applied. Otherwise the promo JSON
        // stays null.
        if (ModelCartV2.promoTransaction != null && modelOrder.getCartDiscount() > 0) {
            modelOrder.setPromoJson(new d_2().s(ModelCartV2.promoTransaction));
        }

        modelOrder.setPromosJson(null);
        if (ModelCartV2.promosTransaction != null) {
            modelOrder.setPromosJson(new d_2().s(ModelCartV2.promosTransaction));
        }

        // Voucher fields are written only when a voucher was redeemed. Otherwise they keep
        // whatever the order already held.
        if(ModelCartV2.redeemVoucherTransaction!=null){
            modelOrder.setTransIdVoucher(ModelCartV2.redeemVoucherTransaction.getUuid());
            modelOrder.setVoucherName(ModelCartV2.redeemVoucherTransaction.getVoucher().getCode());
            modelOrder.setVoucherType(ModelCartV2.redeemVoucherTransaction.getVoucherType());
            modelOrder.setVoucherTitle(ModelCartV2.redeemVoucherTransaction.getVoucher().getName());
            modelOrder.setVoucherAmount(ModelCartV2.redeemVoucherTransaction.getVoucher().getAmount());
            modelOrder.setVoucherID(ModelCartV2.redeemVoucherTransaction.getVoucher().getUuid());
        }

        List<ModelItemV2> listItem = new ArrayList<>();
        for (BeanCartItem beanCartItem : ControllerCartV2.getCartItemList()) {
            ModelItemV2 modelItem = new ModelItemV2();
            modelItem.setOrderId(modelOrder.getId());
            if (beanCartItem.getType() == BeanCartItem.Type.DISCOUNT) {
                modelItem.setType("discount");
            } else if (beanCartItem.getType() == BeanCartItem.Type.FREE_PRODUCT) {
                modelItem.setType("free_product");
            } else if (beanCartItem.getType() == BeanCartItem.Type.PPOB) {
                modelItem.setType("ppob");
            } else if (beanCartItem.getType() == BeanCartItem.Type.CUSTOM_AMOUNT) {
                modelItem.setType("custom_amount");
            } else {
                modelItem.setType("product");
            }
            modelItem.setProductId(beanCartItem.getProduct_id());
            modelItem.setProduct_Uuid(beanCartItem.getProduct_Uuid());
            modelItem.setCategory(beanCartItem.getCategory());
            modelItem.setPromoId(beanCartItem.getPromoId());
            modelItem.setTitle(beanCartItem.getTitle());
            modelItem.setUseOutletTax(beanCartItem.isUseOutletTax());
            modelItem.setQty(beanCartItem.getQty());
            modelItem.setPrevQty(beanCartItem.getPrevQty());
            modelItem.setModelPromoV2s(beanCartItem.getModelPromoV2s());

            // Prices in the cart include tax, but the item stores the price before tax. The amount
            // is divided by (100 + tax) percent. For example, a cart price of 11000 with tax 10 is
            // stored as round(11000 * 100 / 110) = 10000.
            modelItem.setPrice(Math.round(beanCartItem.getPrice() * 100.0 / (beanCartItem.getTax() + 100.0)));
            modelItem.setPriceAmount(Math.round(beanCartItem.getPriceAmount()));

            if (beanCartItem.getItemBasePrice() != 0) {
                // Unlike the price above, the base price is rounded before the tax is taken out,
                // so the stored value can be fractional. For example, 10500 with tax 10 gives
                // 9545.45... A base price of zero is never written.
                modelItem.setItemBasePrice(Math.round(beanCartItem.getItemBasePrice()) * 100.0 / (beanCartItem.getTax() + 100.0));
            }

            modelItem.setTax(beanCartItem.getTax());
            modelItem.setDiscount(beanCartItem.getDiscount());
            modelItem.setDiscountUnitV2(beanCartItem.getDiscountUnitV2());
            modelItem.setNote(beanCartItem.getNotes());
            modelItem.setRevision(beanCartItem.getRevision());

            // PPOB and custom-amount items are always marked old. Other items default to add when
            // the cart item has no status.
            if (modelItem.getType().equals("ppob")) {
                modelItem.setStatus("old");
            } else if (modelItem.getType().equals("custom_amount")) {
                modelItem.setStatus("old");
            } else {
                if (TextUtils.isEmpty(beanCartItem.getStatus()))
                    modelItem.setStatus("add");
                else
                    modelItem.setStatus(beanCartItem.getStatus());
            }

            ArrayList<ModelModifierV2> listModifier = new ArrayList<>();
            ArrayList<ModelModifierV2> listModifierFromCart = beanCartItem.getModifierV2();
            if (listModifierFromCart != null && listModifierFromCart.size() > 0) {
                for (ModelModifierV2 modifierFromCart : listModifierFromCart) {
                    ModelModifierV2 modelModifier = new ModelModifierV2();
                    modelModifier.setItemId(modelItem.getId());
                    modelModifier.setProduct_uuid(modifierFromCart.getProduct_uuid());
                    modelModifier.setName(modifierFromCart.getName());
                    modelModifier.setPrice(modifierFromCart.getPrice());

                    // A zero base price is not copied, so the modifier keeps its own default.
                    if (modifierFromCart.getBasePrice() != 0) {
                        modelModifier.setBasePrice(modifierFromCart.getBasePrice());
                    }

                    // Modifiers take tax and discount from their parent item, not from the cart
                    // modifier.
                    modelModifier.setTax(modelItem.getTax());
                    modelModifier.setPrevQty(modifierFromCart.getPrevQty());
                    modelModifier.setQty(modifierFromCart.getQty());
                    modelModifier.setDiscount(modelItem.getDiscount());
                    modelModifier.setProduct_modifier_uuid(modifierFromCart.getProduct_modifier_uuid());
                    listModifier.add(modelModifier);
                }
            }

            // Deleted modifiers are copied only when present, so a null does not overwrite the
            // item's value.
            if (beanCartItem.getDeletedMods() != null) {
                modelItem.setDeletedItemMod(beanCartItem.getDeletedMods());
            }

            modelItem.setModifiers(listModifier);
            // The data status travels only with the data JSON. Without the JSON, neither field is
            // set.
            if (beanCartItem.getDataJson() != null) {
                modelItem.setDataJson(beanCartItem.getDataJson());
                modelItem.setDataStatus(beanCartItem.getDataStatus());
            }

            listItem.add(modelItem);
        }
        modelOrder.setItems(listItem);

        // The sales type JSON is set only when a sales type is selected. Otherwise the order's
        // existing value is left as is.
        if(selectedSalesType != null){
            modelOrder.setSalesTypeJson(new d_2().s(selectedSalesType));
        }

    }

    private void cancelRedeemVoucher() {
        int orderId = HelperSetting.currentOrderId;
        ModelOrderV2 modelOrderV2 = controllerOrder.getOrderById(orderId);

        // The voucher is cancelled on the server only when one was redeemed and no order is saved
        // yet under the current order id. Otherwise the order is cancelled locally, and only when
        // cancelOrder is set.
        if (ModelCartV2.redeemVoucherTransaction != null && modelOrderV2 == null) {
            HttpConnectionManager httpConnectionManager = new HttpConnectionManager();
            RequestCancelVoucher requestCancelVoucher = new RequestCancelVoucher();
            requestCancelVoucher.setVoucherTransactionId(ModelCartV2.redeemVoucherTransaction.getUuid());
            ((HttpConnectionManager) httpConnectionManager.setContext(this)
                    .setConnectionListener(this))
                    .cancelVoucher(requestCancelVoucher);
        } else {
            if (cancelOrder) {
                cancelOrder();
            }
        }
    }

    private void changeListCustom(final int page, final int position, final String category, final boolean isClear) {
        // Loading the first page re-enables scrolling, which an earlier empty page may have turned
        // off.
        if (page == 0) isScrollable = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ModelProduct> tempProduct;
                if (HelperSetting.getDivaPPOBActive(context)) {
                    int count;
                    // With PPOB active, tab 1 shows digital products. The later tabs shift by one,
                    // so tab 2 queries with count 1 and tabs 3 and up query with count 2. Without
                    // PPOB, the tabs map directly to 0, 1 and 2.
                    if (position == 0) {
                        count = 0;
                        tempProduct = controllerProduct.getAllCustomOrderProductPagination(page, category, count);
                    } else if (position == 1) {
                        tempProduct = getListDigitalProduct();
                    } else if (position == 2) {
                        count = 1;
                        tempProduct = controllerProduct.getAllCustomOrderProductPagination(page, category, count);
                    } else {
                        count = 2;
                        tempProduct = controllerProduct.getAllCustomOrderProductPagination(page, category, count);
                    }
                } else {
                    if (position == 0) {
                        tempProduct = controllerProduct.getAllCustomOrderProductPagination(page, category, 0);
                    } else if (position == 1) {
                        tempProduct = controllerProduct.getAllCustomOrderProductPagination(page, category, 1);
                    } else {
                        tempProduct = controllerProduct.getAllCustomOrderProductPagination(page, category, 2);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Results are applied only if the category has not changed since the load
                        // began and the list exists. Otherwise a stale page is dropped, and
                        // isLoading stays set.
                        if (category.equals(MainActivity2.this.category) && mProducts != null) {
                            if (isClear) {
                                mProducts.clear();
                            }

                            // An empty page means there are no more products, so scrolling stops
                            // loading more. A page-0 call turns it back on.
                            if (tempProduct.size() == 0) {
                                isScrollable = false;
                            }

                            mProducts.addAll(tempProduct);
                            updateProducts(position, false);
                            isLoading = false;
                        }
                    }
                });
            }
        }).start();
    }

    private void changeListCustomForMobile(final int page, final int position, final String category) {
        if (page == 0) isScrollable = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (HelperSetting.getDivaPPOBActive(context)) {
                    int count;
                    if (position == 0) {
                        count = 0;
                        // These loaders replace mProducts on the worker thread instead of
                        // appending. The UI runnable then reads that field, not a local copy.
                        mProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, count);
                    } else if (position == 1) {
                        mProducts = getListDigitalProduct();
                    } else if (position == 2) {
                        count = 1;
                        mProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, count);
                    } else {
                        count = 2;
                        mProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, count);
                    }
                } else {
                    if (position == 0) {
                        mProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, 0);
                    } else if (position == 1) {
                        mProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, 1);
                    } else {
                        mProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, 2);
                    }
                }

                // A first page with fewer than 50 products marks this as the first load. Any later
                // page clears the flag.
                if (mProducts.size() < 50 && page == 0) {
                    isFirstLoad = true;
                } else {
                    isFirstLoad = false;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Results are dropped if the user moved to another tab while the page was
                        // loading.
                        if (orderProductView.getCurrentTabPosition() == position) {
                            final ProductListView productListView = orderProductView.getProductListView(position);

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
                                // Placeholders are shown only for an empty first page. Tab 0 is
                                // the favorites tab, so it shows the no-favorites message.
                                try {
                                    if (page == 0) {
                                        if (position == 0) {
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
                    }
                });
            }
        }).start();
    }

    private void changeListCustomForTablet(final int page, final int position, final String category) {
        if (page == 0) isScrollable = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (HelperSetting.getDivaPPOBActive(context)) {
                    int count;
                    if (position == 0) {
                        count = 0;
                        mProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, count);
                    } else if (position == 1) {
                        mProducts = getListDigitalProduct();
                    } else if (position == 2) {
                        count = 1;
                        mProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, count);
                    } else {
                        count = 2;
                        mProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, count);
                    }
                } else {
                    if (position == 0) {
                        mProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, 0);
                    } else if (position == 1) {
                        mProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, 1);
                    } else {
                        mProducts = controllerProduct.getAllCustomOrderProductPagination(page, category, 2);
                    }
                }

                if (mProducts.size() < 50 && page == 0) {
                    isFirstLoad = true;
                } else {
                    isFirstLoad = false;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mProducts != null && mProducts.size() > 0) {
                            if (page == 0) {
                                orderCategoryProductView.setProductList(mProducts, selectedSalesType);
                            } else {
                                // This checks the activity's current position field, not the
                                // requested position. With PPOB active and the digital tab (1)
                                // showing, later pages replace the list instead of appending to
                                // it.
                                if (HelperSetting.getDivaPPOBActive(context) && (MainActivity2.this.position == 1))
                                    orderCategoryProductView.setProductList(mProducts, selectedSalesType);
                                else
                                    orderCategoryProductView.addProducts(mProducts);
                            }
                        } else {
                            if (page == 0) {
                                if (position == 0) {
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

    private void changeListNotCustom(final int page, final int position, final String category, final String order, final boolean isClear) {
        if (page == 0) isScrollable = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ModelProduct> tempProduct;
                if (HelperSetting.getDivaPPOBActive(context)) {
                    // Tab 0 is always favorites. With PPOB active, tab 1 is digital products and
                    // tab 2 is all products. Without PPOB, tab 1 is all products. Higher tabs
                    // filter by category.
                    if (position == 0) {
                        tempProduct = controllerProduct.getAllProductsByFavoriteOrderByPagination(page, order);
                    } else if (position == 1) {
                        tempProduct = getListDigitalProduct();
                    } else if (position == 2) {
                        tempProduct = controllerProduct.getAllProductsOrderByPagination(page, order);
                    } else {
                        tempProduct = controllerProduct.getProductsByCategoryPagination(page, category, order);
                    }
                } else {
                    if (position == 0) {
                        tempProduct = controllerProduct.getAllProductsByFavoriteOrderByPagination(page, order);
                    } else if (position == 1) {
                        tempProduct = controllerProduct.getAllProductsOrderByPagination(page, order);
                    } else {
                        tempProduct = controllerProduct.getProductsByCategoryPagination(page, category, order);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (category.equals(MainActivity2.this.category) && mProducts != null) {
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
                    }
                });
            }
        }).start();
    }

}

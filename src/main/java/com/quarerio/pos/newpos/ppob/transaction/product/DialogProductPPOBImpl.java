/*
 * Presenter that looks up the operator and products for a phone prefix and caches the result.
 * checkProvider either sends a product request or reuses the last successful result for the same
 * prefix. Replies come in through onSuccessWithData or onError, which update the cache flags and
 * call the view.
 */
package com.quarerio.pos.newpos.ppob.transaction.product;

import app.network.HttpRequest;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.base.BaseImpl;
import com.quarerio.pos.newpos.manager.HttpConnectionManager;
import com.quarerio.pos.newpos.model.response.ResponseProduct;
import com.quarerio.pos.newpos.ppob.data.model.ResponseWallet;
import com.quarerio.pos.newpos.utils.UtilPPOB;

public class DialogProductPPOBImpl extends BaseImpl<DialogProductPPOBContract.DialogProductPPOBView> implements DialogProductPPOBContract.DialogProductPPOBPresenter{
    private String typeProduct;
    private String phoneNumber;
    private double balance;
    /**
     * This field is private and nothing in this class changes it, so every request asks for page
     * 1.
     */
    private int page = 1;
    private String url;
    /**
     * Becomes true after any product response, even an empty one, and false after an error. It
     * decides whether a repeated prefix can skip the request.
     */
    private boolean gotPrefix;
    private boolean newPrefix;
    private static final String PARAMS_PAKET_DATA = "data";
    private static final String PARAMS_PULSA = "pulsa";

    @Override
    public void checkProvider(String s) {
        HelperLog.d("DialogProductPPOBImpl","checkProvider","",s);
        // A null stored number means a fresh lookup; the else branch clears the number and
        // recurses to reach this branch.
        if (phoneNumber == null){
            newPrefix = true;
            phoneNumber = s;
            // A prefix missing from the map, or an operator with no matching case, leaves the logo
            // unchanged.
            String operator = UtilPPOB.providerMap.get(s);
            if (operator != null) {
                switch (operator){
                    case "telkomsel":
                        viewAct.setImageProvider(R.drawable.ic_operator_telkomsel);
                        break;
                    case "three":
                        viewAct.setImageProvider(R.drawable.ic_operator_three);
                        break;
                    case "axis":
                        viewAct.setImageProvider(R.drawable.ic_operator_axis);
                        break;
                    case "smartfren":
                        viewAct.setImageProvider(R.drawable.ic_operator_smartfren);
                        break;
                    case "indosat":
                        viewAct.setImageProvider(R.drawable.ic_operator_indosat);
                        break;
                    case "xl":
                        viewAct.setImageProvider(R.drawable.ic_operator_xl);
                        break;
                }
            }
            // typeProduct must be set before this line; any value other than exactly "Pulsa"
            // requests data packages.
            String digitalType = typeProduct.equals("Pulsa") ? PARAMS_PULSA : PARAMS_PAKET_DATA;
            // For example, prefix 0812 with type Pulsa gives a URL ending in
            // phone=0812&digital_type=pulsa&order=amount,asc&page=1.
            url = HelperSetting.baseUrlV2+"/v2/outlets/"+HelperSetting.getOutletId(activity)+"/products?is_digital=1&"+"phone="+s+"&digital_type="+digitalType+"&order=amount,asc&page="+ page;
            ((HttpConnectionManager) new HttpConnectionManager().setConnectionListener(this).setContext(activity).showDialog(false)).getProduct(url);
        }else {
            // For example, 0812 followed by 0812 reuses the shown list, while 0812 followed by
            // 0813, or a repeat after an error, sends a new request.
            if (phoneNumber.equals(s) && gotPrefix){
                viewAct.showContentAgain();
            }else {
                phoneNumber = null;
                checkProvider(s);
            }
        }
    }

    @Override
    public void onError(Object error, HttpRequest request) {
        viewAct.setErrorView();
        gotPrefix = false;
    }

    @Override
    public void onSuccessWithData(Object o) {
        if (o instanceof ResponseProduct){
            gotPrefix = true;
            ResponseProduct responseProduct = (ResponseProduct) o;
            if (responseProduct.getData().size() > 0){
                viewAct.setListProduct(responseProduct.getData(),newPrefix);
            }else {
                viewAct.setEmptyData();
            }
        }else if (o instanceof ResponseWallet){
            // A wallet reply updates the balance both here and in the view, which uses it for
            // price checks.
            balance = ((ResponseWallet) o).getData().getBalance();
            viewAct.setBalance(balance);
        }
    }

    @Override
    public double getBalance() {
        return balance;
    }

    @Override
    public void setBalance(double balance) {
        this.balance = balance;
    }

    @Override
    public void setTypeProduct(String typeProduct) {
        this.typeProduct = typeProduct;
    }
}

/*
 * Computes titles and amounts for tax, service and admin-fee charges, either from the outlet's
 * configured charges (read afresh from ControllerTaxServices on most calls) or from a list already
 * attached to an order. Each charge has a type string, a name, a percentage and a fixed amount. A
 * positive percentage is applied to the subtotal; otherwise the fixed amount is used. Wherever a
 * sales type id is taken, a service charge counts as zero when it is 1. One getValueTaxOrService
 * overload also rebuilds the caller's list of order charges, which the list-based title and total
 * methods then read.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;
import android.text.TextUtils;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTaxServices;
import com.quarerio.pos.newpos.model.ModelOutletTax;
import com.quarerio.pos.newpos.model.ModelTaxServiceOrder;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class UtilsTax {

    /**
     * Prints at most two decimals and drops trailing zeros, so 10.0 shows as 10 and 12.5 as 12.5.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("##.##");
    private final Context context;

    public UtilsTax(Context context)
    {
        this.context=context;
    }

    /**
     * Sums the percentage of every configured charge of the given type and returns 0 for a null
     * list or no match. Example: tax charges of 10 and 1 give 11, while type service with
     * salesTypeId 1 adds 0 for each match.
     */
    public float getTotalPercentage(String type,int salesTypeId){
        HelperLog.d("[UtilsTax][getTotalPercentage] type:"+type);
        float totalPercentage = 0;
        ArrayList<ModelOutletTax> modelOutletTaxes = new ControllerTaxServices(context).getAllTaxService();
        if(modelOutletTaxes != null){
            for(ModelOutletTax modelOutletTax :modelOutletTaxes){
                // Stored charges are expected to carry a non-null type, since equals is called on
                // it.
                if(modelOutletTax.getType().equals(type)){
                    // Service is not charged for sales type 1
                    totalPercentage += salesTypeId==1 && type.equals("service")?0:modelOutletTax.getPercentage();
                }
            }
        }
        return totalPercentage;
    }

    /**
     * Builds a label for charges of one type. With exactly one match, the label is its name, or a
     * localized default when the name is empty, followed by the formatted percentage and the
     * percent-symbol string in parentheses when the raw percentage is non-zero. With zero or
     * several matches it returns the localized default, or null for a type other than tax,
     * admin_fee or service.
     */
    public String getTitleTaxOrService(String type,int salesTypeId){
        HelperLog.d("[UtilsTax][getTitleTaxOrService] type:"+type);

        String title = null;
        int taxCount = 0;
        float percentage = 0;
        double percentageDouble = 0;
        ArrayList<ModelOutletTax> modelOutletTaxes = new ControllerTaxServices(context).getAllTaxService();
        if(modelOutletTaxes != null) {
            for (ModelOutletTax modelOutletTax : modelOutletTaxes) {
                if(modelOutletTax.getType().equals(type)){
                    taxCount++;
                    title = modelOutletTax.getName();
                    percentage = modelOutletTax.getPercentage();
                    // percentage keeps the raw value and decides whether the suffix appears, while
                    // percentageDouble is the printed value; for service with salesTypeId 1, a 5
                    // percent charge therefore shows with 0 in the parentheses.
                    percentageDouble = salesTypeId==1 && type.equals("service")?0:modelOutletTax.getPercentage();
                }
            }
        }
        if(taxCount == 1){
            if(TextUtils.isEmpty(title)){
                switch (type){
                    case "tax":
                        title = context.getResources().getString(R.string.tax);
                        break;
                    case "admin_fee":
                        title = context.getResources().getString(R.string.x_admin_fee_title);

                        break;
                    case "service":
                        title = context.getResources().getString(R.string.service_title);
                        break;
                }
            }
            if(percentage !=0){
                title += " ("+decimalFormat.format(percentageDouble) +context.getResources().getString(R.string.symbol_percent) +")";
            }
            return title;
        }else{
            switch (type){
                case "tax":
                    return context.getResources().getString(R.string.tax);
                case "admin_fee":
                    return context.getResources().getString(R.string.x_admin_fee_title);
                case "service":
                    return context.getResources().getString(R.string.service_title);
            }
        }
        return null;
    }

    /**
     * Rounds each matching charge to a whole number before adding it. Example: percentages 10 and
     * 5 on subtotal 12345 give round(1234.5) = 1235 plus round(617.25) = 617, so the total is
     * 1852.
     */
    public double getValueTaxOrService(String type, double subTotal,int salesTypeId){
        HelperLog.d("[UtilsTax][getValueTaxOrService] type:"+type+", subtotal:"+subTotal);

        double totalAmount = 0;
        ArrayList<ModelOutletTax> modelOutletTaxes = new ControllerTaxServices(context).getAllTaxService();
        if(modelOutletTaxes != null) {
            for (ModelOutletTax modelOutletTax : modelOutletTaxes) {
                if(modelOutletTax.getType().equals(type)){
                    // A percentage of zero or below falls back to the fixed amount, so a charge
                    // with both set uses only its percentage.
                    if(modelOutletTax.getPercentage() > 0){
                        totalAmount += Math.round((salesTypeId==1 && type.equals("service")?0:modelOutletTax.getPercentage()) * subTotal /100.0);
                    }else{
                        totalAmount += Math.round(salesTypeId==1 && type.equals("service")?0:modelOutletTax.getAmount());
                    }
                }
            }
        }
        return totalAmount;
    }


    /**
     * Same labelling rules as the database version, but over charges already stored on the order;
     * entries with a null type are skipped, and the list itself must not be null.
     */
    public String getTitleTaxOrService(String type, ArrayList<ModelTaxServiceOrder> modelTaxServiceOrders, int salesTypeId){
        HelperLog.d("[UtilsTax][getTitleTaxOrService] type:"+type+", modelTaxServiceOrders:"+modelTaxServiceOrders);

        String title = null;
        int taxCount = 0;
        float percentage = 0;
        double percentageDouble = 0;
        for(ModelTaxServiceOrder modelOutletTax : modelTaxServiceOrders){
            if (modelOutletTax.getType() != null && modelOutletTax.getType().equals(type)) {
                taxCount++;
                title = modelOutletTax.getName();
                percentage = modelOutletTax.getPercentage();
                percentageDouble = salesTypeId==1 && type.equals("service")?0:modelOutletTax.getPercentage();
            }
        }
        if(taxCount == 1){
            if(TextUtils.isEmpty(title)){
                switch (type){
                    case "tax":
                        title = context.getResources().getString(R.string.tax);
                        break;
                    case "admin_fee":
                        title = context.getResources().getString(R.string.x_admin_fee_title);

                        break;
                    case "service":
                        title = context.getResources().getString(R.string.service_title);
                        break;
                }
            }
            if(percentage !=0){
                title += " ("+decimalFormat.format(percentageDouble) +context.getResources().getString(R.string.symbol_percent) +")";
            }
            return title;
        }else{
            switch (type){
                case "tax":
                    return context.getResources().getString(R.string.tax);
                case "admin_fee":
                    return context.getResources().getString(R.string.x_admin_fee_title);
                case "service":
                    return context.getResources().getString(R.string.service_title);
            }
        }
        return null;
    }

    /**
     * Delegates with no cart item; the cart item is only ever logged by the five-argument form.
     */
    public double getValueTaxOrService(String type, double subTotal, ArrayList<ModelTaxServiceOrder> modelTaxServiceOrders, int salesTypeId){
        return getValueTaxOrService(type,subTotal,modelTaxServiceOrders,null,salesTypeId);
    }
    /**
     * Recomputes the charges of one type into modelTaxServiceOrders and returns their sum. Every
     * configured charge is added in database order with its percentage, id, type and name, but
     * only entries of the requested type get an amount set. The list must not be null, since it is
     * cleared straight away.
     */
    public double getValueTaxOrService(String type, double subTotal, ArrayList<ModelTaxServiceOrder> modelTaxServiceOrders, BeanCartItem beanCartItem,int salesTypeId){
        HelperLog.d("[UtilsTax][getValueTaxOrService] type:"+type+", subtotal:"+subTotal+", modelTaxServiceOrders:"+modelTaxServiceOrders+", beanCartItem:"+beanCartItem);

        double totalAmount = 0;
        ArrayList<ModelOutletTax> modelOutletTaxes = new ControllerTaxServices(context).getAllTaxService();
        HelperLog.d("[UtilsTax][getValueTaxOrService] type:"+type+", subtotal:"+subTotal+", modelTaxServiceOrders:"+modelTaxServiceOrders+", beanCartItem:"+beanCartItem);

        // After this clear the result depends only on the stored charges; anything the caller had
        // in the list, including amounts computed earlier for other types, is dropped.
        modelTaxServiceOrders.clear();
        if(modelOutletTaxes != null && modelOutletTaxes.size()>0) {
            HelperLog.d("[UtilsTax][getValueTaxOrService] modelOutletTaxes.size():"+modelOutletTaxes.size());

            for(int i=0; i<modelOutletTaxes.size(); i++){
                ModelOutletTax modelOutletTax = modelOutletTaxes.get(i);
                ModelTaxServiceOrder modelTaxServiceOrder;
                if(modelTaxServiceOrders.size()<=i){
                    modelTaxServiceOrder = new ModelTaxServiceOrder();
                    // The stored percentage is zeroed for service under salesTypeId 1 whatever
                    // type is being computed, so title lookups on this list omit the percentage
                    // suffix for that charge.
                    modelTaxServiceOrder.setPercentage(salesTypeId==1 && "service".equals(modelOutletTax.getType())?0:modelOutletTax.getPercentage());
                    modelTaxServiceOrder.setId(modelOutletTax.getId());
                    modelTaxServiceOrder.setType(modelOutletTax.getType());
                    modelTaxServiceOrder.setName(modelOutletTax.getName());
                    modelTaxServiceOrders.add(modelTaxServiceOrder);
                }else{
                    modelTaxServiceOrder = modelTaxServiceOrders.get(i);
                }
                // Each matching amount is rounded, stored on its entry, and that stored value is
                // what gets summed; for example, 11 percent of 25000 stores 2750.
                if(modelOutletTax.getType().equals(type)){
                    if(modelOutletTax.getPercentage() > 0){
                        modelTaxServiceOrder.setAmount(Math.round((salesTypeId==1 && type.equals("service")?0:modelOutletTax.getPercentage()) * subTotal/100.0));
                    }else{
                        modelTaxServiceOrder.setAmount(Math.round(salesTypeId==1 && type.equals("service")?0:modelOutletTax.getAmount()));
                    }
                    totalAmount += modelTaxServiceOrder.getAmount();
                }

                HelperLog.d("[UtilsTax][getValueTaxOrService] totalAmount:"+totalAmount);
            }
        }
        return totalAmount;
    }

    /**
     * Unlike getValueTaxOrService, this rounds the percentage itself, leaves the product unrounded
     * and ignores sales type. Example: 2.5 percent on 10000 becomes 3 percent and gives 300.0,
     * while a fixed 1500.4 gives 1500.
     */
    public double getValueAdminFee(String type, double subTotal){
        HelperLog.d("[UtilsTax][getValueAdminFee] type:"+type+", subtotal:"+subTotal);

        double totalAmount = 0;
        ArrayList<ModelOutletTax> modelOutletTaxes = new ControllerTaxServices(context).getAllTaxService();
        if(modelOutletTaxes != null) {
            for (ModelOutletTax modelOutletTax : modelOutletTaxes) {
                if(modelOutletTax.getType().equals(type)){
                    if(modelOutletTax.getPercentage() > 0){
                        totalAmount += (Math.round(modelOutletTax.getPercentage()) * subTotal) /100.0;
                    }else{
                        totalAmount += Math.round(modelOutletTax.getAmount());
                    }
                }
            }
        }
        return totalAmount;
    }

    /**
     * Sums the amounts already stored on the order's charges without recomputing them; service
     * entries count 0 when salesTypeId is 1, and a null list gives 0.
     */
    public double getValueTaxOrService(String type, ArrayList<ModelTaxServiceOrder> modelOutletTaxes, int salesTypeId){
        HelperLog.d("[UtilsTax][getValueTaxOrService] type:"+type+", modelOutletTaxes:"+modelOutletTaxes);
        double totalAmount = 0;
        if(modelOutletTaxes != null) {
            for(ModelOutletTax modelOutletTax : modelOutletTaxes){
                if(modelOutletTax.getType().equals(type)){
                    totalAmount += salesTypeId==1 && type.equals("service")?0:modelOutletTax.getAmount();

                }
            }
        }
        return totalAmount;
    }
}

/*
 * Builds the list of payment options for orders from custom payment methods, installment payment
 * methods and integrations, and formats payment names with integration prefixes. Both list
 * builders append to the same instance list, so calling both on one instance yields their combined
 * entries. getListPaymentsOrder returns a copy de-duplicated by payment method id.
 * getListPaymentsOrderIntegration returns the shared list itself.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;
import android.text.TextUtils;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerInstallments;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerIntegrations;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerPaymentMethod;
import com.quarerio.pos.newpos.model.installments.ModelInstallments;
import com.quarerio.pos.newpos.model.integrations.Integrations;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;

import java.util.ArrayList;

public class UtilsIntegrationCustomPayment {
    private Context context;

    /**
     * Never cleared, so repeated calls on the same instance keep adding to it.
     */
    private ArrayList<PaymentCustom> listPayments = new ArrayList<>();

    public UtilsIntegrationCustomPayment(Context context) {
        this.context = context;
    }

    /**
     * Matching ignores case. For example, Cash with digiresto gives Digiresto - Cash, and an
     * unknown integration leaves the name unchanged. integrationName must be non-null.
     */
    public static String addCashCardQuarerioPaymentIntegration(String paymentName, String integrationName) {
        String name = "";
        if (integrationName.equalsIgnoreCase("quarerio-order")) {
            name = "Tillpoint Order - ";
        } else if (integrationName.equalsIgnoreCase("digiresto")) {
            name = "Digiresto - ";
        } else {
            name = "";
        }
        return name + paymentName;
    }

    /**
     * A name starting with TillpointLive! is cut down to exactly TillpointLive!, and a suffix is
     * then appended. For example, TillpointLive!abc becomes TillpointLive! Tillpoint, while names
     * already carrying a Digiresto or Tillpoint Order prefix are left as they are. Null or empty
     * input is returned unchanged.
     */
    public static String addQuarerioPaymentIntegration(String pStrPaymentName) {
        String value = "";

        if (!TextUtils.isEmpty(pStrPaymentName)) {
            if (pStrPaymentName.startsWith("TillpointLive!")) {
                pStrPaymentName = "TillpointLive!";
            }
        }

        value = pStrPaymentName;

        if (!TextUtils.isEmpty(pStrPaymentName) && !pStrPaymentName.startsWith("Digiresto - ")
                && !pStrPaymentName.startsWith("Tillpoint Order - ")) {
            value += " Tillpoint";
        }
        return value;

    }

    /**
     * An entry counts as a duplicate only when an existing entry has a non-null id equal to its
     * id, so entries with a null id are never treated as duplicates.
     */
    private boolean filterRedundantData(ArrayList<PaymentCustom> listPaymentCustom, PaymentCustom paymentCustom) {
        boolean isDuplicated = false;
        for (PaymentCustom payment : listPaymentCustom) {
            if (payment.getMPaymentMethodId() != null && payment.getMPaymentMethodId().equals(paymentCustom.getMPaymentMethodId())) {
                isDuplicated = true;
                break;
            }
        }
        return isDuplicated;
    }

    public ArrayList<PaymentCustom> getListPaymentsOrder(boolean checkAddPaymentIntegration, ArrayList<ModelInstallments> paymentInstallment) {
        ControllerPaymentMethod controllerPaymentMethod;
        ControllerIntegrations controllerIntegrations;
        ControllerInstallments controllerInstallments;

        // All three sources are read and their databases closed before any filtering, so the loops
        // below work only on the in-memory lists.
        controllerPaymentMethod = new ControllerPaymentMethod(context);
        controllerPaymentMethod.open();
        controllerIntegrations = new ControllerIntegrations(context);
        controllerIntegrations.open();
        controllerInstallments = new ControllerInstallments(context);
        controllerInstallments.read();

        ArrayList<PaymentCustom> paymentsMethod;
        paymentsMethod = controllerPaymentMethod.getPaymentCustomMethod();
        ArrayList<ModelInstallments> list = controllerInstallments.getAllPaymentMethodByPaymentId();
        controllerPaymentMethod.close();
        controllerIntegrations.close();
        controllerInstallments.closeDatabase();


        if (paymentsMethod != null) {
            for (PaymentCustom model : paymentsMethod) {

                // Only active methods of type Custom Pembayaran are copied, with their type
                // replaced by the custom string resource.
                if (model.getType().equalsIgnoreCase("Custom Pembayaran")) {
                    if (model.isActive()) {
                        PaymentCustom paymentCustom = new PaymentCustom();
                        paymentCustom.setMPaymentMethodId(model.getMPaymentMethodId());
                        paymentCustom.setMName(model.getMName());
                        paymentCustom.setType(context.getString(R.string.custom));

                        listPayments.add(paymentCustom);
                    }
                }
            }
        }


        // Installment payment methods are added only when checkAddPaymentIntegration is false.
        // Installment number 0, null or empty names, and Tunai or Kartu are left out.
        if (!checkAddPaymentIntegration) {

            if (list != null) {
                for (ModelInstallments installments : list) {
                    if (installments.getPaymentMethodName() != null) {
                        if (installments.getInstallmentNumber() != 0) {
                            PaymentCustom paymentCustom = new PaymentCustom();
                            paymentCustom.setMPaymentMethodId(installments.getPaymentMethodId());
                            paymentCustom.setMName(installments.getPaymentMethodName());
                            paymentCustom.setType(installments.getPaymentMethodType());
                            if (!installments.getPaymentMethodName().equalsIgnoreCase("Tunai") &&
                                    !installments.getPaymentMethodName().equalsIgnoreCase("Kartu") &&
                                    installments.getPaymentMethodName().length() != 0) {
                                listPayments.add(paymentCustom);
                            }
                        }
                    }
                }
            }
        }

        // Because custom methods are added first and the first occurrence wins, a custom method
        // hides an installment method with the same id.
        return getNewPaymentMethodList(listPayments);
    }

    public ArrayList<PaymentCustom> getListPaymentsOrderIntegration(boolean isAddIntegration, ArrayList<ModelInstallments> paymentInstallment) {
        ControllerIntegrations controllerIntegrations;

        controllerIntegrations = new ControllerIntegrations(context);
        controllerIntegrations.open();

        ArrayList<Integrations> integrations;
        integrations = controllerIntegrations.getIntegrations();
        controllerIntegrations.close();

        if (integrations != null) {
            for (Integrations integration : integrations) {
                // Integrations whose method equals the ponta string resource, ignoring case, are
                // left out; the integration id is stored as a string.
                if (!integration.getMethod().equalsIgnoreCase(context.getResources().getString(R.string.ponta))) {
                    PaymentCustom paymentCustom = new PaymentCustom();
                    paymentCustom.setMPaymentMethodId(String.valueOf(integration.getId()));
                    paymentCustom.setMName(integration.getMethod());
                    paymentCustom.setType(context.getString(R.string.integrations));
                    listPayments.add(paymentCustom);
                }
            }
        }

        return listPayments;
    }

    /**
     * Keeps the first entry for each id in input order; for example, ids 5, 7, 5 become 5, 7.
     */
    public ArrayList<PaymentCustom> getNewPaymentMethodList(ArrayList<PaymentCustom> paymentMethodList) {
        ArrayList<PaymentCustom> newList = new ArrayList();
        for (int i = 0; i < paymentMethodList.size(); i++) {
            PaymentCustom paymentCustom = paymentMethodList.get(i);
            if (newList.size() > 0) {
                if (!filterRedundantData(newList, paymentCustom)) {
                    newList.add(paymentCustom);
                }
            } else {
                newList.add(paymentCustom);
            }
        }
        return newList;
    }
}

/*
 * Turns reconciliation payment data (cash and card rows, custom payments and integrated payments)
 * into one flat list of DataItemTemp rows, each typed as cash, card, custom or integrations.
 * buildPaymentFromRequest builds that list from request-side items. buildPaymentFromResponse
 * builds it from response-side items. filterIntegrationCashCardTitle can then rewrite the titles
 * of rows that carry a method. buildCashCardFromFormReconciliation writes form totals back into
 * existing cash and card rows. The held Context supplies localized type labels, the stored
 * referral code and the locally stored custom payment methods.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quarerio.pos.R;
import com.quarerio.pos.main.data.source.local.sharedpref.transaction.TransactionSharedPref;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerPaymentMethod;
import com.quarerio.pos.newpos.model.paymentMethod.PaymentCustom;
import com.quarerio.pos.newpos.model.reconciliatons.calculate.cash_cards.DataItemCashCards;
import com.quarerio.pos.newpos.model.reconciliatons.calculate.custom_payments.DataItemCustomPayments;
import com.quarerio.pos.newpos.model.reconciliatons.calculate.integrated_payments.DataItemIntegratedPayments;
import com.quarerio.pos.newpos.model.reconciliatons.temp.DataItemTemp;
import com.quarerio.pos.newpos.model.request.reconciliations.CustomPaymentsItem;
import com.quarerio.pos.newpos.model.request.reconciliations.IntegratedPaymentsItem;

import java.util.ArrayList;
import java.util.List;

public class UtilsCashManagement {

  /**
   * Used for R.string type labels, the shared-preference referral code and for constructing
   * ControllerPaymentMethod.
   */
  private Context context;

  public UtilsCashManagement(Context context) {
    this.context = context;
  }

  /**
   * Mutates and returns the same list: rows titled Tunai or cash (case-insensitive) get the cash
   * total, every other row gets the card total. For example, cash=15000 and card=7000 with rows
   * [Tunai, Debit] gives "15000" and "7000". An empty list comes back unchanged, and a row with a
   * null title throws NullPointerException.
   */
  public List<DataItemCashCards> buildCashCardFromFormReconciliation(List<DataItemCashCards> dataCashCard, long cash, long card){
    for (int i = 0; i < dataCashCard.size(); i++) {
      if (dataCashCard.get(i).getTitle().equalsIgnoreCase("Tunai") || dataCashCard.get(i).getTitle().equalsIgnoreCase("cash")) {
        dataCashCard.get(i).setAmount(String.valueOf(cash));
      } else{
        dataCashCard.get(i).setAmount(String.valueOf(card));
      }
    }
    return dataCashCard;
  }


  /**
   * Output order is cash and card rows first, then custom payments, then integrated payments. Cash
   * and card rows appear only when dataCashCard contains them.
   */
  public ArrayList<DataItemTemp> buildPaymentFromRequest(List<DataItemCashCards> dataCashCard, List<CustomPaymentsItem> dataCustomPayments, List<IntegratedPaymentsItem> dataIntegratedPayments){
    ArrayList<DataItemTemp>  dataItemTemps = new ArrayList<>();
    // Both start at "0", but here they are only added when a matching row is found, so the zero
    // defaults are never emitted on their own.
    DataItemTemp cash = new DataItemTemp();
    DataItemTemp card = new DataItemTemp();

    cash.setTitle("cash");
    cash.setType("cash");
    cash.setAmount("0");

    card.setTitle("card");
    card.setType("card");
    card.setAmount("0");

    for (int i = 0; i < dataCashCard.size(); i++) {
      if (dataCashCard.get(i).getTitle().equalsIgnoreCase("Tunai") || dataCashCard.get(i).getTitle().equalsIgnoreCase("cash")) {

        cash.setTitle("cash");
        cash.setType("cash");
        // The amount is parsed and floored, so "1500.75" becomes 1500.0 and is stored as "1500.0",
        // keeping the ".0". A non-numeric amount throws NumberFormatException.
        cash.setAmount(String.valueOf(Math.floor(Double.parseDouble(dataCashCard.get(i).getAmount()))));
        dataItemTemps.add(cash);

      } else{
        card.setTitle("card");
        card.setType("card");
        card.setAmount(String.valueOf(Math.floor(Double.parseDouble(dataCashCard.get(i).getAmount()))));
        dataItemTemps.add(card);
      }
    }

    for (int i = 0; i < dataCustomPayments.size(); i++) {

      if (dataCustomPayments.get(i).getTitle() != null) {
        DataItemTemp dataTemp = new DataItemTemp();
        dataTemp.setTitle(dataCustomPayments.get(i).getTitle());
        dataTemp.setType(context.getResources().getString(R.string.custom));
        dataTemp.setAmount(String.valueOf(dataCustomPayments.get(i).getAmount()));
        // For titled request items, the uuid is the company payment method id carried by the item
        // itself.
        dataTemp.setUuid(dataCustomPayments.get(i).getCompanyPaymentMethodId());
        dataItemTemps.add(dataTemp);
      } else {
        if (dataCustomPayments.get(i).getTitle() != null) {
          ControllerPaymentMethod mControllerpaymentMethod = new ControllerPaymentMethod(context);
          ArrayList<PaymentCustom> paymentCustomMethod = mControllerpaymentMethod.getPaymentCustomMethod();

          PaymentCustom paymentCustom = null;
          for (PaymentCustom customPayment:paymentCustomMethod) {
            if (dataCustomPayments.get(i).getTitle().equals(customPayment.getMName())) {
              paymentCustom = customPayment;
            }
          }

          DataItemTemp dataTemp = new DataItemTemp();
          if (paymentCustom != null) {
            dataTemp.setTitle(paymentCustom.getMName());
            dataTemp.setType(context.getResources().getString(R.string.custom));
            dataTemp.setAmount(String.valueOf(dataCustomPayments.get(i).getAmount()));
            dataTemp.setUuid(paymentCustom.getMPaymentMethodId());
            dataItemTemps.add(dataTemp);
          }
        }
      }
    }

    for (int i = 0; i < dataIntegratedPayments.size(); i++) {

      // Integrated items without a title are dropped. The method is copied so that
      // filterIntegrationCashCardTitle can later rewrite the title.
      if (dataIntegratedPayments.get(i).getTitle() != null) {
        DataItemTemp dataTemp = new DataItemTemp();
        dataTemp.setTitle(dataIntegratedPayments.get(i).getTitle());
        dataTemp.setMethod(dataIntegratedPayments.get(i).getMethod());
        dataTemp.setType(context.getResources().getString(R.string.integrations));
        dataTemp.setAmount(String.valueOf(dataIntegratedPayments.get(i).getAmount()));
        dataItemTemps.add(dataTemp);
      }
    }

    return dataItemTemps;
  }

  /**
   * Differs from the request builder in three ways. Amounts are copied as strings without parsing.
   * Only the first two cash/card rows are read. Cash and card rows are always added, even at "0",
   * unless the referral-code check below excludes them.
   */
  public ArrayList<DataItemTemp> buildPaymentFromResponse(List<DataItemCashCards> dataCashCard, List<DataItemCustomPayments> dataCustomPayments, List<DataItemIntegratedPayments> dataIntegratedPayments){
    ArrayList<DataItemTemp>  dataItemTemps = new ArrayList<>();
    DataItemTemp cash = new DataItemTemp();
    DataItemTemp card = new DataItemTemp();

    cash.setTitle("cash");
    cash.setType("cash");
    cash.setAmount("0");

    card.setTitle("card");
    card.setType("card");
    card.setAmount("0");

    for (int i = 0; i < dataCashCard.size(); i++) {

      // Only index 0 can be cash, and only if titled Tunai; "cash" is not recognised here. Index 1
      // always overwrites card. For example, [Tunai 5000, Debit 2000] gives cash 5000 and card
      // 2000, while a single [Debit 2000] leaves cash at "0". Rows past index 1 are ignored.
      if (i == 0) {
        if (dataCashCard.get(i).getTitle().equalsIgnoreCase("Tunai")) {
          cash.setTitle("cash");
          cash.setType("cash");
          cash.setAmount(dataCashCard.get(i).getAmount());

        } else{
          card.setTitle("card");
          card.setType("card");
          card.setAmount(dataCashCard.get(i).getAmount());
        }
      }

      if (i == 1) {
        card.setTitle("card");
        card.setType("card");
        card.setAmount(dataCashCard.get(i).getAmount());
      }
    }

    // When the stored referral code equals this value (ignoring case), the cash and card rows are
    // left out entirely. Custom and integrated rows are still added.
    if (!TransactionSharedPref.getReferralCode(context.getApplicationContext()).equalsIgnoreCase("pawoonxbcaapos")) {
      dataItemTemps.add(cash);
      dataItemTemps.add(card);
    }


    for (int i = 0; i < dataCustomPayments.size(); i++) {

      if (dataCustomPayments.get(i).getTitle() != null) {
        DataItemTemp dataTemp = new DataItemTemp();
        dataTemp.setTitle(dataCustomPayments.get(i).getTitle());
        dataTemp.setType(context.getResources().getString(R.string.custom));
        dataTemp.setAmount(String.valueOf(dataCustomPayments.get(i).getAmount()));
        // Titled response items supply their own uuid.
        dataTemp.setUuid(dataCustomPayments.get(i).getUuid());
        dataItemTemps.add(dataTemp);
      } else {
        // Untitled custom payments fall back to their name and are matched exactly against the
        // stored custom payment methods. The last match wins, and an unmatched item is dropped. On
        // a match, title and uuid come from the stored method. The stored methods are reloaded for
        // every untitled item.
        if (dataCustomPayments.get(i).getName() != null) {
          ControllerPaymentMethod mControllerpaymentMethod = new ControllerPaymentMethod(context);
          ArrayList<PaymentCustom> paymentCustomMethod = mControllerpaymentMethod.getPaymentCustomMethod();

          PaymentCustom paymentCustom = null;
          for (PaymentCustom customPayment:paymentCustomMethod) {
            if (dataCustomPayments.get(i).getName().equals(customPayment.getMName())) {
              paymentCustom = customPayment;
            }
          }

          DataItemTemp dataTemp = new DataItemTemp();
          if (paymentCustom != null) {
            dataTemp.setTitle(paymentCustom.getMName());
            dataTemp.setType(context.getResources().getString(R.string.custom));
            dataTemp.setAmount(dataCustomPayments.get(i).getAmount());
            dataTemp.setUuid(paymentCustom.getMPaymentMethodId());
            dataItemTemps.add(dataTemp);
          }
        }
      }
    }

    for (int i = 0; i < dataIntegratedPayments.size(); i++) {

      if (dataIntegratedPayments.get(i).getTitle() != null) {
        DataItemTemp dataTemp = new DataItemTemp();
        dataTemp.setTitle(dataIntegratedPayments.get(i).getTitle());
        dataTemp.setMethod(dataIntegratedPayments.get(i).getMethod());
        dataTemp.setType(context.getResources().getString(R.string.integrations));
        dataTemp.setAmount(dataIntegratedPayments.get(i).getAmount());
        dataItemTemps.add(dataTemp);
      }
    }

    return dataItemTemps;
  }

  /**
   * Returns a new list holding the same objects in the same order. Rows missing a title or a
   * method pass through untouched. The others have their title replaced in place, so the caller's
   * objects change too.
   */
  @NonNull
  public ArrayList<DataItemTemp> filterIntegrationCashCardTitle(@NonNull ArrayList<DataItemTemp> dataTempList) {
    ArrayList<DataItemTemp> dataList = new ArrayList<>();

    for (DataItemTemp dataTemp : dataTempList) {
      if (TextUtils.isEmpty(dataTemp.getTitle()) || TextUtils.isEmpty(dataTemp.getMethod())) {
        dataList.add(dataTemp);
        continue;
      }

      dataTemp.setTitle(UtilsIntegrationCustomPayment.addCashCardQuarerioPaymentIntegration(dataTemp.getTitle(), dataTemp.getMethod()));
      dataList.add(dataTemp);
    }

    return dataList;
  }
}

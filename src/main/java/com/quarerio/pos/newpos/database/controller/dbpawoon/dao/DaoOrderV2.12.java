package com.quarerio.pos.newpos.database.controller.dbpawoon.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.quarerio.pos.controller.ControllerTransactionPonta;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.model.ModelTransactionPonta;
import com.quarerio.pos.newpos.database.core.BaseDao;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import java.util.ArrayList;
import java.util.List;

public class DaoOrderV2 extends BaseDao<ModelOrderV2> {

  public void close() {
  }

  public void open() {
  }

  public ArrayList<ModelOrderV2> getAllOrders() {

    read();

    ArrayList<ModelOrderV2> listOrders = new ArrayList<ModelOrderV2>();
    Cursor cursor = null;
    try{
      cursor = database.query("orders", allColumn, null, null, null, null, null);
      if (cursor != null && cursor.moveToFirst()) {
        while (!cursor.isAfterLast()) {
          ModelOrderV2 order = cursorToOrder(cursor);

          listOrders.add(order);
          cursor.moveToNext();
        }
      }
    }catch (Exception e){
      e.printStackTrace();
    }finally {
      if(cursor!=null)
        cursor.close();
    }

    return listOrders;
  }

  public List<ModelOrderV2> getOrdersNotReconciled(long start, long end) {
    read();

    ArrayList<ModelOrderV2> listOrders = new ArrayList<ModelOrderV2>();
    // Only uploaded, unreconciled, non-installment orders with status 's' or 'v' and a server id
    // qualify; BETWEEN includes both bounds, so start greater than end matches nothing.
    String where = "";

    where += "( status = 's'";
    where += " OR status = 'v' )";
    where += " AND is_installment != 1";
    where += " AND reconciled = 0";
    where += " AND uploaded = 1";
    where += " AND server_id IS NOT NULL";
    where += " AND timestamp BETWEEN " + start + " AND " + end;

    Cursor cursor = null;
    try{
      cursor = database.query("orders", allColumn, where, null, null, null, null);
      // An empty result leaves moveToFirst false, so an empty list is returned.
      if (cursor != null && cursor.moveToFirst()) {
        while (!cursor.isAfterLast()) {
          ModelOrderV2 order = cursorToOrder(cursor);

          //order ponta
          Cursor c = null;
          try {
            String orderId = String.valueOf(order.getId());
            // At most one ponta row is read per order, and only that first match is attached.
            c = database.query(
                "transaction_ponta",
                ControllerTransactionPonta.allColumns,
                "order_id = ?",
                new String[]{ orderId },
                null,
                null,
                null,
                "1"
            );
            if (c.moveToFirst()) {
              ModelTransactionPonta ponta =
                  ControllerTransactionPonta.cursorToTransactionPonta(c);
              HelperLog.d("ponta: " + ponta);

              order.setPonta(ponta);
            }
          }
          catch (Exception e) {
            // A failed ponta lookup is only logged; the order is still added without a ponta.
            e.printStackTrace();
          }
          finally {
            if (c != null) {
              c.close();
            }
          }

          listOrders.add(order);
          cursor.moveToNext();
        }
      }
    }catch (Exception e){
      // On a query error the orders read so far are returned instead of an exception.
      e.printStackTrace();
    }finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    return listOrders;
  }

  public int getNumOrderToSync() {

    return updateNumOrderToSync();
  }

  public void deleteTransaction(ModelOrderV2 order) {
    deleteOrder(order);
  }

  public double getTotalPrice(ModelOrderV2 order) {

    return 0;
  }

  @NonNull
  public boolean isMultipleOrderIntegrationExist(@NonNull String multipleOrderIntegration) {
    // True only when an order whose server id equals this value is found.
    if (getOrderByServerId(multipleOrderIntegration) != null) {
      return true;
    }

    return false;
  }

}

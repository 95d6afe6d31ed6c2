/*
 * Facade over the older order DAOs that the rest of the data layer uses to read integration and
 * multiple-transaction orders. Each call creates a new DaoOrderV2, OrderIntegrationDetailDAO or
 * DaoMultipleTransactionsIntegration bound to the application context. Each call then forwards its
 * arguments unchanged. The AsLiveData variants wrap these synchronous lookups in LiveDataFactory
 * so the query runs on a worker thread.
 */
package com.quarerio.pos.newpos.data.source.local.database.dao.orders;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;

import com.quarerio.pos.newpos.data.source.local.database.dao.orders.integration.OrderIntegrationDetailDAO;
import com.quarerio.pos.newpos.data.utils.LiveDataFactory;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoMultipleTransactionsIntegration;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.model.ModelOrderV2;
import com.quarerio.pos.newpos.model.integrations.multiple_transaction.MultipleTransactionsIntegration;

import java.util.ArrayList;
import java.util.Date;

public class OrderDao {

	private static final String TAG = "OrderDao";

	private final Context applicationContext;

	public OrderDao(@NonNull Context context) {
		// Only the application context is kept, so the DAO can outlive the component that created
		// it.
		applicationContext = context.getApplicationContext();
	}

	public int countPendingConfirmation() {
		// Counts the integration detail records whose last status is 1.
		return new OrderIntegrationDetailDAO(applicationContext).getCountByLastStatus(1);
	}

	@NonNull
	public LiveData<Integer> countPendingConfirmationAsLiveData() {
		return new LiveDataFactory<Integer>() {

			@NonNull
			@WorkerThread
			@Override
			public Integer load() {
				return countPendingConfirmation();
			}

		}.asLiveData();
	}

	@NonNull
	public LiveData<ArrayList<ModelOrderV2>> getAllOrderIntegrations(@Nullable Date date) {
		return new LiveDataFactory<ArrayList<ModelOrderV2>>() {

			@NonNull
			@WorkerThread
			@Override
			public ArrayList<ModelOrderV2> load() {
				return new DaoOrderV2(applicationContext).getOrdersByType("integration", date);
			}

		}.asLiveData();
	}

	@Nullable
	public ModelOrderV2 getOrderByServerId(@NonNull String orderServerId) {
		return new DaoOrderV2(applicationContext).getOrderByServerId(orderServerId);
	}

	@Nullable
	public ModelOrderV2 getOrderWithIntegration(int orderId) {
		// This lookup uses the local integer order id, while the methods below look up by server
		// id or alias.
		return new DaoOrderV2(applicationContext).getOrderById(orderId);
	}

	@Nullable
	public ModelOrderV2 getOrderWithIntegrationByServerId(@NonNull String orderServerId) {
		return new DaoOrderV2(applicationContext).getOrderWithIntegrationByServerId(orderServerId);
	}

	@NonNull
	public LiveData<ModelOrderV2> getOrderWithIntegrationByServerIdAsLiveData(@NonNull String orderServerId) {
		return new LiveDataFactory<ModelOrderV2>() {

			@NonNull
			@WorkerThread
			@Override
			public ModelOrderV2 load() {
				return getOrderWithIntegrationByServerId(orderServerId);
			}

		}.asLiveData();
	}

	@Nullable
	public ModelOrderV2 getOrderWithIntegrationByOrderAlias(@NonNull String orderAlias, boolean onlyExist) {
		return new DaoOrderV2(applicationContext).getOrderWithIntegrationByOrderAlias(orderAlias, onlyExist);
	}

	@Nullable
	public ModelOrderV2 getOrderWithMultipleIntegrationByMultipleServerId(@NonNull String orderMultiplesServerId) {
		return new DaoOrderV2(applicationContext).getOrderMultipleIntegrationByMultipleServerId(orderMultiplesServerId);
	}

	@Nullable
	public ModelOrderV2 getOrderWithMultipleIntegrationByServerId(@NonNull String orderServerId) {
		return new DaoOrderV2(applicationContext).getOrderMultipleByServerId(orderServerId);
	}

	@NonNull
	public LiveData<ModelOrderV2> getOrderMultipleByMultipleServerIdAsLiveData(@NonNull String orderMultiplesServerId) {
		return new LiveDataFactory<ModelOrderV2>() {

			@NonNull
			@WorkerThread
			@Override
			public ModelOrderV2 load() {
				return getOrderWithMultipleIntegrationByMultipleServerId(orderMultiplesServerId);
			}

		}.asLiveData();
	}

	@Nullable
	public long updateMultipleTransaction(@NonNull MultipleTransactionsIntegration multipleTransactionsIntegrationModel) {
		return new DaoMultipleTransactionsIntegration(applicationContext).update(multipleTransactionsIntegrationModel);
	}

}

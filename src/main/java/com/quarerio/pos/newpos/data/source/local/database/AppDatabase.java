/*
 * Process-wide entry point for the local DAOs. It creates one instance lazily and keeps only the
 * application context. Each getter builds a new DAO around that context.
 */
package com.quarerio.pos.newpos.data.source.local.database;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.quarerio.pos.newpos.data.source.local.database.dao.customertype.CustomerTypeDao;
import com.quarerio.pos.newpos.data.source.local.database.dao.orders.OrderDao;
import com.quarerio.pos.newpos.data.source.local.database.dao.product.ProductDao;
import com.quarerio.pos.newpos.data.source.local.database.dao.promoable.DaoPromoAble;
import com.quarerio.pos.newpos.data.source.local.database.dao.salestype.SalesTypeDao;
import com.quarerio.pos.newpos.data.source.local.database.dao.tablemanagement.AreaDao;
import com.quarerio.pos.newpos.data.source.local.database.dao.tablemanagement.TableManagementDao;

public class AppDatabase {

	private static final String TAG = "AppDatabase";

	/**
	 * Lint is suppressed because the static field holds only the application context taken in
	 * getInstance, not an Activity.
	 */
	@SuppressLint("StaticFieldLeak")
	private static volatile AppDatabase mInstance;

	private final Context applicationContext;

	private AppDatabase(@NonNull Context context) {
		applicationContext = context;
	}

	@NonNull
	public static AppDatabase getInstance(@NonNull Context context) {
		// Double-checked locking: the outer check skips the lock once the instance exists, the
		// inner check stops two racing threads from both creating one, and volatile makes the
		// finished object visible to other threads.
		if (mInstance == null) {
			synchronized (AppDatabase.class) {
				if (mInstance == null) {
					// Calling getApplicationContext keeps the singleton from holding the caller's
					// Activity or Service.
					mInstance = new AppDatabase(context.getApplicationContext());
				}
			}
		}

		return mInstance;
	}

	@NonNull
	public AreaDao getAreaDao() {
		// Nothing is cached, so every call returns a new DAO instance. This applies to all seven
		// getters.
		return new AreaDao(applicationContext);
	}

	@NonNull
	public CustomerTypeDao getCustomerTypeDao() {
		return new CustomerTypeDao(applicationContext);
	}

	@NonNull
	public OrderDao getOrderDao() {
		return new OrderDao(applicationContext);
	}

	@NonNull
	public ProductDao getProductDao() {
		return new ProductDao(applicationContext);
	}

	@NonNull
	public DaoPromoAble getPromoAbleDao() {
		return new DaoPromoAble(applicationContext);
	}

	@NonNull
	public SalesTypeDao getSalesTypeDao() {
		return new SalesTypeDao(applicationContext);
	}

	@NonNull
	public TableManagementDao getTableManagementDao() {
		return new TableManagementDao(applicationContext);
	}

}

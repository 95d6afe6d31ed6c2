/*
 * Hands out the app's repository singletons from one object. DataRepository is itself a lazily
 * created singleton that holds only the application context. Each getter forwards that context to
 * the target class's own getInstance, so this class keeps no repository references and returns
 * whatever that getInstance gives back.
 */
package com.quarerio.pos.main.data.repository;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quarerio.pos.newpos.data.repositories.OrderRepository;

/**
 * Single access point to the app's repositories.
 */
public class DataRepository {

    private static final String TAG = DataRepository.class.getSimpleName();

    /**
     * Set once under the class lock in getInstance. Volatile makes the unlocked null check see a
     * complete object.
     */
    private static volatile DataRepository mInstance;

    private final Context mApplicationContext;

    private DataRepository(@NonNull Context applicationContext) {
        mApplicationContext = applicationContext;
    }

    public static DataRepository getInstance(@NonNull Context applicationContext) {
        if (mInstance == null) {
            synchronized (DataRepository.class) {
                if (mInstance == null) {
                    // Storing the application context rather than the caller's keeps a screen's
                    // context from being held alive. The first caller's context is the one kept;
                    // later arguments are ignored.
                    mInstance = new DataRepository(applicationContext.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    @NonNull
    public AppSettingRepository getAppSettingRepository() {
        // Every getter works this way: nothing is cached here, just a call to the target's
        // getInstance with the stored context. Calling a getter repeatedly therefore costs the
        // same as that class's getInstance.
        return AppSettingRepository.getInstance(mApplicationContext);
    }

    @NonNull
    public AuthRepository getAuthRepository() {
        return AuthRepository.getInstance(mApplicationContext);
    }

    @NonNull
    public BillingRepository getBillingRepository() {
        return BillingRepository.getInstance(mApplicationContext);
    }

    @NonNull
    public CartRepository getCartRepository() {
        return CartRepository.getInstance(mApplicationContext);
    }

    @NonNull
    public CashManagementRepository getCashManagementRepository() {
        return CashManagementRepository.getInstance(mApplicationContext);
    }

    @NonNull
    public CompanyRepository getCompanyRepository() {
        return CompanyRepository.getInstance(mApplicationContext);
    }

    @NonNull
    public CustomerRepository getCustomerRepository() {
        return CustomerRepository.getInstance(mApplicationContext);
    }

    @NonNull
    public CustomerTypeRepository getCustomerTypeRepository() {
        // Returns the CustomerTypeRepository singleton, whose getInstance again reduces the
        // context to the application context.
        return CustomerTypeRepository.getInstance(mApplicationContext);
    }

    @NonNull
    public DeviceRepository getDeviceRepository() {
        return DeviceRepository.getInstance(mApplicationContext);
    }

    @NonNull
    public OperatorRepository getOperatorRepository() {
        return OperatorRepository.getInstance(mApplicationContext);
    }

    @NonNull
    public OrderRepository getOrderRepository() {
        // Unlike the others, this repository comes from the newpos data package imported above,
        // not from this package.
        return OrderRepository.getInstance(mApplicationContext);
    }

    @NonNull
    public OutletRepository getOutletsRepository() {
        // Forwards to OutletRepository.getInstance, whose getOutletID reads settings and whose
        // getOutlets builds a fixed list.
        return OutletRepository.getInstance(mApplicationContext);
    }

    @NonNull
    public PaymentMethodRepository getPaymentMethodRepository() {
        return PaymentMethodRepository.getInstance(mApplicationContext);
    }

    @NonNull
    public PaymentRepository getPaymentRepository() {
        return PaymentRepository.getInstance(mApplicationContext);
    }

    @NonNull
    public ProductRepository getProductRepository() {
        return ProductRepository.getInstance(mApplicationContext);
    }

    @NonNull
    public SalesTypeRepository getSalesTypeRepository() {
        return SalesTypeRepository.getInstance(mApplicationContext);
    }

    @NonNull
    public SavedTransactionRepository getSavedTransactionRepository() {
        return SavedTransactionRepository.getInstance(mApplicationContext);
    }

    @NonNull
    public TableManagementRepository getTableManagementRepository() {
        return TableManagementRepository.getInstance(mApplicationContext);
    }

    @NonNull
    public TableRepository getTableRepository() {
        return TableRepository.getInstance(mApplicationContext);
    }

    @NonNull
    public TransactionRepository getTransactionRepository() {
        return TransactionRepository.getInstance(mApplicationContext);
    }

}

/*
 * Decides whether the current user may manage products and exposes the outcome as LiveData: a
 * loading flag, an add-enable flag, and one-shot events for a warning text, the product list, the
 * add screen and the notice link. checkAccessibility runs its checks in order: network, then owner
 * identity, then a downloaded company summary. Each failing step clears the loading flag and posts
 * one warning. The click handlers only fire events, and the activity does the navigation.
 */
package com.quarerio.pos.newpos.manageproduct;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperConnection;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.BaseViewModel;
import com.quarerio.pos.newpos.SingleLiveEvent;
import com.quarerio.pos.newpos.data.repositories.ProductRepository;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoCompanyV2;
import com.quarerio.pos.newpos.model.employee.ModelCompanyV2;

public class NewManageProductViewModel extends BaseViewModel
{
    private static final String TAG = "NewManageProductViewModel";

    private final MutableLiveData<Boolean> enableAddProduct     = new MutableLiveData<>();
    private final SingleLiveEvent<String>  eWaringAccessibility = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void>    eOpenProductList     = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void>    eOpenAddProduct      = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void>    eOpenDashboard       = new SingleLiveEvent<>();

    public NewManageProductViewModel(@NonNull Application application)
    {
        super(application);
        // The flag starts disabled, so adding stays off until the company check passes.
        this.enableAddProduct.setValue(false);
    }

    public void checkAccessibility()
    {
        // postValue is safe from any thread, and the loading flag is cleared again on every exit
        // path below, including both download callbacks.
        isLoading.postValue(true);

        if (!HelperConnection.isInternetAvailable(getApplication()))
        {
            isLoading.postValue(false);
            eWaringAccessibility.postValue(getApplication().getString(R.string.no_internet));
            return;
        }

        final String ownerId  = HelperSetting.getOwnerIdV2(getApplication());
        final String employee = HelperSetting.getEmployeeId(getApplication());

        // Only the owner passes, because both ids must be non-empty and equal. For example, owner
        // "A1" with employee "A1" continues, while employee "B7" under owner "A1" gets the
        // owner-only warning.
        if (TextUtils.isEmpty(ownerId) || TextUtils.isEmpty(employee) || ownerId.compareTo(employee) != 0)
        {
            isLoading.postValue(false);
            eWaringAccessibility.postValue(getApplication().getString(R.string.manage_product_owner_only));
            return;
        }

        final DaoCompanyV2 dao = new DaoCompanyV2(getApplication());
        // The first callback runs after the company data downloads and the second runs on failure;
        // both end the loading state.
        dao.downloadCompany(() ->
                            {
                                isLoading.postValue(false);
                                final ModelCompanyV2 company = dao.getCompany();

                                // A missing company, missing summary or empty summary list gets
                                // the same one-outlet warning as a multi-outlet account.
                                if (company != null && company.getSummery() != null && company.getSummery().getData() != null && !company.getSummery().getData().isEmpty())
                                {
                                    // Only an account whose first summary entry reports exactly
                                    // one outlet may manage products here.
                                    if (company.getSummery().getData().get(0).getTotalOutlet() == 1)
                                    {
                                        final int productsCount = ProductRepository.getInstance(getApplication()).totalProductsNoVariantAndModifier();
                                        // When the first-product flag is set and at least one
                                        // product exists (counted without variants and modifiers),
                                        // the user is sent straight to the list. Otherwise, for
                                        // example with zero products, adding is enabled and the
                                        // user stays on this screen.
                                        if (company.getSummery().getData().get(0).isFirstProductAndroid() && productsCount != 0)
                                        {
                                            enableAddProduct.setValue(false);
                                            eOpenProductList.call();
                                        }
                                        else enableAddProduct.setValue(true);
                                    }
                                    else
                                    {
                                        enableAddProduct.setValue(false);
                                        eWaringAccessibility.postValue(getApplication().getString(R.string.manage_product_only_one_outlet));
                                    }
                                }
                                else
                                {
                                    enableAddProduct.setValue(false);
                                    eWaringAccessibility.postValue(getApplication().getString(R.string.manage_product_only_one_outlet));
                                }
                            },
                            () ->
                            {
                                // A failed download is reported with the same one-outlet warning
                                // as a missing summary.
                                enableAddProduct.setValue(false);
                                isLoading.postValue(false);
                                eWaringAccessibility.postValue(getApplication().getString(R.string.manage_product_only_one_outlet));
                            });
    }

    @NonNull
    public LiveData<Void> getEOpenAddProduct()
    {
        return eOpenAddProduct;
    }

    @NonNull
    public LiveData<Void> getEOpenDashboard()
    {
        return eOpenDashboard;
    }

    @NonNull
    public LiveData<Void> getEOpenProductList()
    {
        return eOpenProductList;
    }

    @NonNull
    public LiveData<String> getEWaringAccessibility()
    {
        return eWaringAccessibility;
    }

    @NonNull
    public LiveData<Boolean> getEnableAddProduct()
    {
        return enableAddProduct;
    }

    public void onClickAddProduct()
    {
        eOpenAddProduct.call();
    }

    @NonNull
    public View.OnClickListener onClickNoticeURL()
    {
        // A listener is returned instead of firing the event at once, so the caller can attach it
        // to a view.
        return view -> eOpenDashboard.call();
    }
}

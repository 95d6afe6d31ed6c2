/*
 * Shows the best-selling products panel inside the tablet sales report, bound to the
 * activity-scoped SalesReportViewModel that it shares with the other sales fragments. Between
 * onAttach and onDetach it listens on the default EventBus, and a RefreshEvent hides its
 * clBestSelling container.
 */
package com.quarerio.pos.newpos.report.fragment.sales;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.FragmentBestSellingReportTabletBinding;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.newpos.BaseFragmentViewModel;
import com.quarerio.pos.newpos.report.RefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BestSellingReportFragment extends BaseFragmentViewModel<FragmentBestSellingReportTabletBinding, SalesReportViewModel> {

    /**
     * Runs on the main thread because it changes view visibility. Events whose isRefreshed flag is
     * false are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isRefreshed(RefreshEvent refreshEvent) {
        if (refreshEvent.isRefreshed) {
            HelperLog.d("bestSelling isRefreshed : " + refreshEvent.isRefreshed);
            getViewDataBinding().clBestSelling.setVisibility(View.GONE);
        }
    }

    @Override
    public SalesReportViewModel getViewModel() {
        // Scoping the provider to the host activity makes every call return the same instance that
        // the parent fragment fills, not a new view model.
        return new ViewModelProvider(getBaseActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(SalesReportViewModel.class);
    }

    @NonNull
    public static Fragment newInstance() {
        BestSellingReportFragment fragment = new BestSellingReportFragment();

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_best_selling_report_tablet;
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registration here is paired with the unregister in onDetach, so the bus drops this
        // fragment once it leaves its activity.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }
}

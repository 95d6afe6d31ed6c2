/*
 * Shows a product's details as a list of title and description rows. onCreate reads the product
 * from the arguments set by newInstance. onViewCreated builds the RecyclerView and subscribes to
 * the view model, and onResume hands the product to the view model, whose info lists are pushed
 * into the adapter. The view model's edit event opens the edit screen.
 */
package com.quarerio.pos.newpos.manageproduct.detail;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.FragmentManageProductDetailBinding;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.BaseFragmentViewModel;
import com.quarerio.pos.newpos.manageproduct.edit.ManageProductEditActivity;

import java.util.ArrayList;

public class ManageProductDetailFragment extends BaseFragmentViewModel<FragmentManageProductDetailBinding, ManageProductDetailViewModel> {

    private static final String TAG = ManageProductDetailFragment.class.getSimpleName();
    private static final String ARG_PRODUCT = "PRODUCT";

    /**
     * Kept across view recreation, so the same adapter is attached to each new RecyclerView.
     */
    private ManageProductDetailInfoAdapter adapter;

    private ModelProduct product;

    /**
     * Does nothing until initInfoList has created the adapter.
     */
    private void clearAndAddInfo(@NonNull ArrayList<ManageProductDetailInfo> infos) {
        if (adapter == null) {
            return;
        }

        adapter.clearAndAddItems(infos);
    }

    /**
     * Sets up the RecyclerView on every view creation; only the adapter is reused.
     */
    private void initInfoList() {
        if (adapter == null) {
            adapter = ManageProductDetailInfoAdapter.newAdapter(getViewModel());
        }

        getViewDataBinding().rvProductDetailInfo.setAdapter(adapter);
        getViewDataBinding().rvProductDetailInfo.setHasFixedSize(true);
        getViewDataBinding().rvProductDetailInfo.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        getViewDataBinding().rvProductDetailInfo.addItemDecoration(new DividerItemDecoration(getBaseActivity(), DividerItemDecoration.VERTICAL));
        getViewDataBinding().rvProductDetailInfo.setItemAnimator(new DefaultItemAnimator());
    }

    @NonNull
    public static ManageProductDetailFragment newInstance(@NonNull ModelProduct modelProduct) {
        ManageProductDetailFragment fragment = new ManageProductDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PRODUCT, modelProduct);
        fragment.setArguments(args);
        return fragment;
    }

    private void openEditProduct(@NonNull ModelProduct product) {
        // Unlike the activity's menu action, this keeps the detail screen open behind the edit
        // screen.
        getBaseActivity().startActivity(ManageProductEditActivity.newIntent(getBaseActivity(), product));
    }

    private void setListener() {
        // Observing with the view lifecycle owner drops these observers when the view is
        // destroyed, so recreated views do not stack duplicate observers.
        getViewModel().getInfo().observe(getViewLifecycleOwner(), infos -> {
            if (infos == null) {
                return;
            }

            clearAndAddInfo(infos);
        });

        getViewModel().getEOpenEditProduct().observe(getViewLifecycleOwner(), product -> {
            if (product == null) {
                return;
            }

            openEditProduct(product);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_manage_product_detail;
    }

    @Override
    public ManageProductDetailViewModel getViewModel() {
        // ViewModelProvider returns the same instance for this fragment on each call, so the
        // adapter and the observers share one view model.
        return new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication())).get(ManageProductDetailViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            product = (ModelProduct) getArguments().getSerializable(ARG_PRODUCT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sent on every resume, so returning to the screen pushes the product to the view model
        // again.
        if (product != null) {
            getViewModel().setProduct(product);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initInfoList();
        setListener();
    }
}

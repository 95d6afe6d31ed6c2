/*
 * Shows one order's detail, with a DetailOrderGrabViewModel scoped to this fragment and filled
 * from the fragment arguments in onCreate. Once the view exists, observers on the view model's
 * LiveData turn each signal into a dialog or UI change. Confirming a dialog calls back into the
 * view model to request, cancel, submit, collect or ready a delivery, or to reject the order.
 * Button action results go, with the "order_position" argument, to the callback the host sets
 * through setCallback. The delivery confirmation dialogs share one field, so each new one
 * dismisses the previous one first.
 */
package com.quarerio.pos.newpos.grab.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.databinding.FragmentDetailOrderGrabBinding;
import com.quarerio.pos.newpos.BaseFragmentViewModel;
import com.quarerio.pos.newpos.callback.CallBackDialogCustom;
import com.quarerio.pos.newpos.data.model.OrderIntegration;
import com.quarerio.pos.newpos.dialog.DialogCustom;
import com.quarerio.pos.newpos.grab.detail.delivery.PostConfirmDialogFragment;
import com.quarerio.pos.newpos.grab.detail.delivery.RequestCancelDeliveryDialogFragment;
import com.quarerio.pos.newpos.grab.detail.delivery.RequestDeliveryDialogFragment;
import com.quarerio.pos.newpos.grab.detail.delivery.SubmitDeliveryDialogFragment;
import com.quarerio.pos.newpos.grab.list.CallbackActionOrder;
import com.quarerio.pos.newpos.grab.list.ListOrderGrabViewModel;
import com.quarerio.pos.newpos.grab.list.mapper.OrderGrabToListMapper;
import com.quarerio.pos.newpos.manager.Dialogmanager;
import com.quarerio.pos.newpos.mapper.MapperException;

public class DetailOrderGrabFragment extends BaseFragmentViewModel<FragmentDetailOrderGrabBinding, DetailOrderGrabViewModel> {
  /**
   * Holds the arguments; the position sent with each action result is read from here.
   */
  private Bundle bundle;
  private CallbackActionOrder callbackActionOrder;
  private OrderGrabToListMapper mapper;
  /**
   * The delivery dialog shown most recently; every show uses the tag "dialog".
   */
  private DialogFragment dialogFragment;
  private ListOrderGrabViewModel listOrderGrabViewModel;

  /**
   * The bundle becomes the fragment arguments, which the framework restores if the fragment is
   * recreated.
   */
  public static @NonNull DetailOrderGrabFragment getInstance(Bundle bundle){
    DetailOrderGrabFragment fragment = new DetailOrderGrabFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  private void initExtraViewModels() {
    listOrderGrabViewModel = new ViewModelProvider(this,
        ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication()))
        .get(ListOrderGrabViewModel.class);
  }

  /**
   * The observers are bound to the view lifecycle, so they are removed when the view is destroyed
   * and registered again on the next onViewCreated.
   */
  private void setListener() {
    // Any change to listItem only tells the view model to push its rows to the adapter; the new
    // value itself is not used here.
    getViewModel().listItem.observe(getViewLifecycleOwner(), orderGrabItemContentRenderers -> getViewModel().postToAdapter());
    getViewModel().buttonActionsLiveData.observe(getViewLifecycleOwner(), resultAction ->{
      if (resultAction == null) {
        return;
      }
      // Bundle.getInt gives 0 when the key is absent; setCallback must have been called before a
      // result arrives.
      int position = bundle.getInt("order_position");
      callbackActionOrder.onActionOrder(position, resultAction);
    });
    getViewModel().showDialogCancel.observe(getViewLifecycleOwner(), isShow -> {
      if (isShow ==null){
        return;
      }

      if (getViewModel().modelOrderV2 != null){
        OrderIntegration orderIntegration = getViewModel().modelOrderV2.getOrderIntegration();
        String kopName;
        // For integration type 0 with aliases, the title is the second alias when there are two or
        // more, else the first: {"A1","B2"} gives "B2", {"A1"} gives "A1". Otherwise the receipt
        // code is used.
        if (orderIntegration != null && orderIntegration.getType() == 0
            && getViewModel().modelOrderV2.getOrderAliases() != null
            && getViewModel().modelOrderV2.getOrderAliases().length > 0){
          kopName = (getViewModel().modelOrderV2.getOrderAliases().length > 1) ? getViewModel().modelOrderV2.getOrderAliases()[1] : getViewModel().modelOrderV2.getOrderAliases()[0];
        } else {
          kopName = getViewModel().modelOrderV2.getReceiptCode();
        }
        // Only true opens the dialog; false is ignored.
        if (isShow){
          CallBackDialogCustom callBackDialogCustom = new CallBackDialogCustom() {
            @Override
            public void clickButtonOne(DialogCustom dialog) {

            }

            @Override
            public void clickButtonTwo(DialogCustom dialog) {

            }
          };
          Dialogmanager m = new Dialogmanager();
          // The cancel notice has a single close label and a blank second label, and both button
          // callbacks do nothing.
          m.dialogCustom(callBackDialogCustom, (byte) 0, getChildFragmentManager(), kopName,
              getResources().getString(R.string.message_cancel_grab), getResources()
                  .getString(R.string.close).toUpperCase(), "", false);
        }
      }
    });

    // Request Delivery dialog observer. Show it on the UI.
    getViewModel().showDialogRequestDelivery.observe(getViewLifecycleOwner(), value -> {
      if (getActivity() == null) return;
      // runOnUiThread runs the dialog code at once when already on the main thread and posts it
      // there otherwise.
      getActivity().runOnUiThread(this::showRequestDeliveryConfirmationDialog);
    });

    // Request Cancel Delivery dialog observer. Show it on the UI.
    getViewModel().showDialogRequestCancelDelivery.observe(getViewLifecycleOwner(), value -> {
      if (getActivity() == null) return;
      getActivity().runOnUiThread(this::showRequestCancelDeliveryConfirmationDialog);
    });

    // Submit Delivery dialog observer. Show it on the UI.
    getViewModel().showDialogSubmitDelivery.observe(getViewLifecycleOwner(), value -> {
      if (getActivity() == null) return;
      getActivity().runOnUiThread(this::showSubmitDeliveryConfirmationDialog);
    });

    getViewModel().showDialogCannotCancelDelivery.observe(getViewLifecycleOwner(), value -> {
      if (getActivity() == null) return;
      getActivity().runOnUiThread(this::showCannotCancelDeliveryDialog);
    });

    getViewModel().showDialogQuarerioOrderIsPaid.observe(getViewLifecycleOwner(), value -> {
      if (getActivity() == null) {
        return;
      }

      getActivity().runOnUiThread(this::showTransactionQuarerioOrderIsPaidDialog);
    });

    getViewModel().hideActionButtons.observe(getViewLifecycleOwner(), value -> {
      if (getActivity() == null) return;
      // Hides the whole bottom button area; nothing in this fragment shows it again.
      getViewDataBinding().bottomSection.setVisibility(View.GONE);
    });

    getViewModel().showDialogCollectedDelivery.observe(getViewLifecycleOwner(), value -> {
      if (getActivity() == null) return;
      getActivity().runOnUiThread(this::showCollectedDeliveryConfirmationDialog);
    });

    getViewModel().showDialogReadyForPickup.observe(getViewLifecycleOwner(), value -> {
      if (getActivity() == null) return;
      getActivity().runOnUiThread(this::showReadyForPickupConfirmationDialog);
    });
  }

  /**
   * A plain AlertDialog that is not stored in dialogFragment, so it does not replace an open
   * delivery dialog.
   */
  private void showCannotCancelDeliveryDialog() {
    if (getActivity() == null) return;
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

    builder.setMessage(getString(R.string.cannot_cancel_shipping_message));
    builder.setNeutralButton(R.string.ok, (dialog, which) -> dialog.dismiss());
    builder.create().show();
  }

  private void showCollectedDeliveryConfirmationDialog() {
    if (dialogFragment != null) {
      dialogFragment.dismiss();
    }

    // Confirming posts the collected-by-courier state through the view model.
    dialogFragment = new PostConfirmDialogFragment(
        () -> getViewModel().postCollectedDelivery(),
        getString(R.string.collected), getString(R.string.collected_by_courier)
    );
    dialogFragment.show(getChildFragmentManager(), "dialog");
  }

  private void showReadyForPickupConfirmationDialog() {
    if (dialogFragment != null) {
      dialogFragment.dismiss();
    }

    // Confirming marks the order ready for pickup through the view model.
    dialogFragment = new PostConfirmDialogFragment(
        () -> getViewModel().postReadyForPickup(),
        getString(R.string.ready_for_pickup), getString(R.string.is_ready_for_pickup)
    );
    dialogFragment.show(getChildFragmentManager(), "dialog");
  }

  private void showRequestCancelDeliveryConfirmationDialog() {
    if (getActivity() == null) return;

    if (dialogFragment != null) {
      dialogFragment.dismiss();
    }

    dialogFragment = new RequestCancelDeliveryDialogFragment(() -> getViewModel().requestCancelDelivery());
    dialogFragment.show(getChildFragmentManager(), "dialog");
  }

  private void showRequestDeliveryConfirmationDialog() {
    // Both values are read when the signal fires; if either is null or empty, no dialog appears.
    final String orderAlias = getViewModel().orderAlias.getValue();
    final String deliveryMethod = getViewModel().deliveryMethod.getValue();

    if (TextUtils.isEmpty(orderAlias) || TextUtils.isEmpty(deliveryMethod)) return;
    if (getActivity() == null) return;

    if (dialogFragment != null) {
      dialogFragment.dismiss();
    }

    dialogFragment = new RequestDeliveryDialogFragment(
        orderAlias,
        deliveryMethod,
        () -> getViewModel().requestDelivery());
    dialogFragment.show(getChildFragmentManager(), "dialog");
  }

  private void showSubmitDeliveryConfirmationDialog() {
    final String orderAlias = getViewModel().orderAlias.getValue();
    final String deliveryMethod = getViewModel().deliveryMethod.getValue();

    if (TextUtils.isEmpty(orderAlias) || TextUtils.isEmpty(deliveryMethod)) return;
    if (getActivity() == null) return;

    if (dialogFragment != null) {
      dialogFragment.dismiss();
    }

    // The weight and dimensions entered in the dialog are passed straight to submitDelivery.
    dialogFragment = new SubmitDeliveryDialogFragment(
        orderAlias,
        deliveryMethod,
        (weight, dimensions) -> getViewModel().submitDelivery(weight, dimensions));
    dialogFragment.show(getChildFragmentManager(), "dialog");
  }

  private void showTransactionQuarerioOrderIsPaidDialog() {
    Dialogmanager m = new Dialogmanager();
    // Only the positive button acts, and it rejects the order.
    m.alertDialogActionPositive(
        requireContext().getString(R.string.x_alert_quarerio_order_is_paid),
        requireContext().getString(R.string.x_message_quarerio_order_is_paid),
        requireContext().getString(R.string.ok),
        (dialog, id) -> {
          getViewModel().rejectOrder();
        }, requireContext());
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The arguments must be stored before setBundleData reads them; a MapperException is only
    // printed, and the fragment continues with whatever data the view model already holds.
    bundle = getArguments();

    getViewModel().setActivity(getActivity());

    try {
      getViewModel().setBundleData(bundle);
    } catch (MapperException e) {
      e.printStackTrace();
    }
  }

  @Override public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The observers are registered first, then the extra view model is created.
    setListener();

    initExtraViewModels();
  }

  @Override
  public DetailOrderGrabViewModel getViewModel() {
    // A new provider is built on each call, but it returns the same instance for this fragment and
    // class, so repeated calls share one view model's state.
    return new ViewModelProvider(this,
        ViewModelProvider.AndroidViewModelFactory.getInstance(getBaseActivity().getApplication()))
        .get(DetailOrderGrabViewModel.class);
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_detail_order_grab;
  }

  /**
   * The host sets this before the fragment is shown, because action results are passed to it
   * without a null check.
   */
  public void setCallback(CallbackActionOrder callback){
    this.callbackActionOrder = callback;
  }

}

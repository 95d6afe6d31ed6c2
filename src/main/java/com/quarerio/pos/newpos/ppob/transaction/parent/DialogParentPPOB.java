/*
 * Runs a three-page purchase flow inside a ViewPager in a non-fullscreen dialog: phone number,
 * then product, then PIN. The buy button moves forward, and the close button also works as a back
 * button. Button clicks drive the pager and ask the presenter to check the provider. The presenter
 * in turn enables the buy button, returns to the first page, or calls addToCartProductPPOB once a
 * purchase succeeds, which tells the callback and dismisses after two seconds. The close button's
 * tag records what a click on it means, and a static reference to the live dialog lets
 * showNeedReloadBalance show a reload-balance showcase.
 */
package com.quarerio.pos.newpos.ppob.transaction.parent;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperLog;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.adapter.pager.AdapterPager;
import com.quarerio.pos.newpos.customview.base.CustomButton;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.dialog.BaseDialogNotFullscreen;
import com.quarerio.pos.newpos.dialog.DialogWebView_;
import com.quarerio.pos.newpos.model.response.ResponseTransactionsPpob;
import com.quarerio.pos.newpos.ppob.transaction.inputphone.DialogInputPhoneNumber;
import com.quarerio.pos.newpos.utils.UtilsLayout;
import com.quarerio.pos.util.ShowCaseUtil;
import com.showcase.faizfiaz.MaterialShowcaseView;

import java.util.ArrayList;
import java.util.Objects;

public class DialogParentPPOB extends BaseDialogNotFullscreen<CallbackDialogParentPPOB>
    implements DialogPPOBContract.DialogPPOBView {

  /**
   * Values stored in the close button's tag: onCloseClicked dismisses for TAG_CLOSED, steps back
   * for TAG_BACK, and dismisses for anything else, including TAG_SUCCESS or no tag at all.
   */
  public static final String TAG_SUCCESS = "success";
  public static final String TAG_CLOSED = "close";
  public static final String TAG_BACK = "back";
  /**
   * Kept static so showNeedReloadBalance can use them; they hold whatever the most recently
   * initialised dialog set, and the dialog reference is cleared when its view is destroyed.
   */
  private static String reloadNotOwnerStringStatic;
  private static String reloadStringStatic;
  private static DialogFragment dialogFragment;
  private Window window;
  public CustomButton buy;
  public CustomTextView title;
  public ViewPager frame;
  public String stringTitle;
  public ImageView close;
  public DialogParentPPOBImpl presenter;

  public String reloadNotOwnerString;
  public String reloadString;
  public String reloadButtonString;
  public String stringPPOBPulsa;

  public String chooseProductString;
  public String confirmationString;

  /**
   * From page 0 to 1, buy is disabled until the product page enables it, and its label turns to
   * confirmation. From page 1 to 2, the buy button is hidden and the PIN page finishes the flow.
   * On page 2 a click does nothing. Both steps need a phone number of at least four characters,
   * because triggerCheckProvider cuts its first four.
   */
  public void onBuyClicked() {

    if (frame.getCurrentItem() == 0) {
      setBackButton();
      frame.setCurrentItem(1, true);
      setEnabledButtonBuy(false);
      buy.setText(confirmationString);
      presenter.triggerCheckProvider();
    } else if (frame.getCurrentItem() == 1) {
      setBackButton();
      frame.setCurrentItem(2, true);
      presenter.triggerCheckProvider();
      UtilsLayout.ViewHideAnimatedChange(getActivity(), buy);
    }
  }

  /**
   * Turns the close icon into a back arrow tagged TAG_BACK, so the next close click steps back
   * instead of dismissing; requireNonNull throws if the fragment has no context or view.
   */
  private void setBackButton() {
    UtilsLayout.hideKeyboardFrom(Objects.requireNonNull(getContext()),
        Objects.requireNonNull(getView()));
    UtilsLayout.ImageViewAnimatedChange(getActivity(), close,
        R.drawable.ic_arrow_back_24_px);
    close.setTag(TAG_BACK);
  }

  /**
   * Called once the views are bound and the presenter exists; it copies the reload strings and
   * this dialog into the statics that showNeedReloadBalance reads.
   */
  public void init() {
    HelperLog.d("DialogParentPPOB", "init", "Title", stringTitle);
    reloadNotOwnerStringStatic = reloadNotOwnerString;
    reloadStringStatic = reloadButtonString;
    dialogFragment = this;
    if (getDialog() != null) {
      window = getDialog().getWindow();
    }
    // The keyboard starts hidden; onResume later switches the window to adjust-pan mode.
    if (window != null) {
      window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    // Back presses and outside taps no longer dismiss, so closing always goes through
    // onCloseClicked or addToCartProductPPOB.
    setCancelable(false);
    // Must come before setupPager, which calls back into the view to set the pager adapter.
    presenter.setViewAct(this);
    setTitle();
    // The balance response writes into the pages' views, which the pager creates when it is first
    // laid out: the request waits for that.
    presenter.setupPager(stringTitle);
    frame.post(presenter::getCheckBalanceWallet);
  }

  /**
   * Locks both buttons so nothing else can start while the host receives the product. It then
   * dismisses 2000 ms later on the main thread.
   */
  @Override
  public void addToCartProductPPOB(ModelProduct data, ResponseTransactionsPpob responseTransactionsPpob) {

    UtilsLayout.ImageViewAnimatedChange(getActivity(), close,
        R.drawable.ic_arrow_back_24_px);
    close.setTag(TAG_SUCCESS);
    close.setEnabled(false);
    buy.setEnabled(false);
    callback.onSuccessAddProductPPOB(data, responseTransactionsPpob);
    final Handler handler = new Handler(Looper.getMainLooper());
    handler.postDelayed(this::dismiss, 2000);
  }

  /**
   * Backing out of page 2 goes to page 1; backing out of page 1 goes to the first page, which
   * restores the close icon and tag and resets the product page. The buy button reappears if the
   * page 1 to 2 step hid it. The presenter also calls this when a request fails, so the tag
   * decides whether that failure dismisses or steps back.
   */
  @Override
  public void onCloseClicked() {
    if (close != null && close.getTag() != null) {
      if (close.getTag().equals(TAG_CLOSED)) {
        dismiss();
      } else if (close.getTag().equals(TAG_BACK)) {
        if (frame.getCurrentItem() == 2) {
          frame.setCurrentItem(1, true);
        } else {
          showFirstPage();
        }
        if (buy.getVisibility() == View.GONE) {
          UtilsLayout.ViewShowAnimatedChange(getActivity(), buy);
        }
      } else {
        dismiss();
      }
    } else {
      dismiss();
    }
  }

  @Override
  public void displayPhoneNumberInputPage() {
    showFirstPage();
  }

  /**
   * Restores a plain close tagged TAG_CLOSED and the choose-product label. It then re-evaluates
   * buy from the phone length and the loaded balance, and clears the product page.
   */
  private void showFirstPage() {
    UtilsLayout.ImageViewAnimatedChange(getActivity(), close,
        R.drawable.group_copy);
    close.setTag(TAG_CLOSED);
    buy.setText(chooseProductString);
    frame.setCurrentItem(0, true);
    presenter.checkLengthPhone();
    presenter.resetProductPageData();
  }

  @SuppressLint("RtlHardcoded")
  @Override
  public void onResume() {
    super.onResume();
    if (window != null) {
      window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
      window.setGravity(Gravity.RIGHT);
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
    }
  }

  @Override
  public void onDestroyView() {
    // Clears the static only if it still points at this dialog, so destroying an older dialog does
    // not drop a newer one's reference.
    if (dialogFragment == this) {
      dialogFragment = null;
    }
    super.onDestroyView();
  }

  @Override
  public DialogFragment getDialogFragment() {
    return this;
  }

  @Override
  public void setAdapterFragment(ArrayList<Fragment> fragments) {
    // A limit of 4 is above the three pages, so no page is destroyed while moving between them;
    // the presenter keeps direct references to each page.
    frame.setOffscreenPageLimit(4);
    frame.setAdapter(new AdapterPager(getChildFragmentManager(), fragments));

  }

  @Override
  public void setEnabledButtonBuy(boolean enabled) {
    buy.setEnabled(enabled);
  }

  private void setTitle() {
    title.setText(stringTitle == null ? stringPPOBPulsa : stringTitle);
  }

  /**
   * Does nothing when no dialog is alive. isTab picks the onboard_reload_saldo layout, unless the
   * resources flag a phone.
   */
  public static void showNeedReloadBalance(View view, boolean isTab) {
    if (dialogFragment != null) {
      // Phones always use the right-aligned onboarding layout
      if (dialogFragment.getResources()
          .getBoolean(R.bool.is_phone)) {
        isTab = false;
      }
      // Only the owner gets the reload button text; others see the not-owner hint
      String text = null;
      if (HelperSetting.getEmployeeId(dialogFragment.getContext())
          .equals(HelperSetting.getOwnerIdV2(dialogFragment.getContext()))) {
        text = reloadStringStatic;
      }
      final MaterialShowcaseView showCase = ShowCaseUtil.showCasePPOB(view,
          dialogFragment.getActivity(), isTab ? R.layout.onboard_reload_saldo
              : R.layout.onboard_reload_saldo_right, view.getWidth(),
          view.getHeight(), false, true, dialogFragment, text);
      final TextView textViewContent = showCase.getViewLayout()
          .findViewById(R.id.content);
      if (text == null) {
        textViewContent.setText(reloadNotOwnerStringStatic);
      }
      // The lambda opens a help web view, titled with the reload-balance string, in this dialog's
      // child fragment manager.
      showCase.x(v -> {
        DialogWebView_.builder().titleDialog(
            dialogFragment.getString(R.string.title_reload_saldo)).url(
            "https://help.posvendor.example/id/articles/3211197-mudah-melakukan-isi-ulang-saldo-produk-digital")
            .build()
            .show(dialogFragment.getChildFragmentManager(),
                DialogInputPhoneNumber.class.getSimpleName());
        showCase.t();
      });
    }
  }
}

/*
 * Shows the detail screen for one order by placing a DetailOrderGrabFragment, built from this
 * activity's intent extras, into the frame container. When the fragment reports an action result,
 * it goes to the ListOrderGrabViewModel owned by the list activity, so the list screen sees the
 * change. If the intent has no extras, the activity closes straight away.
 */
package com.quarerio.pos.newpos.grab.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.NewBaseActivity;
import com.quarerio.pos.newpos.grab.list.ListOrderGrabActivity;
import com.quarerio.pos.newpos.grab.list.ListOrderGrabViewModel;

public class DetailOrderGrabActivity extends NewBaseActivity {

  private @Nullable Bundle bundle;
  private ListOrderGrabViewModel viewModel;

  /**
   * Makes the layout toolbar the action bar with an up arrow; a tap on it arrives as
   * android.R.id.home in onOptionsItemSelected.
   */
  private void initActionBar() {
    Toolbar toolbar = findViewById(R.id.toolbar);

    setSupportActionBar(toolbar);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeButtonEnabled(true);
    }
  }

  /**
   * A null or empty tag replaces the fragment without a tag; backStack true adds the transaction
   * under a null name so Back undoes the replace.
   */
  private void replaceFragment(@IdRes int containerViewId,
      @NonNull Fragment fragment, @Nullable String fragmentTag, boolean backStack) {
    FragmentTransaction fragmentTransaction =
        getSupportFragmentManager().beginTransaction();

    if (TextUtils.isEmpty(fragmentTag)) {
      fragmentTransaction.replace(containerViewId, fragment);
    } else {
      fragmentTransaction.replace(containerViewId, fragment, fragmentTag);
    }

    if (backStack) {
      fragmentTransaction.addToBackStack(null);
    }

    fragmentTransaction.commit();
  }

  /**
   * Uses the list activity as the ViewModelStoreOwner so this gets the same instance that screen
   * holds; if no list activity instance exists, viewModel stays null.
   */
  private void setViewModel() {
    if (ListOrderGrabActivity.getInstance() == null) {
      return;
    }
    viewModel = new ViewModelProvider(ListOrderGrabActivity.getInstance(),
        ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
        .get(ListOrderGrabViewModel.class);
  }

  /**
   * Callers must put the order extras on this intent; without them onCreate finishes.
   */
  public static @NonNull Intent newInstance(@NonNull Context context){
    return new Intent(context, DetailOrderGrabActivity.class);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_detail_order_grab);
    initActionBar();
    setViewModel();
    bundle = getIntent().getExtras();
    if (bundle != null) {
      DetailOrderGrabFragment detailOrderGrabFragment = DetailOrderGrabFragment.getInstance(bundle);
      // The lambda reads viewModel when it is called, so results are dropped if no list activity
      // was found.
      detailOrderGrabFragment.setCallback((position, resultAction) -> {
        if (viewModel != null){
          viewModel.updateData(position, resultAction);
        }
      });
      // The empty tag takes the untagged branch, and with no back stack entry Back leaves the
      // activity.
      replaceFragment(R.id.frame, detailOrderGrabFragment , "", false);
    } else {
      finish();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    // Consumes the up arrow by acting as Back; every other item goes to the superclass.
    if (id == android.R.id.home) {
      onBackPressed();
    } else {
      return super.onOptionsItemSelected(item);
    }

    return true;
  }
}

package com.quarerio.pos.newpos.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.controller.QuarerioApplication;
import com.quarerio.pos.newpos.controller.ControllerCartV2;
import com.quarerio.pos.newpos.data.model.SalesType;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoCompanyV2;
import com.quarerio.pos.newpos.fragment.ProductDetailFragmentV2;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder;
import com.google.android.gms.analytics.Tracker;

public class ProductDetailActivityV2 extends AppCompatActivity {

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_product_detail);
    Tracker tracker = ((QuarerioApplication) getApplication()).getTracker(QuarerioApplication.TrackerName.APP_TRACKER);
    tracker.setScreenName("Product Details");
    tracker.send(new ScreenViewBuilder().build());
    // Tablets and other non-phone screens are locked to landscape.
    if (!getResources().getBoolean(R.bool.is_phone)) {
      setRequestedOrientation(
          ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    boolean is_edited = false;
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    // -1 marks a new entry. Any other value is looked up in the cart item list and switches the
    // title to editing an order.
    int item_id = getIntent().getIntExtra("item_id", -1);
    is_edited = getIntent().getBooleanExtra("is_edited", false);
    if (item_id!= -1) {
      BeanCartItem beanCartItem = ControllerCartV2.getCartItemListNoDelete().get(item_id);
      getSupportActionBar().setTitle(R.string.ubah_pesanan);
    } else {
      getSupportActionBar().setTitle("Total Diskon");
    }

    // savedInstanceState is non-null when there is fragment state
    // saved from previous configurations of this activity
    // (e.g. when rotating the screen from portrait to landscape).
    // In this case, the fragment will automatically be re-added
    // to its container so we don't need to manually add it.
    if (savedInstanceState == null) {
      // Create the detail fragment and add it to the activity
      // using a fragment transaction.
      Bundle arguments = new Bundle();
      arguments.putInt("item_id", getIntent().getIntExtra("item_id", -1));
      arguments.putBoolean("is_edited", is_edited);
      Bundle bundleSalesType = new Bundle();
      // sales_type is forwarded to the fragment only when the caller supplied the sales_type_extra
      // bundle.
      bundleSalesType = getIntent().getBundleExtra("sales_type_extra");
      if (bundleSalesType != null) {
        SalesType salesType = bundleSalesType.getParcelable("sales_type");
        arguments.putParcelable("sales_type", salesType);
      }

      ProductDetailFragmentV2 fragment = new ProductDetailFragmentV2();
      fragment.setArguments(arguments);
      getSupportFragmentManager().beginTransaction()
          .add(R.id.product_detail_container, fragment)
          .commit();
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == android.R.id.home) {
      // This ID represents the Home or Up button. In the case of this
      // activity, the Up button is shown. Use NavUtils to allow users
      // to navigate up one level in the application structure.
      NavUtils.navigateUpFromSameTask(this);

      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public void onStart() {
    super.onStart();

      GoogleAnalytics.getInstance(this)
              .reportActivityStart(this);

  }

  @Override public void onStop() {
    super.onStop();
      GoogleAnalytics.getInstance(this)
              .reportActivityStop(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    // The new LinearLayout is only a parent for resolving layout params. attachToRoot is false, so
    // it is never attached. The requested layout goes inside content_wrapper of base_layout.
    ViewGroup baseLayout = (ViewGroup) LayoutInflater.from(this).
        inflate(R.layout.base_layout, new LinearLayout(this), false);
    ViewGroup contentWrapper = (ViewGroup) baseLayout.findViewById(R.id.content_wrapper);
    LayoutInflater.from(this).inflate(layoutResID, contentWrapper, true);
    getWindow().setContentView(baseLayout);
    DaoCompanyV2 daoCompanyV2 = new DaoCompanyV2(this);
    daoCompanyV2.getCompany();
    // The toolbar is looked up after the window content is set. Making it the support action bar
    // is what lets onCreate call getSupportActionBar.
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
  }

  @Override public void attachBaseContext(Context base) {
    // Wrapping lets ViewPump interceptors apply to inflation here. Fonts change only if
    // ViewPump.init has run in this process, as PosTwoBaseActivity.onCreate does.
    super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
  }
}

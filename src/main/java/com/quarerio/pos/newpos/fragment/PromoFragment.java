/*
 * Lists the active promos in a RecyclerView, grouped under a special or an automatic header. init
 * creates the two promo controllers and calls setList. setList picks the controller by user
 * version and converts its result to ModelPromoShow items. It then sets a single-column list on
 * phones or a grid on other devices and passes the grouped items from getData to the adapter. The
 * list field must be bound before init runs.
 */
package com.quarerio.pos.newpos.fragment;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import com.quarerio.pos.R;
import com.quarerio.pos.controller.ControllerPromo;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.newpos.adapter.AdapterListPromo;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerPromoV2;
import com.quarerio.pos.newpos.fragment.variant.BaseFragment;
import com.quarerio.pos.newpos.model.promo.ModelPromoShow;

import java.util.ArrayList;
import java.util.Collections;

import com.google.gson.Gson;

public class PromoFragment extends BaseFragment {
  private ControllerPromoV2 controllerPromoV2;
  private ControllerPromo controllerPromo;
  private ArrayList<ModelPromoShow> model;
  public RecyclerView list;

  /**
   * Groups the promos under a header per promo type and pads an odd
   * number of special promos with a blank item.
   */
  public ArrayList<ModelPromoShow> getData(ArrayList<ModelPromoShow> data) {
    ArrayList<ModelPromoShow> _data = new ArrayList<>();
    String label = "";
    int nSp = 0;
    boolean isFirst = true;

    // Sorts the caller's list in place by upper-cased type. Walking it from the end then visits
    // the types in descending order, so "special" items come before "automatic" ones.
    if(data.size() > 1) {
      Collections.sort(data, (a, b) -> String.valueOf(a.getMPromoType())
          .toUpperCase()
          .compareTo(String.valueOf(b.getMPromoType())
          .toUpperCase()));
    }

    for(int i = (data.size() -1); i >= 0; i--) {
      ModelPromoShow m = data.get(i);
      String str;

      if(m.getMPromoType().toLowerCase().equals("special")) {
        //HEADER PROMO SPECIAL
        str = getString(R.string.label_promo_special);
        nSp++;
      } else {
        //HEADER PROMO AUTOMATIC
        str = getString(R.string.label_promo_automatic);
      }

      // A header is added each time the label differs from the previous item's; on non-phones a
      // blank item fills the second grid column beside it.
      if (!TextUtils.equals(label, str)) {
        label = str;
        //ADD HEADER
        _data.add(new ModelPromoShow(label, true, m.getMPromoType(), isFirst));
        if(!getResources().getBoolean(R.bool.is_phone)) {
          //ADD BLANK POSITION NEXT TO THE HEADER
          _data.add(new ModelPromoShow(label, true, "",isFirst));
        }
        isFirst = false;
      }
      _data.add(m);
    }

    if((nSp & 1) != 0 && !getResources().getBoolean(R.bool.is_phone)) {
      //SKIP THE HEADER AND ITS BLANK POSITION PLACED BEFORE THE SPECIAL PROMOS
      int nPosition = nSp + 2;
      try {
        // ADD BLANK POSITION
        _data.add(nPosition, new ModelPromoShow("", true, "", isFirst));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return _data;
  }

  public void init() {
    controllerPromoV2 = new ControllerPromoV2(getContext());
    controllerPromo = new ControllerPromo(getContext());
    setList();
  }

  public void setList() {
    if (HelperSetting.isV2User(getContext())) {
      // The Gson round trip turns either controller's result into a list of ModelPromoShow.
      model = new Gson().fromJson(new Gson().toJson(controllerPromoV2.getAllPromoActive()), new TypeToken<ArrayList<ModelPromoShow>>(){}.getType());
    }else {
      model = new Gson().fromJson(new Gson().toJson(controllerPromo.getAllPromo()), new TypeToken<ArrayList<ModelPromoShow>>(){}.getType());
    }

    if(getResources().getBoolean(R.bool.is_phone)) {
      list.setLayoutManager(new LinearLayoutManager(getActivity()));
    } else {
      /*SINGLE COLUMN WHEN THERE ARE NO PROMOS*/
      list.setLayoutManager(new GridLayoutManager(getActivity(), (model.size() != 0 ? 2 : 1)));
    }

    list.setAdapter(new AdapterListPromo((model.size() != 0 ? getData(model) : null), getContext()));
  }
}

/*
 * Shows the active promotions in a dialog, as a single column on phones and as a two-column grid
 * on tablets. init creates the promo controller, then fills and binds the list, then obtains the
 * activity-scoped TransactionViewModel. close posts a dismissal flag on that view model and then
 * dismisses. getData turns the flat promo list into a display list. It adds header rows for each
 * group and, on tablets, filler cells so that the grid rows line up.
 */
package com.quarerio.pos.newpos.dialog;

import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import com.quarerio.pos.R;
import com.quarerio.pos.helper.HelperSetting;
import com.quarerio.pos.main.ui.transaction.TransactionViewModel;
import com.quarerio.pos.newpos.adapter.AdapterListPromo;
import com.quarerio.pos.newpos.database.controller.dbproduct.ControllerPromoV2;
import com.quarerio.pos.newpos.model.promo.ModelPromoShow;
import com.quarerio.pos.newpos.model.promo.ModelPromoV2;

import java.util.ArrayList;
import java.util.Collections;

import com.google.gson.Gson;

public class DialogPromo extends BaseDialogNotFullscreen
{
  public RecyclerView list;
  private ArrayList<ModelPromoShow> model = new ArrayList<>();
  private ControllerPromoV2 controllerPromoV2;
  private TransactionViewModel transactionViewModel;
  
  /**
   * Sorts the input in place by type, ignoring case, then walks it from last to first, so types
   * come out in descending order. A header is added whenever the label changes, and tablets get a
   * second header with an empty type to fill the other grid column. For example, on a tablet with
   * types "auto" and three "special", the list is built as [hdr, hdr, s, s, s, hdr, hdr, a].
   * Because there are 3 specials, an odd count, a filler is inserted at index 5, so the auto
   * headers start a new row.
   */
  private ArrayList<ModelPromoShow> getData(ArrayList<ModelPromoShow> datas)
  {
    ArrayList<ModelPromoShow> result = new ArrayList();
    String lastTagName = "";
    boolean firstTag = true;
    int countReset = 0;
    if (datas.size() > 1) {
      Collections.sort(datas, (promo1, promo2) -> 
        promo1.getMPromoType().toUpperCase().compareTo(promo2.getMPromoType().toUpperCase())
      );
    }
    for (int i = datas.size() - 1; i >= 0; i--)
    {
      ModelPromoV2 data =  datas.get(i);
      // Any type other than "special" (in any case) gets the automatic label.
      String tag = data.getMPromoType().toLowerCase().equals("special") ? getString(R.string.label_promo_special) : getString(R.string.label_promo_automatic);
      if (!TextUtils.equals(lastTagName, tag))
      {
        result.add(new ModelPromoShow(tag, true, data.getMPromoType(), firstTag));
        if (!getResources().getBoolean(R.bool.is_phone)) {
          result.add(new ModelPromoShow(tag, true, "", firstTag));
        }
        lastTagName = tag;
        firstTag = false;
      }
      result.add(datas.get(i));
      if (data.getMPromoType().toLowerCase().equals("special")) {
        countReset++;
      }
    }
    // Odd number of special promos in the tablet grid: insert an empty filler item after them
    if ((countReset & 0x1) != 0 && !getResources().getBoolean(R.bool.is_phone)) {
      // The index 2 + countReset assumes the special promos directly follow the two tablet
      // headers. If the list is shorter than that, add throws, the stack trace is printed, and no
      // filler is added.
      try {
        result.add(2 + countReset, 
          new ModelPromoShow("", true, "", firstTag)
        );
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return result;
  }
  
  private void initExtraViewModel() {
    transactionViewModel = new ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication())).get(TransactionViewModel.class);
  }
  
  private void setList() {
    // For V2 users, active promos are converted into ModelPromoShow objects by a Gson round trip
    // to JSON. Otherwise model stays as the empty list it was initialised with.
    if (HelperSetting.isV2User(getContext())) {
      model = ((ArrayList)new Gson().fromJson(new Gson().toJson(controllerPromoV2.getAllPromoActive()), new TypeToken<ArrayList<ModelPromoShow>>() {}.getType()));
    }
    if (getResources().getBoolean(R.bool.is_phone)) {
      list.setLayoutManager(new LinearLayoutManager(getActivity()));
    } else {
      // With no promos the grid falls back to a single column.
      list.setLayoutManager(new GridLayoutManager(getActivity(), model.size() != 0 ? 2 : 1));
    }
    // The adapter receives null rather than an empty list when there are no promos.
    list.setAdapter(new AdapterListPromo(model.size() != 0 ? getData(model) : null, getContext()));
  }
  
  public void close()
  {
    transactionViewModel.onBaseDialogDismissed.postValue(Boolean.valueOf(true));
    dismiss();
  }
  
  public void init() {
    controllerPromoV2 = new ControllerPromoV2(getContext());
    // setList needs the list view already bound. The view model is obtained afterwards, so close
    // works only after init has run.
    setList();
    initExtraViewModel();
  }
}

/*
 * Tells DiffUtil how to turn the adapter's current product list into a new one. Rows match when
 * their id or their uuid matches, and they count as unchanged when name, image and price are all
 * equal. For matched rows that changed, it builds a Bundle naming the changed fields, which
 * ManageProductListAdapter.onPartialBind reads to rebind only those fields.
 */
package com.quarerio.pos.newpos.manageproduct.list;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.quarerio.pos.model.ModelProduct;
import com.quarerio.pos.newpos.utils.CommonUtils;

import java.util.ArrayList;

public class ProductsDiffCallBack extends DiffUtil.Callback {
  private static final String TAG = "ProductsDiffCallBack";

  public static final String PAYLOAD_KEY_NAME = "PAYLOAD_KEY_NAME";
  public static final String PAYLOAD_KEY_IMAGE = "PAYLOAD_KEY_IMAGE";
  public static final String PAYLOAD_KEY_PRICE = "PAYLOAD_KEY_PRICE";

  private final ArrayList<ModelProduct> oldList;
  private final ArrayList<ModelProduct> newList;
  /**
   * Used only to format the price placed in the payload.
   */
  private Context context;

  public ProductsDiffCallBack(@NonNull ArrayList<ModelProduct> oldList, @NonNull ArrayList<ModelProduct> newList, Context context) {
    this.oldList = oldList;
    this.newList = newList;
    this.context = context;
  }

  @Override
  public int getOldListSize() {
    return oldList.size();
  }

  @Override
  public int getNewListSize() {
    return newList.size();
  }

  @Override
  public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
    ModelProduct oldModelProduct = oldList.get(oldItemPosition);
    ModelProduct newModelProduct = newList.get(newItemPosition);

    return CommonUtils.objectEquals(oldModelProduct.getName(), newModelProduct.getName())
      && CommonUtils.objectEquals(oldModelProduct.getImg(), newModelProduct.getImg())
      && CommonUtils.objectEquals(oldModelProduct.getPrice(), newModelProduct.getPrice());
  }

  @Override
  public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
    ModelProduct oldModelProduct = oldList.get(oldItemPosition);
    ModelProduct newModelProduct = newList.get(newItemPosition);

    // A match on either identifier is enough to treat two entries as the same row.
    return CommonUtils.objectEquals(oldModelProduct.getId(), newModelProduct.getId())
      || CommonUtils.objectEquals(oldModelProduct.getUuid(), newModelProduct.getUuid());
  }

  @Nullable
  @Override
  public Object getChangePayload(int oldItemPosition, int newItemPosition) {
    ModelProduct oldModelProduct = oldList.get(oldItemPosition);
    ModelProduct newModelProduct = newList.get(newItemPosition);

    // DiffUtil asks for a payload only for matched rows whose contents differ, and those contents
    // are these same three fields, so the Bundle normally holds at least one key. For example, a
    // change in price alone gives only PAYLOAD_KEY_PRICE. A null return makes DiffUtil do a full
    // rebind.
    Bundle bundle = new Bundle();
    if (!CommonUtils.objectEquals(oldModelProduct.getName(), newModelProduct.getName())) {
      bundle.putString(PAYLOAD_KEY_NAME, newModelProduct.getName());
    }

    if (!CommonUtils.objectEquals(oldModelProduct.getImg(), newModelProduct.getImg())) {
      bundle.putString(PAYLOAD_KEY_IMAGE, newModelProduct.getImg());
    }

    if (!CommonUtils.objectEquals(oldModelProduct.getPrice(), newModelProduct.getPrice())) {
      bundle.putString(PAYLOAD_KEY_PRICE, newModelProduct.getPriceFormatted(context));
    }

    return bundle.size() > 0 ? bundle : null;
  }
}

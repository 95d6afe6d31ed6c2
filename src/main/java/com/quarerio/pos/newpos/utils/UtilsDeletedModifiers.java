/*
 * Handles modifiers removed from a cart item. getDeletedItems records which modifiers were removed
 * by comparing the cart's modifiers with the current selection. insertDeletedModifiers writes an
 * item's removed modifiers into the "modifiers" table as deleted rows, attached to a cloned item's
 * id.
 */
package com.quarerio.pos.newpos.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quarerio.pos.bean.BeanCartItem;
import com.quarerio.pos.newpos.database.controller.dbpawoon.dao.DaoOrderV2;
import com.quarerio.pos.newpos.database.controller.dbproduct.modifier.ControllerModifierV2;
import com.quarerio.pos.newpos.model.ModelItemV2;
import com.quarerio.pos.newpos.model.ModelModifierV2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UtilsDeletedModifiers {

  private Context context;

  public UtilsDeletedModifiers(Context context) {
    this.context = context;
  }

  /**
   * Deleted modifiers are the cart's modifiers minus every element equal to one in selectedList,
   * kept in the cart's order. The result replaces the cart's deleted-modifier list.
   */
  public void getDeletedItems(BeanCartItem cart, ArrayList<ModelModifierV2> selectedList) {
    ArrayList<ModelModifierV2> delList = new ArrayList<>();
    ArrayList<ModelModifierV2> ampList = cart.getModifierV2();
    delList.addAll(ampList);
    delList.removeAll(selectedList);
    Set<ModelModifierV2> set = new HashSet<ModelModifierV2>();
    set.addAll(ampList);
    set.removeAll(selectedList);
    cart.setDeletedMods(delList);
  }

  /**
   * Does nothing when the item has no deleted-modifier list. Otherwise each modifier object is
   * mutated: re-pointed to the clone's id, marked saved and deleted, with prevQty 0. It is then
   * inserted as a new row.
   */
  public void insertDeletedModifiers(ModelItemV2 itemV2, SQLiteDatabase database, ModelItemV2 itemV2Clone) {

    List<ModelModifierV2> values = new ArrayList<>();
    List<ModelModifierV2> deletedModifiers;

    if (itemV2.getDeletedItemMod() != null) {
      deletedModifiers = itemV2.getDeletedItemMod();

      for (ModelModifierV2 modifier:deletedModifiers) {
        modifier.setItemId(itemV2Clone.getId());
        modifier.setInSavedOrder(true);
        modifier.setDeleted(true);
        modifier.setPrevQty(0);
        ContentValues valuesModifier = ControllerModifierV2.createModifierValues(modifier);
        long modifierId = database.insert("modifiers", null, valuesModifier);

        ModelModifierV2 mRet = null;
        Cursor modifierCursor = null;
        // insert returns -1 on failure. In that case the read-back is skipped and mRet stays null.
        // Otherwise the new row is queried by id and converted through DaoOrderV2. Exceptions are
        // printed, and the cursor is always closed in finally.
        if (modifierId != -1) {
          try {
            ControllerModifierV2 modifierController = new ControllerModifierV2(context);
            modifierCursor = database.query("modifiers",
                modifierController.allColumn, "id = " + modifierId, null, null, null, null);
            if (modifierCursor != null) {
              modifierCursor.moveToFirst();
              DaoOrderV2 daoOrderV2 = new DaoOrderV2(context);
              mRet = daoOrderV2.cursorToModifier(modifierCursor);
            }
          } catch (Exception e) {
            e.printStackTrace();
          } finally {
            if (modifierCursor != null) {
              modifierCursor.close();
            }
          }
        }

        values.add(mRet);
      }
    }
  }
}

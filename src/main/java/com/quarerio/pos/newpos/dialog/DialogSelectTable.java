/*
 * Dialog showing, in a grid, the tables that can be picked as a destination for the current table.
 * init loads all tables and keeps those with no server id. setData then removes the current table
 * and binds the rest. Tapping a table opens DialogActionTable_ with both table ids. Its chosen
 * action comes back through action, which relays it to this dialog's callback and dismisses.
 */
package com.quarerio.pos.newpos.dialog;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.newpos.adapter.TableGridAdapterV2;
import com.quarerio.pos.newpos.callback.dialog.ChooseTableListener;
import com.quarerio.pos.newpos.database.controller.dbpawoon.ControllerTableV2;
import com.quarerio.pos.newpos.model.ModelTableV2;
import com.quarerio.pos.newpos.utils.ChooseTable;
import com.quarerio.pos.util.ItemClickSupport;

import java.util.ArrayList;

public class DialogSelectTable extends BaseDialog<ChooseTableListener>
  implements ItemClickSupport.OnItemClickListener, ChooseTableListener
{
  private TableGridAdapterV2 tableAdapter;
  public RecyclerView listItem;
  public boolean tablet;
  public int currentTable;
  private ControllerTableV2 controllerTable;
  
  /**
   * Removes the first table whose row id equals currentTable and returns at once, so iteration
   * never continues over the changed list. If nothing matches, the list is left as it was.
   */
  private void filterTable(ArrayList<ModelTableV2> listTable)
  {
    for (ModelTableV2 table : listTable) {
      if (table.getRowId() == currentTable) {
        listTable.remove(table);
        return;
      }
    }
  }
  
  private void setData(ArrayList<ModelTableV2> listTable) {
    filterTable(listTable);
    // Six columns on tablets, three otherwise.
    int spanCount = tablet ? 6 : 3;
    if (listTable != null) {
      listItem.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
      tableAdapter = new TableGridAdapterV2(listTable, false);
      listItem.setAdapter(tableAdapter);
    }
    // The item click listener is attached on each setData call.
    ItemClickSupport.addTo(listItem).setOnItemClickListener(this);
  }
  

  public void init()
  {
    controllerTable = new ControllerTableV2(getContext());
    ArrayList<ModelTableV2> listTable = new ArrayList();
    for (ModelTableV2 table : controllerTable.getAllTables()) {
      // Only tables without a server id are offered.
      if (table.getServerId() == null)
        listTable.add(table);
    }
    setData(listTable);
  }
  
  public void back()
  {
    dismiss();
  }
  
  @Override
  public void onItemClicked(RecyclerView recyclerView, int position, View v)
  {
    if (recyclerView != null) {
      ModelTableV2 item = ((TableGridAdapterV2)recyclerView.getAdapter()).getItem(position);
      if (item != null) {
        // This dialog is passed as the callback, so the choice made in the action dialog returns
        // through action below.
        DialogActionTable_.builder().currentTable(currentTable).destinationTable(item
          .getRowId()).build().setCallback(this).show(getChildFragmentManager(), null);
      }
    }
  }
  
  @Override
  public void action(int currentTable, int destinationTable, ChooseTable feature) {
    // The choice is forwarded first, and then this dialog closes.
    callback.action(currentTable, destinationTable, feature);
    dismiss();
  }
}

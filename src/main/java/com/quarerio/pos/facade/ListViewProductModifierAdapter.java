/*
 * Shows one checkbox row per modifier, labelled with its display name and formatted price, and
 * remembers which modifiers are ticked. The tick state lives mainly in a map keyed by an MD5 of
 * each modifier's id and name, so it follows the modifier rather than the row view. A list indexed
 * by position mirrors that map. setSelectedModifiers marks modifiers as ticked before display,
 * getView and onCheckedChanged read and write both stores, and getSelectedCheckbox reads the ticks
 * back in list order.
 */
package com.quarerio.pos.facade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.quarerio.pos.R;
import com.quarerio.pos.bean.BeanModifier;
import com.quarerio.pos.main.util.HelperCurrency;
import com.quarerio.pos.util.QuarerioUtil;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ListViewProductModifierAdapter extends ArrayAdapter<BeanModifier>
        implements CompoundButton.OnCheckedChangeListener {

    private Context context;
    private final int layout;
    private List<BeanModifier> modifiers;
    /**
     * Indexed like modifiers; getView and onCheckedChanged call set on it, so it needs one entry
     * per modifier, which resetSelectedCheckbox provides.
     */
    private List<Boolean> selectedCheckbox ;
    /**
     * Tick state by modifier hash key; a modifier with no entry counts as unticked.
     */
    private HashMap<String, Boolean> tempSelectedCheckbox;
    private List<BeanModifier> selectedModifiers;
    private static int mPosition;

    public ListViewProductModifierAdapter(Context context, int layout,
                                          List<BeanModifier> modifiers) {
        super(context, layout, modifiers);

        this.context = context;
        this.layout = layout;
        this.modifiers = modifiers;
        this.selectedModifiers = new ArrayList<BeanModifier>();
        this.selectedCheckbox = new ArrayList<Boolean>();
        this.tempSelectedCheckbox = new HashMap<String, Boolean>();
    }

    public static class ModifierHolder {
        public CheckBox cmod;
    }

    /**
     * Builds the key from the literal text "ID", the id, "Name" and the name, so two modifiers
     * with the same id and name share one key and one tick state.
     */
    public String getHashKeyModifier(BeanModifier modifier) {
        String md5 = "";
        try {
            md5 = QuarerioUtil.md5("ID"+modifier.getId()+"Name"+modifier.getName());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }

    /**
     * Builds a fresh list on each call, in the order of modifiers, using false for modifiers with
     * no map entry; the local list hides the field, which is left untouched.
     */
    public List<Boolean> getSelectedCheckbox() {
        List<Boolean> selectedCheckbox = new ArrayList<Boolean>();
        for(final BeanModifier modifier : modifiers) {
            String hashKeyModifier = getHashKeyModifier(modifier);
            if(tempSelectedCheckbox.containsKey(hashKeyModifier)) {
                selectedCheckbox.add(tempSelectedCheckbox.get(hashKeyModifier));
            } else {
                selectedCheckbox.add(false);
            }

        }
        return selectedCheckbox;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ModifierHolder holder;

        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(layout, parent, false);

            holder = new ModifierHolder();
            holder.cmod = (CheckBox) convertView.findViewById(R.id.checkBox1);
            convertView.setTag(holder);
        } else {
            holder = (ModifierHolder) convertView.getTag();
        }

        String name = modifiers.get(position).getDisplayName();

        Double price = modifiers.get(position).getPrice();
        // The position travels on the checkbox so onCheckedChanged can find which modifier was
        // toggled.
        holder.cmod.setTag(position);
        // The listener is attached before setChecked below, so binding fires onCheckedChanged,
        // which writes the shown value back into both stores.
        holder.cmod.setOnCheckedChangeListener(null);
        holder.cmod.setOnCheckedChangeListener(this);
        holder.cmod.setText(name
                + " ("
                + HelperCurrency.format(context,
                price.doubleValue())
                + ")");

        String getHashKeyModifier = getHashKeyModifier(modifiers.get(position));

        // The map decides the shown state, and the position list is brought in line with it for
        // this row.
        if(tempSelectedCheckbox.containsKey(getHashKeyModifier)) {
            holder.cmod.setChecked(tempSelectedCheckbox.get(getHashKeyModifier));

            Boolean temp = tempSelectedCheckbox.get(getHashKeyModifier);
            selectedCheckbox.set(position, temp);
        }

        else holder.cmod.setChecked(false);


        return convertView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the position stored on the checkbox in getView.
        int getPosition = (Integer) buttonView.getTag();
        if(isChecked){
            selectedCheckbox.set(getPosition, true);
            tempSelectedCheckbox.put(getHashKeyModifier(modifiers.get(getPosition)), true);
        }
        else {
            selectedCheckbox.set(getPosition, false);
            tempSelectedCheckbox.put(getHashKeyModifier(modifiers.get(getPosition)), false);
        }
    }

    /**
     * Clears all ticks and rebuilds the position list with one false for each modifier, e.g. three
     * modifiers give [false, false, false].
     */
    public void resetSelectedCheckbox(){
        tempSelectedCheckbox = new HashMap<String, Boolean>();
        selectedCheckbox = new ArrayList<Boolean>();
        for(BeanModifier m : modifiers){
            selectedCheckbox.add(false);
        }
    }

    /**
     * Clears the tick map and the selected list, but leaves the position list as it was.
     */
    public void resetSelectedModifiers(){
        tempSelectedCheckbox = new HashMap<String, Boolean>();
        selectedModifiers = new ArrayList<BeanModifier>();
    }

    /**
     * Keeps a reference to the caller's list and marks each of its modifiers as ticked; map
     * entries for other modifiers are kept.
     */
    public void setSelectedModifiers(
            List<BeanModifier> selectedMod) {
        this.selectedModifiers = selectedMod;
        for(BeanModifier m : selectedModifiers) {
            tempSelectedCheckbox.put(
                    getHashKeyModifier(m), true);
        }
    }
}

/*
 * Adds lifecycle wiring to DialogSelectTable. onCreate reads the tablet flag from resources and
 * the optional current table number from the fragment arguments, both before super.onCreate runs.
 * Once the view exists, onViewCreated fires the notifier, whose onViewChanged looks up the list
 * view, hooks up the back button and calls init(). The builder stores the table number in the
 * arguments Bundle, which Android restores when the fragment is recreated. View references are
 * held only between onCreateView and onDestroyView.
 */
package com.quarerio.pos.newpos.dialog;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarerio.pos.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogSelectTable_
    extends DialogSelectTable
    implements HasViews, OnViewChangedListener {

    /**
     * Public copy of the argument key. The builder and injectFragmentArguments_ both use the
     * literal "currentTable", so all three must stay equal.
     */
    public final static String CURRENT_TABLE_ARG = "currentTable";
    /**
     * Collects this fragment as a listener during onCreate, then calls it back once the view is
     * ready.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();
    private View contentView_;

    /**
     * Runs inside onCreate while onViewChangedNotifier_ is the active notifier, so the
     * registration goes to it. getActivity() must be non-null here.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        tablet = resources_.getBoolean(R.bool.is_tablet);
        injectFragmentArguments_();
    }

    /**
     * currentTable keeps its field default when there are no arguments or the key is absent,
     * because getInt would otherwise turn a missing value into 0.
     */
    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey("currentTable")) {
                currentTable = (args.getInt("currentTable"));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so that registration in init_ lands here. The previous
        // notifier is restored afterwards, so listeners of other fragments are not mixed in.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass wins. The dialog_select_table layout is inflated only
        // when the superclass returns null, and it is not attached to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_select_table, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the references after teardown stops the fragment from holding a destroyed view
        // hierarchy; internalFindViewById then returns null.
        contentView_ = null;
        listItem = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // listItem is bound before init() runs at the end of this method, so init() can use it.
        listItem = hasViews.internalFindViewById(R.id.list_item);
        View back = hasViews.internalFindViewById(R.id.back);
        if (back!= null) {
            back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DialogSelectTable_.this.back();
                }

            }

                );
        }
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged once for each created view. contentView_ was already set in
        // onCreateView, so the id lookups can succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DialogSelectTable_.FragmentBuilder_ builder() {
        return new DialogSelectTable_.FragmentBuilder_();
    }

    /**
     * Type-keyed store. It returns null for a type that was never put, and a second put for the
     * same class replaces the first.
     */
    public <T>T getBean(Class<T> beanType) {
        return ((T) beans_.get(beanType));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, which is why onViewChanged
        // checks back for null.
        return contentView_ == null? null: contentView_ .findViewById(id);
    }

    public <T>void putBean(Class<T> beanType, T bean) {
        beans_.put(beanType, bean);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<DialogSelectTable_.FragmentBuilder_, DialogSelectTable> {


        @Override
        public DialogSelectTable build() {
            // Hands the accumulated arguments to the new fragment, which reads them in its
            // onCreate.
            DialogSelectTable_ fragment_ = new DialogSelectTable_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Example: builder().currentTable(5).build() gives a dialog whose currentTable field is 5
         * after onCreate.
         */
        public DialogSelectTable_.FragmentBuilder_ currentTable(int currentTable) {
            args.putInt("currentTable", currentTable) ;
            return this;
        }

    }

}

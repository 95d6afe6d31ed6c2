/*
 * Concrete table action dialog. onCreate reads currentTable and destinationTable from the fragment
 * arguments and registers for view callbacks, and onCreateView inflates dialog_action_table.
 * onViewCreated then triggers onViewChanged, which looks up the views by id and wires their clicks
 * to close, moveTable, splitTable and select. onDestroyView clears those references again.
 * builder() writes the two table numbers into the arguments that onCreate later reads.
 */
package com.quarerio.pos.newpos.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quarerio.pos.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogActionTable_
    extends DialogActionTable
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys must match the literals the builder writes. If they differ, injection finds no
     * key and both fields stay 0.
     */
    public final static String CURRENT_TABLE_ARG = "currentTable";
    public final static String DESTINATION_TABLE_ARG = "destinationTable";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            // An absent key leaves the field unchanged, which is 0 for a new instance.
            if (args.containsKey(CURRENT_TABLE_ARG)) {
                currentTable = args.getInt(CURRENT_TABLE_ARG);
            }
            if (args.containsKey(DESTINATION_TABLE_ARG)) {
                destinationTable = args.getInt(DESTINATION_TABLE_ARG);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run before super.onCreate. The two OnViewChangedNotifier.c calls bracket both of them.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps this fragment's notifier from collecting
        // listeners that other code registers later.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Fragment's default onCreateView returns null when no layout is given, so the layout is
        // inflated here. attachToRoot is false because the fragment manager attaches the view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_action_table, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the root view and the bound references lets the destroyed hierarchy be
        // released. After this, internalFindViewById returns null until the next onCreateView.
        contentView_ = null;
        splitTable = null;
        moveTable = null;
        select = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        splitTable = ((LinearLayout) hasViews.internalFindViewById(R.id.split_table));
        moveTable = ((LinearLayout) hasViews.internalFindViewById(R.id.move_table));
        select = ((Button) hasViews.internalFindViewById(R.id.select));
        {
            // The close view is not kept in a field. As with the checks below, a missing id just
            // leaves it without a click listener.
            View view = hasViews.internalFindViewById(R.id.close);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        close();
                    }

                }
                );
            }
        }
        if (moveTable!= null) {
            moveTable.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    moveTable();
                }

            }
            );
        }
        if (splitTable!= null) {
            splitTable.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    splitTable();
                }

            }
            );
        }
        if (select!= null) {
            select.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    select();
                }

            }
            );
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super runs first, so the base class fetches its TransactionViewModel before the views
        // are bound and their clicks are wired.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DialogActionTable_.FragmentBuilder_ builder() {
        return new DialogActionTable_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        // A second put for the same class replaces the earlier bean.
        beans_.put(clazz, bean);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<DialogActionTable_.FragmentBuilder_, DialogActionTable>
    {


        @Override
        public DialogActionTable build() {
            // Each call to build makes a new fragment. For example,
            // builder().currentTable(3).destinationTable(5).build() gives a dialog whose onCreate
            // sets currentTable to 3 and destinationTable to 5.
            DialogActionTable_ fragment_ = new DialogActionTable_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public DialogActionTable_.FragmentBuilder_ currentTable(int currentTable) {
            args.putInt("currentTable", currentTable);
            return this;
        }

        public DialogActionTable_.FragmentBuilder_ destinationTable(int destinationTable) {
            args.putInt("destinationTable", destinationTable);
            return this;
        }

    }

}

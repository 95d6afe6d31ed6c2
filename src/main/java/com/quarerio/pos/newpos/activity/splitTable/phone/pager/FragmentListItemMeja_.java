/*
 * Wires FragmentListItemMeja to its layout and arguments. onCreate reads idTable and isOrigin from
 * the argument bundle and obtains the SplitMergeUtils helper. onCreateView inflates
 * fragment_list_item_meja, and onViewCreated triggers onViewChanged, which looks up the list, the
 * title and the move-all button and then calls init. Because init runs from onViewChanged,
 * setTransaction must be called before the view is created. FragmentBuilder_ creates instances
 * that carry those two arguments in a bundle.
 */
package com.quarerio.pos.newpos.activity.splitTable.phone.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.utils.SplitMergeUtils_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentListItemMeja_ extends FragmentListItemMeja implements HasViews, OnViewChangedListener {


    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's notifier is made current so that registerOnViewChangedListener in init_
        // attaches to it. The previous notifier is restored afterwards so other components keep
        // theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        splitMergeUtils = SplitMergeUtils_.getInstance_(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the base fragment takes precedence; the fixed layout is inflated only
        // when super returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_list_item_meja, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references drops the old view tree; onViewChanged sets them again when a
        // new view is created.
        contentView_ = null;
        listItem = null;
        titleMeja = null;
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups in those phases
        // give null views.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listItem = ((RecyclerView) hasViews.internalFindViewById(R.id.list_item));
        titleMeja = ((TextView) hasViews.internalFindViewById(R.id.title_meja));
        View view_move_all = hasViews.internalFindViewById(R.id.move_all);
        // The click listener is attached only if the layout contains the move_all view.
        if (view_move_all!= null) {
            view_move_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentListItemMeja_.this.moveAll();
                }

            }
            );
        }
        // init needs listItem, so it runs only after the lookups above.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // Keys missing from the bundle leave the fields at their defaults, 0 and false.
            if (args_.containsKey(ID_TABLE_ARG)) {
                idTable = args_.getInt(ID_TABLE_ARG);
            }
            if (args_.containsKey(IS_ORIGIN_ARG)) {
                isOrigin = args_.getBoolean(IS_ORIGIN_ARG);
            }
        }
    }

    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();


    public static final String ID_TABLE_ARG = "idTable";

    public static final String IS_ORIGIN_ARG = "isOrigin";


    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FragmentListItemMeja>
    {

        @Override
        public FragmentListItemMeja build() {
            FragmentListItemMeja_ fragment_ = new FragmentListItemMeja_();
            // args holds only the values passed to idTable and isOrigin; build works without them,
            // and the fields then keep their defaults.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ idTable(int idTable) {
            args.putInt(ID_TABLE_ARG, idTable);
            return this;
        }

        public FragmentBuilder_ isOrigin(boolean isOrigin) {
            args.putBoolean(IS_ORIGIN_ARG, isOrigin);
            return this;
        }

    }

}

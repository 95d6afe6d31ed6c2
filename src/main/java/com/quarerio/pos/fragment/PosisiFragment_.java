/*
 * Adds to PosisiFragment its sort-order string array, its isFromFav argument and three view
 * bindings. Setup is split across the lifecycle: the listener registers during onCreate, and
 * onViewCreated fires the notifier, which runs onViewChanged to bind a spinner, a ViewPager and a
 * TabLayout. After that it hooks the spinner's selection events and calls bindData. builder()
 * returns a PosisiFragment_ with the flag stored in its arguments.
 */
package com.quarerio.pos.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quarerio.pos.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PosisiFragment_
    extends PosisiFragment
    implements HasViews, OnViewChangedListener
{

    public final static String IS_FROM_FAV_ARG = "isFromFav";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only while this notifier is current does registerOnViewChangedListener in init_ attach
        // to it; restoring the previous notifier afterwards scopes the swap to this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Resources and arguments are injected before the superclass onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        urutanList = resources_.getStringArray(R.array.urutan_posisi_produk);
        injectFragmentArguments_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment_posisi layout is used only if the superclass supplies no view, and it is
        // not attached to the container here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_posisi, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these fields means a later onViewChanged rebinds them to the new hierarchy, and
        // no stale views are held in the meantime.
        contentView_ = null;
        spUrutan = null;
        vpProducts = null;
        slidingTab = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups return null if contentView_ is gone or an id is missing, which the null check
        // below guards for the spinner.
        spUrutan = ((AppCompatSpinner) hasViews.internalFindViewById(R.id.spUrutan));
        vpProducts = ((ViewPager) hasViews.internalFindViewById(R.id.vpProducts));
        slidingTab = ((TabLayout) hasViews.internalFindViewById(R.id.slidingTab));
        {
            final AdapterView adapterView = spUrutan;
            if (adapterView!= null) {
                adapterView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long rowId) {
                        // A real position starts at 0, while onNothingSelected reports false with
                        // -1 to mark that no item is chosen.
                        onFilterSelected(true, position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                        onFilterSelected(false, (-1));
                    }

                }
                );
            }
        }
        // bindData is called only after all three views are assigned and the spinner listener is
        // set.
        bindData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs the registered onViewChanged now that the root view returned by onCreateView
        // exists.
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    public static PosisiFragment_ .FragmentBuilder_ builder() {
        return new PosisiFragment_ .FragmentBuilder_();
    }

    /**
     * The cast is unchecked, and a missing key gives null.
     */
    public <T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public <T > void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while no view exists instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    private void injectFragmentArguments_() {
        // Without a Bundle or an isFromFav entry, the superclass default for isFromFav stays in
        // place.
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey("isFromFav")) {
                isFromFav = args.getBoolean("isFromFav");
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<PosisiFragment_ .FragmentBuilder_, PosisiFragment>
    {


        @Override
        public PosisiFragment build() {
            // The builder instantiates the subclass so that the injection above happens, and hands
            // over the accumulated arguments.
            PosisiFragment_ fragment_ = new PosisiFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * The flag is written under the key read in injectFragmentArguments_, and the builder is
         * returned for chaining.
         */
        public PosisiFragment_ .FragmentBuilder_ isFromFav(boolean isFromFav) {
            args.putBoolean("isFromFav", isFromFav);
            return this;
        }

    }

}

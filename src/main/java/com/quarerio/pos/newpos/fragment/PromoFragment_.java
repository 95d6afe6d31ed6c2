/*
 * Extends PromoFragment to inflate fragment_promo, bind the list field and call init once the view
 * exists. onCreate registers it with its own notifier, onViewCreated fires that notifier so
 * onViewChanged runs, and onDestroyView clears the references. The builder returns this subclass
 * with the collected arguments.
 */
package com.quarerio.pos.newpos.fragment;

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

public final class PromoFragment_
    extends PromoFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in so that init_ registers this fragment with its own notifier, then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated without attaching, because the fragment host adds the view to the
            // container.
            contentView_ = inflater.inflate(R.layout.fragment_promo, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // The next onViewChanged binds the list again and rebuilds its adapter through init.
        list = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        list = hasViews.internalFindViewById(R.id.list);
        // init must follow the lookup because setList uses list.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PromoFragment_.FragmentBuilder_ builder() {
        return new PromoFragment_.FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView or after onDestroyView, so onViewChanged finds views only while
        // contentView_ is set.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<PromoFragment_.FragmentBuilder_, PromoFragment>
    {


        @Override
        public PromoFragment build() {
            PromoFragment_ fragment_ = new PromoFragment_();
            // Copies the builder's args onto the new fragment.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}

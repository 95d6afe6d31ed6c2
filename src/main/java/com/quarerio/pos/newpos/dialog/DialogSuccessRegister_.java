/*
 * Shows the success_register layout and, as soon as its view is created, schedules navigation to
 * the outlet list. onCreate registers this fragment with its own notifier, and onViewCreated fires
 * it. onViewChanged then calls the overridden moveToOutlet, which defers the superclass navigation
 * by 2000 ms on the UI thread. No arguments or view fields are bound.
 */
package com.quarerio.pos.newpos.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarerio.pos.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogSuccessRegister_
    extends DialogSuccessRegister
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier active during init_ and super.onCreate, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates success_register only when the superclass returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.success_register, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view lets internalFindViewById return null after teardown.
        contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DialogSuccessRegister_.FragmentBuilder_ builder() {
        return new DialogSuccessRegister_.FragmentBuilder_();
    }

    /**
     * Registers with whichever notifier is active, which is onViewChangedNotifier_ because
     * onCreate swapped it in.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Returns null for a class that was never stored.
     */
    public <T>T getBean(Class<T> beanType) {
        return ((T) beans_.get(beanType));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view currently exists.
        return contentView_ == null? null: contentView_ .findViewById(id);
    }

    /**
     * Every call is delayed by this override, including the one from onViewChanged. The superclass
     * body is reached only through the qualified super call inside the task.
     */
    @Override
    public void moveToOutlet() {
        // runs the actual navigation after a 2 second delay
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified super call is needed because a plain moveToOutlet() here would
                // re-enter this override and schedule another delay.
                DialogSuccessRegister_.super.moveToOutlet();
            }

        }
            , 2000L);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each newly created view schedules one navigation, so recreating the view schedules
        // another.
        moveToOutlet();
    }

    public <T>void putBean(Class<T> beanType, T bean) {
        beans_.put(beanType, bean);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<DialogSuccessRegister_.FragmentBuilder_, DialogSuccessRegister> {


        @Override
        public DialogSuccessRegister build() {
            // Attaches the builder's arguments. This builder defines no setters of its own to fill
            // them.
            DialogSuccessRegister_ fragment_ = new DialogSuccessRegister_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}

package com.quarerio.pos.newpos.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarerio.pos.R;

import java.util.HashMap;
import java.util.Map;

import se.d_2;

import te.a_2;
import te.b_2;
import te.c_2;

public final class DialogSuccessRegister_
    extends DialogSuccessRegister
    implements a_2, b_2 {

    private final c_2 onViewChangedNotifier_ = new c_2();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved and put back after super.onCreate, so this one is only
        // swapped in during creation.
        c_2 previousNotifier = c_2.c(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.c(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The bundled layout is used only when the superclass returns no view.
            contentView_ = inflater.inflate(R.layout.success_register, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // No fields hold child views, so only the content view is released.
        contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.a(this);
    }

    public static DialogSuccessRegister_.FragmentBuilder_ builder() {
        return new DialogSuccessRegister_.FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        c_2.b(this);
    }

    public <T>T getBean(Class<T> beanType) {
        return ((T) beans_.get(beanType));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView.
        return contentView_ == null? null: contentView_ .findViewById(id);
    }

    /**
     * Every call, including the one from onViewChanged, goes through this delayed version.
     */
    @Override
    public void moveToOutlet() {
        // runs the actual navigation after a 2 second delay
        re.b_2.d("", new Runnable() {


            @Override
            public void run() {
                // super is called here, not this.moveToOutlet, so the delay is not scheduled
                // again.
                DialogSuccessRegister_.super.moveToOutlet();
            }

        }
            , 2000L);
    }

    @Override
    public void onViewChanged(a_2 hasViews) {
        // Navigation starts as soon as the view is bound; the dialog has no buttons to wait for.
        moveToOutlet();
    }

    public <T>void putBean(Class<T> beanType, T bean) {
        beans_.put(beanType, bean);
    }

    public static class FragmentBuilder_
        extends d_2<DialogSuccessRegister_.FragmentBuilder_, DialogSuccessRegister> {


        @Override
        public DialogSuccessRegister build() {
            DialogSuccessRegister_ fragment_ = new DialogSuccessRegister_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}

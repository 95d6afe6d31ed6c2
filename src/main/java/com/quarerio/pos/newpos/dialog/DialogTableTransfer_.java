/*
 * Attaches DialogTableTransfer to the dialog_view_transfer_table layout and routes its three
 * buttons. onCreate registers this fragment with its own notifier while that notifier is active,
 * and onViewCreated later fires it. onViewChanged looks up save, cancel and iv_close and sets
 * click listeners that call onSaveClicked, onCancelClicked and onCloseClicked. No fields or
 * arguments are injected, and no init step runs after the binding.
 */
package com.quarerio.pos.newpos.dialog;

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

public final class DialogTableTransfer_
    extends DialogTableTransfer
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so that init_ registers with it, then restores the
        // previous one after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the transfer layout only when the superclass returns no view, without attaching
        // it to container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_view_transfer_table, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // contentView_ is the only view reference kept, so clearing it is enough after teardown.
        contentView_ = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The buttons are held only as locals, so onDestroyView has nothing else to clear. A
        // missing id just leaves that button without a handler.
        View save = hasViews.internalFindViewById(R.id.save);
        View cancel = hasViews.internalFindViewById(R.id.cancel);
        View iv_close = hasViews.internalFindViewById(R.id.iv_close);
        if (save!= null) {
            save.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DialogTableTransfer_.this.onSaveClicked();
                }

            }

                );
        }
        if (cancel!= null) {
            cancel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DialogTableTransfer_.this.onCancelClicked();
                }

            }

                );
        }
        if (iv_close!= null) {
            iv_close.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DialogTableTransfer_.this.onCloseClicked();
                }

            }

                );
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged after contentView_ is set, so the three lookups can find their
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DialogTableTransfer_.FragmentBuilder_ builder() {
        return new DialogTableTransfer_.FragmentBuilder_();
    }

    /**
     * Called from onCreate, so this registration lands on onViewChangedNotifier_.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Returns null for any class not stored through putBean.
     */
    public <T>T getBean(Class<T> beanType) {
        return ((T) beans_.get(beanType));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view is created or after it is destroyed.
        return contentView_ == null? null: contentView_ .findViewById(id);
    }

    /**
     * Later puts for the same class overwrite earlier ones.
     */
    public <T>void putBean(Class<T> beanType, T bean) {
        beans_.put(beanType, bean);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<DialogTableTransfer_.FragmentBuilder_, DialogTableTransfer> {


        @Override
        public DialogTableTransfer build() {
            // Passes along the builder's arguments unchanged, since this builder adds none.
            DialogTableTransfer_ fragment_ = new DialogTableTransfer_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}

/*
 * Subclass that builds the check-status dialog from arguments, binds its views and hands control
 * to init. builder().idOrder(n).build() stores the order id in the arguments, and onCreate reads
 * it back and creates the presenter. onCreateView supplies the layout, and onViewCreated triggers
 * onViewChanged, which looks up the views, attaches the close handlers and calls init.
 * onDestroyView clears the view references so that a later view can be bound again.
 */
package com.quarerio.pos.newpos.ppob.checkstatus.status;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;

import java.util.HashMap;
import java.util.Map;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogCheckStatusPPOB_
    extends DialogCheckStatusPPOB
    implements HasViews, OnViewChangedListener {


    public final static String ID_ORDER_ARG = "idOrder";

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Holds objects keyed by their class through putBean and getBean; looking up a class that was
     * never stored returns null.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments();
        presenter = DialogCheckStatusPresenter_.getInstance_(getActivity(), this);
    }

    /**
     * With no arguments, or without the key, idOrder keeps its default of 0.
     */
    private void injectFragmentArguments() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(ID_ORDER_ARG)) {
                idOrder = args_.getInt(ID_ORDER_ARG);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier only while initialize and the parent onCreate run, so
        // the listener registration goes to it, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to R.layout.dialog_info_ppob when the parent supplies no view; the result is
        // kept because internalFindViewById searches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_info_ppob, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;

        this.title = null;
        this.list = null;
        this.indicator = null;
    }

    /**
     * Fields are bound before init, which reads title, list and indicator; an id missing from the
     * layout yields a null field. Both R.id.close and R.id.button_close end in dismiss.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        list = ((RecyclerView) hasViews.internalFindViewById(R.id.list));
        indicator = ((ScrollingPagerIndicator) hasViews.internalFindViewById(R.id.scroll_indicator));

        View view_close = hasViews.internalFindViewById(R.id.close);
        View view_button_close = hasViews.internalFindViewById(R.id.button_close);

        if (view_close!= null) {
            view_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    close();
                }
            });
        }
        if (view_button_close!= null) {
            view_button_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onButtonCloseClicked();
                }
            });
        }

        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires the notifier only after the view exists, so contentView_ is already set when
        // onViewChanged looks up views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when contentView_ is null.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, DialogCheckStatusPPOB> {




        @Override
        public DialogCheckStatusPPOB build() {
            // Creates this subclass so that the argument injection and view binding above take
            // effect.
            DialogCheckStatusPPOB_ fragment_ = new DialogCheckStatusPPOB_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ idOrder(int idOrder) {
            args.putInt(ID_ORDER_ARG, idOrder);
            return this;
        }
    }

}

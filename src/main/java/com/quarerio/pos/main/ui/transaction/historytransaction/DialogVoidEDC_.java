/*
 * Binds DialogVoidEDC to its layout. It inflates dialog_void_edc when the parent creates no view,
 * looks up rvPaymentMethods and the close button once the view exists, and then calls init. View
 * binding is driven by an OnViewChangedNotifier: it is installed during onCreate so init_ can
 * register this fragment, and it fires from onViewCreated. Instances come from builder(), whose
 * build attaches the collected arguments.
 */
package com.quarerio.pos.main.ui.transaction.historytransaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogVoidEDC_ extends DialogVoidEDC
    implements HasViews, OnViewChangedListener
{

    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this fragment's notifier the current one only for the span of onCreate lets init_
        // register with it. The previous notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_void_edc, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Cleared along with the view so no destroyed RecyclerView is kept. onViewChanged assigns
        // a new one the next time a view is created.
        rvPaymentMethods = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Must be assigned before init, because setUpPaymentMethodEDC uses rvPaymentMethods
        // directly.
        rvPaymentMethods = (RecyclerView) hasViews.internalFindViewById(R.id.rvPaymentMethods);
        View view_close = hasViews.internalFindViewById(R.id.close);
        if (view_close!= null) {
            view_close.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DialogVoidEDC_.this.close();
                }
            });
        }
        init();
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged once contentView_ is set, so internalFindViewById can resolve the
        // ids.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DialogVoidEDC_.FragmentBuilder_ builder() {
        return new DialogVoidEDC_.FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        // Returns null for a class that was never stored with putBean.
        return((T) beans_.get(clazz));
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null before onCreateView and after onDestroyView.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<DialogVoidEDC_.FragmentBuilder_, DialogVoidEDC>
    {


        @Override
        public DialogVoidEDC build() {
            DialogVoidEDC_ fragment_ = new DialogVoidEDC_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}

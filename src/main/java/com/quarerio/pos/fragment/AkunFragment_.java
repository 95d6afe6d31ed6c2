package com.quarerio.pos.fragment;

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

/**
 * Adds view binding and click wiring to AkunFragment. onCreate briefly installs this fragment's
 * own notifier so that init_ registers the fragment as its listener, then restores the previous
 * notifier. onCreateView inflates fragment_akun unless super supplies a view. onViewCreated then
 * fires the notifier, which runs onViewChanged: it finds the four text views, attaches the logout
 * click to llLogout, and finally calls bindData. onDestroyView drops the view references. The
 * nested builder always produces this subclass, so the binding always happens.
 */
public final class AkunFragment_ extends AkunFragment
        implements HasViews, OnViewChangedListener {


    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes registerOnViewChangedListener in init_ target this fragment's notifier.
        // Restoring afterwards keeps later registrations elsewhere from landing here.
        OnViewChangedNotifier previousNotifier_ =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // super's view is used when it returns one. Otherwise the layout is inflated with
        // attachToRoot false, because the fragment manager attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_akun, container, false);
        }
        return contentView_;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references releases the destroyed view hierarchy; onViewChanged assigns
        // them again the next time a view is created.
        contentView_ = null;
        tvEmail = null;
        tvTipeAkun = null;
        tvNamaPerangkat = null;
        tvTotalPerbarui = null;
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Unchecked cast of whatever putBean stored; returns null for a type that was never put.
     */
    public <T> T getBean(Class<T> beanType) {
        return (T) beans_.get(beanType);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvEmail = hasViews.internalFindViewById(R.id.tvEmail);
        tvTipeAkun = hasViews.internalFindViewById(R.id.tvTipeAkun);
        tvNamaPerangkat = hasViews.internalFindViewById(R.id.tvNamaPerangkat);
        tvTotalPerbarui = hasViews.internalFindViewById(R.id.tvTotalPerbarui);
        {
            View view = hasViews.internalFindViewById(R.id.llLogout);
            // The logout click is wired only when the layout actually contains llLogout.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AkunFragment_.this.onLogoutClicked();
                    }

                });
            }
        }
        // Runs last because setAkunValue reads the fields assigned just above.
        bindData();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after super so the view exists; internalFindViewById searches the contentView_ set
        // in onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView, since contentView_ is null
        // then.
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    public <T> void putBean(Class<T> beanType, T bean) {
        beans_.put(beanType, bean);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, AkunFragment> {

        @Override
        public AkunFragment build() {
            AkunFragment_ fragment_ = new AkunFragment_();
            // args comes from FragmentBuilder, so any arguments set on the builder reach the
            // fragment.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}

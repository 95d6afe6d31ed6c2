/*
 * Extends InformasiFragment to inflate its layout, look up the views into the parent's fields,
 * attach click listeners and then call bindData. In onCreate it registers itself with its own
 * OnViewChangedNotifier. onViewCreated fires that notifier, which calls onViewChanged, and
 * onDestroyView clears the view references again. The nested builder returns this subclass, so
 * fragments made through it get this wiring.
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

public final class InformasiFragment_
    extends InformasiFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Has this fragment registered as its listener; notifying it runs onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Objects stored by class through putBean and read back by getBean.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ goes to whichever notifier is current, so this one is
        // swapped in first and the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass is used as is; otherwise fragment_informasi is
        // inflated without attaching, because the fragment host adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_informasi, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops references to the destroyed views; onViewChanged looks them up again when a new
        // view is created.
        contentView_ = null;
        tvEmail = null;
        tvTipeAkun = null;
        tvNamaPerangkat = null;
        tvTotalPerbarui = null;
        tvVersionName = null;
        tvIpAddress = null;
        ramDeviceName = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the id is not in contentView_.
        tvEmail = hasViews.internalFindViewById(R.id.tvEmail);
        tvTipeAkun = hasViews.internalFindViewById(R.id.tvTipeAkun);
        tvNamaPerangkat = hasViews.internalFindViewById(R.id.tvNamaPerangkat);
        tvTotalPerbarui = hasViews.internalFindViewById(R.id.tvTotalPerbarui);
        tvVersionName = hasViews.internalFindViewById(R.id.tvVersionName);
        tvIpAddress = hasViews.internalFindViewById(R.id.tv_ip_address);
        ramDeviceName = hasViews.internalFindViewById(R.id.ramDeviceName);
        View view_llLogout = hasViews.internalFindViewById(R.id.llLogout);
        View view_llSupport = hasViews.internalFindViewById(R.id.llSupport);
        View view_ivCheckVersion = hasViews.internalFindViewById(R.id.ivCheckVersion);
        {
            // Listeners are attached only to views that exist in the layout.
            if (view_llLogout!= null) {
                view_llLogout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InformasiFragment_.this.onLogoutClicked();
                    }
                });
            }
        }
        {
            if (view_llSupport!= null) {
                view_llSupport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InformasiFragment_.this.onSupportClicked();
                    }
                });
            }
        }
        if (view_ivCheckVersion!= null) {
            view_ivCheckVersion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InformasiFragment_.this.onCheckVersion();
                }
            });
        }
        // Runs last because setAkunValue writes into the text views bound above.
        bindData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged now that contentView_ is set, so the lookups can find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static InformasiFragment_.FragmentBuilder_ builder() {
        return new InformasiFragment_.FragmentBuilder_();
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
        // Returns null before onCreateView has run or after onDestroyView.
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<InformasiFragment_.FragmentBuilder_, InformasiFragment>
    {


        @Override
        public InformasiFragment build() {
            InformasiFragment_ fragment_ = new InformasiFragment_();
            // args holds the arguments collected by the FragmentBuilder base class.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}

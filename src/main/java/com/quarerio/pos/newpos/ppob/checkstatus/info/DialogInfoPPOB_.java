/*
 * Wires DialogInfoPPOB at runtime. A builder packs the message and the hide flag into an argument
 * Bundle, and onCreate copies them back into fields. Once the view exists, onViewChanged binds
 * each view and click handler and then calls init(). onCreate installs this fragment's own
 * OnViewChangedNotifier, onCreateView inflates or keeps the content view, and onViewCreated fires
 * the notifier. onDestroyView clears the view fields so they do not hold the destroyed views.
 */
package com.quarerio.pos.newpos.ppob.checkstatus.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quarerio.pos.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogInfoPPOB_ extends DialogInfoPPOB
        implements HasViews, OnViewChangedListener
{

    /**
     * These keys must equal the literals read in injectFragmentArguments_, or values set through
     * the builder are never read back.
     */
    public static final String HIDE_PPOB_MESSAGE12_ARG = "hidePpobMessage12";
    public static final String PPOB_MESSAGE_ARG = "ppobMessage";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds the objects stored by putBean and read by getBean, one per class; a second put with
     * the same class replaces the first.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();

    public static DialogInfoPPOB_.FragmentBuilder_ builder() {
        return new DialogInfoPPOB_.FragmentBuilder_();
    }

    /**
     * Casts the stored value without a check; returns null when no bean was put for the class.
     */
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ attaches to whichever notifier is current, so
        // this fragment's notifier is swapped in first and the previous one is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments are copied into fields before super.onCreate, so they are set before any view
        // callback reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps a view from the superclass if it returns one; otherwise inflates
        // dialog_info_ppob_warning without attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_info_ppob_warning, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged now that contentView_ is set, because view lookups before this point
        // return null.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        tvPpobMessage = null;
        tvPpobMessage1 = null;
        tvPpobMessage2 = null;
        btnClose = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while there is no content view, for example before onCreateView or after
        // onDestroyView; the null checks in onViewChanged rely on this.
        return ((contentView_ == null)?((T) null):((T) contentView_.findViewById(id)));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    private void injectFragmentArguments_() {
        // Only keys present in the Bundle overwrite fields, so a missing message stays null and a
        // missing flag stays false.
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey("ppobMessage")) {
                ppobMessage = args_.getString("ppobMessage");
            }
            if (args_.containsKey("hidePpobMessage12")) {
                hidePpobMessage12 = args_.getBoolean("hidePpobMessage12");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvPpobMessage = hasViews.internalFindViewById(R.id.tvPpobMessage);
        tvPpobMessage1 = hasViews.internalFindViewById(R.id.tvPpobMessage1);
        tvPpobMessage2 = hasViews.internalFindViewById(R.id.tvPpobMessage2);
        btnClose = hasViews.internalFindViewById(R.id.btnClose);
        {
            // R.id.close gets its own handler calling close(), separate from btnClose, which calls
            // close2(); a layout without this view is skipped.
            View view = hasViews.internalFindViewById(R.id.close);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        close();
                    }

                });
            }
        }
        if (btnClose!= null) {
            btnClose.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    close2();
                }

            });
        }
        // Runs last so that init sees tvPpobMessage and the other views already bound.
        init();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<DialogInfoPPOB_.FragmentBuilder_, DialogInfoPPOB> {


        @Override
        public DialogInfoPPOB build() {
            // Creates the concrete subclass and gives it the builder's args Bundle, which onCreate
            // later reads through injectFragmentArguments_.
            DialogInfoPPOB_ fragment_ = new DialogInfoPPOB_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public DialogInfoPPOB_.FragmentBuilder_ hidePpobMessage12(boolean hidePpobMessage12) {
            args.putBoolean(HIDE_PPOB_MESSAGE12_ARG, hidePpobMessage12);
            return this;
        }

        public DialogInfoPPOB_.FragmentBuilder_ ppobMessage(String ppobMessage) {
            args.putString(PPOB_MESSAGE_ARG, ppobMessage);
            return this;
        }

    }

}

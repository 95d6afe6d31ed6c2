/*
 * Builds the pairing dialog fragment: it reads its PingAddr from the fragment arguments, inflates
 * dialog_pairing_device, binds its views and starts the answer timeout. onCreate installs this
 * fragment's view notifier, reads the arguments and creates the presenter. onCreateView inflates
 * the layout, and onViewCreated fires onViewChanged, which binds the views and wires the buttons,
 * then calls init() and delay(). Instances come from FragmentBuilder_, which stores pingAddr under
 * PING_ADDR_ARG. The overridden delay() runs the base delay, and with it reject(), ten seconds
 * later on the UI thread.
 */
package com.quarerio.pos.newpos.dialog.pairingdevice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarerio.pos.R;
import com.quarerio.waiterlibs.model.clientServer.PingAddr;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogPairingDevice_
        extends DialogPairingDevice
        implements HasViews, OnViewChangedListener
{

    /**
     * The same key is used by the builder to write the argument and by injectFragmentArguments_ to
     * read it.
     */
    public static final String PING_ADDR_ARG = "pingAddr";
    /**
     * Holds objects by class for getBean and putBean; it is filled only through putBean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which is onViewChangedNotifier_ because
        // onCreate swaps it in before calling init_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // The presenter gets the host activity as its context and this fragment as its root
        // fragment.
        dialogPairingDevice = DialogPairingDeviceImpl_.getInstance_(getActivity(), this);
    }

    private void injectFragmentArguments_() {
        Bundle args = this.getArguments();
        // With no arguments or no PING_ADDR_ARG entry, pingAddr keeps its prior value, which is
        // null on a fresh instance.
        if (args!= null) {
            if (args.containsKey(PING_ADDR_ARG)) {
                pingAddr = ((PingAddr) args.getParcelable(PING_ADDR_ARG));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap, then init_, then super.onCreate, then the restore limits this notifier to
        // registrations made during this fragment's creation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new layout is inflated only when the superclass supplies no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_pairing_device, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references after the view is destroyed makes internalFindViewById
        // return null until a new view is created.
        contentView_ = null;
        deviceName = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup may return null when the layout lacks the id, and a listener is attached only
        // to views that were found.
        deviceName = ((TextView) hasViews.internalFindViewById(R.id.device_name));
        View reject = hasViews.internalFindViewById(R.id.reject);
        View accept = hasViews.internalFindViewById(R.id.accept);
        View close = hasViews.internalFindViewById(R.id.close);
        if (reject!= null) {
            reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogPairingDevice_.this.reject();
                }
            });
        }
        if (accept!= null) {
            accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogPairingDevice_.this.accept();
                }
            });
        }
        if (close!= null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogPairingDevice_.this.close();
                }
            });
        }
        // Runs on every view creation, so each new view schedules its own ten-second timeout on
        // top of any earlier one.
        init();
        delay();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only now does the content view exist, so onViewChanged can find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DialogPairingDevice_.FragmentBuilder_ builder() {
        return new DialogPairingDevice_.FragmentBuilder_();
    }

    public <T >T getBean(Class<T> clazz) {
        // The cast is unchecked, and a class that was never put returns null.
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    public <T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    // Runs the base delay on the UI thread after 10 seconds
    @Override
    public void delay() {
        // Delay is 10000 ms, that is 10 s; the base delay() calls reject(), which still dismisses
        // but sends nothing if the request was already answered.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DialogPairingDevice_.super.delay();
            }
        }, 10000L);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<DialogPairingDevice_.FragmentBuilder_, DialogPairingDevice>
    {


        @Override
        public DialogPairingDevice build() {
            DialogPairingDevice_ fragment_ = new DialogPairingDevice_();
            // args is the builder's Bundle, including any pingAddr stored through pingAddr().
            fragment_.setArguments(args);
            return fragment_;
        }

        public DialogPairingDevice_.FragmentBuilder_ pingAddr(PingAddr pingAddr) {
            args.putParcelable(PING_ADDR_ARG, pingAddr);
            return this;
        }

    }

}

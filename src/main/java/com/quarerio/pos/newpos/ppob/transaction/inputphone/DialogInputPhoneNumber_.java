/*
 * Wires DialogInputPhoneNumber into the fragment lifecycle. onCreate registers this fragment as
 * the view-change listener and creates its presenter, and onCreateView supplies the
 * dialog_input_phone_number_ppob layout. onViewCreated then fires the notifier, which calls
 * onViewChanged to bind the views, attach the eleven keypad click listeners and call init.
 * onDestroyView drops every view reference, and the builder creates new instances with arguments.
 */
package com.quarerio.pos.newpos.ppob.transaction.inputphone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarerio.pos.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogInputPhoneNumber_
    extends DialogInputPhoneNumber
    implements HasViews, OnViewChangedListener
{

    /**
     * Root of the inflated layout; internalFindViewById searches only inside it. It is null before
     * onCreateView and after onDestroyView.
     */
    private View contentView_;
    /**
     * A notifier for this instance alone, so onViewChanged is triggered only for this fragment's
     * views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by class, holding at most one object per class.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    /**
     * init_ must run before super.onCreate so that presenter exists while the base class is being
     * created. The value returned by the first OnViewChangedNotifier.c call is passed back afterwards, which limits
     * the swap to this creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // registerOnViewChangedListener adds this fragment to whichever notifier is installed at
        // that moment; after the swap above, that is onViewChangedNotifier_ and not a shared one.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // A view returned by the base class is kept. The default layout is inflated only when that
        // view is null, with attachToRoot false because the fragment system attaches the returned
        // view itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_input_phone_number_ppob, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these drops references to the destroyed view hierarchy; onViewChanged binds
        // fresh ones when a new view is created.
        contentView_ = null;
        tvPhone = null;
        balanceWallet = null;
        loadBalance = null;
        holderBalance = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The presenter gets the hosting activity as its Context and this fragment as its root
        // fragment.
        presenter = DialogInputPhoneNumberImpl_.getInstance_(getActivity(), this);
    }

    public void onViewChanged(HasViews hasViews) {
        // Views are looked up in contentView_, which onCreateView sets before onViewCreated fires
        // this callback.
        tvPhone = ((TextView) hasViews.internalFindViewById(R.id.tvPhone));
        balanceWallet = ((TextView) hasViews.internalFindViewById(R.id.balance_wallet));
        loadBalance = ((ProgressBar) hasViews.internalFindViewById(R.id.load_balance));
        holderBalance = ((FrameLayout) hasViews.internalFindViewById(R.id.holder_balance));
        View view_one = hasViews.internalFindViewById(R.id.one);
        View view_two = hasViews.internalFindViewById(R.id.two);
        View view_three = hasViews.internalFindViewById(R.id.three);
        View view_four = hasViews.internalFindViewById(R.id.four);
        View view_five = hasViews.internalFindViewById(R.id.five);
        View view_six = hasViews.internalFindViewById(R.id.six);
        View view_seven = hasViews.internalFindViewById(R.id.seven);
        View view_eight = hasViews.internalFindViewById(R.id.eight);
        View view_nine = hasViews.internalFindViewById(R.id.nine);
        View view_zero = hasViews.internalFindViewById(R.id.zero);
        View view_backspace = hasViews.internalFindViewById(R.id.backspace);
        // Each listener is attached only if its key exists in the layout. Every digit key routes
        // to numberClick, which reads the digit from the view's tag.
        if (view_one!= null) {
            view_one.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    DialogInputPhoneNumber_.this.numberClick(view);
                }

            }
            );
        }
        if (view_two!= null) {
            view_two.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    DialogInputPhoneNumber_.this.numberClick(view);
                }

            }
            );
        }
        if (view_three!= null) {
            view_three.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    DialogInputPhoneNumber_.this.numberClick(view);
                }

            }
            );
        }
        if (view_four!= null) {
            view_four.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    DialogInputPhoneNumber_.this.numberClick(view);
                }

            }
            );
        }
        if (view_five!= null) {
            view_five.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    DialogInputPhoneNumber_.this.numberClick(view);
                }

            }
            );
        }
        if (view_six!= null) {
            view_six.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    DialogInputPhoneNumber_.this.numberClick(view);
                }

            }
            );
        }
        if (view_seven!= null) {
            view_seven.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    DialogInputPhoneNumber_.this.numberClick(view);
                }

            }
            );
        }
        if (view_eight!= null) {
            view_eight.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    DialogInputPhoneNumber_.this.numberClick(view);
                }

            }
            );
        }
        if (view_nine!= null) {
            view_nine.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    DialogInputPhoneNumber_.this.numberClick(view);
                }

            }
            );
        }
        if (view_zero!= null) {
            view_zero.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    DialogInputPhoneNumber_.this.numberClick(view);
                }

            }
            );
        }
        // Backspace is the only key routed to backspace instead of numberClick.
        if (view_backspace!= null) {
            view_backspace.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    DialogInputPhoneNumber_.this.backspace();
                }

            }
            );
        }
        // init runs only after all views and listeners are in place.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated. notifyViewChanged calls onViewChanged on each listener
        // registered with this notifier and passes this fragment for view lookups.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment; build returns the wired subclass rather than a plain
     * DialogInputPhoneNumber.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public<T extends Object> T getBean(Class<T> clazz) {
        // Returns null when no bean has been put for the class.
        return ((T) beans_.get(clazz));
    }

    public<T extends Object> void putBean(Class<T> clazz, T bean) {
        // A second put for the same class replaces the earlier bean.
        beans_.put(clazz, bean);
    }

    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // Returns null when no content view exists, so the null checks in onViewChanged skip
        // missing views instead of failing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, DialogInputPhoneNumber>
    {


        @Override
        public DialogInputPhoneNumber build() {
            DialogInputPhoneNumber_ fragment_ = new DialogInputPhoneNumber_();
            // args is the Bundle collected by the FragmentBuilder setters, and it becomes the
            // fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}

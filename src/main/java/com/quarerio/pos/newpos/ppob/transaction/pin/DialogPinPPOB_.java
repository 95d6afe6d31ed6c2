/*
 * Concrete fragment that inflates the PIN layout, finds the boxes and holders, wires the ten digit
 * keys to buttonClick and the backspace key to backspace, and then calls init. During onCreate it
 * installs its own view-change notifier and creates the presenter with this fragment as root. Once
 * the view exists, onViewCreated fires that notifier, which runs the view binding. onDestroyView
 * drops the view references, and instances come from builder(), which attaches the arguments.
 */
package com.quarerio.pos.newpos.ppob.transaction.pin;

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

public final class DialogPinPPOB_
    extends DialogPinPPOB
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this fragment as its listener; it is made current only around onCreate, so the
     * registration in init_ lands here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();

    public final static DialogPinPPOB_.FragmentBuilder_ builder() {
        return new DialogPinPPOB_.FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back after onCreate, so other screens that swap notifiers
        // the same way keep theirs.
        OnViewChangedNotifier oldNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used if there is one; otherwise the PIN layout is inflated, without
        // attaching it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_pin_ppob, container, false);
        }
        return contentView_;
    }

    /**
     * A plain lookup by class that returns null for a type never stored; the cast is unchecked.
     */
    public <T> T getBean(final Class<T> type) {
        return (T) beans_ .get(type);
    }

    public <T> void putBean(Class<T> type, T instance) {
        beans_ .put(type, instance);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout gives a null field here and a null key view below, and the
        // null checks skip listeners for such keys.
        cb1 = hasViews.internalFindViewById(R.id.cb1);
        cb2 = hasViews.internalFindViewById(R.id.cb2);
        cb3 = hasViews.internalFindViewById(R.id.cb3);
        cb4 = hasViews.internalFindViewById(R.id.cb4);
        successHolder = hasViews.internalFindViewById(R.id.success_holder);
        pinHolder = hasViews.internalFindViewById(R.id.pin_holder);
        // Each digit key passes its own view on, so buttonClick can read the digit from its tag.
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
        if (view_one!= null) {
            view_one.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DialogPinPPOB_.this.buttonClick(view);
                }

            }
            );
        }
        if (view_two!= null) {
            view_two.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DialogPinPPOB_.this.buttonClick(view);
                }

            }
            );
        }
        if (view_three!= null) {
            view_three.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DialogPinPPOB_.this.buttonClick(view);
                }

            }
            );
        }
        if (view_four!= null) {
            view_four.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DialogPinPPOB_.this.buttonClick(view);
                }

            }
            );
        }
        if (view_five!= null) {
            view_five.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DialogPinPPOB_.this.buttonClick(view);
                }

            }
            );
        }
        if (view_six!= null) {
            view_six.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DialogPinPPOB_.this.buttonClick(view);
                }

            }
            );
        }
        if (view_seven!= null) {
            view_seven.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DialogPinPPOB_.this.buttonClick(view);
                }

            }
            );
        }
        if (view_eight!= null) {
            view_eight.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DialogPinPPOB_.this.buttonClick(view);
                }

            }
            );
        }
        if (view_nine!= null) {
            view_nine.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DialogPinPPOB_.this.buttonClick(view);
                }

            }
            );
        }
        if (view_zero!= null) {
            view_zero.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DialogPinPPOB_.this.buttonClick(view);
                }

            }
            );
        }
        if (view_backspace!= null) {
            view_backspace.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DialogPinPPOB_.this.backspace();
                }

            }
            );
        }
        // Runs after every field is set, so the presenter gets this view and its box ids only once
        // the boxes exist; the presenter itself was already created in onCreate.
        init();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Passes the host activity as the context, so the presenter's activity field gets filled.
        presenter = DialogPinPPOBImpl_.getInstance_(getActivity(), this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView, every lookup returns null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view and its children are cleared after the parent's teardown, so the fragment does
        // not hold a destroyed layout.
        contentView_ = null;
        cb1 = null;
        cb2 = null;
        cb3 = null;
        cb4 = null;
        successHolder = null;
        pinHolder = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged with this fragment as the view source, after the parent's
        // onViewCreated has run.
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<DialogPinPPOB_.FragmentBuilder_, DialogPinPPOB>
    {


        @Override
        public DialogPinPPOB build() {
            // Each build makes a new fragment carrying the builder's arguments; productPPOB is not
            // set here.
            DialogPinPPOB_ fragment_ = new DialogPinPPOB_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}

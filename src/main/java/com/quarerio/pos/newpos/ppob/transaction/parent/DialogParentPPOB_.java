/*
 * Concrete DialogParentPPOB that binds resources, fragment arguments and views, and wires the
 * click handlers. onCreate loads the strings, reads the title argument and creates the presenter.
 * onViewCreated then triggers onViewChanged, which looks up the four views, attaches the buy and
 * close listeners and calls init last, so init sees bound views and a presenter. Instances come
 * from builder(), which stores the title in the fragment arguments.
 */
package com.quarerio.pos.newpos.ppob.transaction.parent;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomButton;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogParentPPOB_
    extends DialogParentPPOB
    implements HasViews, OnViewChangedListener {

    public static final String STRING_TITLE_ARG = "stringTitle";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so that the listener registration in init_ attaches to
        // it, then restores the previous notifier after creation.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating dialog_parent_ppob when the superclass supplies no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_parent_ppob, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // super runs first and clears the static dialog reference; then the view fields are
        // dropped so none outlives the view.
        super.onDestroyView();
        contentView_ = null;
        buy = null;
        title = null;
        frame = null;
        close = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        // The fragment must be attached here, because getActivity is dereferenced.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        reloadNotOwnerString = resources_.getString(R.string.text_onboard_reload_balance_detail_not_owner);
        reloadString = resources_.getString(R.string.text_onboard_reload_balance_detail);
        reloadButtonString = resources_.getString(R.string.text_onboard_reload_balance);
        stringPPOBPulsa = resources_.getString(R.string.ppob_pulsa);
        chooseProductString = resources_.getString(R.string.button_choose_product);
        confirmationString = resources_.getString(R.string.button_confirmation);
        injectFragmentArguments_();
        // The presenter gets the activity as its context and this fragment as its root fragment.
        presenter = DialogParentPPOBImpl_.getInstance_(getActivity(), this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        buy = (CustomButton) hasViews.internalFindViewById(R.id.buy);
        title = (CustomTextView) hasViews.internalFindViewById(R.id.title);
        frame = (ViewPager) hasViews.internalFindViewById(R.id.frame);
        close = (ImageView) hasViews.internalFindViewById(R.id.close);
        // Listeners are attached only to views present in the layout.
        if (buy != null) {
            buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogParentPPOB_.this.onBuyClicked();
                }
            });
        }
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogParentPPOB_.this.onCloseClicked();
                }
            });
        }
        // Runs last, so init finds every view and the presenter ready.
        init();
    }

    /**
     * A missing bundle or key leaves stringTitle null, and setTitle then shows the pulsa string.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(STRING_TITLE_ARG)) {
                stringTitle = args_.getString(STRING_TITLE_ARG);
            }
        }
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has run or after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    /**
     * Beans are keyed by class; getBean casts without checking and returns null for a class never
     * stored.
     */
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    public <T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, DialogParentPPOB> {

        @Override
        public DialogParentPPOB build() {
            // The title set through stringTitle travels in these arguments and is read back in
            // onCreate.
            DialogParentPPOB_ fragment_ = new DialogParentPPOB_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ stringTitle(String stringTitle) {
            args.putString(STRING_TITLE_ARG, stringTitle);
            return this;
        }

    }
}

/*
 * Completes the tier-info dialog fragment by filling in the fields its superclass declares.
 * onCreate loads string resources, then the fragment arguments. onCreateView supplies the layout.
 * onViewCreated fires this fragment's own notifier, so onViewChanged finds the views, attaches the
 * subscribe, call and close click handlers, and then calls init(). onDestroyView drops the view
 * references again. The nested builder writes the five arguments into a Bundle under the keys
 * declared here, and injectFragmentArguments_ reads them back under the same keys.
 */
package com.quarerio.pos.newpos.dialog;

import android.content.res.Resources;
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

public final class DialogInfoTier_
    extends DialogInfoTier
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle keys shared by FragmentBuilder_, which writes them, and injectFragmentArguments_,
     * which reads them; changing a key on only one side makes that argument silently absent.
     */
    public final static String TYPE_ARG = "type";
    public final static String PERMISSION_ARG = "permission";
    public final static String MAXIMUM_LIMIT_ARG = "maximumLimit";
    public final static String IS_LIMIT_ARG = "isLimit";
    public final static String IS_EMAIL_ARG = "isEmail";
    /**
     * One bean per class key: putBean with a class already present replaces the old bean, and
     * getBean returns null for a class never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Runs inside onCreate before super.onCreate, so it needs an attached activity for
     * getActivity().getResources() to succeed.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getActivity().getResources();
        // Registers with whichever notifier is currently installed, which onCreate has just
        // swapped to onViewChangedNotifier_, so this fragment later receives its own
        // notifyViewChanged call.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        notPremiumTitle = resources_.getString(R.string.x_limit_daily_transaction_title);
        infoTier = resources_.getString(R.string.info_tier);
        upgradePlanTitle = resources_.getString(R.string.upgrade_plan_title);
        upgradePlanMessage = resources_.getString(R.string.upgrade_plan_message);
        upgradePlanMessages = resources_.getString(R.string.upgrade_plan_messages);
        stringUpdate = resources_.getString(R.string.upgrade_packaged);
        stringUpgrade = resources_.getString(R.string.x_button_start_subs);
        stringCall = resources_.getString(R.string.x_button_call);
        limitDaily = resources_.getString(R.string.x_limit_daily_transaction_message);
        stringSubMessage = resources_.getString(R.string.x_limit_daily_transaction_sub_message);
        stringCallCenter = resources_.getString(R.string.x_call_center);
        injectFragmentArguments_();
    }

    /**
     * Each field is copied only when its key is present, so an absent key or a null Bundle leaves
     * the superclass value untouched; for example, a builder given only type(...) leaves
     * permission, maximumLimit, isLimit and isEmail as they were.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = this.getArguments();
        if (args_!= null) {
            if (args_.containsKey(TYPE_ARG)) {
                type = args_.getString(TYPE_ARG);
            }
            if (args_.containsKey(PERMISSION_ARG)) {
                permission = args_.getString(PERMISSION_ARG);
            }
            if (args_.containsKey(MAXIMUM_LIMIT_ARG)) {
                maximumLimit = args_.getString(MAXIMUM_LIMIT_ARG);
            }
            if (args_.containsKey(IS_LIMIT_ARG)) {
                isLimit = args_.getBoolean(IS_LIMIT_ARG);
            }
            if (args_.containsKey(IS_EMAIL_ARG)) {
                isEmail = args_.getBoolean(IS_EMAIL_ARG);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in only while init_ runs and is then restored, so the
        // registration in init_ lands on this fragment's notifier and not on another component's.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass wins, and the dialog_info_tiering layout is inflated
        // only when it returns null; attachToRoot is false because the fragment framework attaches
        // the returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_info_tiering, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing contentView_ makes internalFindViewById return null once the view is gone, and
        // nulling the bound widgets stops the fragment from holding views past their destruction.
        contentView_ = null;
        title = null;
        message = null;
        subMessage = null;
        buttonSubscription = null;
        buttonCall = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // internalFindViewById returns null when contentView_ is null or an id is absent, which is
        // why each listener below is attached only after a null check.
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        message = ((TextView) hasViews.internalFindViewById(R.id.messagee));
        subMessage = ((TextView) hasViews.internalFindViewById(R.id.sub_message));
        buttonSubscription = ((Button) hasViews.internalFindViewById(R.id.button_subcription));
        buttonCall = ((Button) hasViews.internalFindViewById(R.id.button_call));
        View view_btnClose = hasViews.internalFindViewById(R.id.close);
        if (buttonSubscription != null) {
            buttonSubscription.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DialogInfoTier_ .this.subcription();
                }

            }
            );
        }
        if (buttonCall!= null) {
            buttonCall.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DialogInfoTier_ .this.callCenter();
                }

            }
            );
        }
        if (view_btnClose!= null) {
            view_btnClose.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DialogInfoTier_ .this.close();
                }

            }
            );
        }
        // init() is called last, after every widget field is assigned and every click listener is
        // attached, so it can rely on them.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow super.onViewCreated; it triggers onViewChanged through the notifier
        // registered in init_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DialogInfoTier_ .FragmentBuilder_ builder() {
        return new DialogInfoTier_ .FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public<T >T getBean(Class< T > clazz) {
        return ((T)beans_.get(clazz));
    }

    @Override
    @SuppressWarnings("unchecked")
    public < T extends View > T internalFindViewById(int id) {
        // The cast is unchecked, so asking for the wrong view type fails only later, with a
        // ClassCastException at the caller's assignment.
        return ((contentView_ == null)?null:((T) contentView_ .findViewById(id)));
    }

    public<T >void putBean(Class< T > clazz, T bean) {
        beans_ .put(clazz, bean);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<DialogInfoTier_ .FragmentBuilder_, DialogInfoTier>
    {


        @Override
        public DialogInfoTier build() {
            // args is the Bundle filled by the chained setters; it is attached before returning so
            // that injectFragmentArguments_ can read it in onCreate.
            DialogInfoTier_ fragment_ = new DialogInfoTier_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Each setter writes one key and returns the builder for chaining; calling the same setter
         * twice keeps the last value.
         */
        public DialogInfoTier_ .FragmentBuilder_ isEmail(boolean isEmail) {
            args.putBoolean(IS_EMAIL_ARG, isEmail);
            return this;
        }

        public DialogInfoTier_ .FragmentBuilder_ isLimit(boolean isLimit) {
            args.putBoolean(IS_LIMIT_ARG, isLimit);
            return this;
        }

        public DialogInfoTier_ .FragmentBuilder_ maximumLimit(String maximumLimit) {
            args.putString(MAXIMUM_LIMIT_ARG, maximumLimit);
            return this;
        }

        public DialogInfoTier_ .FragmentBuilder_ permission(String permission) {
            args.putString(PERMISSION_ARG, permission);
            return this;
        }

        public DialogInfoTier_ .FragmentBuilder_ type(String type) {
            args.putString(TYPE_ARG, type);
            return this;
        }

    }

}

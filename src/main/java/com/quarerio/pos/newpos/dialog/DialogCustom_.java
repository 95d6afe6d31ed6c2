/*
 * Binds DialogCustom to the dialog_custom_alert layout and to its fragment arguments. The builder
 * writes title, message, labels, type and the cancel flag into an arguments bundle under the key
 * constants. In onCreate, before super.onCreate, those values are copied into the base class
 * fields. Later, onViewChanged looks up the title, message and two buttons, routes the button
 * clicks to buttonOne() and buttonTwo(), and calls init(), which reads those fields to build the
 * dialog. onDestroyView releases the view references.
 */
package com.quarerio.pos.newpos.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomButton;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogCustom_
    extends DialogCustom
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by the builder setters and injectFragmentArguments_, so the two always
     * write and read the same names.
     */
    public final static String LABEL_BUTTON_ONE_ARG = "labelButtonOne";
    public final static String LABEL_BUTTON_TWO_ARG = "labelButtonTwo";
    public final static String MESSAGE_DIALOG_ARG = "messageDialog";
    public final static String IS_NOT_CANCELABLE_ARG = "isNotCancelable";
    public final static String TITLE_DIALOG_ARG = "titleDialog";
    public final static String TYPE_ARG = "type";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();
    private View contentView_;

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are injected during onCreate, before any view exists, so the fields are set by
        // the time onViewChanged calls init().
        injectFragmentArguments_();
    }

    /**
     * A key that was never put leaves the field at its default, and null arguments leave every
     * field at its default. For example, builder().titleDialog("Delete").build() sets only
     * titleDialog, so checkType hides both buttons and keeps the layout's message.
     */
    private void injectFragmentArguments_() {
        Bundle args = this.getArguments();
        if (args != null) {
            if (args.containsKey(TITLE_DIALOG_ARG)) {
                titleDialog = args.getString(TITLE_DIALOG_ARG);
            }
            if (args.containsKey(MESSAGE_DIALOG_ARG)) {
                messageDialog = args.getString(MESSAGE_DIALOG_ARG);
            }
            if (args.containsKey(LABEL_BUTTON_ONE_ARG)) {
                labelButtonOne = args.getString(LABEL_BUTTON_ONE_ARG);
            }
            if (args.containsKey(LABEL_BUTTON_TWO_ARG)) {
                labelButtonTwo = args.getString(LABEL_BUTTON_TWO_ARG);
            }
            if (args.containsKey(TYPE_ARG)) {
                type = args.getByte(TYPE_ARG);
            }
            if (args.containsKey(IS_NOT_CANCELABLE_ARG)) {
                isNotCancelable = args.getBoolean(IS_NOT_CANCELABLE_ARG);
            }
        }
    }

    @Override
    @SuppressWarnings({
        "unchecked",
        "rawtypes"
    })
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current while init_ registers the listener, then restores
        // the previous notifier.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only if the superclass returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_custom_alert, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clears the views bound in onViewChanged, so that buttonOne() and init() must not run
        // after the view is destroyed.
        super.onDestroyView();
        contentView_ = null;
        title = null;
        message = null;
        buttonOne = null;
        buttonTwo = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the id is missing or the content view is null.
        title = ((CustomTextView) hasViews.internalFindViewById(R.id.title));
        message = ((CustomTextView) hasViews.internalFindViewById(R.id.message));
        buttonOne = ((CustomButton) hasViews.internalFindViewById(R.id.button_one));
        buttonTwo = ((CustomButton) hasViews.internalFindViewById(R.id.button_two));
        if (buttonOne!= null) {
            buttonOne.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DialogCustom_.this.buttonOne();
                }

            });
        }
        if (buttonTwo!= null) {
            buttonTwo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DialogCustom_.this.buttonTwo();
                }

            });
        }
        // Calls init() only after all four views are assigned; checkType uses title and message
        // without null checks, so the layout must contain them.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged once the content view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DialogCustom_.FragmentBuilder_ builder() {
        return new DialogCustom_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        // Unchecked cast; returns null for an unknown class.
        return ((T)(beans_.get(beanClass)));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        // The cast is unchecked, so a wrong type fails at the caller's assignment.
        return ((T) contentView_.findViewById(id));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<DialogCustom_.FragmentBuilder_, DialogCustom>
    {


        @Override
        public DialogCustom build() {
            // Creates the binding subclass with the accumulated arguments bundle, which onCreate
            // reads later.
            DialogCustom_ fragment_ = new DialogCustom_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Each setter puts one value into the bundle and returns the builder for chaining; calling
         * a setter twice keeps the last value.
         */
        public DialogCustom_.FragmentBuilder_ isNotCancelable(boolean isNotCancelable) {
            args.putBoolean(IS_NOT_CANCELABLE_ARG, isNotCancelable);
            return this;
        }

        public DialogCustom_.FragmentBuilder_ labelButtonOne(String labelButtonOne) {
            args.putString(LABEL_BUTTON_ONE_ARG, labelButtonOne);
            return this;
        }

        public DialogCustom_.FragmentBuilder_ labelButtonTwo(String labelButtonTwo) {
            args.putString(LABEL_BUTTON_TWO_ARG, labelButtonTwo);
            return this;
        }

        public DialogCustom_.FragmentBuilder_ messageDialog(String messageDialog) {
            args.putString(MESSAGE_DIALOG_ARG, messageDialog);
            return this;
        }

        public DialogCustom_.FragmentBuilder_ titleDialog(String titleDialog) {
            args.putString(TITLE_DIALOG_ARG, titleDialog);
            return this;
        }

        public DialogCustom_.FragmentBuilder_ type(byte type) {
            args.putByte(TYPE_ARG, type);
            return this;
        }

    }

}

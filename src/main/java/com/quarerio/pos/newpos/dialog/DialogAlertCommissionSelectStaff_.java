/*
 * Concrete dialog for DialogAlertCommissionSelectStaff. onCreate registers it for view callbacks,
 * onCreateView inflates x_dialog_alert_commission_select_staff, and onViewCreated triggers
 * onViewChanged. onViewChanged stores ivClose, ivIcon, ctvTitle, tvMessage and ctvNext in the
 * public fields, wires ctvNext to next and ivClose to close, then calls init. onDestroyView nulls
 * those fields again, and builder() makes new instances.
 */
package com.quarerio.pos.newpos.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogAlertCommissionSelectStaff_
    extends DialogAlertCommissionSelectStaff
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run before super.onCreate. The two OnViewChangedNotifier.c calls bracket both of them.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps later registrations made elsewhere off this
        // fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated here because the default onCreateView gives null. attachToRoot is
        // false because the fragment manager adds the view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.x_dialog_alert_commission_select_staff, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Nulling the five view fields stops the fragment from holding the destroyed views. Code
        // that touches them between onDestroyView and the next onViewChanged sees null.
        ivClose = null;
        ivIcon = null;
        ctvTitle = null;
        tvMessage = null;
        ctvNext = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves its field null. Only ctvNext and ivClose get listeners, and only
        // when they are found.
        ivClose = ((ImageView) hasViews.internalFindViewById(R.id.ivClose));
        ivIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivIcon));
        ctvTitle = ((CustomTextView) hasViews.internalFindViewById(R.id.ctvTitle));
        tvMessage = ((CustomTextView) hasViews.internalFindViewById(R.id.tvMessage));
        ctvNext = ((CustomTextView) hasViews.internalFindViewById(R.id.ctvNext));
        if (ctvNext!= null) {
            ctvNext.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    next();
                }

            }
            );
        }
        if (ivClose!= null) {
            ivClose.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    close();
                }

            }
            );
        }
        // init runs once the fields are filled and the listeners are set, so it can read or change
        // ivIcon, ctvTitle and tvMessage.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super runs first, so the base class fetches its TransactionViewModel before the views
        // are bound.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DialogAlertCommissionSelectStaff_.FragmentBuilder_ builder() {
        return new DialogAlertCommissionSelectStaff_.FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier onCreate installed, which is this fragment's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // There is no root before onCreateView or after onDestroyView, so lookups return null
        // then.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        // Putting a second bean for the same class replaces the first.
        beans_.put(clazz, bean);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<DialogAlertCommissionSelectStaff_.FragmentBuilder_, DialogAlertCommissionSelectStaff>
    {


        @Override
        public DialogAlertCommissionSelectStaff build() {
            // Every call to build returns a new instance, and this dialog reads nothing from its
            // arguments.
            DialogAlertCommissionSelectStaff_ fragment_ = new DialogAlertCommissionSelectStaff_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}

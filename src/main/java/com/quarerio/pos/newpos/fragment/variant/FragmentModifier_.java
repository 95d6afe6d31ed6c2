/*
 * AndroidAnnotations subclass that supplies FragmentModifier with its group and views. The builder
 * puts a ModelModifiersGroup into the arguments Bundle as a Serializable, and onCreate reads it
 * back into modelModifiersGroup. onCreateView inflates adapter_optional, and onViewCreated fires
 * onViewChanged, which binds the recycler and header text view and calls init. onDestroyView
 * clears the view references.
 */
package com.quarerio.pos.newpos.fragment.variant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;
import com.quarerio.pos.newpos.model.ModelModifiersGroup;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("all")
public final class FragmentModifier_
        extends FragmentModifier
        implements HasViews, OnViewChangedListener {

    private View contentView_;
    /**
     * Made current only during onCreate, so init_ registers this fragment on its own notifier
     * rather than another one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    public static final String MODEL_MODIFIERS_GROUP_ARG = "modelModifiersGroup";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier in force before is saved and put back once creation finishes.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are copied before super.onCreate runs, so the group is in place from the start
        // of creation.
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged only after the view exists, so the lookups there find it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentModifier_.FragmentBuilder_ builder() {
        return new FragmentModifier_.FragmentBuilder_();
    }

    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // There is no view before onCreateView or after onDestroyView, so lookups yield null.
        if (contentView_ == null) {
            return null;
        }
        return ((T) (contentView_.findViewById(id)));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recycler));
        optional = ((CustomTextView) hasViews.internalFindViewById(R.id.optional));
        // init needs both views bound, because setTitle reads the header text and the list gets
        // its adapter.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.contentView_ = null;
        this.recyclerView = null;
        this.optional = null;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Fallback inflate when the parent classes give no view. attachToRoot is false because the
        // fragment manager attaches the view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.adapter_optional, container, false);
        }
        return contentView_;
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(MODEL_MODIFIERS_GROUP_ARG)) {
                // A Bundle without this key leaves modelModifiersGroup null, and init then sets no
                // adapter.
                modelModifiersGroup = ((ModelModifiersGroup) args.getSerializable(MODEL_MODIFIERS_GROUP_ARG));
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentModifier_.FragmentBuilder_, FragmentModifier> {

        @Override
        public FragmentModifier build() {
            FragmentModifier_ fragment_ = new FragmentModifier_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentModifier_.FragmentBuilder_ modelModifiersGroup(ModelModifiersGroup modelModifiersGroup) {
            args.putSerializable(MODEL_MODIFIERS_GROUP_ARG, modelModifiersGroup);
            return this;
        }

    }

}

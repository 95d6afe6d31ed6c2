/*
 * Concrete fragment class. It reads the typeProduct argument, creates the presenter, inflates
 * fragment_product_ppob, binds the view fields and the close control, and then calls init. Order
 * matters: the presenter exists after onCreate, and views are bound in onViewChanged, which is
 * triggered by onViewCreated. init runs after binding because it uses frameProduct.
 */
package com.quarerio.pos.newpos.ppob.transaction.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogProductPPOB_ extends DialogProductPPOB
    implements HasViews, OnViewChangedListener
{

    public static final String TYPE_PRODUCT_ARG = "typeProduct";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();
    private View contentView_;

    public DialogProductPPOB_() {
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // The fragment is passed as the root so that the presenter's DatabaseManager receives it
        // too.
        presenter = DialogProductPPOBImpl_.getInstance_(getActivity(), this);
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey("typeProduct")) {
                typeProduct = args.getString("typeProduct");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is installed only while init_ runs and the previous one is
        // restored afterwards, so the registration in init_ lands on this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may supply a view; when it returns null, the fixed layout is inflated
        // instead.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_product_ppob, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // View references are cleared so they are not held beyond the view's lifetime; the next
        // onViewChanged binds them again.
        super.onDestroyView();
        this.contentView_ = null;
        balanceWallet = null;
        phoneNumber = null;
        listProduct = null;
        logoProvider = null;
        frameProduct = null;
        frameNominal = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on this fragment, which looks up views through
        // internalFindViewById on the saved content view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
            balanceWallet = (TextView) hasViews.internalFindViewById(R.id.balance_wallet);
            phoneNumber = (EditText) hasViews.internalFindViewById(R.id.phone_number);
            listProduct = (RecyclerView) hasViews.internalFindViewById(R.id.list_product);
            logoProvider = (ImageView) hasViews.internalFindViewById(R.id.logo_provider);
            frameProduct = (FrameLayout) hasViews.internalFindViewById(R.id.frame_product);
            frameNominal = (LinearLayout) hasViews.internalFindViewById(R.id.frame_nominal);
            // The close control returns to number entry and clears any selected product.
            View view_close = hasViews.internalFindViewById(R.id.close);
            if (view_close != null) {
                view_close.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onClickPhoneNumber();
                    }

                }
                );
            }
        // Called last so every field that init touches is already bound.
        init();
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lookups return null before onCreateView or after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    public static DialogProductPPOB_.FragmentBuilder_ builder() {
        return new DialogProductPPOB_.FragmentBuilder_();
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @SuppressWarnings(value = { "unchecked" })
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    /**
     * build returns a new fragment carrying the collected arguments, and injectFragmentArguments_
     * reads the typeProduct key back during onCreate.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<DialogProductPPOB_.FragmentBuilder_, DialogProductPPOB>
    {


        @Override
        public DialogProductPPOB build() {
            DialogProductPPOB_ fragment_ = new DialogProductPPOB_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public DialogProductPPOB_.FragmentBuilder_ typeProduct(String typeProduct) {
            args.putString("typeProduct", typeProduct);
            return this;
        }

    }

}

/*
 * Binds CreateProduct to its layout using the AndroidAnnotations runtime. onCreate first reads
 * resources into detail, isTab and blue, then inflates activity_create_product. Every
 * setContentView variant calls onViewChanged, which looks up the views, attaches click and text
 * listeners, and then calls initialize and init. The class also builds launch intents for this
 * activity and passes the camera screen's result back to result.
 */
package com.quarerio.pos.newpos.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.quarerio.pos.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CreateProduct_ extends CreateProduct implements HasViews, OnViewChangedListener {

    /**
     * Extra key under which the camera screen returns the captured image path.
     */
    public static final String CAMERA_EXTRA = "camera";

    /**
     * Notifier owned by this instance; each setContentView override fires it so the views are
     * bound again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    public static CreateProduct_.IntentBuilder_ intent(Context context) {
        return new CreateProduct_.IntentBuilder_(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier so that init_ registers onViewChanged on it, then
        // restores the previous notifier after super.onCreate.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so detail, isTab and blue are filled before any view binding
        // calls init.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Goes through the override below, which fires onViewChanged with the new content.
        setContentView(R.layout.activity_create_product);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        image = hasViews.internalFindViewById(R.id.image);
        productName = hasViews.internalFindViewById(R.id.product_name);
        category = hasViews.internalFindViewById(R.id.category);
        price = hasViews.internalFindViewById(R.id.price);
        info = hasViews.internalFindViewById(R.id.info);
        // Each lookup may return null when the layout lacks that id, and listeners are attached
        // only to views that were found.
        View saveView = hasViews.internalFindViewById(R.id.save);
        if (image != null) {
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateProduct_.this.image();
                }
            });
        }
        if (saveView != null) {
            saveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CreateProduct_.this.save();
                }
            });
        }
        // The product name field is fetched again as a TextView for the watcher that clears its
        // validation error while typing.
        final TextView productNameView = hasViews.internalFindViewById(R.id.product_name);
        if (productNameView != null) {
            productNameView.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    CreateProduct_.this.textChange(productNameView, s);
                }
            });
        }
        // The price field gets the same error-clearing watcher as the name.
        final TextView priceView = hasViews.internalFindViewById(R.id.price);
        if (priceView != null) {
            priceView.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    CreateProduct_.this.textChange(priceView, s);
                }
            });
        }
        // Runs only after every field is bound, because init uses toolbar and info and sets up the
        // action bar from toolbar.
        initialize();
        init();
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // detail and blue are read by setInfo and clickSpan during init, so they must be set here
        // first.
        detail = resources_.getString(com.quarerio.pos.R.string.detail_create);
        isTab = resources_.getBoolean(com.quarerio.pos.R.bool.is_tablet);
        blue = ContextCompat.getColor(this, com.quarerio.pos.R.color.blue_primary);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier look up views directly on this activity.
        return findViewById(id);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<CreateProduct_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CreateProduct_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CreateProduct_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Prefers the fragment so the result returns to it. Without a fragment, an Activity
         * context can receive a result, and any other context only starts the screen without one.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(
                            ((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The literal 1 matches REQUEST_CAMERA. Missing data or extras give an empty Bundle,
            // so imgPath is null and result keeps the current image.
            case 1:
                Bundle extras = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
                String imgPath = extras.getString(CAMERA_EXTRA);
                this.result(resultCode, imgPath);
        }
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
     * Returns null for a class that was never stored; the cast is unchecked.
     */
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        // Stores one bean per class key, and a second put with the same class replaces the first.
        beans_.put(beanClass, bean);
    }

}

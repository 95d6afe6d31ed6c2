/*
 * Subclass generated by AndroidAnnotations that wires SplitMergeTableActivity to its layout and
 * intent. onCreate reads the tablet flag and the two table ids from the extras, then sets the
 * content view. Each setContentView override fires the notifier, which calls onViewChanged to bind
 * the pager, the tab layout and the three buttons. onViewChanged then calls initialize and init,
 * so the ids and views are in place before init builds the tabs. IntentBuilder_ puts the table ids
 * into an intent and starts the activity, for a result when possible.
 */
package com.quarerio.pos.newpos.activity.splitTable.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quarerio.pos.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplitMergeTableActivity_
        extends SplitMergeTableActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Extra keys read with getInt; an absent key leaves the matching id at its default of 0.
     */
    public static final String DESTINATION_TABLE_EXTRA = "destinationTable";
    public static final String CURRENT_TABLE_EXTRA = "currentTable";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Beans keyed by class; getBean returns null for a class never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    public static SplitMergeTableActivity_.IntentBuilder_ intent(Context context) {
        return new SplitMergeTableActivity_.IntentBuilder_(context);
    }

    public static SplitMergeTableActivity_.IntentBuilder_ intent(Fragment fragmentSupport) {
        return new SplitMergeTableActivity_.IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With this activity's notifier installed, the registration inside init_ attaches to it;
        // the caller's notifier is restored once super.onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after onCreate of the base classes, and its override triggers onViewChanged.
        this.setContentView(R.layout.activity_split_merge_table_mobile);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Read from a resource, so its value follows the resource qualifiers of the device.
        this.isTab = resources_.getBoolean(R.bool.is_tablet);
        this.injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(CURRENT_TABLE_EXTRA)) {
                this.currentTable = extras_.getInt(CURRENT_TABLE_EXTRA);
            }

            if (extras_.containsKey(DESTINATION_TABLE_EXTRA)) {
                this.destinationTable = extras_.getInt(DESTINATION_TABLE_EXTRA);
            }

        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Either view may be null if the layout lacks its id; settingPager only checks pager.
        this.pager = ((ViewPager) hasViews.internalFindViewById(R.id.pager));
        this.tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tab));
        View view = hasViews.internalFindViewById(R.id.cancel);

        View view_ = hasViews.internalFindViewById(R.id.save);

        View view__ = hasViews.internalFindViewById(R.id.back);

        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SplitMergeTableActivity_.this.cancel();
                }
            });
        }

        if (view_ != null) {
            view_.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SplitMergeTableActivity_.this.save();
                }
            });
        }

        if (view__ != null) {
            view__.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SplitMergeTableActivity_.this.back();
                }
            });
        }
        // initialize comes from the base activity and runs before init, which loads the
        // transaction and builds the tabs.
        this.initialize();
        this.init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Updates only the table ids; tabs that init already built keep the earlier ids.
        this.injectExtras_();
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        this.beans_.put(beanClass, bean);
    }

    public <T> T getBean(Class<T> beanClass) {
        return (T) this.beans_.get(beanClass);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<SplitMergeTableActivity_.IntentBuilder_> {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SplitMergeTableActivity_.class);
        }

        public IntentBuilder_(Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), SplitMergeTableActivity_.class);
            this.fragmentSupport_ = fragmentSupport;
        }

        public IntentBuilder_ currentTable(int extraValue) {
            return super.extra(CURRENT_TABLE_EXTRA, extraValue);
        }

        public IntentBuilder_ destinationTable(int extraValue) {
            return super.extra(DESTINATION_TABLE_EXTRA, extraValue);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment starter is preferred, so the result returns to that fragment. An Activity
            // context starts for a result with any set options; a plain Context starts without a
            // request code, so no result comes back.
            if (this.fragmentSupport_ != null) {
                this.fragmentSupport_.startActivityForResult(this.intent, requestCode);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult(
                        (Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent);
            }

            return new PostActivityStarter(this.context);
        }
    }
}

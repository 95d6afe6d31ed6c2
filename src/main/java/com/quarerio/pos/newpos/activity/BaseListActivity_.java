/*
 * Concrete list screen. onCreate reads the tablet flag and the listItem and showSearch extras,
 * then sets the layout. The layout change notifies onViewChanged, which binds the four views and
 * runs initialize and then init. The static IntentBuilder_ lets callers set those extras and start
 * the screen from a Context or a Fragment, for a result when possible. A per-activity
 * OnViewChangedNotifier is installed only during super.onCreate and swapped back afterwards.
 */
package com.quarerio.pos.newpos.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomEdittext;
import com.quarerio.pos.newpos.model.ModelBaseList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaseListActivity_
    extends BaseListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys read by injectExtras_ and written by IntentBuilder_. Both sides must use the same
     * strings.
     */
    public final static String LIST_ITEM_EXTRA = "listItem";

    public final static String SHOW_SEARCH_EXTRA = "showSearch";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = getResources();
        // Registers this activity with the notifier currently installed, which onCreate has just
        // set to this instance's own notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Read before the views exist, so initTab can use it once init runs.
        isTab = resources_.getBoolean(R.bool.is_tablet);
        injectExtras_();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(LIST_ITEM_EXTRA)) {
                // The extra must be a serializable ArrayList, as IntentBuilder_.listItem puts it.
                // A missing key leaves listItem null and showSearch false.
                listItem = (ArrayList<ModelBaseList>) extras_.getSerializable(LIST_ITEM_EXTRA);
            }
            if (extras_.containsKey(SHOW_SEARCH_EXTRA)) {
                showSearch = extras_.getBoolean(SHOW_SEARCH_EXTRA);
            }
        }
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier while super.onCreate runs, then restores the previous
        // one so other registrations are unaffected.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // The layout is set after the notifier is restored. The listener registered in init_ is
        // held by this instance's notifier, so the change still reaches onViewChanged.
        setContentView(R.layout.simple_list_item);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so views are rebound and init runs again after
        // any content change.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras so that a new intent updates listItem and showSearch. The list itself is
        // only rebuilt when init runs again.
        injectExtras_();
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        list = ((RecyclerView) hasViews.internalFindViewById(R.id.list));
        search = ((CustomEdittext) hasViews.internalFindViewById(R.id.search));
        searchView = ((LinearLayout) hasViews.internalFindViewById(R.id.search_view));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        // Order matters: views are bound first, then initialize creates the helpers, then init
        // uses the views.
        initialize();
        init();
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

    /**
     * Class-keyed store. getBean returns null for any class that was never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public <T >T getBean(Class<T> beanClass) {
        return((T) beans_.get(beanClass));
    }

    @Override
    public <T extends View > T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public <T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BaseListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BaseListActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_ listItem(ArrayList<ModelBaseList> listItem) {
            return super.extra(LIST_ITEM_EXTRA, listItem);
        }

        public IntentBuilder_ showSearch(boolean showSearch) {
            return super.extra(SHOW_SEARCH_EXTRA, showSearch);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A Fragment start sends the result to that fragment. Otherwise, an Activity context
            // starts for a result with any stored options, and a plain Context starts the screen
            // with no result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}

/*
 * Binds the views and handlers of the logger screen onto the Logger superclass, and builds intents
 * that open it. onCreate installs this activity's own OnViewChangedNotifier, registers the
 * activity as its listener, then loads activity_logger. Every setContentView overload then
 * notifies that listener, so onViewChanged looks up the widgets, wires the search button, the URL
 * and body buttons and the search field's editor action to Logger's methods, and finally calls
 * Logger's init(). A class-keyed bean map lets other code store and fetch objects on the activity.
 */
package com.quarerio.pos.newpos.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quarerio.pos.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Logger_
    extends Logger
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered during onCreate and is fired by each setContentView
     * overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds at most one object per class; putBean with an existing class replaces the earlier
     * entry.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public static Logger_.IntentBuilder_ intent(android.content.Context context) {
        return new Logger_.IntentBuilder_(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ adds to whichever notifier is current, so this
        // one must be swapped in first; the previous notifier is restored afterwards so any outer
        // one keeps its own listeners.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored, yet still reaches onViewChanged, because the
        // overrides below notify through the instance field directly.
        setContentView(R.layout.activity_logger);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the loaded layout lacks that id, which is why listeners
        // below are only attached to non-null views.
        tab = (TabLayout) hasViews.internalFindViewById(R.id.tab);
        dataLog = (TextView) hasViews.internalFindViewById(R.id.dataLog);
        dataLog2 = (TextView) hasViews.internalFindViewById(R.id.dataLog2);
        dataLog3 = (TextView) hasViews.internalFindViewById(R.id.dataLog3);
        scrolllog = (ScrollView) hasViews.internalFindViewById(R.id.scrolllog);
        scrolllog2 = (ScrollView) hasViews.internalFindViewById(R.id.scrolllog2);
        scrolllog3 = (ScrollView) hasViews.internalFindViewById(R.id.scrolllog3);
        search = (EditText) hasViews.internalFindViewById(R.id.search);
        btnSearchUrl = (Button) hasViews.internalFindViewById(R.id.search_url);
        btnSearchBody = (Button) hasViews.internalFindViewById(R.id.search_body);
        containerList = (LinearLayout) hasViews.internalFindViewById(R.id.container_list);
        list = (RecyclerView) hasViews.internalFindViewById(R.id.list);
        {
            View view = hasViews.internalFindViewById(R.id.btn_search);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        Logger_.this.btnSearch();
                    }

                }
                );
            }
        }
        if (btnSearchUrl!= null) {
            btnSearchUrl.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Logger_.this.activeSearchUrl();
                }

            }
            );
        }
        if (btnSearchBody!= null) {
            btnSearchBody.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Logger_.this.activeSearchBody();
                }

            }
            );
        }
        if (search!= null) {
            search.setOnEditorActionListener(new TextView.OnEditorActionListener() {


                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    // The editor action id is forwarded to Logger, and returning true marks every
                    // action as consumed.
                    Logger_.this.searchEnter(i);
                    return true;
                }

            }
            );
        }
        // Runs last so Logger's init() sees every field bound; since each setContentView call
        // notifies, it runs again on every later layout change.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static Logger_.IntentBuilder_ intent(Fragment fragment) {
        return new Logger_.IntentBuilder_(fragment);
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

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> clazz) {
        // Returns null for a class that was never put.
        return ((T) beans_.get(clazz));
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View > T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public<T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<Logger_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, Logger_ .class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A fragment-built intent starts through the fragment so the result goes to it;
            // otherwise an Activity context starts for a result with any options set on the
            // builder, and any other context starts plainly, with no request code and no result.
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

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the intent context, so the fragment must be
            // attached when the builder is created.
            super(fragment.getActivity(), Logger_ .class);
            fragmentSupport_ = fragment;
        }

    }

}

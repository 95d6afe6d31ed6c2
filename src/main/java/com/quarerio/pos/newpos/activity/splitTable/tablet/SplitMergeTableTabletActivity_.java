/*
 * Prepares SplitMergeTableTabletActivity before use. onCreate reads the is_tablet flag, creates
 * the two SplitMergeUtils helpers and reads the table ids from the intent extras. It then sets the
 * activity_split_merge_table layout. Setting the layout notifies onViewChanged, which looks up the
 * titles, lists and buttons, wires each button to its activity method, then calls initialize and
 * init. The orders therefore load only once the views exist. IntentBuilder_ builds the launching
 * intent with currentTable and destinationTable extras and starts it from a fragment, an activity
 * or a plain context.
 */
package com.quarerio.pos.newpos.activity.splitTable.tablet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.utils.SplitMergeUtils_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplitMergeTableTabletActivity_
    extends SplitMergeTableTabletActivity
    implements HasViews, OnViewChangedListener
{


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity's notifier is current while init_ registers this listener. The previous
        // notifier is restored before setContentView fires the view change.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate, so the helpers and table ids are ready when onViewChanged
        // runs init.
        setContentView(R.layout.activity_split_merge_table);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        isTab = resources_.getBoolean(R.bool.is_tablet);
        // The helpers and extras are set before super.onCreate, so both exist before any layout is
        // set.
        splitMergeUtilsOrigin = SplitMergeUtils_.getInstance_(this, null);
        splitMergeUtilsDestination = SplitMergeUtils_.getInstance_(this, null);
        injectExtras_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleTableOrigin = ((TextView) hasViews.internalFindViewById(R.id.title_table_origin));
        titleTableDestination = ((TextView) hasViews.internalFindViewById(R.id.title_table_destination));
        listItemOrigin = ((RecyclerView) hasViews.internalFindViewById(R.id.list_item_origin));
        listItemDestination = ((RecyclerView) hasViews.internalFindViewById(R.id.list_item_table_destination));
        View view_move_all_table_origin = hasViews.internalFindViewById(R.id.move_all_table_origin);
        View view_move_all_table_destination = hasViews.internalFindViewById(R.id.move_all_table_destination);
        View view_save = hasViews.internalFindViewById(R.id.save);
        View view_cancel = hasViews.internalFindViewById(R.id.cancel);
        View view_back = hasViews.internalFindViewById(R.id.back);
        // Each listener is attached only when its view exists in the layout; a missing button is
        // skipped.
        if (view_move_all_table_origin!= null) {
            view_move_all_table_origin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SplitMergeTableTabletActivity_.this.moveAllOriginItem();
                }

            }
            );
        }
        if (view_move_all_table_destination!= null) {
            view_move_all_table_destination.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SplitMergeTableTabletActivity_.this.moveAlldestinationItem();
                }

            }
            );
        }
        if (view_save!= null) {
            view_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SplitMergeTableTabletActivity_.this.save();
                }

            }
            );
        }
        if (view_cancel!= null) {
            view_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SplitMergeTableTabletActivity_.this.cancel();
                }

            }
            );
        }
        if (view_back!= null) {
            view_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SplitMergeTableTabletActivity_.this.back();
                }

            }
            );
        }
        // The inherited initialize runs before init, and both run after every view above is bound.
        initialize();
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so onViewChanged, and with it init, runs again on
        // every call.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the table id extras from the new intent. The helpers keep the ids init gave
        // them until init runs again.
        injectExtras_();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups go through the activity's own view hierarchy.
        return findViewById(id);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Missing extras leave the ids at 0.
            if (extras_.containsKey(CURRENT_TABLE_EXTRA)) {
                currentTable = extras_.getInt(CURRENT_TABLE_EXTRA);
            }
            if (extras_.containsKey(DESTINATION_TABLE_EXTRA)) {
                destinationTable = extras_.getInt(DESTINATION_TABLE_EXTRA);
            }
        }
    }

    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();


    public static final String CURRENT_TABLE_EXTRA = "currentTable";

    public static final String DESTINATION_TABLE_EXTRA = "destinationTable";


    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SplitMergeTableTabletActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity supplies the context, and the fragment is kept so that
            // startForResult can launch through it.
            super(fragment.getActivity(), SplitMergeTableTabletActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launches through the fragment if one was given, otherwise through the activity for a
            // result. A context that is not an activity gets a plain startActivity, where
            // requestCode is unused and no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ currentTable(int currentTable) {
            // Stored under the key that injectExtras_ reads back into currentTable.
            return super.extra(CURRENT_TABLE_EXTRA, currentTable);
        }

        public IntentBuilder_ destinationTable(int destinationTable) {
            return super.extra(DESTINATION_TABLE_EXTRA, destinationTable);
        }

    }

}

/*
 * Adds to PosisiFragmentTablet its resources, its fragment argument and its view bindings, and
 * wires its click and selection handlers through the AndroidAnnotations view-notification API.
 * During onCreate, the sort-order string array and the isFromFav argument are loaded while this
 * instance registers with its own notifier. onCreateView keeps the root view in contentView_.
 * onViewCreated then fires the notifier, which calls onViewChanged to look up each view by id,
 * attach listeners and finally call initViews. onDestroyView clears the root and every bound view
 * field, and builder() creates instances with their arguments already set.
 */
package com.quarerio.pos.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarerio.pos.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PosisiFragmentTablet_
    extends PosisiFragmentTablet
    implements HasViews, OnViewChangedListener
{

    /**
     * This is the Bundle key the builder writes and injectFragmentArguments_ reads, although both
     * use the same literal string rather than this constant.
     */
    public final static String IS_FROM_FAV_ARG = "isFromFav";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so that the registerOnViewChangedListener call inside
        // init_ lands on it; the previous notifier is restored after super.onCreate so later
        // registrations elsewhere are not redirected here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so urutanList and isFromFav are already set when the
        // superclass code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // getActivity() is non-null here because a fragment's onCreate runs only after it is
        // attached.
        Resources resources_ = getActivity().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        urutanList = resources_.getStringArray(R.array.urutan_posisi_produk);
        injectFragmentArguments_();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes precedence, and the tablet layout is inflated
        // only when super returns null; attachToRoot=false leaves adding the view to the container
        // to the fragment framework.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_posisi_tablet, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the root is null, internalFindViewById returns null until a new view is created,
        // and nulling the fields below drops references to the discarded hierarchy while the
        // fragment object itself lives on.
        contentView_ = null;
        spUrutan = null;
        rvCategoryList = null;
        rvProductList = null;
        rlNoProducts = null;
        llModeLayout = null;
        tvNoProducts = null;
        cvBottom = null;
        cvList = null;
        cvGrid = null;
        tvList = null;
        tvGrid = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every lookup goes through contentView_, so an id absent from the inflated layout leaves
        // its field null instead of throwing.
        spUrutan = ((Spinner) hasViews.internalFindViewById(R.id.spUrutan));
        rvCategoryList = ((RecyclerView) hasViews.internalFindViewById(R.id.rvCategoryList));
        rvProductList = ((RecyclerView) hasViews.internalFindViewById(R.id.rvProductList));
        rlNoProducts = ((LinearLayout) hasViews.internalFindViewById(R.id.rlNoProducts));
        llModeLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.mode_layout));
        tvNoProducts = ((TextView) hasViews.internalFindViewById(R.id.tvNoProducts));
        cvBottom = ((FrameLayout) hasViews.internalFindViewById(R.id.cvBottom));
        cvList = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_list));
        cvGrid = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_grid));
        tvList = ((TextView) hasViews.internalFindViewById(R.id.tvList));
        tvGrid = ((TextView) hasViews.internalFindViewById(R.id.tvGrid));
        {
            // The list and grid switches are attached only when the layout contains the listSkin
            // or gridSkin ids, and each click calls the matching layout-change method.
            View view = hasViews.internalFindViewById(R.id.listSkin);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PosisiFragmentTablet_ .this.onChangeLayoutToList();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.gridSkin);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PosisiFragmentTablet_ .this.onChangeLayoutToGrid();
                    }

                }
                );
            }
        }
        {
            // A selection passes true and the zero-based position to onFilterSelected, while
            // losing the selection passes false and -1, so -1 stands for no position.
            final AdapterView adapterView = spUrutan;
            if (adapterView!= null) {
                adapterView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long rowId) {
                        onFilterSelected(Boolean.TRUE, position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                        onFilterSelected(Boolean.FALSE, (-1));
                    }

                }
                );
            }
        }
        // initViews runs last, after every field is bound and every listener attached, so it can
        // rely on all of them.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding is deferred to this point because internalFindViewById needs the contentView_
        // set in onCreateView.
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    public static PosisiFragmentTablet_ .FragmentBuilder_ builder() {
        return new PosisiFragmentTablet_ .FragmentBuilder_();
    }

    /**
     * The cast is unchecked: a class never passed to putBean yields null, and otherwise the caller
     * gets whatever object was stored under that key.
     */
    public <T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public <T > void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView or after onDestroyView, this returns null rather than throwing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    private void injectFragmentArguments_() {
        // With no arguments, or no isFromFav key, the field keeps the initial value it has in the
        // superclass.
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey("isFromFav")) {
                isFromFav = args.getBoolean("isFromFav");
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<PosisiFragmentTablet_ .FragmentBuilder_, PosisiFragmentTablet>
    {


        @Override
        public PosisiFragmentTablet build() {
            // The builder creates this subclass so that the injection and binding above apply, but
            // returns it typed as PosisiFragmentTablet; args is the Bundle filled by isFromFav.
            PosisiFragmentTablet_ fragment_ = new PosisiFragmentTablet_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Returns the builder for chaining, as in builder().isFromFav(true).build(), which
         * produces a fragment whose isFromFav is true after onCreate.
         */
        public PosisiFragmentTablet_ .FragmentBuilder_ isFromFav(boolean isFromFav) {
            args.putBoolean("isFromFav", isFromFav);
            return this;
        }

    }

}

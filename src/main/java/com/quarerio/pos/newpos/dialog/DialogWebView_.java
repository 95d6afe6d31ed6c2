/*
 * Builds and wires the web view dialog on top of DialogWebView. FragmentBuilder_ stores the dialog
 * title and the url in an arguments Bundle, and build() attaches it to a new instance. In onCreate
 * the fragment registers for view notifications and copies the present arguments into titleDialog
 * and url. After onViewCreated, onViewChanged binds title, web, progressbar and the close button,
 * then calls init(), which needs those fields set. onDestroyView clears the view references.
 */
package com.quarerio.pos.newpos.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.quarerio.pos.R;
import com.quarerio.pos.newpos.customview.base.CustomTextView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogWebView_
        extends DialogWebView
        implements HasViews, OnViewChangedListener {
    /**
     * These keys match the literals used by the builder setters and by injectFragmentArguments_;
     * changing one without the others drops that argument.
     */
    public static final String TITLE_DIALOG_ARG = "titleDialog";
    public static final String URL_ARG = "url";
    /**
     * Class-keyed store where putBean replaces an existing entry and getBean returns null for a
     * class with no entry.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, DialogWebView> {

        @Override
        public DialogWebView build() {
            DialogWebView_ fragment_ = new DialogWebView_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ titleDialog(String titledialog) {
            this.args.putString("titleDialog", titledialog);
            return this;
        }

        public FragmentBuilder_ url(String url) {
            this.args.putString("url", url);
            return this;
        }
    }

    /**
     * Runs before super.onCreate so url and titleDialog are already set when the base class is
     * created; the bundle parameter is not used.
     */
    private void init_(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        // A missing key leaves the field unchanged, so a dialog built without url keeps a null url
        // when init() passes it to loadUrl.
        if (args != null) {
            if (args.containsKey("titleDialog")) {
                this.titleDialog = args.getString("titleDialog");
            }
            if (args.containsKey("url")) {
                this.url = args.getString("url");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in onViewChangedNotifier_ directs the registration in init_ to this fragment,
        // and the previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // dialog_web_view is inflated, unattached to container, only when the base class returns
        // no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);

        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.dialog_web_view, container, false);
        }

        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // After the fields are cleared, the progress callback in DialogWebView finds progressbar
        // null and does nothing, and internalFindViewById returns null.
        super.onDestroyView();
        contentView_ = null;
        this.title = null;
        this.web = null;
        this.progressbar = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.title = (CustomTextView) hasViews.internalFindViewById(R.id.title);
        this.web = (WebView) hasViews.internalFindViewById(R.id.web);
        this.progressbar = (ProgressBar) hasViews.internalFindViewById(R.id.progressbar);
        // Close is looked up only to attach its listener; a layout without that id simply gets no
        // close handler.
        View view= hasViews.internalFindViewById(R.id.close);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogWebView_.this.close();
                }
            });
        }
        // init() must come after the three view assignments, because DialogWebView.init uses title
        // and web without null checks.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, so it depends on onCreateView having already stored
        // contentView_.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public <T> T getBean(Class<T> clazz) {
        return (T) this.beans_.get(clazz);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches only within contentView_, so lookups before onCreateView or after onDestroyView
        // return null.
        return contentView_ == null ? null:contentView_.findViewById(id);
    }

    public <T> void putBean(Class<T> clazz, T b) {
        this.beans_.put(clazz, b);
    }
}

/*
 * Builds the scanner dialog fragment: it inflates layout_scan_barcode, binds the camera frame and
 * the close button, and creates its ScannerImpl_. onCreate swaps in this fragment's view notifier
 * around init_ so that the listener registers with it, and creates the scanner before onResume
 * calls its init(). onViewCreated then fires onViewChanged, which wires the listeners and calls
 * init() to link the scanner to this dialog. FragmentBuilder_ sets no scanner-specific arguments,
 * so instances carry only what the base builder stores.
 */
package com.quarerio.pos.newpos.dialog.scanner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quarerio.pos.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogScanner_
        extends DialogScanner
        implements HasViews, OnViewChangedListener
{

    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The scanner gets the host activity and this fragment, so its activity and cameraEvent
        // are ready before onResume.
        scanner = ScannerImpl_.getInstance_(getActivity(), this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The notifier must be current while init_ registers this fragment, and the previous one
        // is restored afterwards.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // A new layout is inflated only when the superclass supplies no view.
            contentView_ = inflater.inflate(R.layout.layout_scan_barcode, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // After this point the frame and content view are null until the view is recreated.
        frameCamera = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        frameCamera = ((FrameLayout) hasViews.internalFindViewById(R.id.frame_camera));
        View close = hasViews.internalFindViewById(R.id.close);
        if (close!= null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogScanner_.this.close();
                }
            });
        }
        if (frameCamera!= null) {
            frameCamera.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    DialogScanner_.this.frameCameraTouch(motionEvent);
                    // Returning true consumes every touch on the frame, so this listener alone
                    // handles the gesture.
                    return true;
                }
            });
        }
        // init() runs after the listeners are set, which links the scanner to this dialog as
        // listener and view.
        init();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DialogScanner_.FragmentBuilder_ builder() {
        return new DialogScanner_.FragmentBuilder_();
    }

    public <T >T getBean(Class<T> clazz) {
        // The cast is unchecked, and a class that was never put returns null.
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    public <T >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<DialogScanner_.FragmentBuilder_, DialogScanner>
    {


        @Override
        public DialogScanner build() {
            DialogScanner_ fragment_ = new DialogScanner_();
            // args comes from the base builder; this builder adds no keys of its own.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}

// Stand-in for com.showcase.faizfiaz.MaterialShowcaseView, a fork of a "material showcase"
// onboarding overlay that no registry serves. The fork's member names are not public: the
// stand-in has the names the app calls (builder e_2 and its one-letter methods, t, x, y, z).
package com.showcase.faizfiaz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * An overlay over a window: a mask of one colour with a hole over the target view, and a content
 * layout below the target (above it when there is no room). A tap on the target reaches it and
 * dismisses the showcase; a tap elsewhere dismisses it when it is skippable; hiding or removing it
 * tells the listener.
 */
public class MaterialShowcaseView extends FrameLayout {
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect hole = new Rect();
    private View target;
    private View contentView;
    private ShowCaseConfig config;
    private ShowCaseListener listener;
    private int maskColor = Color.argb(0xB0, 0, 0, 0);
    private int contentOffset;
    private boolean rectangle;
    private boolean dismissOnContentTouch;
    private boolean skippable;
    private boolean dismissed;

    public MaterialShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /** The content layout shown next to the target. */
    public View getViewLayout() {
        return contentView;
    }

    /** Sets what a click on the content layout does. */
    public void x(OnClickListener clickListener) {
        contentView.setOnClickListener(clickListener);
    }

    /** Hides the showcase (the listener hears of the dismissal). */
    public void t() {
        y();
    }

    /** Removes the showcase from its window (the listener hears of the dismissal). */
    public void y() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (listener != null) {
            listener.onShowcaseDismissed(this);
        }
    }

    /** Removes every showcase shown over the activity's window. */
    public static void z(Activity activity) {
        List<MaterialShowcaseView> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), found);
        for (MaterialShowcaseView view : found) {
            view.y();
        }
    }

    private static void collect(View view, List<MaterialShowcaseView> found) {
        if (view instanceof MaterialShowcaseView) {
            found.add((MaterialShowcaseView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), found);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (hole.contains((int) event.getX(), (int) event.getY())) {
            // The highlighted view takes the tap itself (what the tutorial asks for), and the showcase goes.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                post(this::y);
            }
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && skippable) {
            y();
        }
        return true; // the overlay takes every other touch
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        follow();
    }

    /** Puts the hole over the target where it is now (it may move after the showcase is laid out), the content next to it. */
    private void follow() {
        if (target == null || contentView == null) {
            return;
        }
        int[] targetPos = new int[2];
        int[] ownPos = new int[2];
        target.getLocationInWindow(targetPos);
        getLocationInWindow(ownPos);
        int width = config != null && config.xAxis > 0 ? config.xAxis : target.getWidth();
        int height = config != null && config.yAxis > 0 ? config.yAxis : target.getHeight();
        int x = targetPos[0] - ownPos[0];
        int y = targetPos[1] - ownPos[1];
        hole.set(x, y, x + width, y + height);
        int contentTop = hole.bottom + contentOffset;
        if (contentTop + contentView.getMeasuredHeight() > getHeight()) {
            contentTop = Math.max(0, hole.top - contentOffset - contentView.getMeasuredHeight());
        }
        contentView.offsetTopAndBottom(contentTop - contentView.getTop());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        follow();
        canvas.drawColor(maskColor);
        if (hole.isEmpty()) {
            return;
        }
        if (rectangle) {
            canvas.drawRect(hole, clearPaint);
        } else {
            float radius = Math.max(hole.width(), hole.height()) / 2f;
            canvas.drawCircle(hole.exactCenterX(), hole.exactCenterY(), radius, clearPaint);
        }
    }

    private void show(final ViewGroup root, int delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dismissed) {
                    return;
                }
                root.addView(MaterialShowcaseView.this, new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
                if (listener != null) {
                    listener.onShowcaseDisplayed(MaterialShowcaseView.this);
                }
            }
        }, delayMillis);
    }

    /** Builds and shows a showcase. */
    public static class e_2 {
        private final Activity activity;
        private final DialogFragment dialogFragment;
        private final MaterialShowcaseView view;
        private int delayMillis;

        public e_2(Activity activity, DialogFragment dialogFragment) {
            this.activity = activity;
            this.dialogFragment = dialogFragment;
            this.view = new MaterialShowcaseView(activity);
        }

        /** The view to highlight. */
        public e_2 k(View target) {
            view.target = target;
            return this;
        }

        /** The content layout, and the greeting shown in its TextView nameViewId. */
        public e_2 f(int layoutId, int nameViewId, String greeting) {
            view.contentView = LayoutInflater.from(activity).inflate(layoutId, view, false);
            TextView name = view.contentView.findViewById(nameViewId);
            if (name != null) {
                name.setText(greeting);
            }
            view.addView(view.contentView);
            view.contentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (view.dismissOnContentTouch) {
                        view.y();
                    }
                }
            });
            return this;
        }

        public e_2 i(ShowCaseConfig config) {
            view.config = config;
            return this;
        }

        /** Gap in pixels between the highlighted area and the content (may be negative). */
        public e_2 j(int offset) {
            view.contentOffset = offset;
            return this;
        }

        /** Text for the content layout's view with the id "content" (when the text is not null). */
        public e_2 e(String text) {
            if (text != null && view.contentView != null) {
                int id = activity.getResources().getIdentifier("content", "id", activity.getPackageName());
                View content = id == 0 ? null : view.contentView.findViewById(id);
                if (content instanceof TextView) {
                    ((TextView) content).setText(text);
                }
            }
            return this;
        }

        /** A rectangular hole instead of a round one. */
        public e_2 b() {
            view.rectangle = true;
            return this;
        }

        /** Whether a tap on the content layout dismisses the showcase. */
        public e_2 d(boolean dismissOnContentTouch) {
            view.dismissOnContentTouch = dismissOnContentTouch;
            return this;
        }

        /** Delay before showing, in milliseconds. */
        public e_2 c(int delayMillis) {
            this.delayMillis = delayMillis;
            return this;
        }

        public e_2 g(ShowCaseListener listener) {
            view.listener = listener;
            return this;
        }

        /** Whether a tap on the mask dismisses the showcase. */
        public e_2 l(boolean skippable) {
            view.skippable = skippable;
            return this;
        }

        public e_2 h(int maskColor) {
            view.maskColor = maskColor;
            return this;
        }

        /** Shows the showcase over the dialog of the DialogFragment (inDialog) or over the activity. */
        public MaterialShowcaseView m(boolean inDialog) {
            Dialog dialog = inDialog && dialogFragment != null ? dialogFragment.getDialog() : null;
            View decor = dialog != null && dialog.getWindow() != null ? dialog.getWindow().getDecorView()
                    : activity.getWindow().getDecorView();
            view.show((ViewGroup) decor, delayMillis);
            return view;
        }
    }
}

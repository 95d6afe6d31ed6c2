/*
 * Keeps a drag handle and an optional bubble in step with a RecyclerView in both directions. A
 * drag goes through onTouchEvent, which moves the handle, scrolls the list to the matching item
 * and fills the bubble from a BubbleTextGetter adapter. A list scroll reaches onScrollListener,
 * which moves the handle to the matching height. The handle's selected state marks a drag in
 * progress for both paths, and viewHeight scales every position. Nothing moves until setViewsToUse
 * and setRecyclerView have been called.
 */
package com.quarerio.pos.newpos.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A drag handle beside a RecyclerView: dragging it scrolls the list to the same relative position,
 * and while dragging a bubble shows the text the adapter gives for the item there (the adapter
 * implements BubbleTextGetter). Scrolling the list moves the handle along.
 */
public class RecyclerViewFastScroller extends LinearLayout {

    public interface BubbleTextGetter {
        String getTextToShowInBubble(int pos);
    }

    private TextView bubble;
    private View handle;
    private RecyclerView recyclerView;
    /**
     * Height from the last size change; it stays zero until the first layout.
     */
    private int viewHeight;

    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // A selected handle means the user is dragging, so list scroll events leave it alone
            // and do not fight the finger.
            if (handle == null || handle.isSelected()) {
                return;
            }
            int offset = recyclerView.computeVerticalScrollOffset();
            int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
            // Offset 500, range 2000 and extent 1000 give 500 / 1000 = 0.5, which puts the handle
            // halfway down. A list that fits on screen has range 0 and keeps the handle at the
            // top.
            float proportion = range > 0 ? (float) offset / range : 0f;
            setPosition(viewHeight * proportion);
        }
    };

    public RecyclerViewFastScroller(Context context) {
        super(context);
        init();
    }

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecyclerViewFastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        // Lets child views draw beyond their own bounds, so the bubble is not cut off.
        setClipChildren(false);
    }

    /**
     * Inflates the scroller's layout and takes the bubble and the handle from it.
     */
    public void setViewsToUse(int layoutResId, int bubbleResId, int handleResId) {
        // The layout is attached to this view, and the bubble stays hidden until a drag starts.
        LayoutInflater.from(getContext()).inflate(layoutResId, this, true);
        bubble = findViewById(bubbleResId);
        if (bubble != null) {
            bubble.setVisibility(INVISIBLE);
        }
        handle = findViewById(handleResId);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        // The listener is removed from the previous list so that only one list drives the handle;
        // a null argument throws.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(onScrollListener);
        }
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(onScrollListener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press left of the handle's padded edge is not taken, so the gesture goes back
                // to the parent and this view gets no further events from it.
                if (handle != null && event.getX() < handle.getX() - handle.getPaddingLeft()) {
                    return false;
                }
                if (handle != null) {
                    handle.setSelected(true);
                }
                if (bubble != null) {
                    bubble.setVisibility(VISIBLE);
                }
                // fall through
            case MotionEvent.ACTION_MOVE:
                // The handle moves first, so setRecyclerViewPosition reads its new Y when it
                // checks for the ends.
                setPosition(event.getY());
                setRecyclerViewPosition(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (handle != null) {
                    handle.setSelected(false);
                }
                if (bubble != null) {
                    bubble.setVisibility(INVISIBLE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void setRecyclerViewPosition(float y) {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }
        int itemCount = recyclerView.getAdapter().getItemCount();
        if (itemCount == 0) {
            return;
        }
        float proportion;
        // A handle pinned at the top or bottom maps exactly to the first or last item, so both
        // ends stay reachable despite rounding of y.
        if (handle != null && handle.getY() == 0) {
            proportion = 0f;
        } else if (handle != null && handle.getY() + handle.getHeight() >= viewHeight) {
            proportion = 1f;
        } else {
            proportion = y / (float) viewHeight;
        }
        // y 300 in a viewHeight of 600 with 50 items gives index 25. The clamp turns proportion 1,
        // which would give 50, into 49.
        int targetPos = Math.max(0, Math.min((int) (proportion * itemCount), itemCount - 1));
        // scrollToPositionWithOffset puts the item at the top of the list; with other layout
        // managers the item is only brought into view.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(targetPos, 0);
        } else {
            recyclerView.scrollToPosition(targetPos);
        }
        if (bubble != null && recyclerView.getAdapter() instanceof BubbleTextGetter) {
            bubble.setText(((BubbleTextGetter) recyclerView.getAdapter()).getTextToShowInBubble(targetPos));
        }
    }

    private void setPosition(float y) {
        float proportion = viewHeight > 0 ? y / viewHeight : 0f;
        if (handle != null) {
            int handleHeight = handle.getHeight();
            // The handle travels over viewHeight minus its own height: with viewHeight 600, a
            // 60-pixel handle and y 300, it sits at 270. Drags past either end are clamped.
            handle.setY(clamp(0, viewHeight - handleHeight, (int) ((viewHeight - handleHeight) * proportion)));
        }
        if (bubble != null) {
            int bubbleHeight = bubble.getHeight();
            bubble.setY(clamp(0, viewHeight - bubbleHeight, (int) ((viewHeight - bubbleHeight) * proportion)));
        }
    }

    private static int clamp(int min, int max, int value) {
        return Math.min(Math.max(min, value), max);
    }
}

// Stand-in for Material Components (com.google.android.material:material), an Android archive.
package com.google.android.material.snackbar;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;

/** A message bar added to the bottom of the content frame, without animation. */
public class Snackbar {
    public static final int LENGTH_LONG = 0;

    private static final long LONG_MILLIS = 2750L;

    private final ViewGroup parent;
    private final FrameLayout view;
    private final SnackbarContentLayout contentLayout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };
    private final int duration;
    private boolean shown;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        view = new FrameLayout(parent.getContext());
        contentLayout = new SnackbarContentLayout(parent.getContext());
        contentLayout.getMessageView().setText(text);
        view.addView(contentLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = findParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view.");
        }
        return new Snackbar(parent, text, duration);
    }

    /**
     * Never looks for a CoordinatorLayout, which Material's search returns at once; otherwise it
     * matches, preferring the content frame and else falling back to a FrameLayout met on the walk
     * up.
     */
    private static ViewGroup findParent(View view) {
        ViewGroup fallback = null;
        View current = view;
        while (current != null) {
            if (current instanceof FrameLayout) {
                if (current.getId() == android.R.id.content) {
                    return (ViewGroup) current;
                }
                fallback = (ViewGroup) current;
            }
            ViewParent next = current.getParent();
            current = next instanceof View ? (View) next : null;
        }
        return fallback;
    }

    public View getView() {
        return view;
    }

    public Snackbar setAction(CharSequence text, final View.OnClickListener listener) {
        Button action = contentLayout.getActionView();
        action.setText(text);
        if (TextUtils.isEmpty(text) || listener == null) {
            action.setVisibility(View.GONE);
            action.setOnClickListener(null);
        } else {
            action.setVisibility(View.VISIBLE);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                    dismiss();
                }
            });
        }
        return this;
    }

    /**
     * Shows at once without Material's queue, so two snackbars can be on screen together, while
     * Material shows one at a time.
     */
    public void show() {
        if (shown) {
            return;
        }
        shown = true;
        parent.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        // Any duration not above zero lasts 2750 ms here, so LENGTH_SHORT (-1) and
        // LENGTH_INDEFINITE (-2) would also end then, whereas Material shows short ones for 1500
        // ms and indefinite ones until dismissed.
        long millis = duration > 0 ? duration : LONG_MILLIS;
        handler.postDelayed(dismissRunnable, millis);
    }

    public void dismiss() {
        handler.removeCallbacks(dismissRunnable);
        if (shown) {
            shown = false;
            parent.removeView(view);
        }
    }

    public boolean isShownOrQueued() {
        return shown;
    }
}

// Stand-in for SmileRating (com.github.sujithkanna:smileyrating), an Android archive.
package com.hsalf.smilerating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** An empty rating view; a tap reports a level from 1 to 5 by its horizontal position. */
public class SmileRating extends View {
    public interface OnRatingSelectedListener {
        /**
         * A default no-op here, so implementers may leave it out, whereas the library's interface
         * method is abstract.
         */
        default void onRatingSelected(int level, boolean reselected) {
        }
    }

    private OnRatingSelectedListener listener;
    private int selectedLevel;

    public SmileRating(Context context) {
        super(context);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRatingSelectedListener(OnRatingSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        // Nothing is drawn here, and the level comes only from where the tap ends; on a 500-pixel
        // view, x = 230 gives 230*5/500 + 1 = 3.
        int width = Math.max(getWidth(), 1);
        int level = Math.min(5, Math.max(1, (int) (event.getX() * 5 / width) + 1));
        boolean reselected = level == selectedLevel;
        selectedLevel = level;
        if (listener != null) {
            listener.onRatingSelected(level, reselected);
        }
        return true;
    }
}

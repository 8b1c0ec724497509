// Stand-in for Material Components (com.google.android.material:material), an Android archive.
package com.google.android.material.snackbar;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A row holding the snackbar's message and its action button. */
public class SnackbarContentLayout extends LinearLayout {
    private final TextView messageView;
    private final Button actionView;

    public SnackbarContentLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        messageView = new TextView(context);
        // The message gets the app's snackbar_text id only when that resource exists, and the
        // action gets none, while Material's layout gives them its snackbar_text and
        // snackbar_action ids.
        int id = context.getResources().getIdentifier("snackbar_text", "id", context.getPackageName());
        if (id != 0) {
            messageView.setId(id);
        }
        addView(messageView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        actionView = new Button(context);
        actionView.setVisibility(GONE);
        addView(actionView, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getMessageView() {
        return messageView;
    }

    public Button getActionView() {
        return actionView;
    }
}

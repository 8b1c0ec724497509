package app.ui.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.tordabex.ptvsports.worldcup2019.activities.HomeActivity;

/**
 * onKeyListener for the back key of a dialog
 * This class consumes the back key, so it doesn't allow you to
 * close the dialog by pressing back
 *
 */

public class BackKeyListener implements DialogInterface.OnKeyListener {
    public final HomeActivity activity;

    public BackKeyListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // True consumes only the back key; every other key returns false and keeps its default
        // handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}

/*
 * Stand-in for the Facebook page link extractor (not served, and its site cannot be reached
 * here). Made with the page address, it starts at once; this stand-in finds no stream link and
 * reports the failure on the main thread.
 */
package e.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a {

    public a(Context context, String pageUrl, boolean logging) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onExtractionFail("No stream link found at " + pageUrl);
            }
        });
    }

    /**
     * Receives the stream link found on the page.
     */
    public void onExtractionComplete(String streamUrl) {
    }

    public void onExtractionFail(String reason) {
    }
}

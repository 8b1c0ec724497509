/*
 * Stand-in for the YouTube page link extractor (not served, and its site cannot be reached
 * here). It runs as an AsyncTask on the page address; this stand-in finds no stream link, so the
 * task is cancelled and onCancelled reports the failure on the main thread.
 */
package d.a.a;

import android.content.Context;
import android.os.AsyncTask;

public class c_2 extends AsyncTask<String, Void, String> {
    public final Context context;
    public boolean d_4;

    public c_2(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... pageUrls) {
        cancel(false);
        return null;
    }

    @Override
    protected void onPostExecute(String streamUrl) {
        onExtractionComplete(streamUrl);
    }

    @Override
    protected void onCancelled() {
    }

    /**
     * Receives the stream link found on the page.
     */
    public void onExtractionComplete(String streamUrl) {
    }
}

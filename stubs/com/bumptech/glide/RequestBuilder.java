// Stand-in for Glide's RequestBuilder: loads one image URL into an ImageView. It shows the
// placeholder at once, downloads the image over HTTP on a background thread, decodes it with
// BitmapFactory and reports the result to the listener on the main thread. Only Drawable
// requests are made (see RequestManager), and the result is always a BitmapDrawable. A later
// request into the same view, or RequestManager.clear, cancels one still loading.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder<TranscodeType> {

    private static final int TIMEOUT_MS = 10000;

    /**
     * There is no memory or disk cache, unlike in Glide, so every into() downloads the image
     * again.
     */
    private static final ExecutorService LOADER = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "glide-loader");
        thread.setDaemon(true);
        return thread;
    });

    // The request each view is waiting for; only touched on the main thread.
    static final Map<ImageView, RequestBuilder<?>> PENDING = new WeakHashMap<>();

    private final Context context;
    private final String url;
    private int placeholderId;
    private RequestListener<TranscodeType> requestListener;

    RequestBuilder(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public RequestBuilder<TranscodeType> placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
        requestListener = listener;
        return this;
    }

    /**
     * Returns nothing, unlike Glide's into, which returns the target.
     */
    public void into(ImageView view) {
        PENDING.put(view, this);
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        Handler mainHandler = new Handler(Looper.getMainLooper());
        LOADER.execute(() -> {
            Bitmap bitmap = null;
            Exception failure = null;
            try {
                bitmap = download();
            } catch (IOException | RuntimeException e) {
                failure = e;
            }
            final Bitmap result = bitmap;
            final Exception cause = failure;
            mainHandler.post(() -> finish(view, result, cause));
        });
    }

    private Bitmap download() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new IOException("Unexpected response code " + status + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                byte[] data = in.readAllBytes();
                // Decoded at full size, unlike Glide, which downsamples to the target view's size.
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        } finally {
            connection.disconnect();
        }
    }

    @SuppressWarnings("unchecked")
    private void finish(ImageView view, Bitmap bitmap, Exception cause) {
        if (PENDING.get(view) != this) {
            return;
        }
        PENDING.remove(view);
        Target<TranscodeType> target = new Target<TranscodeType>() {
        };
        if (bitmap == null) {
            String message = cause == null ? "Could not decode the image from " + url : "Failed to load " + url;
            GlideException error = new GlideException(message, cause);
            if (requestListener != null) {
                // The return value is ignored; in Glide, false lets the request show its error
                // drawable, which this builder lacks.
                requestListener.onLoadFailed(error, url, target, true);
            }
            // The placeholder, if any, stays in the view.
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        if (requestListener == null
                || !requestListener.onResourceReady((TranscodeType) drawable, url, target, DataSource.REMOTE, true)) {
            view.setImageDrawable(drawable);
        }
    }
}

// Stand-in for Volley's RequestQueue: once started, runs each added request through its network
// on a background thread and delivers the result or error on the main thread. The cache is not
// consulted.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {

    private static final int THREADS = 4;

    private final Network network;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Request<?>> waiting = new ArrayList<>();
    private ExecutorService executor;

    /**
     * The cache is ignored, unlike in Volley, which checks it before going to the network.
     */
    public RequestQueue(Cache cache, Network network) {
        this.network = network;
    }

    public synchronized void start() {
        // A second start does nothing here, while Volley's start stops and restarts its
        // dispatchers.
        if (executor != null) {
            return;
        }
        executor = Executors.newFixedThreadPool(THREADS, runnable -> {
            Thread thread = new Thread(runnable, "volley-network");
            thread.setDaemon(true);
            return thread;
        });
        for (Request<?> request : waiting) {
            dispatch(request);
        }
        waiting.clear();
    }

    public synchronized <T> Request<T> add(Request<T> request) {
        if (executor == null) {
            waiting.add(request);
        } else {
            dispatch(request);
        }
        return request;
    }

    private <T> void dispatch(Request<T> request) {
        executor.execute(() -> {
            try {
                T response = request.parseNetworkResponse(network.performRequest(request));
                mainHandler.post(() -> request.deliverResponse(response));
            } catch (VolleyError error) {
                mainHandler.post(() -> request.deliverError(error));
            }
        });
    }
}

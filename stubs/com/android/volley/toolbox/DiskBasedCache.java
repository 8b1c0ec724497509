// Stand-in for Volley's DiskBasedCache: a cache in the given folder. It stores nothing.
package com.android.volley.toolbox;

import com.android.volley.Cache;

import java.io.File;

public class DiskBasedCache implements Cache {

    /**
     * Stores nothing, unlike Volley.
     */
    public DiskBasedCache(File rootDirectory) {
    }
}

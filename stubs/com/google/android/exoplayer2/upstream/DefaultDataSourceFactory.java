// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): the factory of data sources for a user agent.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    /**
     * Both arguments are ignored and no data source can be made, unlike ExoPlayer, whose factory
     * creates DefaultDataSource instances.
     */
    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}

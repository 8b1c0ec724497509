// Stand-in for Glide's DataSource: where a loaded image came from (always the network here).
package com.bumptech.glide.load;

public enum DataSource {
    REMOTE
}

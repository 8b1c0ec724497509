// Stand-in for Glide's Target: the destination of a load, passed to the request listener.
package com.bumptech.glide.request.target;

public interface Target<R> {
}

// Stand-in for Volley's Cache: the response cache a request queue is built with. Nothing is
// cached here; every request goes to the network.
package com.android.volley;

public interface Cache {
}

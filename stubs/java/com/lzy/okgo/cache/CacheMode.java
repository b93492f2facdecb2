// Stand-in for OkGo (com.lzy.okgo): cache modes a request can use.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Network only, nothing stored. */
    NO_CACHE,
    /** Network only here (HTTP-level caching is left to OkHttp's own client setup). */
    DEFAULT,
    /** A stored reply (if any) goes to onCacheSuccess first, then the network reply to onSuccess. */
    FIRST_CACHE_THEN_REQUEST
}

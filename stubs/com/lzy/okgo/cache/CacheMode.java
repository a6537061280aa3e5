// Replaces the OkGo library (com.lzy.okgo): the cache mode the app sets.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}

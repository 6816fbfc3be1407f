/*
 * Runnable that builds a new entry from the stored config and context and puts it, under key, into
 * the cache's a field.
 */
package app.ads;

import android.content.Context;

public final class CacheRegistrationTask implements Runnable{

    public final com.ironsource.g6_2 cache;
    public final com.ironsource.f6_2 config;
    public final Context context;
    public final String key;

    public CacheRegistrationTask(com.ironsource.g6_2 cache, com.ironsource.f6_2 config, Context context, String key){
        this.cache = cache;
        this.config = config;
        this.context = context;
        this.key = key;
    }

    @Override
    public void run() {
        // The entry is built only when run executes, on whichever thread runs the task.
        com.ironsource.a6_2 entry = new com.ironsource.a6_2(config, this.context);
        cache.a.put(key, entry);
    }
}

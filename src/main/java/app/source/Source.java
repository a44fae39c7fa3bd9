package app.source;

import async.Deferred;

/**
 * 资源源
 */
public interface Source {
    /**
     * get key
     */
    String getKey();

    void reset();

    /**
     * start loading source
     */
    Deferred<String> load();
}

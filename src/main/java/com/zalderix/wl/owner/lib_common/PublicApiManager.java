/*
 * Keeps one process-wide PublicApi that modules register through setPublicApi; getPublicApi
 * returns null until that registration happens.
 */
package com.zalderix.wl.owner.lib_common;

final public class PublicApiManager {

    public static PublicApiManager get() {
        return Creator.INSTANCE;
    }

    private PublicApi publicApi;

    public PublicApi getPublicApi() {
        return publicApi;
    }

    public void setPublicApi(PublicApi publicApi) {
        this.publicApi = publicApi;
    }

    /**
     * The JVM creates INSTANCE lazily on the first get() call, without explicit locking.
     */
    private static class Creator {
        final static PublicApiManager INSTANCE = new PublicApiManager();
    }
}

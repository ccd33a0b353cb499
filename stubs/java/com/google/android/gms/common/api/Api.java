/*
 * Stand-in for Play services' Api (not served by any registry): names an API and holds the
 * builder that makes its client.
 */
package com.google.android.gms.common.api;

import android.content.Context;

public final class Api<O extends Api.ApiOptions> {

    private final AbstractClientBuilder<?, O> clientBuilder;

    /**
     * Drops name and key the real Api keeps.
     */
    public <C extends Client> Api(String name, AbstractClientBuilder<C, O> clientBuilder,
            ClientKey<C> clientKey) {
        this.clientBuilder = clientBuilder;
    }

    public AbstractClientBuilder<?, O> getClientBuilder() {
        return clientBuilder;
    }

    public interface ApiOptions {
    }

    public interface AnyClient {
    }

    public interface Client extends AnyClient {
    }

    public abstract static class AbstractClientBuilder<T extends Client, O> {
        public abstract T buildClient(Context context, O options);
    }

    public static final class ClientKey<C extends AnyClient> {
    }
}

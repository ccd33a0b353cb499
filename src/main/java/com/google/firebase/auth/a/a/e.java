package com.google.firebase.auth.a.a;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.StatusExceptionMapper;

/**
 * The auth API's client handle, one per set of options.
 */
final class e<O extends Api.ApiOptions> extends GoogleApi<O> {

    /**
     * Everything goes to GoogleApi. The mapper turns failure statuses into task exceptions.
     */
    e(Context context, Api<O> api, O options, StatusExceptionMapper mapper) {
        super(context, api, options, mapper);
    }
}

/*
 * Retrieves a CmsResult over HTTP with Ion and passes this object as the callback for the
 * asynchronous result. processResponse then packages either the parsed result or an error into a
 * ResponseObject for the listener.
 */
package fr.valretia.android.builder4apps.webservices;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.ion.Ion;

import fr.valretia.android.builder4apps.objects.cms.CmsResult;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Utils;

public class GetCms extends WebserviceBaseRequest<CmsResult> {

    public GetCms(Context ctx, String ws_url, RequestListener listener) {
        super(ctx, listener);
        if (Utils.isOnline(ctx)) {
            mContext = ctx;
            mFuture = Ion.with(ctx)
                    .load(ws_url)
                    .as(new TypeToken<CmsResult>() {})
                    .setCallback(this);
        } else {
            ResponseObject response = new ResponseObject();
            response.exception = new Exception("Error");
            // No network means no request is sent, and this error response reaches the listener
            // synchronously.
            mListener.onRequestFailed(response);
        }
    }

    @Override
    public ResponseObject processResponse(CmsResult cmsResult) {
        ResponseObject response = new ResponseObject();
        response.requestId = getRequestId();
        if (cmsResult != null) {
            // Config.log prints only when DEBUG, which Config.getInstance sets, is true.
            Config.log("GetCms cmsResult = " + cmsResult);
            response.data = cmsResult;
        } else {
            // Null is treated as failure, so response.data stays unset on this path.
            response.exception = new Exception("Error");
        }
        return response;
    }

    @Override
    public int getRequestId() {
        return 0;
    }
}

/*
 * Requests a FacebookEventResult from the given URL through Ion when online and reports it to the
 * listener wrapped in a ResponseObject. When offline, it reports an immediate failure instead.
 */
package fr.valretia.android.builder4apps.webservices;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.ion.Ion;

import fr.valretia.android.builder4apps.objects.facebookevent.FacebookEventResult;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Utils;

public class GetFacebookEvent extends WebserviceBaseRequest<FacebookEventResult> {

    public GetFacebookEvent(Context ctx, String ws_url, RequestListener listener) {
        super(ctx, listener);
        if (Utils.isOnline(ctx)) {
            mContext = ctx;
            // Registering this as the callback routes the asynchronous result back into this
            // request.
            mFuture = Ion.with(ctx)
                    .load(ws_url)
                    .as(new TypeToken<FacebookEventResult>() {})
                    .setCallback(this);
        } else {
            ResponseObject response = new ResponseObject();
            response.exception = new Exception("Error");
            // When offline, the failure is delivered synchronously, before the caller holds the
            // constructed object.
            mListener.onRequestFailed(response);
        }
    }

    @Override
    public ResponseObject processResponse(FacebookEventResult event) {
        ResponseObject response = new ResponseObject();
        response.requestId = getRequestId();
        // Only a null event is treated as an error; an empty but non-null result still counts as
        // success.
        if (event != null) {
            Config.log("GetFacebookEvent event = " + event);
            response.data = event;
        } else {
            response.exception = new Exception("Error");
        }
        return response;
    }

    @Override
    public int getRequestId() {
        return 0;
    }
}

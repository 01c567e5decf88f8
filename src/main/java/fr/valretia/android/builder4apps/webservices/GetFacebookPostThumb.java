/*
 * Loads a FacebookPostThumbResult from a URL via Ion and hands the listener only that result's
 * source value rather than the whole object. When offline, it reports failure immediately and
 * sends no request.
 */
package fr.valretia.android.builder4apps.webservices;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.ion.Ion;

import fr.valretia.android.builder4apps.objects.facebookpost.FacebookPostThumbResult;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Utils;

public class GetFacebookPostThumb extends WebserviceBaseRequest<FacebookPostThumbResult> {

    public GetFacebookPostThumb(Context ctx, String ws_url, RequestListener listener) {
        super(ctx, listener);
        if (Utils.isOnline(ctx)) {
            mContext = ctx;
            // this is the callback target, so the parsed FacebookPostThumbResult comes back to
            // this request.
            mFuture = Ion.with(ctx)
                    .load(ws_url)
                    .as(new TypeToken<FacebookPostThumbResult>() {})
                    .setCallback(this);
        } else {
            ResponseObject response = new ResponseObject();
            response.exception = new Exception("Error");
            // The offline failure reaches the listener synchronously and without a requestId.
            mListener.onRequestFailed(response);
        }
    }

    @Override
    public ResponseObject processResponse(FacebookPostThumbResult post) {
        ResponseObject response = new ResponseObject();
        response.requestId = getRequestId();
        if (post != null) {
            Config.log("GetFacebookPost post = " + post.getSource());
            // Unlike the other requests, data holds post.getSource() instead of the parsed object,
            // so listeners must read it as that value.
            response.data = post.getSource();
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

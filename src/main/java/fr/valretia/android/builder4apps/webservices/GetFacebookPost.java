/*
 * Fetches a FacebookPostResult from a URL with Ion, with this object receiving the callback, and
 * packages the parsed posts or an error into a ResponseObject. When offline, it reports failure at
 * once without starting a request.
 */
package fr.valretia.android.builder4apps.webservices;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.ion.Ion;

import fr.valretia.android.builder4apps.objects.facebookpost.FacebookPostResult;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Utils;

public class GetFacebookPost extends WebserviceBaseRequest<FacebookPostResult> {

    public GetFacebookPost(Context ctx, String ws_url, RequestListener listener) {
        super(ctx, listener);
        if (Utils.isOnline(ctx)) {
            mContext = ctx;
            // The TypeToken subclass lets Gson deserialize the body as FacebookPostResult despite
            // type erasure.
            mFuture = Ion.with(ctx)
                    .load(ws_url)
                    .as(new TypeToken<FacebookPostResult>() {})
                    .setCallback(this);
        } else {
            ResponseObject response = new ResponseObject();
            response.exception = new Exception("Error");
            mListener.onRequestFailed(response);
        }
    }

    @Override
    public ResponseObject processResponse(FacebookPostResult post) {
        ResponseObject response = new ResponseObject();
        response.requestId = getRequestId();
        // A non-null post is passed through as data, and logged only when DEBUG is on.
        if (post != null) {
            Config.log("GetFacebookPost post = " + post);
            response.data = post;
        } else {
            // A null post gives a generic "Error" exception, so the listener cannot tell a parse
            // failure from an empty reply.
            response.exception = new Exception("Error");
        }
        return response;
    }

    @Override
    public int getRequestId() {
        return 0;
    }
}

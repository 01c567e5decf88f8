/*
 * Fetches a CategResult from a URL with Ion, or fails immediately when offline, and wraps the
 * result in a ResponseObject with request id 0.
 */
package fr.valretia.android.builder4apps.webservices;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.ion.Ion;

import fr.valretia.android.builder4apps.objects.actus.CategResult;
import fr.valretia.android.builder4apps.utils.Utils;

public class GetCateg extends WebserviceBaseRequest<CategResult> {


    public GetCateg(Context ctx, String ws_url, RequestListener listener) {
        super(ctx, listener);
        if (Utils.isOnline(ctx)) {
            mContext = ctx;
            // The TypeToken subclass keeps the generic type available at runtime so Gson can map
            // the JSON to CategResult.
            mFuture = Ion.with(ctx)
                    .load(ws_url)
                    .as(new TypeToken<CategResult>() {})
                    .setCallback(this);
        } else {
            ResponseObject response = new ResponseObject();
            response.exception = new Exception("Error");
            // The failure is reported from inside the constructor, so the listener must already be
            // ready to handle it.
            mListener.onRequestFailed(response);
        }
    }

    @Override
    public ResponseObject processResponse(CategResult categResult) {
        ResponseObject response = new ResponseObject();
        response.requestId = getRequestId();
        // A successful result is stored as data without being logged through Config.log.
        if (categResult != null) {
            response.data = categResult;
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

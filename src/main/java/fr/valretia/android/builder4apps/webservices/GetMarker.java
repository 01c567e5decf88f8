/*
 * Downloads marker data from a caller-supplied address as a MarkersResult and delivers it to a
 * RequestListener. The constructor checks connectivity first and fails synchronously when offline.
 * Otherwise Ion calls the inherited onCompleted, which runs processResponse in an AsyncTask before
 * the listener hears the result.
 */
package fr.valretia.android.builder4apps.webservices;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.ion.Ion;

import fr.valretia.android.builder4apps.objects.marker.MarkersResult;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Utils;

public class GetMarker extends WebserviceBaseRequest<MarkersResult> {

    public GetMarker(Context context, String _url, RequestListener requestListener) {
        super(context, requestListener);
        if (!Utils.isOnline(context)) {
            ResponseObject responseObject = new ResponseObject();
            responseObject.exception = new Exception("Error");
            mListener.onRequestFailed(responseObject);
            return;
        }

        mContext = context;

        mFuture = Ion.with(context).load(_url)
                .as(new TypeToken<MarkersResult>() {
                }).setCallback(this);

    }

    @Override
    public int getRequestId() {
        // Zero is stamped into every ResponseObject this request builds, including failures
        // produced by the base class.
        return 0;
    }

    @Override
    public ResponseObject processResponse(MarkersResult text) {

        ResponseObject responseObject = new ResponseObject();
        responseObject.requestId = getRequestId();

        // Only a null result fails; a non-null MarkersResult is logged and becomes the success
        // data.
        if (text == null)
            responseObject.exception = new Exception("Error");
        else {
            if (text != null) {
                Config.log("GetMarker markerResult = " + text);
                responseObject.data = text;
            }
        }
        return responseObject;
    }


}

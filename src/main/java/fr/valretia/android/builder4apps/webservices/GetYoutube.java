/*
 * Loads a feed from the supplied address as a YoutubeResult and delivers it to a RequestListener.
 * Offline devices get an immediate onRequestFailed, with no future created. Otherwise the
 * inherited onCompleted receives Ion's result, runs processResponse on a background task and calls
 * the matching listener method.
 */
package fr.valretia.android.builder4apps.webservices;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.ion.Ion;

import fr.valretia.android.builder4apps.objects.youtube.YoutubeResult;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Utils;

public class GetYoutube extends WebserviceBaseRequest<YoutubeResult> {

    public GetYoutube(Context context, String url, RequestListener requestListener) {
        super(context, requestListener);
        if (!Utils.isOnline(context)) {
            ResponseObject responseObject = new ResponseObject();
            responseObject.exception = new Exception("Error");
            mListener.onRequestFailed(responseObject);
            return;
        }

        mContext = context;


        // The request object itself is the Ion callback, so completion always passes through
        // WebserviceBaseRequest.onCompleted.
        mFuture = Ion.with(context).load(url)
                .as(new TypeToken<YoutubeResult>() {
                }).setCallback(this);

    }

    @Override
    public int getRequestId() {
        return 0;
    }

    @Override
    public ResponseObject processResponse(YoutubeResult text) {

        ResponseObject responseObject = new ResponseObject();
        responseObject.requestId = getRequestId();

        // A null YoutubeResult is turned into a failure; any other value is logged and becomes the
        // success data.
        if (text == null)
            responseObject.exception = new Exception("Error");
        else {
            if (text != null) {
                Config.log("GetYoutube tube = " + text);
                responseObject.data = text;
            }
        }

        return responseObject;
    }

}

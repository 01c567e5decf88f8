/*
 * Sends a registration id and the configured app id to a caller-supplied address as multipart
 * fields, and expects a JSON boolean back. It uses the same offline check, Ion callback into the
 * inherited onCompleted, and background processResponse as the other requests in this package.
 */
package fr.valretia.android.builder4apps.webservices;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.ion.Ion;

import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Utils;

public class PostPush extends WebserviceBaseRequest<Boolean> {

    public PostPush(Context context, String url, String regid, RequestListener requestListener) {
        super(context, requestListener);

        if (!Utils.isOnline(context)) {
            ResponseObject responseObject = new ResponseObject();
            responseObject.exception = new Exception("Error");
            mListener.onRequestFailed(responseObject);
            return;
        }

        mContext = context;


        // Fields go out as udid, id and os, with os fixed to 2. Concatenating with an empty string
        // turns each value into text, so a null regid is sent as the text null.
        mFuture = Ion.with(context).load(url).setMultipartParameter("udid", "" + regid).setMultipartParameter("id", "" + Config.getInstance(context).getId_app()).setMultipartParameter("os", "2").as(new TypeToken<Boolean>() {
        }).setCallback(this);

    }

    @Override
    public int getRequestId() {
        return 0;
    }

    @Override
    public ResponseObject processResponse(Boolean text) {

        ResponseObject responseObject = new ResponseObject();
        responseObject.requestId = getRequestId();

        // Only a missing body fails here; a parsed false still counts as success and reaches
        // onRequestCompleted with data set to false.
        if (text == null)
            responseObject.exception = new Exception("Error");
        else {
            if (text != null) {
                Config.log("PostPush bool = " + text);
                responseObject.data = text;
            }
        }

        return responseObject;
    }


}

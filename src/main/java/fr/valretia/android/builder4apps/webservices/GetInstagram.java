/*
 * Downloads JSON from a caller-supplied address, parses it into an InstagramResult and reports it
 * through a RequestListener. An offline device gets an immediate onRequestFailed. Otherwise Ion's
 * completion reaches the inherited onCompleted, which runs processResponse off the main thread and
 * forwards the outcome.
 */
package fr.valretia.android.builder4apps.webservices;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.ion.Ion;

import fr.valretia.android.builder4apps.objects.instagram.InstagramResult;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Utils;

public class GetInstagram extends WebserviceBaseRequest<InstagramResult> {

    public GetInstagram(Context context, String _url, RequestListener requestListener) {
        super(context, requestListener);
        if (!Utils.isOnline(context)) {
            ResponseObject responseObject = new ResponseObject();
            responseObject.exception = new Exception("Error");
            mListener.onRequestFailed(responseObject);
            return;
        }

        mContext = context;

        // The anonymous TypeToken subclass carries the target type, so Gson can build an
        // InstagramResult from the body.
        mFuture = Ion.with(context).load(_url)
                .as(new TypeToken<InstagramResult>() {
                }).setCallback(this);
    }

    @Override
    public int getRequestId() {
        return 0;
    }

    @Override
    public ResponseObject processResponse(InstagramResult text) {

        ResponseObject responseObject = new ResponseObject();
        responseObject.requestId = getRequestId();

        // A null parse result becomes a failure through the exception field; anything else is
        // logged and stored as data.
        if (text == null)
            responseObject.exception = new Exception("Error");
        else {
            if (text != null) {
                Config.log("GetInstagram photo = " + text);
                responseObject.data = text;
            }
        }

        return responseObject;
    }


}

/*
 * Loads an album description from the given address, parses it as a PicasaResult and passes it to
 * a RequestListener. When Utils.isOnline is false, the constructor reports failure and starts
 * nothing. Otherwise the Ion future calls back into the inherited onCompleted, which runs
 * processResponse in the background and then routes success or failure.
 */
package fr.valretia.android.builder4apps.webservices;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.ion.Ion;

import fr.valretia.android.builder4apps.objects.picasa.PicasaResult;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Utils;

public class GetPicasa extends WebserviceBaseRequest<PicasaResult> {

    public GetPicasa(Context context, String url, RequestListener requestListener) {
        super(context, requestListener);
        if (!Utils.isOnline(context)) {
            ResponseObject responseObject = new ResponseObject();
            responseObject.exception = new Exception("Error");
            mListener.onRequestFailed(responseObject);
            return;
        }

        mContext = context;


        // Passing this as the callback lets WebserviceBaseRequest handle both transport errors and
        // parsed bodies.
        mFuture = Ion.with(context).load(url)
                .as(new TypeToken<PicasaResult>() {
                }).setCallback(this);

    }

    @Override
    public int getRequestId() {
        return 0;
    }

    @Override
    public ResponseObject processResponse(PicasaResult text) {

        ResponseObject responseObject = new ResponseObject();
        responseObject.requestId = getRequestId();

        // A null PicasaResult is marked as a failure; a non-null one is logged and stored as data.
        if (text == null)
            responseObject.exception = new Exception("Error");
        else {
            if (text != null) {
                Config.log("GetPicasa album = " + text);
                responseObject.data = text;
            }
        }

        return responseObject;
    }


}

/*
 * Requests the given address and parses the reply as a PinterestAlbumResult for a RequestListener.
 * Offline devices receive onRequestFailed from inside the constructor. Online, Ion's completion
 * reaches the inherited onCompleted; a transport error fails directly, while a parsed body goes
 * through processResponse in an AsyncTask.
 */
package fr.valretia.android.builder4apps.webservices;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.ion.Ion;

import fr.valretia.android.builder4apps.objects.pinterest.PinterestAlbumResult;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Utils;

public class GetPinterest extends WebserviceBaseRequest<PinterestAlbumResult> {

    public GetPinterest(Context context, String url, RequestListener requestListener) {
        super(context, requestListener);
        if (!Utils.isOnline(context)) {
            ResponseObject responseObject = new ResponseObject();
            responseObject.exception = new Exception("Error");
            mListener.onRequestFailed(responseObject);
            return;
        }

        mContext = context;


        // The empty TypeToken subclass keeps the full type at runtime, so Gson knows to produce a
        // PinterestAlbumResult.
        mFuture = Ion.with(context).load(url)
                .as(new TypeToken<PinterestAlbumResult>() {
                }).setCallback(this);

    }

    @Override
    public int getRequestId() {
        return 0;
    }

    @Override
    public ResponseObject processResponse(PinterestAlbumResult text) {

        ResponseObject responseObject = new ResponseObject();
        responseObject.requestId = getRequestId();

        // A null album result gets an exception, so the listener sees a failure; otherwise the
        // album is logged and returned as data.
        if (text == null)
            responseObject.exception = new Exception("Error");
        else {
            if (text != null) {
                Config.log("GetPinterest album = " + text);
                responseObject.data = text;
            }
        }

        return responseObject;
    }


}

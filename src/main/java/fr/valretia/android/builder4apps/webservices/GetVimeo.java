/*
 * Downloads a JSON array from the given address as a list of Vimeo objects and reports it to a
 * RequestListener. The constructor fails at once when offline. Otherwise the Ion callback, the
 * inherited onCompleted, runs processResponse in an AsyncTask and routes the outcome.
 */
package fr.valretia.android.builder4apps.webservices;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.ion.Ion;

import fr.valretia.android.builder4apps.objects.vimeo.Vimeo;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Utils;

import java.util.List;

public class GetVimeo extends WebserviceBaseRequest<List<Vimeo>> {

    public GetVimeo(Context context, String url, RequestListener requestListener) {
        super(context, requestListener);
        if (!Utils.isOnline(context)) {
            ResponseObject responseObject = new ResponseObject();
            responseObject.exception = new Exception("Error");
            mListener.onRequestFailed(responseObject);
            return;
        }

        mContext = context;


        // Generic type erasure would drop the element type of List, so the anonymous TypeToken
        // subclass records List<Vimeo> for Gson.
        mFuture = Ion.with(context).load(url)
                .as(new TypeToken<List<Vimeo>>() {
                }).setCallback(this);

    }

    @Override
    public int getRequestId() {
        return 0;
    }

    @Override
    public ResponseObject processResponse(List<Vimeo> text) {

        ResponseObject responseObject = new ResponseObject();
        responseObject.requestId = getRequestId();

        // An empty array still parses to a non-null list and counts as success; only a null result
        // fails.
        if (text == null)
            responseObject.exception = new Exception("Error");
        else {
            if (text != null) {
                Config.log("GetVimeo tube = " + text);
                responseObject.data = text;
            }
        }

        return responseObject;
    }


}

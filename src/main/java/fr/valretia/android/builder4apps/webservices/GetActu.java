/*
 * Loads JSON from the given URL with Ion, deserializes it into Actus and registers this object as
 * the callback. processResponse turns the parsed value into a ResponseObject that carries either
 * the data or an error.
 */
package fr.valretia.android.builder4apps.webservices;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.ion.Ion;

import fr.valretia.android.builder4apps.objects.actus.Actus;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Utils;

public class GetActu extends WebserviceBaseRequest<Actus> {

    public GetActu(Context ctx, String ws_url, RequestListener listener) {
        super(ctx, listener);
        if (Utils.isOnline(ctx)) {
            mContext = ctx;
            mFuture = Ion.with(ctx)
                    .load(ws_url)
                    .as(new TypeToken<Actus>() {})
                    .setCallback(this);
        } else {
            ResponseObject response = new ResponseObject();
            response.exception = new Exception("Error");
            // When offline, the listener gets this failure before the constructor returns, and no
            // request is started.
            mListener.onRequestFailed(response);
        }
    }

    @Override
    public ResponseObject processResponse(Actus actu) {
        ResponseObject response = new ResponseObject();
        response.requestId = getRequestId();
        // A null parse result becomes an error response rather than a response with null data.
        if (actu != null) {
            Config.log("GetActu actu = " + actu);
            response.data = actu;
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

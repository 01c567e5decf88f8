/*
 * Requests an ActusResult from a URL through Ion when the device is online and wraps the outcome
 * in a ResponseObject. When offline, it reports failure to the listener at once.
 */
package fr.valretia.android.builder4apps.webservices;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.ion.Ion;

import fr.valretia.android.builder4apps.objects.actus.ActusResult;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Utils;

public class GetActus extends WebserviceBaseRequest<ActusResult> {

    public GetActus(Context ctx, String ws_url, RequestListener listener) {
        super(ctx, listener);
        if (Utils.isOnline(ctx)) {
            mContext = ctx;
            mFuture = Ion.with(ctx)
                    .load(ws_url)
                    .as(new TypeToken<ActusResult>() {})
                    .setCallback(this);
        } else {
            ResponseObject response = new ResponseObject();
            response.exception = new Exception("Error");
            // requestId is not assigned on this path, unlike the response built in
            // processResponse.
            mListener.onRequestFailed(response);
        }
    }

    @Override
    public ResponseObject processResponse(ActusResult actu) {
        ResponseObject response = new ResponseObject();
        // Every request class here returns 0, so a listener cannot tell their responses apart by
        // this id.
        response.requestId = getRequestId();
        if (actu != null) {
            Config.log("GetActus actus = " + actu);
            response.data = actu;
        } else {
            // The fixed message "Error" does not say whether parsing or the network failed.
            response.exception = new Exception("Error");
        }
        return response;
    }

    @Override
    public int getRequestId() {
        return 0;
    }
}

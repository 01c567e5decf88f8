/*
 * Downloads a DailymotionResult from the given URL with Ion when connectivity is available and
 * converts the callback value into a ResponseObject. Without connectivity it signals failure
 * immediately.
 */
package fr.valretia.android.builder4apps.webservices;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.ion.Ion;

import fr.valretia.android.builder4apps.objects.dailymotion.DailymotionResult;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Utils;

public class GetDailymotion extends WebserviceBaseRequest<DailymotionResult> {

    public GetDailymotion(Context ctx, String ws_url, RequestListener listener) {
        super(ctx, listener);
        if (Utils.isOnline(ctx)) {
            mContext = ctx;
            // this serves as Ion's callback, so the parsed DailymotionResult comes back into this
            // request object.
            mFuture = Ion.with(ctx)
                    .load(ws_url)
                    .as(new TypeToken<DailymotionResult>() {})
                    .setCallback(this);
        } else {
            ResponseObject response = new ResponseObject();
            response.exception = new Exception("Error");
            // This failure response has no requestId set, because only processResponse assigns
            // one.
            mListener.onRequestFailed(response);
        }
    }

    @Override
    public ResponseObject processResponse(DailymotionResult tube) {
        ResponseObject response = new ResponseObject();
        response.requestId = getRequestId();
        // A non-null result becomes data; a null one becomes an exception with the message
        // "Error".
        if (tube != null) {
            Config.log("GetDaylimotion tube = " + tube);
            response.data = tube;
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

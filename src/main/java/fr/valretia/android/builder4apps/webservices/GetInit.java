/*
 * Fetches the app's init data as an InitResult and reports it through a RequestListener. The
 * constructor either fails at once when Utils.isOnline is false, or starts an Ion download whose
 * callback is the inherited onCompleted. That method runs processResponse in a background task and
 * then notifies the listener.
 */
package fr.valretia.android.builder4apps.webservices;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.ion.Ion;

import fr.valretia.android.builder4apps.objects.init.InitResult;
import fr.valretia.android.builder4apps.utils.ClassUrl;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;

public class GetInit extends WebserviceBaseRequest<InitResult> {

    public GetInit(Context context, RequestListener requestListener) {
        super(context, requestListener);
        // When offline, the listener is told before the constructor returns and mFuture stays
        // null, so isNotRequesting reports true.
        if (!Utils.isOnline(context)) {
            ResponseObject responseObject = new ResponseObject();
            responseObject.exception = new Exception("Error");
            mListener.onRequestFailed(responseObject);
            return;
        }

        mContext = context;
        String url;
        // The builder preference selects which of the two ClassUrl endpoints supplies the init
        // document.
        if (Preferences.getInstance(context).getBuilder())
            url = ClassUrl.getUrl_init_builder(context);
        else
            url = ClassUrl.getUrl_init(context);
        mFuture = Ion.with(context).load(url).setLogging(
                "INIT", Log.INFO)
                .as(new TypeToken<InitResult>() {
                }).setCallback(this);

    }

    @Override
    public int getRequestId() {
        return 0;
    }

    @Override
    public ResponseObject processResponse(InitResult text) {

        ResponseObject responseObject = new ResponseObject();
        responseObject.requestId = getRequestId();

        // A null body with no transport error becomes a failure by setting exception, which
        // onPostExecute routes to onRequestFailed.
        if (text == null)
            responseObject.exception = new Exception("Error");
        else {
            if (text != null) {
                Config.log("GetInit init = " + text);
                responseObject.data = text;
            }
        }

        return responseObject;
    }


}

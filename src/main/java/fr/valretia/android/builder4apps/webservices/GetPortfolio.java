/*
 * Fetches a portfolio document from the supplied address as a PortfolioResult and reports it
 * through a RequestListener. The connectivity check runs first and fails synchronously when
 * offline. Otherwise Ion calls the inherited onCompleted, which hands the parsed value to
 * processResponse on a background task and forwards the resulting ResponseObject.
 */
package fr.valretia.android.builder4apps.webservices;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.ion.Ion;

import fr.valretia.android.builder4apps.objects.portfolio.PortfolioResult;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Utils;

public class GetPortfolio extends WebserviceBaseRequest<PortfolioResult> {

    public GetPortfolio(Context context, String url, RequestListener requestListener) {
        super(context, requestListener);
        if (!Utils.isOnline(context)) {
            ResponseObject responseObject = new ResponseObject();
            responseObject.exception = new Exception("Error");
            mListener.onRequestFailed(responseObject);
            return;
        }

        mContext = context;


        mFuture = Ion.with(context).load(url)
                .as(new TypeToken<PortfolioResult>() {
                }).setCallback(this);

    }

    @Override
    public int getRequestId() {
        // Zero becomes the requestId of every response from this request, success or failure.
        return 0;
    }

    @Override
    public ResponseObject processResponse(PortfolioResult text) {

        ResponseObject responseObject = new ResponseObject();
        responseObject.requestId = getRequestId();

        // When parsing yields null, exception is set and the listener's onRequestFailed runs; a
        // non-null portfolio is logged and stored as data.
        if (text == null)
            responseObject.exception = new Exception("Error");
        else {
            if (text != null) {
                Config.log("GetPortfolio portfolioResult = " + text);
                responseObject.data = text;
            }
        }

        return responseObject;
    }


}

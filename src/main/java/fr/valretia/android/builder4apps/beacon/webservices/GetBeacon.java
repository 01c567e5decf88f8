/*
 * Requests a BeaconResult from the URL with Ion and registers this object as its callback, so the
 * base class runs processResponse in the background and then notifies the listener. When the
 * device is offline, no request is made. A result counts as success only when both it and its
 * beacon list are non-null.
 */
package fr.valretia.android.builder4apps.beacon.webservices;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.ion.Ion;

import fr.valretia.android.builder4apps.beacon.objects.BeaconResult;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Utils;
import fr.valretia.android.builder4apps.webservices.RequestListener;
import fr.valretia.android.builder4apps.webservices.ResponseObject;

public class GetBeacon extends WebserviceBaseRequest<BeaconResult> {


	
	public GetBeacon(Context context, String url, RequestListener listener) {
		super(context, listener);

		if (Utils.isOnline(context)) {
			mContext = context;

			mFuture = Ion.with(context).load(url).as(new TypeToken<BeaconResult>() {

			}).setCallback(this);

		} else {
			ResponseObject errorObject = new ResponseObject();
			errorObject.exception = new Exception("Error");
			// This runs inside the constructor, so the listener hears of the failure before the
			// caller even has the request object, and mFuture stays null.
			mListener.onRequestFailed(errorObject);
		}
	}

	@Override
	public int getRequestId() {
		return 0;
	}

	@Override
	public ResponseObject processResponse(BeaconResult beaconResult) {
		ResponseObject object = new ResponseObject();
		// Responses from this request carry id 0.
		object.requestId = getRequestId();

		if (beaconResult != null && beaconResult.getBeaconList() != null) {
			Config.log("GetBeacon beaconResult = "+beaconResult);
			object.data = beaconResult;
		} else {

			object.exception = new Exception("Error");
		}

		return object;
	}

}

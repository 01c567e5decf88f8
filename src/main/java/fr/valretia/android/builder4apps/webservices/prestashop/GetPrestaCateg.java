/*
 * Asks the shop's web service for its category list. When the device is online, the constructor
 * points an Ion request at the Prestashop base URL plus "categories" and copies every pParams
 * entry into the request body. Ion then parses the reply as a GetProductCategResult, with this
 * object registered as its callback. When offline, no request starts and the listener gets a
 * failure object at once. processResponse turns a parsed result into a ResponseObject holding
 * either the category data or an exception.
 */
package fr.valretia.android.builder4apps.webservices.prestashop;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import fr.valretia.android.builder4apps.objects.prestashop.GetProductCategResult;
import fr.valretia.android.builder4apps.utils.ClassUrl;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Utils;
import fr.valretia.android.builder4apps.webservices.RequestListener;
import fr.valretia.android.builder4apps.webservices.ResponseObject;
import fr.valretia.android.builder4apps.webservices.WebserviceBaseRequest;

import java.util.Iterator;
import java.util.Map;

public class GetPrestaCateg extends WebserviceBaseRequest<GetProductCategResult>
{
	public GetPrestaCateg(Context pContext, ContentValues pParams, RequestListener pListener)
	{
		super(pContext, pListener);
		
		// The online check runs first, so an offline failure reaches the listener inside this
		// constructor, before the caller even holds the new object.
		if (Utils.isOnline(pContext))
		{
			this.mContext = pContext;
			Builders.Any.B builder = Ion.with(pContext).load(ClassUrl.getUrlPrestashop() + "categories");
	
			Iterator<Map.Entry<String, Object>> paramsIt = pParams.valueSet().iterator();
	
			while (paramsIt.hasNext())
			{
				Map.Entry<String, Object> param = paramsIt.next();
				Config.log("Key = " + param.getKey());
				Config.log("Value = " + param.getValue());
				Config.log("-----------------------------");
	
				// Each entry becomes one body field sent as its toString() form, so an Integer 2
				// under key "page" is sent as "2".
				builder.setBodyParameter(param.getKey(), param.getValue().toString());
			}
	
			// The anonymous TypeToken subclass keeps the generic type at runtime for Gson; the
			// returned future is kept in mFuture.
			mFuture = builder.as(new TypeToken<GetProductCategResult>()
			{
			}).setCallback(this);
		}
		else
		{
			ResponseObject resultObject = new ResponseObject();
			resultObject.exception = new Exception("Error");
			mListener.onRequestFailed(resultObject);
		}
	}

	@Override
	public int getRequestId()
	{
		return 0;
	}

	/**
	 * The checks run in order: a null result, then a false success flag, then missing categories.
	 * The first failing check sets its own exception message.
	 */
	@Override
	public ResponseObject processResponse(GetProductCategResult result)
	{
		ResponseObject resultObject = new ResponseObject();
		resultObject.requestId = getRequestId();

		if (result != null)
		{
			if (result.getSuccess())
			{
				if (result.getPrestaCategs() != null)
				{
					// The category data is passed on as returned, with no check for an empty list.
					resultObject.data = result.getPrestaCategs();
				}
				else
				{
					resultObject.exception = new Exception("Error products null");
				}
			}
			else
			{
				resultObject.exception = new Exception("Error not Success");
			}
		}
		else
		{
			resultObject.exception = new Exception("Error");
		}

		return resultObject;
	}
}

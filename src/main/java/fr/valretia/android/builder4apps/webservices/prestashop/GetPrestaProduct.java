/*
 * Fetches one product by its numeric id from the shop's web service. When online, the constructor
 * appends the id to the "products/" path and sends each pParams entry as a body field. Ion parses
 * the reply as a GetProductsResult, with this object as callback. When offline, the listener's
 * onRequestFailed receives an exception straight from the constructor. processResponse reduces the
 * returned product list to its first element, or records why it could not.
 */
package fr.valretia.android.builder4apps.webservices.prestashop;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import fr.valretia.android.builder4apps.objects.prestashop.GetProductsResult;
import fr.valretia.android.builder4apps.utils.ClassUrl;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Utils;
import fr.valretia.android.builder4apps.webservices.RequestListener;
import fr.valretia.android.builder4apps.webservices.ResponseObject;
import fr.valretia.android.builder4apps.webservices.WebserviceBaseRequest;

import java.util.Iterator;
import java.util.Map;

public class GetPrestaProduct extends WebserviceBaseRequest<GetProductsResult>
{
	public GetPrestaProduct(Context pContext, int pIdProduct, ContentValues pParams, RequestListener pListener)
	{
		super(pContext, pListener);
		// The id is logged before the online check, so it appears even when no request is sent.
		Config.log("IDPRODUCT = " + pIdProduct);

		if (Utils.isOnline(pContext))
		{
			this.mContext = pContext;
			// With id 42 the request goes to the Prestashop base URL followed by "products/42".
			Builders.Any.B builder = Ion.with(pContext).load(ClassUrl.getUrlPrestashop() + "products/" + pIdProduct);

			Iterator<Map.Entry<String, Object>> paramsIt = pParams.valueSet().iterator();

			while (paramsIt.hasNext())
			{
				Map.Entry<String, Object> param = paramsIt.next();
				Config.log("Key = " + param.getKey());
				Config.log("Value = " + param.getValue());
				Config.log("-----------------------------");

				// Values are sent through toString(), so a Long 5 becomes "5".
				builder.setBodyParameter(param.getKey(), param.getValue().toString());
			}

			mFuture = builder.as(new TypeToken<GetProductsResult>()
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
	 * The reply carries a list even for one product. A list of 3 yields only element 0, while an
	 * empty list sets "Error product empty". A null list, a false success flag and a null result
	 * each set their own message.
	 */
	@Override
	public ResponseObject processResponse(GetProductsResult result)
	{
		ResponseObject resultObject = new ResponseObject();
		resultObject.requestId = getRequestId();

		if (result != null)
		{
			if (result.getSuccess())
			{
				if (result.getProducts() != null)
				{
					if (result.getProducts().size() > 0)
					{
						resultObject.data = result.getProducts().get(0);
					}
					else
					{
						resultObject.exception = new Exception("Error product empty");
					}
				}
				else
				{
					resultObject.exception = new Exception("Error product null");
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

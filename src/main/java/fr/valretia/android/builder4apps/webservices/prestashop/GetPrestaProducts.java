/*
 * Fetches a list of products from the shop's web service. The constructor, when online, targets
 * the "products" path, puts every pParams entry into the request body, and registers this object
 * as callback while Ion parses the reply as a GetProductsResult. Offline, it skips the request and
 * hands the listener a failure object right away. processResponse passes the whole product list on
 * as data, or sets an exception naming the first check that failed.
 */
package fr.valretia.android.builder4apps.webservices.prestashop;

import android.content.ContentValues;
import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import fr.valretia.android.builder4apps.objects.prestashop.GetProductsResult;
import fr.valretia.android.builder4apps.objects.prestashop.PrestaProduct;
import fr.valretia.android.builder4apps.utils.ClassUrl;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Utils;
import fr.valretia.android.builder4apps.webservices.RequestListener;
import fr.valretia.android.builder4apps.webservices.ResponseObject;
import fr.valretia.android.builder4apps.webservices.WebserviceBaseRequest;

import java.util.Iterator;
import java.util.Map;

public class GetPrestaProducts extends WebserviceBaseRequest<GetProductsResult>
{
	public GetPrestaProducts(Context pContext, ContentValues pParams, RequestListener pListener)
	{
		super(pContext, pListener);

		if (Utils.isOnline(pContext))
		{
			this.mContext = pContext;
			Builders.Any.B builder = Ion.with(pContext).load(ClassUrl.getUrlPrestashop() + "products");

			Iterator<Map.Entry<String, Object>> paramsIt = pParams.valueSet().iterator();

			while (paramsIt.hasNext())
			{
				Map.Entry<String, Object> param = paramsIt.next();
				Config.log("Key = " + param.getKey());
				Config.log("Value = " + param.getValue());
				Config.log("-----------------------------");

				// Entries are sent in ContentValues iteration order, each value as its toString()
				// text.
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
	 * Unlike the single-product request, the full list is kept, and an empty list counts as
	 * success.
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
					resultObject.data = result.getProducts();
					// Each product name is logged for tracing only; the loop does not change the
					// data already stored.
					for(PrestaProduct prod : result.getProducts()) {
						Config.log("PROD NAME = " + prod.getName());
					}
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

/*
 * Sends the user's login, password and a fixed prestation ID as form body parameters to the
 * builder web service through Ion, and parses the reply into a SiteResult. When the device is
 * offline, it fails at once: it reports to the listener and shows a network toast without starting
 * a request. For a reply, the base class runs processResponse off the main thread. That call
 * either stores the returned sites in the local database or records a connection error.
 */
package fr.valretia.android.builder4apps.builder.webservices;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.ion.Ion;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.builder.databases.DatabaseBuild4Apps;
import fr.valretia.android.builder4apps.builder.objects.SiteResult;
import fr.valretia.android.builder4apps.builder.utils.Utils;
import fr.valretia.android.builder4apps.utils.ClassUrl;

public class Login extends WebserviceBaseRequest<SiteResult> {

    public Login(Context ctx,String user, String pass,RequestListener listener) {
        super(ctx,listener);

        // On the offline path mFuture stays null, so isNotRequesting reports true, and the failure
        // callback runs synchronously inside the constructor.
        if (!Utils.isOnline(ctx)) {
            ResponseObject data = new ResponseObject();
            data.exception = new Exception("Error");
            mListener.onRequestFailed(data);
            Toast.makeText(ctx, ctx.getString(R.string.toast_error_network), Toast.LENGTH_SHORT).show();
        }else{
            mContext = ctx;

            mFuture = Ion.with(ctx)
                    .load(ClassUrl.getUrl_ws_builder())
                    .setBodyParameter("login", user)
                    .setBodyParameter("password", pass)
                    .setBodyParameter("presta_id", ClassUrl.PRESTA_ID_WP)
                    .as(new TypeToken<SiteResult>() {
                    })
                    .setCallback(this);
        }

    }


    @Override
    public int getRequestId() {
        return 0;
    }

    @Override
    public ResponseObject processResponse(SiteResult result) {
        ResponseObject data = new ResponseObject();
        data.requestId = getRequestId();
        // A reply counts as good only when it has a site list and getSuccess() is null; a non-null
        // success field also becomes a connection error. The data field is never set, so listeners
        // detect success only through a null exception.
        if(result!= null && result.getSiteList()!=null){
            if(result.getSuccess()!=null){
                data.exception = new Exception(mContext.getString(R.string.toast_error_connection));
            }else {
                DatabaseBuild4Apps.getInstance(mContext).synchroSites(result.getSiteList());
            }
        }else{
            data.exception = new Exception(mContext.getString(R.string.toast_error_connection));
        }
        return data;
    }

}

/*
 * Loads Facebook album and photo data as a FacebookAlbumAndPhotoResult from a URL via Ion, using
 * this object as the completion callback. processResponse wraps the parsed value, or an error when
 * it is null, in a ResponseObject.
 */
package fr.valretia.android.builder4apps.webservices;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.ion.Ion;

import fr.valretia.android.builder4apps.objects.facebookphoto.FacebookAlbumAndPhotoResult;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Utils;

public class GetFacebookAlbum extends WebserviceBaseRequest<FacebookAlbumAndPhotoResult> {

    public GetFacebookAlbum(Context ctx, String ws_url, RequestListener listener) {
        super(ctx, listener);
        if (Utils.isOnline(ctx)) {
            mContext = ctx;
            // The anonymous TypeToken passes the full generic type to Gson for deserialization.
            mFuture = Ion.with(ctx)
                    .load(ws_url)
                    .as(new TypeToken<FacebookAlbumAndPhotoResult>() {})
                    .setCallback(this);
        } else {
            ResponseObject response = new ResponseObject();
            response.exception = new Exception("Error");
            // The offline failure goes to the listener before the constructor returns, so no
            // request is started.
            mListener.onRequestFailed(response);
        }
    }

    @Override
    public ResponseObject processResponse(FacebookAlbumAndPhotoResult album) {
        ResponseObject response = new ResponseObject();
        response.requestId = getRequestId();
        if (album != null) {
            // The logged text relies on the result's toString, and appears only in debug builds.
            Config.log("GetFacebookAlbum album = " + album);
            response.data = album;
        } else {
            response.exception = new Exception("Error");
        }
        return response;
    }

    @Override
    public int getRequestId() {
        // Shared id 0: the listener must rely on its own context, not this id, to know which
        // request answered.
        return 0;
    }
}

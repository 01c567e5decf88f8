/*
 * Turns an Ion future's completion into RequestListener callbacks for a typed request. A subclass
 * starts the download and passes itself as the callback. Transport errors go straight to
 * onRequestFailed, while a successful body is handed to processResponse inside an AsyncTask, and
 * the returned ResponseObject is routed by whether its exception is set.
 */
package fr.valretia.android.builder4apps.webservices;

import android.content.Context;
import android.os.AsyncTask;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;

public abstract class WebserviceBaseRequest<ResponseType> implements
        FutureCallback<ResponseType> {

    public Future<ResponseType> mFuture;
    public Context mContext;
    public RequestListener mListener;

    /**
     * Kept so that cancel can stop result processing as well as the download.
     */
    AsyncTask<ResponseType, Void, ResponseObject> task;

    public WebserviceBaseRequest(Context context, RequestListener listener) {
        mContext = context;
        mListener = listener;
    }

    public boolean isNotRequesting() {
        // True when no download was started, or once it has finished or been cancelled.
        return mFuture == null || mFuture.isCancelled() || mFuture.isDone();
    }

    @Override
    public void onCompleted(Exception e, ResponseType result) {
        if (e != null) {

            if (mListener != null) {
                final ResponseObject obj = new ResponseObject();
                obj.exception = e;
                obj.requestId = getRequestId();
                mListener.onRequestFailed(obj);
            }
        } else {
            task = new AsyncTask<ResponseType, Void, ResponseObject>() {
                @Override
                protected ResponseObject doInBackground(ResponseType... params) {
                    return processResponse(params[0]);
                }

                @Override
                protected void onPostExecute(ResponseObject result) {
                    if (mListener != null) {
                        if (result.exception == null)
                            mListener.onRequestCompleted(result);
                        else {
                            // For a paginated request, a failed result moves mPage back by one,
                            // for example from 3 to 2.
                            if (mIsPaginated)
                                mPage--;
                            mListener.onRequestFailed(result);
                        }
                    }
                    super.onPostExecute(result);
                }
            };
            task.execute(result);
        }
    }

    int mPage;
    boolean mIsPaginated;

    /**
     * Stops both stages: the download if it has not finished, and the processing task if
     * onCompleted created one.
     */
    public void cancel() {
        if (mFuture != null && !mFuture.isDone()) {
            mFuture.cancel(true);
        }
        if (task != null)
            task.cancel(true);
    }

    public abstract ResponseObject processResponse(ResponseType response);

    public abstract int getRequestId();
}

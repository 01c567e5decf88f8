/*
 * Base for web service calls made with Ion: a subclass starts the request, stores its future in
 * mFuture and passes this object as the callback. Transport errors go straight to the listener. A
 * successful reply goes to an AsyncTask, which runs processResponse on a worker thread. Back on
 * the main thread, it calls onRequestCompleted or onRequestFailed depending on whether the
 * returned ResponseObject carries an exception.
 */
package fr.valretia.android.builder4apps.builder.webservices;

import android.content.Context;
import android.os.AsyncTask;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;

public abstract class WebserviceBaseRequest<ResponseType> implements FutureCallback<ResponseType> {

    Context mContext;
    RequestListener mListener;
    /**
     * Null until a subclass starts a request; isNotRequesting and cancel both allow for null.
     */
    public Future<ResponseType> mFuture;
    AsyncTask<ResponseType,Void, ResponseObject> task;
    /**
     * When set, a processed reply that carries an exception steps mPage back by one, so a failing
     * page 3 leaves mPage at 2.
     */
    boolean mIsPaginated;
    int mPage;
    public WebserviceBaseRequest(Context ctx, RequestListener listener) {
        this.mContext = ctx;
        this.mListener = listener;
    }

    public boolean isNotRequesting() {
        return mFuture == null || mFuture.isCancelled() || mFuture.isDone();
    }

    @Override
    public void onCompleted(Exception e, ResponseType result) {
        // Transport errors skip processResponse entirely and leave mPage unchanged.
        if (e != null) {
            if (mListener != null) {
                ResponseObject data = new ResponseObject();
                data.exception = e;
                data.requestId = getRequestId();
                mListener.onRequestFailed(data);
            }
        } else {
            task = new AsyncTask<ResponseType, Void, ResponseObject>() {
                @Override
                protected ResponseObject doInBackground(ResponseType... responseTypes) {
                    return processResponse(responseTypes[0]);
                }

                @Override
                protected void onPostExecute(ResponseObject data) {
                    if (mListener != null) {
                        if (data.exception == null)
                            mListener.onRequestCompleted(data);
                        else {
                            if (mIsPaginated) {
                                mPage--;
                            }
                            mListener.onRequestFailed(data);
                        }
                    }
                    super.onPostExecute(data);
                }
            };
            task.execute(result);
        }
    }

    public abstract int getRequestId();

    public abstract ResponseObject processResponse(ResponseType type);


    public void cancel() {
        if (mFuture != null && !mFuture.isDone()) {
            mFuture.cancel(true);
        }
        if (task != null) {
            task.cancel(true);
        }
    }
}

/*
 * Base for requests whose Ion future reports back through onCompleted. A transport error goes
 * straight to the listener's failure callback. Otherwise the result is handed to an AsyncTask: its
 * background step calls the subclass's processResponse, and its post-execute step sends the
 * ResponseObject to success or failure depending on whether its exception field is set. Subclasses
 * assign mFuture, and cancel stops both the future and any task started from it.
 */
package fr.valretia.android.builder4apps.beacon.webservices;

import android.content.Context;
import android.os.AsyncTask;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;

import fr.valretia.android.builder4apps.webservices.RequestListener;
import fr.valretia.android.builder4apps.webservices.ResponseObject;

public abstract class WebserviceBaseRequest<ResponseType> implements FutureCallback<ResponseType>{
    /**
     * When mIsPaginated is set, a processed response that carries an exception lowers mPage by
     * one, for example from 3 to 2; transport errors leave mPage unchanged.
     */
    boolean mIsPaginated;
    int mPage;

    
    AsyncTask<ResponseType, Void, ResponseObject> task;

    public Future<ResponseType> mFuture;
    Context mContext;
    RequestListener mListener;

    public WebserviceBaseRequest(Context context, RequestListener listener) {
        mContext = context;
        mListener = listener;
    }

    public abstract int getRequestId();

    public abstract ResponseObject processResponse(ResponseType result);

    /**
     * True before any future is assigned, and once the future is cancelled or done.
     */
    public boolean isNotRequesting(){
        return mFuture == null || mFuture.isCancelled() || mFuture.isDone();
    }

   
    @Override
    public void onCompleted(Exception e, final ResponseType result) {
        if(e!=null){
            if(mListener!=null) {
                ResponseObject obj = new ResponseObject();
                obj.exception = e;
                obj.requestId = getRequestId();
                mListener.onRequestFailed(obj);
            }
        } else {
            // processResponse runs on a worker thread, and listener callbacks are made from
            // onPostExecute.
            task = new AsyncTask<ResponseType, Void, ResponseObject>(){
                @Override
                protected ResponseObject doInBackground(ResponseType... params) {
                    return processResponse(params[0]);
                }

                @Override
                protected void onPostExecute(ResponseObject responseObject) {
                    if(mListener!=null) {
                        // processResponse must return a non-null object, because its exception
                        // field is read here to choose between the two callbacks.
                        if(responseObject.exception==null) {
                            mListener.onRequestCompleted(responseObject);
                        } else {
                            if(mIsPaginated) mPage--;
                            mListener.onRequestFailed(responseObject);
                        }
                    }
                    super.onPostExecute(responseObject);
                }
            };
            task.execute(result);
        }
    }
    

    /**
     * A finished future is not cancelled again; the task is cancelled whenever one exists,
     * including one that has already run.
     */
    public void cancel(){
        if(mFuture != null && !mFuture.isDone()) {
        	mFuture.cancel(true);
        }
        
        if(task != null){
        	task.cancel(true);
        }
    }


}

package fr.valretia.android.builder4apps.beacon.webservices;

/**
 * Object that receives callback for web service responses
 */
public interface RequestListener {
    /**
     * Notifies a listener that a request has been completed.
     *
     * @param object the requested object.
     */
    public void onRequestCompleted(fr.valretia.android.builder4apps.webservices.ResponseObject object);

    /**
     * Notifies a listener of an error.
     *
     * @param errorObject information related to the error.
     */
    public void onRequestFailed(fr.valretia.android.builder4apps.webservices.ResponseObject errorObject);

}

package fr.valretia.android.builder4apps.beacon.webservices;

/**
 * Object returned from a web service query.
 */
public class ResponseObject {
    /** The id of the web service request that returned the response. */
    public int requestId;

    /** The object returned from the web service request. */
    public Object data;

    /** The exception in case of error */
    public Exception exception;
}

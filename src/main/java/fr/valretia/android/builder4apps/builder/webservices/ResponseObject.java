/*
 * Carries a request's ID, an optional payload and an exception that stays null on success.
 */
package fr.valretia.android.builder4apps.builder.webservices;

public class ResponseObject {
    public int requestId;
    public Object data;
    public Exception exception;
}

/*
 * Carries one request outcome: its id, the parsed data and any exception.
 */
package fr.valretia.android.builder4apps.webservices;

public class ResponseObject {
	public int requestId;
	public Object data;
	public Exception exception;
}

/*
 * Callback pair through which requests report a result holding data on success or an exception on
 * failure.
 */
package fr.valretia.android.builder4apps.webservices;

public interface RequestListener {
	public void onRequestCompleted(ResponseObject responseObject);
	public void onRequestFailed(ResponseObject responseObject);
}

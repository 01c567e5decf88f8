/*
 * Callback pair through which web service requests report a processed result or a failure.
 */
package fr.valretia.android.builder4apps.builder.webservices;

public interface RequestListener {
        public void onRequestCompleted(ResponseObject data);

        public void onRequestFailed(ResponseObject data);
}

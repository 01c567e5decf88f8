/*
 * Defines two constant string keys, named for a sent-token flag and a registration-complete
 * signal.
 */
package fr.valretia.android.builder4apps.push;

public class GcmPreferences {
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";

}

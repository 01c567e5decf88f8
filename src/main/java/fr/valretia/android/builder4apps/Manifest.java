/*
 * Holds the package's permission name strings as constants in a nested class, so other code can
 * refer to them by field.
 */
package fr.valretia.android.builder4apps;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="fr.valretia.android.builder4apps.permission.MAPS_RECEIVE" ;
        public static final String C2D_MESSAGE="fr.valretia.android.builder4apps.gcm.permission.C2D_MESSAGE" ;
        }
    }

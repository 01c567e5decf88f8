/*
 * Gson target for one beacon of the backend list: id, UUID, major and minor numbers, and message.
 * A missing numeric field stays 0 and a missing string stays null.
 */
package fr.valretia.android.builder4apps.beacon.objects;

import com.google.gson.annotations.SerializedName;

/**
 * One beacon of the app, as the backend lists them in "data".
 */
public class Beacon {

    @SerializedName("id")
    private int id;
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("major")
    private int major;
    @SerializedName("minor")
    private int minor;
    @SerializedName("message")
    private String message;

    public int getId() { return id; }

    public String getUuid() { return uuid; }

    public int getMajor() { return major; }

    public int getMinor() { return minor; }

    public String getMessage() { return message; }
}

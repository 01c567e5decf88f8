package fr.valretia.android.builder4apps.beacon.objects;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson mapping of the beacons response: "data" holds the list.
 */
public class BeaconResult {

    @SerializedName("data")
    private List<Beacon> beaconList;

    public List<Beacon> getBeaconList() {
        return beaconList;
    }
}

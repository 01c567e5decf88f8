package fr.valretia.android.builder4apps.beacon.objects;

import java.util.List;

// Placeholder until the builder issue is done.
public class BeaconResult {

    private List<Object> data;

    public List<Object> getBeaconList() { return data; }
}

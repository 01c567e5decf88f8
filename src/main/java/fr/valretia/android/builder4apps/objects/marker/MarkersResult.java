package fr.valretia.android.builder4apps.objects.marker;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A map of the backend (GetMarker): its markers, null when the "markers" key is absent.
 */
public class MarkersResult implements Serializable {

	@SerializedName("markers")
	private List<MapMarker> markerList;

	public List<MapMarker> getMarkerList() {
		return markerList;
	}

}

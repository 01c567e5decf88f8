/*
 * Shows a tab's markers on a Google map. onViewCreated starts two independent asynchronous steps:
 * getMapAsync, which ends in onMapReady, and a GetMarker request for the map_id, which ends by
 * storing markersResult. Each step then calls showMarkers. showMarkers only acts once googleMap
 * and markersResult are both set, so whichever step finishes second draws the markers, in either
 * order. The MapView's lifecycle calls are forwarded from the fragment's own.
 */
package fr.valretia.android.builder4apps.fragments.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.fragments.base.LoadFragment;
import fr.valretia.android.builder4apps.objects.init.InitTabs;
import fr.valretia.android.builder4apps.objects.marker.MapMarker;
import fr.valretia.android.builder4apps.objects.marker.MarkersResult;
import fr.valretia.android.builder4apps.utils.ClassUrl;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Utils;
import fr.valretia.android.builder4apps.webservices.GetMarker;
import fr.valretia.android.builder4apps.webservices.RequestListener;
import fr.valretia.android.builder4apps.webservices.ResponseObject;

/**
 * The map tab: the markers of the tab's map (map_id) on a Google map, each with its title and
 * text, the camera on all of them.
 */
public class MapFragment extends LoadFragment implements OnMapReadyCallback {

    private MapView mapView;
    // The map and the markers come each in its own time; the markers go on once both are here.
    private GoogleMap googleMap;
    /**
     * Set only for a non-empty list. It stays null otherwise, which keeps showMarkers waiting.
     */
    private MarkersResult markersResult;

    public static MapFragment newInstance(InitTabs initTabs) {
        MapFragment fragment = new MapFragment();
        Bundle args = new Bundle();
        args.putSerializable("initTabs", initTabs);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_map, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Utils.trackerGoogleAnalytics(getActivity(), "Map");

        InitTabs initTabs = (InitTabs) getArguments().getSerializable("initTabs");
        initProgressbar(view);
        mapView = (MapView) view.findViewById(R.id.frag_map_mapview);
        // MapView needs its onCreate forwarded, with the saved state, before use. getMapAsync then
        // calls onMapReady on this fragment later.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        // The id is appended with no separator, so the base from ClassUrl must end where the id
        // begins.
        String url = ClassUrl.getUrl_map() + initTabs.getMap_id();
        Config.log("Map = " + url);

        new GetMarker(getActivity(), url, new RequestListener() {

            @Override
            public void onRequestCompleted(ResponseObject response) {
                // A map without markers is an error, as an empty list is.
                if (response.data instanceof MarkersResult
                        && ((MarkersResult) response.data).getMarkerList() != null
                        && ((MarkersResult) response.data).getMarkerList().size() > 0) {
                    markersResult = (MarkersResult) response.data;
                    // success comes before showMarkers, so the map view is shown even if the map
                    // itself is not ready yet. In that case onMapReady draws the markers later.
                    success(mapView);
                    showMarkers();
                } else {
                    Config.log("GetMarker error");
                    error(mapView);
                }
            }

            @Override
            public void onRequestFailed(ResponseObject response) {
                error(mapView);
                Config.log("GetMarker onRequestFailed => " + response.exception.getMessage());
            }
        });
    }

    // The MapView follows the fragment's lifecycle.
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        // MapView is paused before the fragment and destroyed before its view goes, the mirror of
        // onResume, where it resumes after.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // This may arrive before or after the markers; showMarkers checks for both.
        googleMap = map;
        showMarkers();
    }

    private void showMarkers() {
        // isAdded guards getResources below, which needs the fragment attached to its activity.
        if (googleMap != null && markersResult != null && isAdded()) {
            // The bounds grow to take in every marker. build() needs at least one point, which the
            // listener's non-empty check guarantees.
            LatLngBounds.Builder bounds = new LatLngBounds.Builder();
            for (MapMarker marker : markersResult.getMarkerList()) {
                LatLng position = new LatLng(marker.getLatitude(), marker.getLongitude());
                googleMap.addMarker(new MarkerOptions().position(position).title(marker.getTitle()).snippet(marker.getDescription()));
                // The camera padding is 48 scaled by the screen density; for example, a density of
                // 2.0 gives 96 pixels of margin on each side.
                bounds.include(position);
            }
            // Camera sur tous les marqueurs, marge de 48dp. The map is laid out by then: it comes
            // after the view, the markers after the network.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), (int) (48 * getResources().getDisplayMetrics().density)));
        }
    }
}

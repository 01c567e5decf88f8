package fr.valretia.android.builder4apps.fragments.tabs;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.fragments.base.BaseFragment;
import fr.valretia.android.builder4apps.objects.init.InitTabs;
import fr.valretia.android.builder4apps.objects.marker.MapMarker;
import fr.valretia.android.builder4apps.objects.marker.MarkersResult;
import fr.valretia.android.builder4apps.utils.ClassUrl;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;
import fr.valretia.android.builder4apps.webservices.GetMarker;
import fr.valretia.android.builder4apps.webservices.RequestListener;
import fr.valretia.android.builder4apps.webservices.ResponseObject;

/**
 * The map tab: the markers of the tab's map (map_id) on a Google map, each with its title and
 * text, the camera fitted to them.
 */
public class MapFragment extends BaseFragment implements OnMapReadyCallback {

    private InitTabs initTabs;

    private MapView mapView;
    // Both arrive on their own; the markers are placed once both are there.
    private GoogleMap googleMap;
    private MarkersResult markersResult;

    private RelativeLayout layout;
    private ProgressBar progressbar;

    private ImageView information_img;
    private TextView information_txt;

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

        initTabs = (InitTabs) getArguments().getSerializable("initTabs");

        layout = (RelativeLayout) view.findViewById(R.id.layout);
        mapView = (MapView) view.findViewById(R.id.frag_map_mapview);
        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        progressbar.getIndeterminateDrawable().setColorFilter(Utils.colorFromHexa(Preferences.getInstance(getActivity()).getHbgcolor()), PorterDuff.Mode.SRC_IN);
        information_img = (ImageView) view.findViewById(R.id.information_img);
        information_txt = (TextView) view.findViewById(R.id.information_txt);

        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        initMarkers();
    }

    // The MapView follows the fragment's lifecycle.
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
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
        googleMap = map;
        showMarkers();
    }

    // ------------------------------------------------------------------
    // Markers
    // ------------------------------------------------------------------

    private void initMarkers() {

        String url = ClassUrl.getUrl_map() + initTabs.getMap_id();
        Config.log("Map = " + url);

        new GetMarker(getActivity(), url, new RequestListener() {

            @Override
            public void onRequestCompleted(ResponseObject response) {
                // A map without markers is shown as an error, like an empty list.
                if (response.data instanceof MarkersResult
                        && ((MarkersResult) response.data).getMarkerList() != null
                        && ((MarkersResult) response.data).getMarkerList().size() > 0) {
                    markersResult = (MarkersResult) response.data;
                    progressbar.setVisibility(View.GONE);
                    showMarkers();
                } else {
                    Config.log("GetMarker error");
                    errorMap();
                }
            }

            @Override
            public void onRequestFailed(ResponseObject response) {
                errorMap();
                Config.log("GetMarker onRequestFailed => " + response.exception.getMessage());
            }
        });
    }

    private void showMarkers() {

        if (googleMap != null && markersResult != null) {
            LatLngBounds.Builder bounds = new LatLngBounds.Builder();
            for (MapMarker marker : markersResult.getMarkerList()) {
                LatLng position = new LatLng(marker.getLatitude(), marker.getLongitude());
                googleMap.addMarker(new MarkerOptions()
                        .position(position)
                        .title(marker.getTitle())
                        .snippet(marker.getDescription()));
                bounds.include(position);
            }
            // Camera sur l'ensemble des marqueurs, avec une marge de 48dp. The map is laid out
            // by now: it comes after the view, the markers after the network.
            int padding = (int) (48 * getResources().getDisplayMetrics().density);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), padding));
        }
    }

    /**
     * Shows the error image and text in place of the map.
     */
    private void errorMap() {

        if (isAdded()) {
            int id = getResources().getIdentifier("img_error_defaut", "drawable", getActivity().getPackageName());
            Drawable d = getResources().getDrawable(id);
            d.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
            information_img.setImageDrawable(d);
            information_txt.setTextColor(Color.BLACK);
            information_txt.setText(getResources().getString(R.string.error_element));
            mapView.setVisibility(View.INVISIBLE);
            progressbar.setVisibility(View.GONE);
            information_img.setVisibility(View.VISIBLE);
            information_txt.setVisibility(View.VISIBLE);
            if (layout != null) {
                layout.setBackgroundColor(Color.WHITE);
            }
        }
    }
}

/*
 * Shows a scratch card: the tab's scratch_image is downloaded with Ion into an ImageView that lies
 * under a ScratchView tinted with the header colour. The download runs asynchronously. On success,
 * the bitmap goes into the image and LoadFragment's success is handed the cover; on failure, its
 * error is handed the image. The toolbar's home arrow acts as the back key.
 */
package fr.valretia.android.builder4apps.fragments.tabs;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.fragments.base.LoadFragment;
import fr.valretia.android.builder4apps.objects.init.InitTabs;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;
import fr.valretia.android.builder4apps.widgets.ScratchView;

/**
 * The scratch card: the tab's scratch_image under a cover (ScratchView) that the finger wipes
 * away. The cover shows once the image is there.
 */
public class ScratchDetailsFragment extends LoadFragment {

    /**
     * The tab settings go into the arguments Bundle under "initTabs", the key onViewCreated reads.
     */
    public static ScratchDetailsFragment newInstance(InitTabs initTabs) {
        ScratchDetailsFragment fragment = new ScratchDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable("initTabs", initTabs);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // For the toolbar's back arrow.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.frag_scratch_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Utils.trackerGoogleAnalytics(getActivity(), "Scratch Details");

        InitTabs initTabs = (InitTabs) getArguments().getSerializable("initTabs");
        initProgressbar(view);
        final ImageView image = (ImageView) view.findViewById(R.id.frag_scratch_details_iv);
        final ScratchView cover = (ScratchView) view.findViewById(R.id.frag_scratch_details_cover);
        // The cover takes the header background colour from the preferences.
        cover.setCoverColor(Utils.colorFromHexa(Preferences.getInstance(getActivity()).getHbgcolor()));

        Config.log("Scratch = " + initTabs.getScratch_image());
        // The request's address is the tab's scratch_image; the views are final so the callback
        // can reach them.
        Ion.with(getActivity()).load(initTabs.getScratch_image()).asBitmap().setCallback(new FutureCallback<Bitmap>() {
            @Override
            public void onCompleted(Exception e, Bitmap bitmap) {
                // A bitmap is used only when there is no exception and it is not null; any other
                // result goes to error.
                if (e == null && bitmap != null) {
                    image.setImageBitmap(bitmap);
                    success(cover);
                } else {
                    // e can be null here when only the bitmap is missing, and the log then shows
                    // "null".
                    Config.log("Scratch image error => " + e);
                    error(image);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Appui sur la flèche retour
            getActivity().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

package fr.valretia.android.builder4apps.fragments.tabs;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.fragments.base.BaseFragment;
import fr.valretia.android.builder4apps.objects.init.InitTabs;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;
import fr.valretia.android.builder4apps.widgets.ScratchView;

/**
 * The scratch card: the tab's scratch_image under a cover (ScratchView) that the finger wipes
 * away. The cover shows once the image is there.
 */
public class ScratchDetailsFragment extends BaseFragment {

    private RelativeLayout layout;
    private ImageView image;
    private ScratchView cover;
    private ProgressBar progressbar;

    private ImageView information_img;
    private TextView information_txt;

    public static ScratchDetailsFragment newInstance(InitTabs initTabs) {
        ScratchDetailsFragment fragment = new ScratchDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable("initTabs", initTabs);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // For the back arrow of the toolbar (onOptionsItemSelected).
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.frag_scratch_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Utils.trackerGoogleAnalytics(getActivity(), "Scratch Details");

        InitTabs initTabs = (InitTabs) getArguments().getSerializable("initTabs");

        layout = (RelativeLayout) view.findViewById(R.id.layout);
        image = (ImageView) view.findViewById(R.id.frag_scratch_details_iv);
        cover = (ScratchView) view.findViewById(R.id.frag_scratch_details_cover);
        cover.setCoverColor(Utils.colorFromHexa(Preferences.getInstance(getActivity()).getHbgcolor()));
        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        progressbar.getIndeterminateDrawable().setColorFilter(Utils.colorFromHexa(Preferences.getInstance(getActivity()).getHbgcolor()), PorterDuff.Mode.SRC_IN);
        information_img = (ImageView) view.findViewById(R.id.information_img);
        information_txt = (TextView) view.findViewById(R.id.information_txt);

        Config.log("Scratch = " + initTabs.getScratch_image());
        Ion.with(getActivity()).load(initTabs.getScratch_image()).asBitmap().setCallback(new FutureCallback<Bitmap>() {
            @Override
            public void onCompleted(Exception e, Bitmap bitmap) {
                if (e == null && bitmap != null) {
                    successScratch(bitmap);
                } else {
                    Config.log("Scratch image error => " + e);
                    errorScratch();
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

    private void successScratch(Bitmap bitmap) {

        if (isAdded()) {
            super.initBackground();
            image.setImageBitmap(bitmap);
            cover.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the error image and text in place of the card.
     */
    private void errorScratch() {

        if (isAdded()) {
            int id = getResources().getIdentifier("img_error_defaut", "drawable", getActivity().getPackageName());
            Drawable d = getResources().getDrawable(id);
            d.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
            information_img.setImageDrawable(d);
            information_txt.setTextColor(Color.BLACK);
            information_txt.setText(getResources().getString(R.string.error_element));
            image.setVisibility(View.INVISIBLE);
            progressbar.setVisibility(View.GONE);
            information_img.setVisibility(View.VISIBLE);
            information_txt.setVisibility(View.VISIBLE);
            if (layout != null) {
                layout.setBackgroundColor(Color.WHITE);
            }
        }
    }
}

/*
 * Shows one portfolio entry passed in the arguments. The title and the HTML description appear as
 * text in the configured text colour. Each image URL is loaded by Ion into its own full-width
 * ImageView, stacked under the others. Nothing else is fetched, so the whole screen is built in
 * onViewCreated. The toolbar's home arrow is passed on to the activity's back handling.
 */
package fr.valretia.android.builder4apps.fragments.tabs;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.fragments.base.BaseFragment;
import fr.valretia.android.builder4apps.objects.portfolio.PortfolioImages;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;

/**
 * One portfolio entry: its title, its images one under the other, and its text.
 */
public class PortfolioDetailFragment extends BaseFragment {

    /**
     * The entry goes into the arguments under "portfolioImages", which onViewCreated reads back
     * with the same key.
     */
    public static PortfolioDetailFragment newInstance(PortfolioImages portfolioImages) {
        PortfolioDetailFragment fragment = new PortfolioDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("portfolioImages", portfolioImages);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // For the back arrow of the toolbar (onOptionsItemSelected).
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.frag_portfolio_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Utils.trackerGoogleAnalytics(getActivity(), "Portfolio Detail");
        // Called straight away here, since no data has to arrive before the screen is built.
        super.initBackground();

        PortfolioImages portfolioImages = (PortfolioImages) getArguments().getSerializable("portfolioImages");
        int textcolor = Utils.colorFromHexa(Preferences.getInstance(getActivity()).getTextcolor());

        TextView title = (TextView) view.findViewById(R.id.frag_portfolio_detail_title);
        title.setText(portfolioImages.getTitle());
        title.setTextColor(textcolor);

        TextView description = (TextView) view.findViewById(R.id.frag_portfolio_detail_description);
        // Html.fromHtml turns the description's markup into styled text for the TextView.
        description.setText(Html.fromHtml(portfolioImages.getDescription()));
        description.setTextColor(textcolor);

        // Les images, l'une sous l'autre
        LinearLayout images = (LinearLayout) view.findViewById(R.id.frag_portfolio_detail_images);
        // A null image list leaves the container empty, and so does an empty one.
        if (portfolioImages.getImages() != null) {
            for (String image : portfolioImages.getImages()) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setAdjustViewBounds(true);
                // The padding is in raw pixels, not dp: 8 pixels above each image.
                imageView.setPadding(0, 8, 0, 0);
                // A full width with WRAP_CONTENT height, together with adjustViewBounds, lets each
                // image keep its aspect ratio across the width.
                images.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                Drawable placeholder = getResources().getDrawable(R.drawable.img_photo_defaut);
                // A placeholder is built for each image. mutate() gives it its own state, so the
                // tint does not spread to other uses of img_photo_defaut.
                placeholder.mutate().setColorFilter(textcolor, PorterDuff.Mode.SRC_IN);
                // The same tinted drawable stands in while the image loads and if loading fails.
                Ion.with(imageView).placeholder(placeholder).error(placeholder).load(image);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Appui sur la flèche retour
            getActivity().onBackPressed();
            return true;
        }
        // Any other item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows one shop product, fetched by id, and lets the user toggle it as a favourite. onViewCreated
 * reads the product id, its starting favourite state and the tab's shop settings. GetPrestaProduct
 * then loads the product using the shop address, key and language. A PrestaProduct goes to
 * successProduct; anything else, or a failure, goes to errorProduct. successProduct fills the
 * image and texts, draws the heart with showFavoris and wires the toggle, then shows the scroll
 * view and hides the spinner. Each tap flips isFavoris, writes it to DatabaseOctopusWP and redraws
 * the heart.
 */
package fr.valretia.android.builder4apps.fragments.tabs;

import android.content.ContentValues;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.databases.DatabaseOctopusWP;
import fr.valretia.android.builder4apps.fragments.base.BaseFragment;
import fr.valretia.android.builder4apps.objects.init.InitTabs;
import fr.valretia.android.builder4apps.objects.prestashop.PrestaProduct;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;
import fr.valretia.android.builder4apps.webservices.RequestListener;
import fr.valretia.android.builder4apps.webservices.ResponseObject;
import fr.valretia.android.builder4apps.webservices.prestashop.GetPrestaProduct;

/**
 * A product of the shop, with its favourite heart.
 */
public class PrestaDetailsFragment extends BaseFragment {

    private int idProduct;
    /**
     * Starts from the value the caller passed, then follows each tap on the heart.
     */
    private boolean isFavoris;
    private InitTabs initTabs;

    private RelativeLayout layout;
    private ScrollView scrollview;
    private ImageButton buttonFavoris;
    private ProgressBar progressbar;

    private ImageView information_img;
    private TextView information_txt;

    /**
     * These keys must match the ones onViewCreated reads: id_product, is_favoris and initTabs.
     */
    public static PrestaDetailsFragment newInstance(int idProduct, boolean isFavoris, InitTabs initTabs) {
        PrestaDetailsFragment fragment = new PrestaDetailsFragment();
        Bundle args = new Bundle();
        args.putInt("id_product", idProduct);
        args.putBoolean("is_favoris", isFavoris);
        args.putSerializable("initTabs", initTabs);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_presta_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Utils.trackerGoogleAnalytics(getActivity(), "Prestashop Product");

        idProduct = getArguments().getInt("id_product");
        isFavoris = getArguments().getBoolean("is_favoris");
        initTabs = (InitTabs) getArguments().getSerializable("initTabs");

        layout = (RelativeLayout) view.findViewById(R.id.layout);
        scrollview = (ScrollView) view.findViewById(R.id.scrollview);
        buttonFavoris = (ImageButton) view.findViewById(R.id.presta_details_button_fav);
        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        progressbar.getIndeterminateDrawable().setColorFilter(Utils.colorFromHexa(Preferences.getInstance(getActivity()).getHbgcolor()), PorterDuff.Mode.SRC_IN);
        information_img = (ImageView) view.findViewById(R.id.information_img);
        information_txt = (TextView) view.findViewById(R.id.information_txt);

        ContentValues params = new ContentValues();
        // The request parameters come from the tab's InitTabs, while the favourite below is stored
        // under the shop address from Preferences.
        params.put("url", initTabs.getPresta_url());
        params.put("key", initTabs.getPresta_key());
        params.put("lang", initTabs.getPresta_lang());
        new GetPrestaProduct(getActivity(), idProduct, params, new RequestListener() {
            @Override
            public void onRequestCompleted(ResponseObject response) {
                // An answer without a product is shown as an error
                if (response.data instanceof PrestaProduct) {
                    successProduct((PrestaProduct) response.data);
                } else {
                    errorProduct();
                }
            }

            @Override
            public void onRequestFailed(ResponseObject response) {
                Config.log("GetPrestaProduct onRequestFailed => " + response.exception.getMessage());
                errorProduct();
            }
        });
    }

    private void successProduct(PrestaProduct product) {
        // Skipped when the answer arrives after the fragment has left its activity, since
        // getResources and getView below need it attached.
        if (!isAdded()) {
            return;
        }
        super.initBackground();
        int textColor = Utils.colorFromHexa(Preferences.getInstance(getActivity()).getTextcolor());
        // The view built in onCreateView. The texts and image are looked up through it, because
        // only the scroll view, button, spinner and error views are kept as fields.
        View view = getView();
        Drawable placeholder = getResources().getDrawable(R.drawable.img_default);
        placeholder.mutate().setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
        Ion.with((ImageView) view.findViewById(R.id.presta_details_iv)).placeholder(placeholder).error(placeholder).load(product.getImageUrl());
        showText(view, R.id.presta_details_name, product.getName(), textColor);
        // The price and reference are formatted through the presta_price and presta_reference
        // string resources.
        showText(view, R.id.presta_details_price, getString(R.string.presta_price, product.getPrice()), textColor);
        showText(view, R.id.presta_details_reference, getString(R.string.presta_reference, product.getReference()), textColor);
        // Taking the string of fromHtml drops the markup and its styling, and trim removes the
        // whitespace left at both ends.
        showText(view, R.id.presta_details_description, Html.fromHtml(product.getDescription()).toString().trim(), textColor);

        // Drawn once with the starting state, before any tap.
        showFavoris();
        buttonFavoris.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipped first, so the database write and the redraw both get the new state.
                isFavoris = !isFavoris;
                DatabaseOctopusWP.getInstance(getActivity()).updateProductFavoris(idProduct, Preferences.getInstance(getActivity()).getPrestashopUrl(), isFavoris);
                showFavoris();
            }
        });

        scrollview.setVisibility(View.VISIBLE);
        progressbar.setVisibility(View.GONE);
    }

    /**
     * Finds the TextView by id in the given view and sets its text and colour together.
     */
    private void showText(View view, int id, CharSequence text, int color) {
        TextView textView = (TextView) view.findViewById(id);
        textView.setText(text);
        textView.setTextColor(color);
    }

    /**
     * The heart as the grid of AdapterPrestaProduct draws it.
     */
    private void showFavoris() {
        Preferences preferences = Preferences.getInstance(getActivity());
        // The heart and its colour switch together on isFavoris: a favourite uses ic_coeur in
        // htcolor, anything else uses ic_coeur_ajout in cellcolor. Both drawables are looked up by
        // name at run time.
        Drawable d = getResources().getDrawable(getResources().getIdentifier(isFavoris ? "ic_coeur" : "ic_coeur_ajout", "drawable", getActivity().getPackageName()));
        d.mutate().setColorFilter(Utils.colorFromHexa(isFavoris ? preferences.getHtcolor() : preferences.getCellcolor()), PorterDuff.Mode.SRC_IN);
        Drawable d2 = getResources().getDrawable(getResources().getIdentifier("ic_corner_triangle_news", "drawable", getActivity().getPackageName()));
        // The corner triangle behind the heart is tinted with MULTIPLY, which keeps its shading:
        // hbgcolor for a favourite, textcolor otherwise. mutate keeps both tints off the shared
        // drawables.
        d2.mutate().setColorFilter(Utils.colorFromHexa(isFavoris ? preferences.getHbgcolor() : preferences.getTextcolor()), PorterDuff.Mode.MULTIPLY);
        buttonFavoris.setImageDrawable(d);
        // The triangle becomes the button's background, with the heart drawn on top as its image.
        buttonFavoris.setBackgroundDrawable(d2);
    }

    /**
     * Shows the error image and text in place of the product.
     */
    private void errorProduct() {
        showError(scrollview, progressbar, information_img, information_txt, layout);
    }
}

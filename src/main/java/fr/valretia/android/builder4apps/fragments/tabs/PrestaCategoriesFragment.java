/*
 * Lists the sub-categories of one shop category so the user can pick one for the product list.
 * onViewCreated reads the category id and shop address. GetPrestaCateg then fetches the children:
 * successCateg fills the list and errorCateg shows the error views. The picked category is stored
 * per shop address in DatabaseOctopusWP. successCateg reads it to colour that row, and tapping a
 * leaf stores it, or clears it if it is tapped again, before going back to PrestaActivity. A
 * category with children opens another PrestaCategoriesActivity one level down instead.
 */
package fr.valretia.android.builder4apps.fragments.tabs;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.activities.tabs.PrestaActivity;
import fr.valretia.android.builder4apps.activities.tabs.PrestaCategoriesActivity;
import fr.valretia.android.builder4apps.databases.DatabaseOctopusWP;
import fr.valretia.android.builder4apps.fragments.base.BaseFragment;
import fr.valretia.android.builder4apps.objects.prestashop.PrestaCateg;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;
import fr.valretia.android.builder4apps.webservices.RequestListener;
import fr.valretia.android.builder4apps.webservices.ResponseObject;
import fr.valretia.android.builder4apps.webservices.prestashop.GetPrestaCateg;

import java.util.List;

/**
 * The shop's categories under one category. A category with sub-categories opens them; another
 * one is picked (or, picked already, let go) for the products of the shop tab.
 */
public class PrestaCategoriesFragment extends BaseFragment {

    /**
     * The parent category whose children are listed and requested.
     */
    private int idCategory;
    /**
     * The shop address from Preferences. It is both a request parameter and the key under which
     * the picked category is stored and read.
     */
    private String url;

    private ListView listview;
    private RelativeLayout layout;
    private ProgressBar progressbar;

    private ImageView information_img;
    private TextView information_txt;

    public static PrestaCategoriesFragment newInstance(int idCategory, String name) {
        PrestaCategoriesFragment fragment = new PrestaCategoriesFragment();
        Bundle args = new Bundle();
        args.putInt("idCategory", idCategory);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_presta_categories, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Utils.trackerGoogleAnalytics(getActivity(), "Prestashop Categories");

        idCategory = getArguments().getInt("idCategory");
        url = Preferences.getInstance(getActivity()).getPrestashopUrl();

        layout = (RelativeLayout) view.findViewById(R.id.layout);
        listview = (ListView) view.findViewById(R.id.listview);
        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        // The spinner takes the header background colour.
        progressbar.getIndeterminateDrawable().setColorFilter(Utils.colorFromHexa(Preferences.getInstance(getActivity()).getHbgcolor()), PorterDuff.Mode.SRC_IN);
        information_img = (ImageView) view.findViewById(R.id.information_img);
        information_txt = (TextView) view.findViewById(R.id.information_txt);

        ContentValues params = new ContentValues();
        params.put("url", url);
        params.put("id_category", idCategory);
        new GetPrestaCateg(getActivity(), params, new RequestListener() {
            @Override
            public void onRequestCompleted(ResponseObject response) {
                @SuppressWarnings("unchecked")
                List<PrestaCateg> categs = (List<PrestaCateg>) response.data;
                // An empty list leads to the error screen, as a failed request does.
                if (categs.size() > 0) {
                    successCateg(categs);
                } else {
                    errorCateg();
                }
            }

            @Override
            public void onRequestFailed(ResponseObject response) {
                Config.log("GetPrestaCateg onRequestFailed => " + response.exception.getMessage());
                errorCateg();
            }
        });
    }

    private void successCateg(List<PrestaCateg> categs) {
        if (!isAdded()) {
            return;
        }
        // The background is set only once categories have arrived, not on error.
        super.initBackground();
        // Read once per load, and every row compares its id with it. A change made on another
        // screen shows only when this list is built again.
        final int idChoisie = DatabaseOctopusWP.getInstance(getActivity()).getProductCateg(url);
        final ArrayAdapter<PrestaCateg> adapter = new ArrayAdapter<PrestaCateg>(getActivity(), android.R.layout.simple_list_item_1, categs) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates simple_list_item_1, a single TextView, filled from the
                // item's toString. So the cast holds, and the row text is whatever PrestaCateg's
                // toString returns.
                TextView text = (TextView) super.getView(position, convertView, parent);
                // The picked category shows in the header colour
                boolean choisie = getItem(position).getId() == idChoisie;
                text.setTextColor(Utils.colorFromHexa(choisie ? Preferences.getInstance(getActivity()).getHbgcolor() : Preferences.getInstance(getActivity()).getTextcolor()));
                return text;
            }
        };
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PrestaCateg categ = adapter.getItem(position);
                // A child count above zero means there is a level below to open. For example, 3
                // children opens the next screen with this category's id, while 0 makes this
                // category the pick.
                if (categ.getChildren() > 0) {
                    Intent intent = new Intent(getActivity(), PrestaCategoriesActivity.class);
                    intent.putExtra("idCategory", categ.getId());
                    startActivity(intent);
                } else {
                    // Tapping the currently picked category stores null, which clears the pick;
                    // any other leaf replaces the stored one.
                    DatabaseOctopusWP.getInstance(getActivity()).updateProductCateg(url, categ.getId() == idChoisie ? null : categ);
                    // Back to the products, closing the categories opened on the way
                    Intent intent = new Intent(getActivity(), PrestaActivity.class);
                    // SINGLE_TOP together with CLEAR_TOP hands the intent to the existing
                    // PrestaActivity through onNewIntent rather than creating a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }
        });
        // Only the spinner is hidden here; the list's own visibility is not changed.
        progressbar.setVisibility(View.GONE);
    }

    /**
     * Shows the error image and text in place of the list.
     */
    private void errorCateg() {
        // showError is BaseFragment's; it takes the list, the spinner, the error image, the error
        // text and the root layout.
        showError(listview, progressbar, information_img, information_txt, layout);
    }
}

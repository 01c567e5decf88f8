/*
 * Shows the shop's products in a grid, page after page, or the favourites saved in the local
 * database for the same shop address. initUrl resets the list, installs an endless-scroll listener
 * and requests page 1. Every further page goes through onLoadMore, which sets currentPage and
 * calls initListProducts. Each request captures the list it was made for, and its answer is
 * appended only if that list is still productList, so switching to favourites or to another
 * category drops late answers. The first page builds the adapter in showProducts and later pages
 * only notify it, while onResume either reloads for a new category or refreshes the heart flags.
 */
package fr.valretia.android.builder4apps.fragments.tabs;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.activities.tabs.PrestaCategoriesActivity;
import fr.valretia.android.builder4apps.activities.tabs.PrestaDetailsActivity;
import fr.valretia.android.builder4apps.adapters.AdapterPrestaProduct;
import fr.valretia.android.builder4apps.databases.DatabaseOctopusWP;
import fr.valretia.android.builder4apps.fragments.base.BaseFragment;
import fr.valretia.android.builder4apps.objects.init.InitTabs;
import fr.valretia.android.builder4apps.objects.prestashop.PrestaProduct;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;
import fr.valretia.android.builder4apps.webservices.RequestListener;
import fr.valretia.android.builder4apps.webservices.ResponseObject;
import fr.valretia.android.builder4apps.webservices.prestashop.GetPrestaProducts;
import fr.valretia.android.builder4apps.widgets.EndlessScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop tab: the products of the shop (of the picked category, if any), page after page, or
 * the favourite products.
 */
public class PrestaFragment extends BaseFragment implements AdapterPrestaProduct.OnItemGridClickListener {

    private InitTabs initTabs;
    private String url;
    private DatabaseOctopusWP db;

    private GridView gridview;
    private AdapterPrestaProduct adapterPrestaProduct;
    private List<PrestaProduct> productList;

    /**
     * Page size: sent as "limit" with every request and passed to EndlessScrollListener as its
     * second argument.
     */
    private int ITEMS_PER_PAGE = 4;
    /**
     * One-based page asked for next: initUrl sets it to 1, and onLoadMore sets it from the
     * listener's page.
     */
    private int currentPage = 0;
    // The category asked for; isFavoris while the favourites are shown
    private int idCategory;
    private boolean isFavoris = false;

    private RelativeLayout layout;
    private ProgressBar progressbar;

    private ImageView information_img;
    private TextView information_txt;

    /**
     * The tab settings travel in the arguments Bundle, which the framework keeps when it recreates
     * the fragment; onViewCreated reads them back under the same "initTabs" key.
     */
    public static PrestaFragment newInstance(InitTabs initTabs) {
        PrestaFragment fragment = new PrestaFragment();
        Bundle args = new Bundle();
        args.putSerializable("initTabs", initTabs);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu and onOptionsItemSelected below would not be called
        // for this fragment.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.frag_presta, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Utils.trackerGoogleAnalytics(getActivity(), "Prestashop");

        // Needs the arguments set by newInstance; getArguments() is null for a fragment built any
        // other way.
        initTabs = (InitTabs) getArguments().getSerializable("initTabs");
        url = initTabs.getPresta_url();
        db = DatabaseOctopusWP.getInstance(getActivity());
        // The favourites and the categories are kept per shop address
        Preferences.getInstance(getActivity()).setPrestashopUrl(url);

        layout = (RelativeLayout) view.findViewById(R.id.layout);
        gridview = (GridView) view.findViewById(R.id.gridview);
        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        // The spinner takes the header background colour from the preferences.
        progressbar.getIndeterminateDrawable().setColorFilter(Utils.colorFromHexa(Preferences.getInstance(getActivity()).getHbgcolor()), PorterDuff.Mode.SRC_IN);
        information_img = (ImageView) view.findViewById(R.id.information_img);
        information_txt = (TextView) view.findViewById(R.id.information_txt);

        // Starts the first load, which also reads the stored category into idCategory.
        initUrl();
    }

    @Override
    public void onResume() {
        // On the first resume after onViewCreated, idCategory already equals the stored category,
        // so no second load starts.
        super.onResume();
        // Back from the categories or a product (its heart)
        if (!isFavoris && idCategory != db.getProductCateg(url)) {
            // A category picked in PrestaCategoriesActivity differs from idCategory, so the whole
            // list restarts at page 1.
            initUrl();
        } else if (adapterPrestaProduct != null) {
            // Hearts may have changed on the details screen, so each loaded product is checked
            // again. In favourites mode the list itself is not reloaded, so a product that is no
            // longer a favourite stays shown with its flag cleared.
            for (PrestaProduct product : productList) {
                product.setFavoris(db.isProductFavoris(product.getId(), url));
            }
            adapterPrestaProduct.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.main, menu);
        // Only the categories and favourites items are handled below.
        menu.findItem(R.id.action_share).setVisible(false);
        menu.findItem(R.id.action_refresh).setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_categ) {
            // The chosen category is read back from the database in onResume.
            startActivity(new Intent(getActivity(), PrestaCategoriesActivity.class));
        } else if (item.getItemId() == R.id.action_favoris) {
            // A second press goes back to all the products
            if (isFavoris) {
                initUrl();
            } else {
                isFavoris = true;
                // With no scroll listener, scrolling the favourites never requests shop pages.
                gridview.setOnScrollListener(null);
                // A new list object, so any shop request still running sees list != productList
                // and drops its answer.
                productList = db.getProductsFavoris(url);
                // showProducts builds a fresh adapter; having no favourites shows the error view.
                showProducts();
            }
        } else {
            // Any other item goes to the base class.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    // ------------------------------------------------------------------
    // Produits
    // ------------------------------------------------------------------

    private void initUrl() {
        // The old rows go first: the new listener would count them as its first page.
        if (adapterPrestaProduct != null) {
            productList.clear();
            adapterPrestaProduct.notifyDataSetChanged();
        }
        isFavoris = false;
        idCategory = db.getProductCateg(url);
        // A fresh list object, so answers to requests made before this call are ignored.
        productList = new ArrayList<PrestaProduct>();
        // A null adapter makes the first answer call showProducts instead of notifyDataSetChanged.
        adapterPrestaProduct = null;
        currentPage = 1;

        // onLoadMore asks for page + 1: when the listener reports page 1, page 2 is requested,
        // since page 1 comes from the call at the end of this method.
        gridview.setOnScrollListener(new EndlessScrollListener(0, ITEMS_PER_PAGE) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                currentPage = page + 1;
                initListProducts();
            }
        });
        // Hidden again by showProducts or by the error view.
        progressbar.setVisibility(View.VISIBLE);
        initListProducts();
    }

    private void initListProducts() {
        ContentValues params = new ContentValues();
        // Every request sends the tab's shop address, key and language, the category, and the
        // paging pair page/limit.
        params.put("url", url);
        params.put("key", initTabs.getPresta_key());
        params.put("lang", initTabs.getPresta_lang());
        params.put("id_category", idCategory);
        params.put("page", currentPage);
        params.put("limit", ITEMS_PER_PAGE);
        // The saved search text, or an empty string when none is saved.
        params.put("search", PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(Preferences.key_pref_presta_search, ""));

        // The list this request belongs to; both callbacks compare it with productList by
        // identity.
        final List<PrestaProduct> list = productList;
        new GetPrestaProducts(getActivity(), params, new RequestListener() {

            @Override
            public void onRequestCompleted(ResponseObject response) {
                // Dropped when the list was replaced since (favourites, category)
                if (list == productList && isAdded()) {
                    @SuppressWarnings("unchecked")
                    List<PrestaProduct> products = (List<PrestaProduct>) response.data;
                    // The page is written to the database before its favourite flags are read from
                    // it.
                    db.insertProducts(products);
                    for (PrestaProduct product : products) {
                        product.setFavoris(db.isProductFavoris(product.getId(), url));
                        productList.add(product);
                    }
                    // The adapter wraps productList itself, so after the first page only a refresh
                    // is needed.
                    if (adapterPrestaProduct == null) {
                        showProducts();
                    } else {
                        adapterPrestaProduct.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onRequestFailed(ResponseObject response) {
                // Logged in every failure case; the screen changes only as below.
                Config.log("GetPrestaProducts onRequestFailed => " + response.exception.getMessage());
                // A failing later page leaves the products shown
                if (list == productList && productList.size() == 0) {
                    errorPresta();
                }
            }
        });
    }

    private void showProducts() {
        // An empty list, whether a first page with no products or no favourites, shows the error
        // view instead of an empty grid.
        if (productList.size() == 0) {
            errorPresta();
        } else if (isAdded()) {
            super.initBackground();
            // The adapter gets productList itself, not a copy, and this fragment as its click
            // listener.
            adapterPrestaProduct = new AdapterPrestaProduct(getActivity(), productList, this);
            gridview.setAdapter(adapterPrestaProduct);
            gridview.setVisibility(View.VISIBLE);
            progressbar.setVisibility(View.GONE);
            information_img.setVisibility(View.INVISIBLE);
            information_txt.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onItemClick(int index, int id, Boolean favoris) {
        // The details screen gets the product id, its current heart state unboxed to a boolean,
        // and the tab settings.
        Intent intent = new Intent(getActivity(), PrestaDetailsActivity.class);
        intent.putExtra("id_product", id);
        intent.putExtra("is_favoris", (boolean) favoris);
        intent.putExtra("initTabs", initTabs);
        startActivity(intent);
    }

    /**
     * Shows the error image and text in place of the grid.
     */
    private void errorPresta() {
        showError(gridview, progressbar, information_img, information_txt, layout);
    }
}

/*
 * Shows the posts of one Facebook page in a staggered grid, loading them page by page from the
 * Graph API and starting over on a pull-to-refresh. The page id and a type string arrive in the
 * fragment arguments; onViewCreated reads them, then init binds the views and calls initUrl, which
 * builds the first URL, resets the list and counters, installs the endless-scroll listener and
 * starts initListPost. Each response goes either to successPost, which appends posts to the shared
 * facebookPostList, or to errorPost, which replaces the grid with an error message. The scroll
 * listener follows the next link of the last stored facebookPostResult, so each further page
 * depends on the previous response having been kept.
 */
package fr.valretia.android.builder4apps.fragments.social;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.valretia.android.builder4apps.R;
import fr.valretia.android.builder4apps.adapters.FacebookPostAdapter;
import fr.valretia.android.builder4apps.fragments.base.BaseFragment;
import fr.valretia.android.builder4apps.objects.facebookpost.FacebookPost;
import fr.valretia.android.builder4apps.objects.facebookpost.FacebookPostResult;
import fr.valretia.android.builder4apps.utils.Config;
import fr.valretia.android.builder4apps.utils.Preferences;
import fr.valretia.android.builder4apps.utils.Utils;
import fr.valretia.android.builder4apps.webservices.GetFacebookPost;
import fr.valretia.android.builder4apps.webservices.RequestListener;
import fr.valretia.android.builder4apps.webservices.ResponseObject;
import fr.valretia.android.builder4apps.widgets.EndlessScrollListener;
import fr.valretia.android.builder4apps.widgets.StaggeredGridView;

import java.util.ArrayList;
import java.util.List;

public class FacebookPostFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = FacebookPostFragment.class.getName();
	
	// ------------------------------------------------------------------
	// Facebook
	// ------------------------------------------------------------------
    private static String FACEBOOK_API_ID = "YOUR_FACEBOOK_APP_ID";
    /**
     * Masked as "***" wherever a URL is logged, and matched inside the server's next link so that
     * link can be rewritten with the encoded token.
     */
    static String FACEBOOK_API_SECRET = "YOUR_FACEBOOK_APP_SECRET";
    /**
     * The token is the app id and secret joined by "%7c", the percent-encoded "|", so it can go
     * into a query string as is. onLoadMore rewrites the "next" link into this exact form.
     * FacebookPostAdapter and FacebookEventFragment ask with it too.
     */
    public static String FACEBOOK_ACCES_TOKEN = FACEBOOK_API_ID + "%7c" + FACEBOOK_API_SECRET;

	/**
	 * Only the value "facebook" makes initListPost send a request; with any other value nothing is
	 * fetched and the progress bar stays visible.
	 */
	private String social_type;
	/**
	 * Graph API node whose posts edge is read; it goes into the path of the first URL.
	 */
	private String social_page_id;
	
	/**
	 * URL of the next request: initUrl sets the first page, and onLoadMore replaces it with the
	 * rewritten next link before calling initListPost, which reads this field.
	 */
	private String url;
	
	private StaggeredGridView gridview;

	private FacebookPostAdapter facebookPostAdapter;

	/**
	 * Collects posts across pages; the adapter is given this same list object, so later pages
	 * appear after notifyDataSetChanged. initUrl replaces it with a new empty list on each
	 * refresh.
	 */
	private List<FacebookPost> facebookPostList;

    /**
     * Sent as the limit parameter and passed to EndlessScrollListener; successPost also compares
     * the list size with it to tell the first page from later ones.
     */
    private int ITEMS_PER_PAGE = 20;
    /**
     * Set to 1 by initUrl and to the listener's page in onLoadMore. The error view is shown only
     * while this is 1 and the list is empty, so a failure on a later page keeps the posts already
     * shown.
     */
    private int currentPage = 0;
    private boolean loading = true;

    private RelativeLayout layout;
	private ProgressBar progressbar;
	
	private SwipeRefreshLayout swipeRefreshLayout;

	private ImageView information_img;
	private TextView information_txt;

    /**
     * Latest parsed response, kept so onLoadMore can read its paging next link.
     */
    private FacebookPostResult facebookPostResult;
	
	/**
	 * Both values go into the arguments bundle, which onViewCreated reads back, using empty
	 * strings for missing keys.
	 */
	public static FacebookPostFragment newInstance(String social_type, String social_page_id) {
		FacebookPostFragment fe = new FacebookPostFragment();
        Bundle args = new Bundle();
        args.putString("social_type", social_type);
        args.putString("social_page_id", social_page_id);
        fe.setArguments(args);
        return fe;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Needed for onCreateOptionsMenu to be called for this fragment.
		setHasOptionsMenu(true);
		return inflater.inflate(R.layout.frag_social_tweet_event_post_list, container, false);
	}

    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
		Utils.trackerGoogleAnalytics(getActivity(), "Facebook Post");
		
		// Paramètre
        social_type = getArguments().getString("social_type", "");
        social_page_id = getArguments().getString("social_page_id", "");
		
		// init must come after the arguments are read, because initUrl puts social_page_id into
		// the URL and initListPost tests social_type.
		init(view);
    }
	
	// ------------------------------------------------------------------
	// Menu
	// ------------------------------------------------------------------
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Inflate the menu; this adds items to the action bar if it is present.
		inflater.inflate(R.menu.main, menu);

		// The shared main menu is inflated and these four items are hidden; refreshing remains
		// possible through the swipe gesture.
		menu.findItem(R.id.action_categ).setVisible(false);
    	menu.findItem(R.id.action_favoris).setVisible(false);
    	menu.findItem(R.id.action_share).setVisible(false);
    	menu.findItem(R.id.action_refresh).setVisible(false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		
		boolean result = false;
		switch (id) {
		
		// The home button acts like Back.
		case android.R.id.home:
			// Appui sur le logo de l'appli
			getActivity().onBackPressed();
			result = true;
			break;

		default:
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}
	
	// ------------------------------------------------------------------
	// Refresh
	// ------------------------------------------------------------------
	
	@Override
	public void onRefresh() {
		// A pull starts again from the first page: initUrl drops the loaded posts and requests
		// page one.
		initUrl();
	}

	// ------------------------------------------------------------------
	// Init view
	// ------------------------------------------------------------------
	
	private void init(View view) {

		// Init xml
		initXml(view);
		
		// Init du swipe
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }
		
		// Init url
		initUrl();
	}

	/**
	 * The progress bar spinner is tinted with the header color from Preferences using SRC_IN,
	 * which keeps the spinner's shape and replaces its color.
	 */
	private void initXml(View view) {

		if (view != null) {
			layout = (RelativeLayout) view.findViewById(R.id.layout);
			gridview = (StaggeredGridView) view.findViewById(R.id.gridview);
			swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
			progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
			progressbar.getIndeterminateDrawable().setColorFilter(Utils.colorFromHexa(Preferences.getInstance(getActivity()).getHbgcolor()), android.graphics.PorterDuff.Mode.SRC_IN);
			progressbar.setVisibility(View.VISIBLE);

			information_img = (ImageView) view.findViewById(R.id.information_img);
			information_txt = (TextView) view.findViewById(R.id.information_txt);

		} else {
			Config.log("initXml() => view is null");
		}
	}
	
	/**
	 * Restarts loading from page one. The list and counters are reset and the scroll listener
	 * replaced before initListPost runs, so the first response lands in an empty list and
	 * successPost builds a new adapter. The URL asks the page's posts edge for a fixed field list,
	 * ITEMS_PER_PAGE posts at a time (limit=20), with the app token.
	 */
	private void initUrl() {

		// Facebook (via access token)
		// - un token valide doit etre donne
        url = "https://graph.facebook.com/v2.0/"+social_page_id+"/posts?fields=description,source,place,to,from,picture,message,type,created_time,updated_time,link,name,id,object_id&limit="+ITEMS_PER_PAGE+"&access_token=" + FACEBOOK_ACCES_TOKEN;
        facebookPostList = new ArrayList<FacebookPost>();
        ITEMS_PER_PAGE = 20;
        currentPage = 1;
        loading = true;

        if (gridview != null) {
            // The listener gets start page 0 and a threshold of ITEMS_PER_PAGE; the page number it
            // passes to onLoadMore is stored in currentPage.
            gridview.setOnScrollListener(new EndlessScrollListener(0, ITEMS_PER_PAGE) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    // Once currentPage is past 1, a failed or empty response no longer triggers
                    // errorPost.
                    FacebookPostFragment.this.currentPage = page;
                    FacebookPostFragment.this.swipeRefreshLayout.setRefreshing(true);

                    // Without a next link there is nothing more to load, so the spinner is stopped
                    // and no request is sent.
                    if (facebookPostResult.getPaging() != null && facebookPostResult.getPaging().getNext() != null) {
                        Config.log("Facebook NextPage = " + String.valueOf(facebookPostResult.getPaging().getNext()).replace(FACEBOOK_API_SECRET, "***"));
                        // Le lien "next" renvoye par le serveur contient le token avec "|",
                        // on le remplace par la forme encodee "%7c"
                        url = facebookPostResult.getPaging().getNext().replace("access_token=" + FACEBOOK_API_ID + "|" + FACEBOOK_API_SECRET, "access_token=" + FACEBOOK_ACCES_TOKEN);
                        initListPost();
                    } else {
                        Config.log("facebookPostResult.getPaging() null");
                        FacebookPostFragment.this.swipeRefreshLayout.setRefreshing(false);
                    }

                }
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

                    // Le swipe n'est actif que si la liste est en haut
                    int screenTopPosition = 0;
                    // The first child's top is 0 when the grid is scrolled to its start and
                    // negative once it scrolls down, so refresh is allowed only at values of 0 or
                    // more. With no children the value stays 0, so an empty grid can still be
                    // refreshed.
                    if (gridview != null && gridview.getChildCount() != 0) {
                        screenTopPosition = gridview.getChildAt(0).getTop();
                    }
                    swipeRefreshLayout.setEnabled(screenTopPosition >= 0);
                }
            });
        }

        // Lance la liste de post !
        initListPost();

	}

	// ------------------------------------------------------------------
	// Liste Facebook Post
	// ------------------------------------------------------------------

	private void initListPost() {

		if (social_type.equals("facebook")) {
			if (gridview != null) {

				// For every request, first or later, the centre progress bar is hidden and the
				// swipe spinner is shown instead.
				progressbar.setVisibility(View.INVISIBLE);
				swipeRefreshLayout.setRefreshing(true);

				Config.log("Facebook = " + url.replace(FACEBOOK_API_SECRET, "***"));

				// GetFacebookPost fetches url and answers through this listener; each callback
				// stops the spinner first.
				new GetFacebookPost(getActivity(), url, new RequestListener() {

                    @Override
                    public void onRequestCompleted(ResponseObject response) {

                        Config.log("GetFacebookPost onRequestCompleted");
                        swipeRefreshLayout.setRefreshing(false);

                        // instanceof is false for null data or for any other type, so both of
                        // those cases go to the error branch.
                        if (response.data instanceof FacebookPostResult) {

                            facebookPostResult = (FacebookPostResult) response.data;

                            if (facebookPostResult != null) {
                                successPost(facebookPostResult);
                            } else {
                                Config.log("facebookPostResult null");
                                // Example: after scrolling has loaded page 2, a failure leaves the
                                // shown posts alone; only an empty first page shows the error.
                                if (facebookPostList.size() == 0 && currentPage == 1) {
                                    errorPost();
                                }
                            }

                        } else {

                            Config.log("GetFacebookPost error");
                            if (facebookPostList.size() == 0 && currentPage == 1) {
                                errorPost();
                            }

                        }
                    }

                    @Override
                    public void onRequestFailed(ResponseObject response) {

                        swipeRefreshLayout.setRefreshing(false);
                        if (facebookPostList.size() == 0 && currentPage == 1) {
                            errorPost();
                        }
                        Config.log("GetFacebookPost onRequestFailed => " + response.exception.getMessage());

                    }

                });
			} else {
                Config.log("initListPost() => gridview is null");
                errorPost();
            }

		}

	}

	/**
	 * Appends the received posts to facebookPostList. After a first page of 20 the list holds at
	 * most 20 items, so a new adapter is set and the grid shown; a second page brings it up to 40,
	 * above 20, so the existing adapter is only notified.
	 */
	private void successPost(FacebookPostResult facebookPostResult) {

		if (facebookPostResult.getFacebookPostList() != null) {
			if (facebookPostResult.getFacebookPostList().size() > 0) {

                super.initBackground();

                for (FacebookPost fp:facebookPostResult.getFacebookPostList()) {
                    facebookPostList.add(fp);
                }

                // Initialise l'adapter seulement si c'est la premiere page
                if (facebookPostList.size() <= ITEMS_PER_PAGE) {

                    // Affiche
			        facebookPostAdapter = new FacebookPostAdapter(getActivity(), facebookPostList);
			        gridview.setAdapter(facebookPostAdapter);
                    gridview.setVisibility(View.VISIBLE);
                    progressbar.setVisibility(View.GONE);
                    information_img.setVisibility(View.INVISIBLE);
                    information_txt.setVisibility(View.INVISIBLE);

                } else {

                    if (facebookPostAdapter != null) {
                        facebookPostAdapter.notifyDataSetChanged();
                    }
                }

			} else {
				Config.log("GetFacebookPost getFacebookPostList.size() vide");
                // An empty page after content has loaded changes nothing on screen.
                if (facebookPostList.size() == 0 && currentPage == 1) {
                    errorPost();
                }
			}
		} else {
			Config.log("facebookPostResult.getFacebookPostList() null");
            if (facebookPostList.size() == 0 && currentPage == 1) {
                errorPost();
            }
		}
	}

	/**
	 * Replaces the grid with an error image and message on a white background.
	 */
	private void errorPost() {

		// Important isAdded
		if (isAdded()) {
            // The drawable is looked up by name in the app's package and multiplied with black, so
            // it draws dark on the white background set below.
            int id = getResources().getIdentifier("img_error_defaut", "drawable", getActivity().getPackageName());
            Drawable d = getResources().getDrawable(id);
            d.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
            information_img.setImageDrawable(d);
            information_txt.setTextColor(Color.BLACK);
            information_txt.setText(getResources().getString(R.string.error_element));
            gridview.setVisibility(View.INVISIBLE);
            progressbar.setVisibility(View.GONE);
            information_img.setVisibility(View.VISIBLE);
            information_txt.setVisibility(View.VISIBLE);
            if (layout != null) {
                layout.setBackgroundColor(Color.WHITE);
            }
        }

	}
	
 }

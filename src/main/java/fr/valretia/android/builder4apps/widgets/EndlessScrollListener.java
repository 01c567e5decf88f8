package fr.valretia.android.builder4apps.widgets;

import android.widget.AbsListView;

import fr.valretia.android.builder4apps.utils.Config;

/**
 * Calls onLoadMore once per page as the list nears its end, then waits until the item count grows
 * before calling it again.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener 
{
    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 0;
    // The current offset index of data you have loaded
    private int currentPage = 0;
    // The total number of items in the dataset after the last load
    private int previousTotalItemCount = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;
    // Sets the starting page index
    private int startingPageIndex = 0;
    
    private int itemsPerPage = 0;

    public EndlessScrollListener() 
    {
    	
    }
    
    public EndlessScrollListener(int pVisibleThreshold, int pItemsPerPage) 
    {
        this.visibleThreshold = pVisibleThreshold;
        this.itemsPerPage = pItemsPerPage;
    }
    
    public EndlessScrollListener(int pVisibleThreshold, int pItemsPerPage, int pStartPage) 
    {
        this.visibleThreshold = pVisibleThreshold;
        this.itemsPerPage = pItemsPerPage;
        this.startingPageIndex = pStartPage;
        // loading starts true, so the first batch of items counts as a page: starting at 0, the
        // first data makes currentPage 1.
        this.currentPage = pStartPage;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
    {
		// If the total item count is zero and the previous isn't, assume the
		// list is invalidated and should be reset back to initial state
    	Config.log("firstVisibleItem = " + firstVisibleItem);
    	Config.log("visibleItemCount = " + visibleItemCount);
    	Config.log("totalItemCount = " + totalItemCount);
    	Config.log("previousTotalItemCount = " + previousTotalItemCount);
    	Config.log("loading = " + loading);
    	// A shrinking count means the list was reset, back to the starting page. At zero, loading
    	// stays true until items arrive again.
    	if (totalItemCount < previousTotalItemCount) 
		{
			this.currentPage = this.startingPageIndex;
			this.previousTotalItemCount = totalItemCount;
			if (totalItemCount == 0) 
			{ 
				this.loading = true; 
			}
		} 
		    
		// Growth while loading means the requested page has arrived.
		if (loading && (totalItemCount > previousTotalItemCount)) 
		{
			loading = false;
			previousTotalItemCount = totalItemCount;
			currentPage++;
		}
		
		Config.log("TOTAL = " + itemsPerPage * currentPage);
		Config.log("CURRENT = " + (firstVisibleItem + visibleItemCount));
		Config.log("PAGE = " + currentPage);

		// The last visible position must equal itemsPerPage * currentPage exactly: with 20 per
		// page on page 2, only position 40 triggers. With itemsPerPage 0, this holds only when no
		// item is visible.
		if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem 
	            + visibleThreshold) 
	            && ((itemsPerPage * currentPage) == (firstVisibleItem + visibleItemCount))) 
		{
			// Call load more code
			onLoadMore(currentPage, totalItemCount);
			// This blocks repeated calls until totalItemCount grows.
			loading = true;
		}
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) 
    {
    	
    }

    // Defines the process for actually loading more data based on page
    public abstract void onLoadMore(int page, int totalItemsCount);
}

/*
 * Models one page of a video listing: Gson fills page and limit from their keys and the videos
 * from the key "list". page and limit are Strings, so a JSON number is kept as text and must be
 * parsed before arithmetic. A missing key leaves its field null.
 */
package fr.valretia.android.builder4apps.objects.dailymotion;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DailymotionResult {
	
	@SerializedName("page")
	private String page;
	
	@SerializedName("limit")
	private String limit;
	
	@SerializedName("list")
	private List<Dailymotion> dailymotionList;

	public DailymotionResult() {
	}

	
	public DailymotionResult(String page, String limit, List<Dailymotion> dailymotionList) {
		this.page = page;
		this.limit = limit;
		this.dailymotionList = dailymotionList;
	}
	

	public String getPage() {
		return page;
	}


	public void setPage(String page) {
		this.page = page;
	}


	public String getLimit() {
		return limit;
	}


	public void setLimit(String limit) {
		this.limit = limit;
	}


	public List<Dailymotion> getDailymotionList() {
		return dailymotionList;
	}

	public void setDailymotionList(List<Dailymotion> dailymotionList) {
		this.dailymotionList = dailymotionList;
	}

}

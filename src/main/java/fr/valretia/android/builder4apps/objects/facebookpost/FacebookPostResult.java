package fr.valretia.android.builder4apps.objects.facebookpost;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson wrapper for one page of posts. An error answer of the Graph API has neither data nor
 * paging, so both stay null.
 */
public class FacebookPostResult {

	@SerializedName("data")
	private List<FacebookPost> facebookPostList;

	/**
	 * Null on the last page.
	 */
	@SerializedName("paging")
	private Paging paging;

	public List<FacebookPost> getFacebookPostList() {
		return facebookPostList;
	}

	public Paging getPaging() {
		return paging;
	}

	public static class Paging {

		/**
		 * The address of the next page, with the access token written with "|".
		 */
		@SerializedName("next")
		private String next;

		public String getNext() {
			return next;
		}
	}
}

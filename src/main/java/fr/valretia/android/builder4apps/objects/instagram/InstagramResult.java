package fr.valretia.android.builder4apps.objects.instagram;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson wrapper for the "data" list of the Instagram API (the recent media of a user). An error
 * answer has only "meta", so the list stays null.
 */
public class InstagramResult {

	@SerializedName("data")
	private List<Instagram> instagramList;

	public List<Instagram> getInstagramList() {
		return instagramList;
	}
}

package fr.valretia.android.builder4apps.objects.facebookevent;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson wrapper for the events of a page. An error answer of the Graph API has no data, so the
 * list stays null.
 */
public class FacebookEventResult {

	@SerializedName("data")
	private List<FacebookEvent> facebookEventList;

	public List<FacebookEvent> getFacebookEventList() {
		return facebookEventList;
	}
}

package fr.valretia.android.builder4apps.objects.pinterest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson wrapper for the "data" list of the Pinterest API: the boards of a user or the pins of a
 * board. An error answer has no "data", so the list stays null.
 */
public class PinterestAlbumResult {

	@SerializedName("data")
	private List<Pinterest> pinterestList;

	public List<Pinterest> getPinterestList() {
		return pinterestList;
	}
}

package fr.valretia.android.builder4apps.objects.picasa;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The feed's entries; null when the feed has none.
 */
public class PicasaFeed {

	@SerializedName("entry")
	private List<PicasaEntry> entry;

	public List<PicasaEntry> getEntry() {
		return entry;
	}
}

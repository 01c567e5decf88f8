package fr.valretia.android.builder4apps.objects.facebookpost;

import com.google.gson.annotations.SerializedName;

/**
 * The photo object of a photo post: its source is the larger picture.
 */
public class FacebookPostThumbResult {

	@SerializedName("source")
	private String source;

	public String getSource() {
		return source;
	}
}

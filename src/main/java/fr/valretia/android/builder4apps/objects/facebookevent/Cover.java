package fr.valretia.android.builder4apps.objects.facebookevent;

import com.google.gson.annotations.SerializedName;

/**
 * The cover picture of an event.
 */
public class Cover {

	@SerializedName("source")
	private String source;

	public String getSource() {
		return source;
	}
}

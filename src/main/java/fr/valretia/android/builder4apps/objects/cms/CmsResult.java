package fr.valretia.android.builder4apps.objects.cms;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One page of the site's content (GetCms): its title and its HTML content.
 */
public class CmsResult implements Serializable {

	@SerializedName("title")
	private String title;

	@SerializedName("content")
	private String content;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

}

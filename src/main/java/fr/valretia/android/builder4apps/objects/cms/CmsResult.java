package fr.valretia.android.builder4apps.objects.cms;

import java.io.Serializable;

/**
 * One page of the site's content (GetCms): its title and its HTML content.
 */
public class CmsResult implements Serializable {

	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

}

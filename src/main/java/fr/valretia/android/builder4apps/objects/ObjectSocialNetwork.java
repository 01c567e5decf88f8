/*
 * Pairs a social type with a page id, both given to the only constructor; there is no empty
 * constructor, so both values must be given when the object is created.
 */
package fr.valretia.android.builder4apps.objects;

public class ObjectSocialNetwork {

	private String social_type;
	private String social_page_id;

	public ObjectSocialNetwork(String social_type, String social_page_id) {
		this.social_type = social_type;
		this.social_page_id = social_page_id;
	}

	public String getSocial_type() {
		return social_type;
	}

	public void setSocial_type(String social_type) {
		this.social_type = social_type;
	}

	public String getSocial_page_id() {
		return social_page_id;
	}

	public void setSocial_page_id(String social_page_id) {
		this.social_page_id = social_page_id;
	}

}

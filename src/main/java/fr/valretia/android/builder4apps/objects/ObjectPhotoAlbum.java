/*
 * Holds one photo album as four strings (id, title, photo_album_nb and image), filled either
 * through the four-argument constructor or field by field through the setters after the empty
 * constructor. photo_album_nb is a String, so any numeric use has to parse it.
 */
package fr.valretia.android.builder4apps.objects;

public class ObjectPhotoAlbum {
	private String photo_album_id;
	private String photo_album_title;
	private String photo_album_nb;
	private String photo_album_img;

	public ObjectPhotoAlbum() {
	}

	/**
	 * Parameter order is id, title, nb, img; because all four are Strings, a swap compiles but
	 * fills the wrong fields.
	 */
	public ObjectPhotoAlbum(String photo_album_id, String photo_album_title,
			String photo_album_nb, String photo_album_img) {
		this.photo_album_id = photo_album_id;
		this.photo_album_title = photo_album_title;
		this.photo_album_nb = photo_album_nb;
		this.photo_album_img = photo_album_img;
	}

	public String getPhoto_album_id() {
		return photo_album_id;
	}

	public void setPhoto_album_id(String photo_album_id) {
		this.photo_album_id = photo_album_id;
	}

	public String getPhoto_album_title() {
		return photo_album_title;
	}

	public void setPhoto_album_title(String photo_album_title) {
		this.photo_album_title = photo_album_title;
	}

	public String getPhoto_album_nb() {
		return photo_album_nb;
	}

	public void setPhoto_album_nb(String photo_album_nb) {
		this.photo_album_nb = photo_album_nb;
	}

	public String getPhoto_album_img() {
		return photo_album_img;
	}

	public void setPhoto_album_img(String photo_album_img) {
		this.photo_album_img = photo_album_img;
	}
}

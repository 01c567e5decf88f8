/*
 * Holds one photo as four strings: id, name, upload date and image, given together through the
 * four-argument constructor or set one by one. The int photo_number is left out of both
 * constructors, so it stays 0 until setPhoto_number is called.
 */
package fr.valretia.android.builder4apps.objects;

public class ObjectPhoto {
	private String photo_id;
	private String photo_name;
	private String photo_date_uplaod;
	private String photo_img;
	
	private int photo_number;

	public ObjectPhoto() {
	}

	/**
	 * All four parameters are Strings, so passing them in the wrong order still compiles and
	 * silently puts each value in the wrong field.
	 */
	public ObjectPhoto(String photo_id, String photo_name,
			String photo_date_uplaod, String photo_img) {
		this.photo_id = photo_id;
		this.photo_name = photo_name;
		this.photo_date_uplaod = photo_date_uplaod;
		this.photo_img = photo_img;
	}

	public String getPhoto_id() {
		return photo_id;
	}

	public void setPhoto_id(String photo_id) {
		this.photo_id = photo_id;
	}

	public String getPhoto_name() {
		return photo_name;
	}

	public void setPhoto_name(String photo_name) {
		this.photo_name = photo_name;
	}

	public String getPhoto_date_uplaod() {
		return photo_date_uplaod;
	}

	public void setPhoto_date_uplaod(String photo_date_uplaod) {
		this.photo_date_uplaod = photo_date_uplaod;
	}

	public String getPhoto_img() {
		return photo_img;
	}

	public void setPhoto_img(String photo_img) {
		this.photo_img = photo_img;
	}

	public int getPhoto_number() {
		return photo_number;
	}

	public void setPhoto_number(int photo_number) {
		this.photo_number = photo_number;
	}
}

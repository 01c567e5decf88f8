/*
 * Holds one video's details (id, title, description, upload date, two images, play count and
 * duration), all as strings. Because it implements Serializable and every field is a String, whole
 * instances can be written with Java serialization, for example into an Intent or Bundle. The
 * object is built either through the eight-argument constructor or through the empty constructor
 * followed by setters. Play count and duration are kept as text, so callers must parse them before
 * doing any arithmetic on them.
 */
package fr.valretia.android.builder4apps.objects;

import java.io.Serializable;

public class ObjectVideo implements Serializable {
	
	private String video_id;
	private String video_title;
	private String video_desc;
	private String video_date_uplaod;
	private String video_img;
	private String video_img_hd;
	private String video_nb_plays;
	private String video_duration;

	public ObjectVideo() {
	}

	/**
	 * Argument order is id, title, desc, date, img, img_hd, nb_plays, duration; the getters are
	 * declared in a different order. Since every parameter is a String, a swapped argument
	 * compiles and lands in the wrong field.
	 */
	public ObjectVideo(String video_id, String video_title, String video_desc,
			String video_date_uplaod, String video_img, String video_img_hd, String video_nb_plays, String video_duration) {
		this.video_id = video_id;
		this.video_title = video_title;
		this.video_desc = video_desc;
		this.video_date_uplaod = video_date_uplaod;
		this.video_img = video_img;
		this.video_img_hd = video_img_hd;
		this.video_nb_plays = video_nb_plays;
		this.video_duration = video_duration;
	}

	public String getVideo_id() {
		return video_id;
	}

	public void setVideo_id(String video_id) {
		this.video_id = video_id;
	}

	public String getVideo_title() {
		return video_title;
	}

	public void setVideo_title(String video_title) {
		this.video_title = video_title;
	}

	public String getVideo_img() {
		return video_img;
	}

	public void setVideo_img(String video_img) {
		this.video_img = video_img;
	}

	public String getVideo_desc() {
		return video_desc;
	}

	public void setVideo_desc(String video_desc) {
		this.video_desc = video_desc;
	}

	public String getVideo_date_uplaod() {
		return video_date_uplaod;
	}

	public void setVideo_date_uplaod(String video_date_uplaod) {
		this.video_date_uplaod = video_date_uplaod;
	}

	public String getVideo_nb_plays() {
		return video_nb_plays;
	}

	public void setVideo_nb_plays(String video_nb_plays) {
		this.video_nb_plays = video_nb_plays;
	}

	public String getVideo_duration() {
		return video_duration;
	}

	public void setVideo_duration(String video_duration) {
		this.video_duration = video_duration;
	}

	public String getVideo_img_hd() {
		return video_img_hd;
	}

	public void setVideo_img_hd(String video_img_hd) {
		this.video_img_hd = video_img_hd;
	}

}

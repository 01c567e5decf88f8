package fr.valretia.android.builder4apps.objects.actus;

import java.io.Serializable;

/**
 * One news post, as GetActus (without content) and GetActu send it, under these field names, and
 * as table actus keeps it (without content).
 */
public class Actus implements Serializable {

	private int id;
	private String title;
	private String date;
	/** The names of its categories. */
	private String categories;
	private String thumbnail;
	private String excerpt;
	private String link;
	/** HTML. */
	private String content;

	public int getId() { return id; }

	public void setId(int id) { this.id = id; }

	public String getTitle() { return title; }

	public void setTitle(String title) { this.title = title; }

	public String getDate() { return date; }

	public void setDate(String date) { this.date = date; }

	public String getCategories() { return categories; }

	public void setCategories(String categories) { this.categories = categories; }

	public String getThumbnail() { return thumbnail; }

	public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }

	public String getExcerpt() { return excerpt; }

	public void setExcerpt(String excerpt) { this.excerpt = excerpt; }

	public String getLink() { return link; }

	public void setLink(String link) { this.link = link; }

	public String getContent() { return content; }

	@Override
	public String toString() { return "Actus " + id + " " + title; }
}

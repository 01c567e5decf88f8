package fr.valretia.android.builder4apps.objects.actus;

import java.io.Serializable;

/**
 * One news category, as GetCateg sends it, under these field names, and as table actus_categ keeps
 * it; parent is 0 at the top.
 */
public class Categ implements Serializable {

	private int id;
	private String name;
	private String description;
	private int parent;

	public Categ(int id, String name, String description, int parent) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.parent = parent;
	}

	public int getId() { return id; }

	public String getName() { return name; }

	public String getDescription() { return description; }

	public int getParent() { return parent; }
}

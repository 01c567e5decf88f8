/*
 * Wraps the category list that Gson reads from the JSON key "data"; if that key is missing the
 * list stays null.
 */
package fr.valretia.android.builder4apps.objects.actus;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CategResult implements Serializable {

	@SerializedName("data")
	private List<Categ> categList;

	public CategResult() {
	}

	public CategResult(List<Categ> categList) {
		this.categList = categList;
	}

	public List<Categ> getCategList() {
		return categList;
	}

	public void setCategList(List<Categ> categList) {
		this.categList = categList;
	}

}

/*
 * Models one paged result: Gson maps the JSON keys total, nbpages and data onto these fields, and
 * Gson can build it through the empty constructor. A missing key leaves the ints at 0 and the list
 * null.
 */
package fr.valretia.android.builder4apps.objects.actus;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ActusResult implements Serializable {

	@SerializedName("total")
	private int total;
	
	@SerializedName("nbpages")
	private int nbpages;

	@SerializedName("data")
	private List<Actus> actusList;

	public ActusResult() {
	}

	public ActusResult(int total, int nbpages, List<Actus> actusList) {
		this.total = total;
		this.nbpages = nbpages;
		this.actusList = actusList;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getNbpages() {
		return nbpages;
	}

	public void setNbpages(int nbpages) {
		this.nbpages = nbpages;
	}

	public List<Actus> getActusList() {
		return actusList;
	}

	public void setActusList(List<Actus> actusList) {
		this.actusList = actusList;
	}

}

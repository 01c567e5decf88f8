package fr.valretia.android.builder4apps.objects.portfolio;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A portfolio of the backend (GetPortfolio): its entries, null when the "data" key is absent.
 */
public class PortfolioResult implements Serializable {

	@SerializedName("data")
	private List<PortfolioImages> portfolioList;

	public List<PortfolioImages> getPortfolioList() {
		return portfolioList;
	}

}

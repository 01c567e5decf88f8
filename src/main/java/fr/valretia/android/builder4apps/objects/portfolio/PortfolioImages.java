package fr.valretia.android.builder4apps.objects.portfolio;

import java.io.Serializable;
import java.util.List;

/**
 * One portfolio entry: its title, its thumbnail, its images and its HTML text. Serializable, as
 * it goes to PortfolioDetailsActivity as the "portfolioImages" extra.
 */
public class PortfolioImages implements Serializable {

	private String title;
	private String image;
	private List<String> images;
	private String description;

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public List<String> getImages() {
		return images;
	}

	public String getDescription() {
		return description;
	}

}

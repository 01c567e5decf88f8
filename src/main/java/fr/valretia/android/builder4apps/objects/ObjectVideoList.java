/*
 * Keeps one video list shared across the app. getInstance creates the single instance on first
 * call and returns that same instance after.
 */
package fr.valretia.android.builder4apps.objects;

import java.util.ArrayList;
import java.util.List;

public class ObjectVideoList {
	private static ObjectVideoList mInstance = null;

	/**
	 * Starts empty; the getter hands out this live list, so changes made through it are seen by
	 * every caller, while the setter swaps in a different list.
	 */
	private List<ObjectVideo> objVideoList = new ArrayList<ObjectVideo>();

	private ObjectVideoList() {

	}

	public static ObjectVideoList getInstance() {
		if (mInstance == null) {
			mInstance = new ObjectVideoList();
		}

		return mInstance;
	}

	public List<ObjectVideo> getObjVideoList() {
		return objVideoList;
	}

	public void setObjVideoList(List<ObjectVideo> objVideoList) {
		this.objVideoList = objVideoList;
	}

}

/*
 * Holds a list of imageModel entries, each pairing an image address with a kuoid.
 */
package com.pelrefen.adclub.bean.kuo;

import java.util.List;

public class ImageBean {
	private List<imageModel> kuolist;

	public List<imageModel> getKuolist() {
		return kuolist;
	}

	public void setKuolist(List<imageModel> kuolist) {
		this.kuolist = kuolist;
	}

	@Override
	public String toString() {
		return "ImageBean{" +
				"kuolist=" + kuolist +
				'}';
	}

	/**
	 * Non-static inner class, so each imageModel is tied to an enclosing ImageBean and is created
	 * with bean.new imageModel().
	 */
	public class imageModel {
		private String imgAddress;
		private String kuoid;

		@Override
		public String toString() {
			return "ImageBean{" +
					"imgAddress='" + imgAddress + '\'' +
					", kuoid='" + kuoid + '\'' +
					'}';
		}

		public String getImgAddress() {
			return imgAddress;
		}

		public void setImgAddress(String imgAddress) {
			this.imgAddress = imgAddress;
		}

		public String getKuoid() {
			return kuoid;
		}

		public void setKuoid(String kuoid) {
			this.kuoid = kuoid;
		}
	}

}

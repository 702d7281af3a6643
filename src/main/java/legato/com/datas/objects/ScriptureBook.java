/*
 * Holds one top-level scripture book, filled either by Gson from the JSON field names in its
 * annotations or through its Builder. Read-only getters expose the values, and getPreviewUrl
 * derives an image address from the file id.
 */
package legato.com.datas.objects;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ScriptureBook {

	@SerializedName("scripture_top_category_id")
	private long id;

	@SerializedName("name")
	private String bookName;

	@SerializedName("description")
	private String bookDescription;

	@SerializedName("file_id")
	private String fileId;

	@SerializedName("sort_order")
	private int sortOrder;

	@SerializedName("status")
	private String status;

	/**
	 * Sets only id, name and description; fileId and status stay null and sortOrder stays 0 unless
	 * the Builder fills them.
	 */
	public ScriptureBook(long id, String bookName, String bookDescription) {
		this.id = id;
		this.bookDescription = bookDescription;
		this.bookName = bookName;
	}

	public long getId() {
		return id;
	}

	public String getBookName() {
		return bookName;
	}

	public String getBookDescription() {
		return bookDescription;
	}

	/**
	 * Appends fileId to the image endpoint, so fileId "42" gives a URL ending in /get/42; a null
	 * or empty fileId gives an empty string instead.
	 */
	public String getPreviewUrl() {
		if (!TextUtils.isEmpty(fileId)) {
			return "https://assets.example/image/get/" + fileId;
		} else {
			return "";
		}
	}

	public String getFileId() {
		return fileId;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public String getStatus() {
		return status;
	}

	public static class Builder {
		private long id;
		private String bookName;
		private String bookDescription;
		private String fileId;
		private String status;
		private int sortOrder;

		public ScriptureBook.Builder setBookName(String bookName) {
			this.bookName = bookName;
			return this;
		}

		public ScriptureBook.Builder setBookDescription(String bookDescription) {
			this.bookDescription = bookDescription;
			return this;
		}

		public ScriptureBook.Builder setFileId(String fileId) {
			this.fileId = fileId;
			return this;
		}

		public ScriptureBook.Builder setSortOrder(int sortOrder) {
			this.sortOrder = sortOrder;
			return this;
		}

		public ScriptureBook.Builder setStatus(String status) {
			this.status = status;
			return this;
		}

		public ScriptureBook.Builder setId(long id) {
			this.id = id;
			return this;
		}

		/**
		 * Goes through the three-argument constructor, then writes the remaining private fields
		 * directly, which the nested class is allowed to do.
		 */
		public ScriptureBook build() {
			ScriptureBook scriptureBook = new ScriptureBook(this.id, this.bookName, this.bookDescription);
			scriptureBook.fileId = this.fileId;
			scriptureBook.sortOrder = this.sortOrder;
			scriptureBook.status = this.status;
			return scriptureBook;
		}
	}
}

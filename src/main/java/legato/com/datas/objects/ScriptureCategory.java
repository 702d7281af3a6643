/*
 * Holds one scripture category with bookmark, play and download counters for display. It is built
 * through its Builder, which copies everything except the downloaded count; that count starts at 0
 * and is set afterwards with setDownloadedScriptures or setAllDownloaded. Download and play checks
 * compare these counters, and last-played details come from an attached Scripture when one is set.
 */
package legato.com.datas.objects;

import android.text.TextUtils;

import legato.com.Bean.Scripture;

public class ScriptureCategory {


	private long id;
	private String categoryName;
	private boolean isBookmarked;

	private int totalPlayed = 0;
	private int numOfScripture = 0;

	/**
	 * Only set through the Builder and kept apart from lastPlayedScripture, which can still be
	 * null when this id is set.
	 */
	private long lastPlayedScriptureId;

	private long bookId;

	private Scripture lastPlayedScripture;
	private String fileId;
	/**
	 * Downloaded scripture count; the Builder never sets it, so a built category starts at 0.
	 */
	private int mScriptureDownloaded;

	/**
	 * Used only by the Builder, which fills the fields afterwards.
	 */
	private ScriptureCategory() {
	}

	public ScriptureCategory(long id) {
		this.id = id;
	}

	public long getLastPlayedScriptureId() {
		return lastPlayedScriptureId;
	}

	public void setTotalPlayed(int totalPlayed) {
		this.totalPlayed = totalPlayed;
	}

	public void setNumOfScripture(int numOfScripture) {
		this.numOfScripture = numOfScripture;
	}

	public long getId() {
		return id;
	}

	public String getPreviewUrl() {
		if (!TextUtils.isEmpty(fileId)) {
			return "https://assets.example/image/get/" + fileId;
		} else {
			return "";
		}
	}

	public String getCategoryName() {
		return categoryName;
	}

	public boolean isBookmarked() {
		return isBookmarked;
	}

	/**
	 * True when the downloaded count equals numOfScripture, e.g. 5 of 5; a category with 0
	 * scriptures and 0 downloaded also counts as all downloaded.
	 */
	public boolean isAllDownloaded() {
		return mScriptureDownloaded == numOfScripture;
	}

	public boolean atLeastOneDownloaded() {
		return mScriptureDownloaded > 0;
	}

	public int getTotalPlayed() {
		return totalPlayed;
	}

	public int getNumOfScripture() {
		return numOfScripture;
	}

	public Scripture getPlayingScripture() {
		return lastPlayedScripture;
	}

	public void setBookmark(boolean bookmark) {
		isBookmarked = bookmark;
	}

	/**
	 * Copies the current numOfScripture, so a later setNumOfScripture with a different value makes
	 * isAllDownloaded false again.
	 */
	public void setAllDownloaded() {
		mScriptureDownloaded = numOfScripture;
	}

	public void setLastPlayedScripture(Scripture scripture) {
		this.lastPlayedScripture = scripture;
	}

	/**
	 * Returns 0 when no last-played scripture is attached.
	 */
	public long getLastPlayedTime() {
		return lastPlayedScripture != null ? lastPlayedScripture.getLastPlayedTime() : 0;
	}

	/**
	 * Returns the same field as getLastPlayedScriptureId.
	 */
	public long getLastPlayScriptureId() {
		return this.lastPlayedScriptureId;
	}

	public void setDownloadedScriptures(int scriptureDownloaded) {
		mScriptureDownloaded = scriptureDownloaded;
	}

	/**
	 * Empty string when no last-played scripture is attached, so callers need no null check.
	 */
	public String getLastPlayedName() {
		return lastPlayedScripture != null ? lastPlayedScripture.getChapterName() : "";
	}

	/**
	 * True once totalPlayed is positive; 0 or negative counts read as unplayed.
	 */
	public boolean isPlayed() {
		return this.totalPlayed > 0;
	}

	public long getBookId() { return this.bookId; }

	public int getTotalDownloaded() {
		return mScriptureDownloaded;
	}


	public static class Builder {
		private long id;
		private String categoryName;
		private boolean isBookmarked;
		private int totalPlayed = 0;
		private int numOfScripture = 0;
		private long lastPlayedScriptureId;
		private long bookId;
		private Scripture lastPlayedScripture;
		private String fileId;

		public Builder setLastPlayedScriptureId(long lastPlayedScriptureId) {
			this.lastPlayedScriptureId = lastPlayedScriptureId;
			return this;
		}

		public Builder setLastPlayedScripture(Scripture lastPlayedScripture) {
			this.lastPlayedScripture = lastPlayedScripture;
			return this;
		}

		public Builder setId(long id) {
			this.id = id;
			return this;
		}

		public Builder setCategoryName(String categoryName) {
			this.categoryName = categoryName;
			return this;
		}

		public Builder setBookmarked(boolean isBookmarked) {
			this.isBookmarked = isBookmarked;
			return this;
		}

		public Builder setTotalPlayed(int totalPlayed) {
			this.totalPlayed = totalPlayed;
			return this;
		}

		public Builder setNumOfScripture(int numOfScripture) {
			this.numOfScripture = numOfScripture;
			return this;
		}

		public Builder setFileId(String fileId) {
			this.fileId = fileId;
			return this;
		}

		public Builder setBookId(long bookId) {
			this.bookId = bookId;
			return this;
		}

		/**
		 * Copies every builder field; mScriptureDownloaded is not part of the Builder and stays 0.
		 */
		public ScriptureCategory build() {
			ScriptureCategory build = new ScriptureCategory();
			build.id = this.id;
			build.categoryName = this.categoryName;
			build.isBookmarked = this.isBookmarked;
			build.totalPlayed = this.totalPlayed;
			build.lastPlayedScripture = lastPlayedScripture;
			build.numOfScripture = this.numOfScripture;
			build.lastPlayedScriptureId = this.lastPlayedScriptureId;
			build.bookId = this.bookId;
			build.fileId = this.fileId;

			return build;
		}
	}
}

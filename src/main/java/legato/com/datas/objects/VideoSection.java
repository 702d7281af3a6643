/*
 * Holds one video entry, created either by Gson from the JSON names in its annotations or through
 * its Builder, and read through getters. Only the thumbnail URL can be changed after creation. The
 * raw and converted file fields hold separate URLs, and getVideoUrl returns the converted one.
 */
package legato.com.datas.objects;

import com.google.gson.annotations.SerializedName;

public class VideoSection {
	@SerializedName("app_video_id")
	private long videoId;
	@SerializedName("title")
	private String videoTitle;
	/**
	 * Stored as a long, so the JSON file_id must hold a numeric value for Gson to read it.
	 */
	@SerializedName("file_id")
	private long fileId;
	@SerializedName("raw_file")
	private String rawVideoUrl;
	@SerializedName("converted_file")
	private String videoUrl;
	@SerializedName("status")
	private String status;
	@SerializedName("conversion_status")
	private String convensionStatus;
	@SerializedName("create_date")
	private String createDate;
	@SerializedName("modify_date")
	private String modifyDate;
	/**
	 * Filled from the JSON audio_time field and exposed as a length in seconds.
	 */
	@SerializedName("audio_time")
	private long videoLengthInSecond;
	@SerializedName("thumbnail")
	private String videoThumbnailUrl;
	@SerializedName("sequence")
	private int sequence;

	/**
	 * No public constructor: instances come from Gson, which can use this private no-argument
	 * constructor, or from Builder.build.
	 */
	private VideoSection() {
	}


	public String getVideoThumbnailUrl() {
		return videoThumbnailUrl;
	}

	public long getVideoId() {
		return videoId;
	}

	public String getRawVideoUrl() {
		return rawVideoUrl;
	}

	public long getFileId() {
		return fileId;
	}

	public String getConvensionStatus() {
		return convensionStatus;
	}

	public String getStatus() {
		return status;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getModifyDate() {
		return modifyDate;
	}

	/**
	 * The one mutator, letting callers replace the thumbnail URL after construction.
	 */
	public void setVideoThumbnailUrl(String videoThumbnailUrl) {
		this.videoThumbnailUrl = videoThumbnailUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public int getSequence() {
		return sequence;
	}

	public String getVideoTitle() {
		return videoTitle;
	}

	public long getVideoLengthInSecond() {
		return videoLengthInSecond;
	}

	/**
	 * Fields left unset keep Java defaults, 0 for numbers and null for strings, in the built
	 * object.
	 */
	public static class Builder {
		private long videoId;
		private String videoTitle;
		private long fileId;
		private String rawVideoUrl;
		private String videoUrl;
		private String status;
		private String conversionStatus;
		private String createDate;
		private String modifyDate;
		private long videoLengthInSecond;
		private String videoThumbnailUrl;
		private int sequence;


		/**
		 * Copies all twelve fields; the builder's conversionStatus lands in convensionStatus,
		 * which getConvensionStatus returns.
		 */
		public VideoSection build() {
			VideoSection ret = new VideoSection();
			ret.videoId = this.videoId;
			ret.videoTitle = this.videoTitle;
			ret.fileId = this.fileId;
			ret.rawVideoUrl = this.rawVideoUrl;
			ret.videoUrl = this.videoUrl;
			ret.status = this.status;
			ret.convensionStatus = this.conversionStatus;
			ret.createDate = this.createDate;
			ret.modifyDate = this.modifyDate;
			ret.videoLengthInSecond = this.videoLengthInSecond;
			ret.videoThumbnailUrl = this.videoThumbnailUrl;
			ret.sequence = this.sequence;

			return ret;
		}

		public Builder setVideoThumbnailUrl(String videoThumbnailUrl) {
			this.videoThumbnailUrl = videoThumbnailUrl;
			return this;
		}

		public Builder setSequence(int sequence) {
			this.sequence = sequence;
			return this;
		}

		public Builder setVideoId(long videoId) {
			this.videoId = videoId;
			return this;
		}

		public Builder setVideoTitle(String videoTitle) {
			this.videoTitle = videoTitle;
			return this;
		}

		public Builder setFileId(long fileId) {
			this.fileId = fileId;
			return this;
		}

		public Builder setRawVideoUrl(String rawVideoUrl) {
			this.rawVideoUrl = rawVideoUrl;
			return this;
		}

		public Builder setVideoUrl(String videoUrl) {
			this.videoUrl = videoUrl;
			return this;
		}

		public Builder setStatus(String status) {
			this.status = status;
			return this;
		}

		public Builder setConversionStatus(String conversionStatus) {
			this.conversionStatus = conversionStatus;
			return this;
		}

		public Builder setCreateDate(String createDate) {
			this.createDate = createDate;
			return this;
		}

		public Builder setModifyDate(String modifyDate) {
			this.modifyDate = modifyDate;
			return this;
		}

		public Builder setVideoLengthInSecond(long videoLengthInSecond) {
			this.videoLengthInSecond = videoLengthInSecond;
			return this;
		}
	}
}

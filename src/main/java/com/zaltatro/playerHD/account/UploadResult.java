package com.zaltatro.playerHD.account;

public final class UploadResult {
	final AvatarUploader uploader;
	private String error;
	private boolean success; 
	private String iconUrl;
	
	public UploadResult(AvatarUploader uploader) {
		this.uploader = uploader;
	}

	/**
	 * @param error the error to set
	 */
	public final void setError(String error) {
		this.error = error;
	}
	/**
	 * @param success the success to set
	 */
	public final void setSuccess(boolean success) {
		this.success = success;
	}

	/**
	 * @return the success
	 */
	public final boolean isSuccess() {
		return success;
	}

	/**
	 * @return the iconUrl
	 */
	public final String getIconUrl() {
		return iconUrl;
	}

	/**
	 * @param iconUrl the iconUrl to set
	 */
	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

}

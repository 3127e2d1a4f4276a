/*
 * Builds the GET query for the singer-image lookup (command 104) from the downloader's singer,
 * type and size, URL-encoding the text fields.
 */
package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.utils.UrlUtils;

import org.apache.http.HttpEntity;

/**
 * 下载歌手图片请求。
 */
final class SingerImageRequest implements RequestSpec {
	final AvatarDownloader owner;
	
	/**
	 * 构造函数。
	 */
	SingerImageRequest(AvatarDownloader owner) {
		this.owner = owner;
	}

	@Override
	public final String getQuery() {
		final StringBuffer sb = new StringBuffer();
		sb.append("?cmd=104");
		sb.append("&singer=");
		sb.append(UrlUtils.encode(this.owner.singer));
		sb.append("&type=");
		sb.append(UrlUtils.encode(this.owner.type));
		sb.append("&size=");
		sb.append(this.owner.size);
		// With verify set, the file name and verify=1 follow, for example
		// ?cmd=104&singer=A&type=t&size=100&filename=f&verify=1.
		if (this.owner.verify) {
			sb.append("&filename=");
			sb.append(UrlUtils.encode(this.owner.fileName));
			sb.append("&verify=1");
		}

		return sb.toString();
	}

	@Override
	public final HttpEntity getBody() {
		return null;
	}

	@Override
	public final String getMethod() {
		return "GET";
	}

	@Override
	public final String getUrl() {
       return ServerConfig.getInstance().getSingerImgUrl();
	}
}

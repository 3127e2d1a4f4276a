package com.zaltatro.playerHD.account;

import com.zaltatro.playerHD.KugouApplicationHD;
import com.zaltatro.playerHD.config.ServerConfig;
import com.zaltatro.playerHD.utils.AppUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * One synchronous HTTP executor shared by the whole app.
 * <p>
 * execute runs a RequestSpec on the calling thread: GET of getUrl() + getQuery(), or POST of
 * getBody() when getMethod() is "POST". The reply bytes (gzip replies unpacked) go to the
 * handler's onResponse. A failed request (I/O error, or a status other than 200/206) throws, so
 * callers can retry their backup host in their catch.
 * <p>
 * A StateListener set with setListener gets onStart, onStateChanged(status) and onFinish (onStop
 * on failure) for the next execute on the same thread only.
 */
public final class RequestManager {
	private static RequestManager instance;

	private final DefaultHttpClient client;

	/**
	 * Each thread's listener for its next execute.
	 */
	private final ThreadLocal<StateListener> listener = new ThreadLocal<StateListener>();

	private RequestManager() {
		HttpParams params = new BasicHttpParams();
		// Replies are read in full before execute returns, so 8 KiB buffers are enough.
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		params.setBooleanParameter("http.protocol.expect-continue", false);
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		// Shared by every thread that calls execute, so the connections are pooled thread-safely.
		ClientConnectionManager manager = new ThreadSafeClientConnManager(params, registry);
		this.client = new DefaultHttpClient(manager, params);
	}

	public static synchronized RequestManager getInstance() {
		if (instance == null) {
			instance = new RequestManager();
		}
		return instance;
	}

	/**
	 * Readies the manager for a new request: pooled connections that are idle or expired are
	 * closed, so the next request opens a fresh connection. Requests running on other threads are
	 * left alone.
	 */
	public final void prepare() {
		ClientConnectionManager manager = this.client.getConnectionManager();
		manager.closeExpiredConnections();
		manager.closeIdleConnections(0L, TimeUnit.MILLISECONDS);
	}

	/**
	 * Sets the listener told about the next execute made on this thread.
	 */
	public final void setListener(StateListener stateListener) {
		this.listener.set(stateListener);
	}

	/**
	 * Runs the request and hands the reply to the handler, which may be null when the reply is not
	 * wanted.
	 *
	 * @throws RuntimeException when the request fails
	 */
	public final void execute(RequestSpec request, ResponseHandler handler) {
		StateListener stateListener = this.listener.get();
		this.listener.remove();

		HttpUriRequest method;
		String url = request.getUrl() + request.getQuery();
		if ("POST".equalsIgnoreCase(request.getMethod())) {
			HttpPost post = new HttpPost(url);
			HttpEntity body = request.getBody();
			if (body != null) {
				post.setEntity(body);
			}
			method = post;
		} else {
			method = new HttpGet(url);
		}
		method.addHeader("Accept-Encoding", "gzip");
		setTimeouts(method.getParams());

		if (stateListener != null) {
			stateListener.onStart();
		}
		try {
			HttpResponse response = this.client.execute(method);
			int code = response.getStatusLine().getStatusCode();
			if (stateListener != null) {
				stateListener.onStateChanged(code);
			}
			HttpEntity entity = response.getEntity();
			if ((code != 200) && (code != 206)) {
				if (entity != null) {
					entity.consumeContent();
				}
				throw new IOException("HTTP " + code + " for " + url);
			}
			byte[] data = null;
			if (entity != null) {
				Header encoding = entity.getContentEncoding();
				if ((encoding != null) && "gzip".equalsIgnoreCase(encoding.getValue())) {
					entity = new GzipEntity(entity);
				}
				data = EntityUtils.toByteArray(entity);
			}
			if (handler != null) {
				handler.onResponse(data);
			}
		} catch (IOException e) {
			method.abort();
			if (stateListener != null) {
				stateListener.onStop();
			}
			throw new RuntimeException(e);
		}
		if (stateListener != null) {
			stateListener.onFinish();
		}
	}

	/**
	 * Connect and read timeouts by network type, from the wifi, 3G and 2G server settings.
	 */
	private static void setTimeouts(HttpParams params) {
		ServerConfig config = ServerConfig.getInstance();
		String netType = AppUtils.getNetworkType2(KugouApplicationHD.getContext());
		int connTimeout;
		int readTimeout;
		if ("wifi".equals(netType)) {
			connTimeout = config.getWifiConnTimeout();
			readTimeout = config.getWifiReadTimeout();
		} else if ("3G".equals(netType)) {
			connTimeout = config.getG3ConnTimeout();
			readTimeout = config.getG3ReadTimeout();
		} else {
			connTimeout = config.getG2ConnTimeout();
			readTimeout = config.getG2ReadTimeout();
		}
		HttpConnectionParams.setConnectionTimeout(params, connTimeout);
		HttpConnectionParams.setSoTimeout(params, readTimeout);
	}
}

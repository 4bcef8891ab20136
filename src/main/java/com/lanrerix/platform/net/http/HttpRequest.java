package com.lanrerix.platform.net.http;

import android.os.Handler;
import android.os.Looper;

import com.lanrerix.platform.base.data.BaseItem;
import com.lanrerix.platform.net.base.DataType;
import com.lanrerix.platform.net.base.TaskType.ResponseEvent;
import com.lanrerix.platform.net.request.IRequestCallBack;
import com.lanrerix.platform.net.request.IResponseItem;
import com.lanrerix.platform.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 一次HTTP请求:在后台线程中执行，回调(START/PROGRESS/SUCCESS/ERROR/CANCEL)在主线程上交付。
 * GET的参数拼在URL后，POST的参数按表单提交(有文件时为multipart)，或提交setPostJson的内容。
 * 返回数据类型为JSON时解析为BaseItem，否则为字符串。
 */
public class HttpRequest {
	private static final String TAG = "HttpRequest";
	private static final int TIMEOUT = 30000;
	private static final String BOUNDARY = "----lanrerixFormBoundary";
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);
	private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

	private final IRequestCallBack callBack;
	private final Map<String, String> params = new LinkedHashMap<String, String>();
	private final Map<String, File> fileParams = new LinkedHashMap<String, File>();
	private String url;
	private String encode = "UTF-8";
	private int dataType = DataType.TEXT;
	private int bodyType = DataType.TEXT;
	private DataType.HttpMethod method = DataType.HttpMethod.POST;
	private DataType.isMD5 md5 = DataType.isMD5.YES;
	private String postJson;
	private String rsa;
	private volatile boolean canceled;
	private volatile boolean finished;

	public HttpRequest(IRequestCallBack callBack) {
		this.callBack = callBack;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setEncode(String encode) {
		this.encode = encode;
	}

	public String getEncode() {
		return encode;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public void setBodyType(int bodyType) {
		this.bodyType = bodyType;
	}

	public void setMethod(DataType.HttpMethod method) {
		this.method = method;
	}

	public void setMd5(DataType.isMD5 md5) {
		this.md5 = md5;
	}

	public void addParam(String key, Object value) {
		params.put(key, value == null ? "" : String.valueOf(value));
	}

	/** 上传的文件,file为null时不上传 */
	public void addFileParam(String key, File file) {
		if (file != null) {
			fileParams.put(key, file);
		}
	}

	/** POST提交的JSON内容 */
	public void setPostJson(String json) {
		this.postJson = json;
	}

	/** 加密后的参数串，原样拼在查询串后 */
	public void setRSA(String rsa) {
		this.rsa = rsa;
	}

	public DataType.RequestType getRequestType() {
		return fileParams.isEmpty() ? DataType.RequestType.NORMAL : DataType.RequestType.UPLOAD;
	}

	public void send() {
		canceled = false;
		finished = false;
		post(ResponseEvent.START, null);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				execute();
			}
		});
	}

	/** 取消:之后只回调CANCEL */
	public void cancel() {
		if (!finished && !canceled) {
			canceled = true;
			post(ResponseEvent.CANCEL, null);
		}
	}

	private void execute() {
		HttpURLConnection conn = null;
		try {
			boolean get = method == DataType.HttpMethod.GET;
			String target = get ? appendQuery(url, encodeParams()) : url;
			if (rsa != null) {
				target = appendQuery(target, rsa.startsWith("&") ? rsa.substring(1) : rsa);
			}
			LogUtil.d(TAG, method + " " + target);
			conn = (HttpURLConnection) new URL(target).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod(get ? "GET" : "POST");
			if (!get) {
				writeBody(conn);
			}
			int status = conn.getResponseCode();
			if (canceled) {
				return;
			}
			if (status < 200 || status >= 300) {
				LogUtil.e(TAG, "http status " + status + " " + target);
				finish(ResponseEvent.ERROR, null);
				return;
			}
			String text = readAll(conn.getInputStream());
			if (canceled) {
				return;
			}
			Object data = text;
			if (dataType == DataType.JSON) {
				try {
					data = new BaseItem(new JSONObject(text));
				} catch (Exception e) {
					LogUtil.e(TAG, "not a JSON object: " + text);
				}
			}
			finish(ResponseEvent.SUCCESS, new Response(data, text.length(), text.length()));
		} catch (Exception e) {
			LogUtil.e(TAG, "request failed: " + url, e);
			if (!canceled) {
				finish(ResponseEvent.ERROR, null);
			}
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void writeBody(HttpURLConnection conn) throws IOException {
		conn.setDoOutput(true);
		byte[] body;
		if (!fileParams.isEmpty()) {
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			body = multipartBody();
		} else if (postJson != null) {
			conn.setRequestProperty("Content-Type", "application/json; charset=" + encode);
			body = postJson.getBytes(encode);
		} else {
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=" + encode);
			body = encodeParams().getBytes(encode);
		}
		conn.setFixedLengthStreamingMode(body.length);
		OutputStream out = conn.getOutputStream();
		int done = 0;
		while (done < body.length && !canceled) {
			int n = Math.min(8192, body.length - done);
			out.write(body, done, n);
			done += n;
			if (getRequestType() == DataType.RequestType.UPLOAD) {
				post(ResponseEvent.PROGRESS, new Response(null, body.length, done));
			}
		}
		out.close();
	}

	private byte[] multipartBody() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Map.Entry<String, String> e : params.entrySet()) {
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes(encode));
		}
		for (Map.Entry<String, File> e : fileParams.entrySet()) {
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"; filename=\"" + e.getValue().getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(encode));
			FileInputStream in = new FileInputStream(e.getValue());
			try {
				byte[] buf = new byte[8192];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
			out.write("\r\n".getBytes(encode));
		}
		out.write(("--" + BOUNDARY + "--\r\n").getBytes(encode));
		return out.toByteArray();
	}

	private String encodeParams() throws IOException {
		List<String> pairs = new ArrayList<String>();
		for (Map.Entry<String, String> e : params.entrySet()) {
			pairs.add(URLEncoder.encode(e.getKey(), encode) + "="
					+ URLEncoder.encode(e.getValue(), encode));
		}
		return android.text.TextUtils.join("&", pairs);
	}

	private static String appendQuery(String url, String query) {
		if (query == null || query.length() == 0) {
			return url;
		}
		if (url.indexOf('?') < 0) {
			return url + "?" + query;
		}
		if (url.endsWith("?") || url.endsWith("&")) {
			return url + query;
		}
		return url + "&" + query;
	}

	private String readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0 && !canceled) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), encode);
		} finally {
			in.close();
		}
	}

	private void finish(ResponseEvent event, IResponseItem item) {
		finished = true;
		post(event, item);
	}

	private void post(final ResponseEvent event, final IResponseItem item) {
		MAIN_HANDLER.post(new Runnable() {
			@Override
			public void run() {
				// 取消后不再交付结果
				if (canceled && event != ResponseEvent.CANCEL && event != ResponseEvent.START) {
					return;
				}
				callBack.onResponseEvent(event, item);
			}
		});
	}

	/** 一次回应 */
	private static class Response implements IResponseItem {
		private final Object data;
		private final long total;
		private final long complete;

		Response(Object data, long total, long complete) {
			this.data = data;
			this.total = total;
			this.complete = complete;
		}

		@Override
		public Object getResultData() {
			return data;
		}

		@Override
		public long getTotalSize() {
			return total;
		}

		@Override
		public long getCompleteSize() {
			return complete;
		}
	}
}

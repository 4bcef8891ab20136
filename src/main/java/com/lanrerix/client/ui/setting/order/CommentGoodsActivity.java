/*
 * Shows one ordered item for review: the user sets a star rating, writes text and attaches up to
 * three photos, or, if the item is already reviewed, the existing review is loaded and shown
 * read-only. Each photo comes from the gallery or the camera and goes through HeadActivity, which
 * writes it to one of three fixed file paths. Each result from that step sets a matching
 * "pic1"–"pic3" flag in PlatformConfig. Submitting runs getJsonObject on a worker thread, which
 * posts a signed multipart form with the text fields and every flagged photo. The response text
 * comes back as a state message that handleStateMessage parses. The static order field must be set
 * before this activity starts, because initViews reads it at once.
 */
package com.lanrerix.client.ui.setting.order;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.component.wx.MD5;
import com.lanrerix.client.logic.i.IMarketLogic;
import com.lanrerix.client.ui.membership.HeadActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.image.ImageLoaderManager;
import com.lanrerix.platform.request.comment.data.SubCommentResult;
import com.lanrerix.platform.request.market.order.data.MyOrderChildren;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class CommentGoodsActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Multipart pieces: each part starts with PREFIX + BOUNDARY + LINE_END, and the body ends with
	 * PREFIX + BOUNDARY + PREFIX + LINE_END.
	 */
	private static final String CONTENT_TYPE = "multipart/form-data";
	private static final String CHARSET = "utf-8";
	private static final String LINE_END = "\r\n";
	private static final String PREFIX = "--";
	/**
	 * TYPE_ALBUM, TYPE_CAMERA and TYPE_CLIP serve both as getPictureIntent types and as request
	 * codes that onActivityResult tells apart.
	 */
	private static final int TYPE_ALBUM = 1;
	private static final int TYPE_CAMERA = 2;
	public final static String EXTRA_PATH = "extra_path";
	public final static String SAVE_PATH = "save_path";
	/**
	 * The camera writes its full-size image to this file, and the file is then passed to
	 * HeadActivity as EXTRA_PATH.
	 */
	public static String path = ClientConfig.Path.UserCameraPicPath;
	/**
	 * The three slots map to fixed files: iv_photo1 to businesslicensePath, iv_photo2 to
	 * IDcardpositivePath, iv_photo3 to IDcardoppositePath; getJsonObject uploads from the same
	 * files.
	 */
	public static String IDcardpositivePath = ClientConfig.Path.IDcardpositivePath;
	public static String IDcardoppositePath = ClientConfig.Path.IDcardoppositePath;
	public static String businesslicensePath = ClientConfig.Path.businesslicensePath;
	private static final int TYPE_CLIP = 3;
	private Uri picUri;
	private ImageView iv_photo1;
	private ImageView iv_photo2;
	private ImageView iv_photo3;
	private ImageView iv_goods_pic;
	private EditText et_content;
	private Button btn_sub_comment;
	private Dialog dialog;
	private TextView pztxt;
	private TextView tptxt;
	private TextView qxtxt;
	/**
	 * Slot name ("iv_photo1".."iv_photo3") set by getPhotoShow and read by onActivityResult to
	 * decide which view and file a result belongs to.
	 */
	private String viewname;
	private Map<String, String> param;
	/**
	 * Static, so it is generated once per class load and shared by every upload from this class.
	 */
	private static final String BOUNDARY = UUID.randomUUID().toString();
	private IMarketLogic marketLogic;
	/**
	 * Static and read directly in initViews and getJsonObject, so the caller must assign it before
	 * starting the activity.
	 */
	public static MyOrderChildren order;
	private RatingBar rb_start_comment;
	/**
	 * Sent as comment_rank. It stays "5" unless the user moves the bar; a change to 4.5f becomes
	 * "4.5", and moving back to five stars gives "5.0".
	 */
	private String user_rating = "5";
	private int readTimeOut = 10000;
	private int connectTimeout = 10000;
	private Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		initViews();
	}

	private void initViews()
	{
		View leftView = findViewById(R.id.left_ll);
		leftView.setVisibility(View.VISIBLE);
		leftView.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.center);
		textView.setVisibility(View.VISIBLE);
		textView.setText("评价晒单");

		iv_photo1 = (ImageView) findViewById(R.id.iv_photo1);
		iv_photo1.setOnClickListener(this);
		iv_photo2 = (ImageView) findViewById(R.id.iv_photo2);
		iv_photo2.setOnClickListener(this);
		iv_photo3 = (ImageView) findViewById(R.id.iv_photo3);
		iv_photo3.setOnClickListener(this);
		iv_goods_pic = (ImageView) findViewById(R.id.iv_goods_pic);
		et_content = (EditText) findViewById(R.id.et_content);
		btn_sub_comment = (Button) findViewById(R.id.btn_sub_comment);
		btn_sub_comment.setOnClickListener(this);
		rb_start_comment = (RatingBar) findViewById(R.id.rb_start_comment);
		rb_start_comment.setOnClickListener(this);
		rb_start_comment.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
		{
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
			{
				ratingBar.setRating(rating);
				user_rating = String.valueOf(rating);
			}
		});
		// The goods thumbnail loads only when thumb is non-empty; otherwise the view keeps its
		// layout image.
		if (!order.thumb.equals(""))
		{
			ImageLoaderManager.getIntance().display(this, order.thumb, iv_goods_pic, R.drawable.u360, R.drawable.u360);
		}
		// "1" means this item already has a review: the submit button is hidden and a "display"
		// request is made, whose answer arrives in handleStateMessage under the first case.
		if (order.iscomment.equals("1"))
		{
			progressDialog = showProgressDialog(R.string.dlg_wating);
			progressDialog.show();
			btn_sub_comment.setVisibility(View.GONE);
			marketLogic.requestSubComment("display", order.orderid, order.goodsid, "", "");
		}

		// Clearing the shared flags means only photos passed through HeadActivity in this visit
		// are uploaded, not files left from an earlier visit.
		PlatformConfig.setValue("pic1", Boolean.FALSE);
		PlatformConfig.setValue("pic2", Boolean.FALSE);
		PlatformConfig.setValue("pic3", Boolean.FALSE);
	}

	@Override
	protected void handleStateMessage(Message msg)
	{
		super.handleStateMessage(msg);
		switch (msg.what)
		{
		// existing comment loaded
		case 1342177380:
			SubCommentResult respose = (SubCommentResult) msg.obj;
			try
			{
				// On success, all inputs are locked so the loaded review can only be viewed; empty
				// content is shown as a single space.
				if (respose.code == 1)
				{
					iv_photo1.setEnabled(false);
					iv_photo2.setEnabled(false);
					iv_photo3.setEnabled(false);
					rb_start_comment.setIsIndicator(true);
					et_content.setEnabled(false);
					if (respose.content.equals(""))
					{
						et_content.setText(" ");
					}
					else
					{
						et_content.setText(respose.content);
					}
					// Only list sizes 1 to 3 have a branch, and pictures fill the slots in list
					// order.
					if (respose.pictureList.size() > 0)
					{
						if (respose.pictureList.size() == 1)
						{
							ImageLoaderManager.getIntance().display(this, respose.pictureList.get(0), iv_photo1, R.drawable.u360,
			                        R.drawable.u360);
						}
						else if (respose.pictureList.size() == 2)
						{
							ImageLoaderManager.getIntance().display(this, respose.pictureList.get(0), iv_photo1, R.drawable.u360,
			                        R.drawable.u360);
							ImageLoaderManager.getIntance().display(this, respose.pictureList.get(1), iv_photo2, R.drawable.u360,
			                        R.drawable.u360);
						}
						else if (respose.pictureList.size() == 3)
						{
							ImageLoaderManager.getIntance().display(this, respose.pictureList.get(0), iv_photo1, R.drawable.u360,
			                        R.drawable.u360);
							ImageLoaderManager.getIntance().display(this, respose.pictureList.get(1), iv_photo2, R.drawable.u360,
			                        R.drawable.u360);
							ImageLoaderManager.getIntance().display(this, respose.pictureList.get(2), iv_photo3, R.drawable.u360,
			                        R.drawable.u360);
						}
					}

				}
				else
				{
					showToast(respose.msg);
				}
				// The progress dialog is dismissed on success, on a server error message and in
				// the catch, so the spinner never stays up after a reply.
				dismissDialog(progressDialog);
			}
			catch (Exception e)
			{
				dismissDialog(progressDialog);
				showToast("数据异常，请重试");
			}
			break;
		// upload response from EditProfileThread
		case 1879048231:
			try
			{
				// Any byte-order mark is stripped before parsing. Code 1 closes the screen; any
				// other code shows the server's msg. Malformed JSON or a missing key falls to the
				// catch and its toast.
				JSONObject imgs = new JSONObject(Util.removeUtf8_BOM((String) msg.obj));
				if (imgs.getInt("code") == 1)
				{
					showToast("提交评论成功");
					finish();
				}
				else
				{
					String errorMsg = imgs.getString("msg").toString();
					showToast(errorMsg);
				}
			}
			catch (Exception e)
			{
				Log.i("tag", "错误");
				showToast("数据异常，请重试");
			}
			break;
		}
	}

	@Override
	protected void initLogics()
	{
		super.initLogics();
		marketLogic = LogicFactory.getLogicByClass(IMarketLogic.class);
	}

	/**
	 * Runs the blocking upload off the UI thread. A null result, meaning a non-200 reply or an I/O
	 * failure, only shows a toast, posted with runOnUiThread. Any other result goes to
	 * handleStateMessage through sendMessage.
	 */
	class EditProfileThread implements Runnable
	{
		@Override
		public void run()
		{
			String jsonStr = getJsonObject();
			if (jsonStr != null)
			{
				sendMessage(1879048231, jsonStr);
			}
			else
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						showToast("上传数据不匹配");
					}
				});
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_sub_comment:
			// Each tap starts a new thread that reads the current text, rating and photo flags at
			// the moment it runs.
			new Thread(new EditProfileThread()).start();
			break;
		case R.id.iv_photo1:
			getPhotoShow("iv_photo1");
			break;
		case R.id.iv_photo2:
			getPhotoShow("iv_photo2");
			break;
		case R.id.iv_photo3:
			getPhotoShow("iv_photo3");
			break;
		case R.id.left_ll:
			finish();
			break;
		// These three ids belong to the chooser dialog built in getPhotoShow, so dialog is already
		// set whenever they are clicked.
		case R.id.txpztxt:
			startActivityForResult(getPictureIntent(TYPE_CAMERA), TYPE_CAMERA);
			dialog.dismiss();
			break;
		case R.id.txqxtxt:
			dialog.dismiss();
			break;
		case R.id.txtptxt:
			startActivityForResult(getPictureIntent(TYPE_ALBUM), TYPE_ALBUM);
			dialog.dismiss();
			break;
		}
	}

	private void getPhotoShow(String string)
	{

		// Remembered here because the picker result arrives later in onActivityResult with no
		// other hint of the slot.
		this.viewname = string;
		View view = getLayoutInflater().inflate(R.layout.shezhitouxiang, null);
		dialog = new Dialog(this, R.style.Translucent_NoTitle);
		// A full-width chooser dialog with camera, album and cancel options, all routed back to
		// onClick.
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		pztxt = (TextView) view.findViewById(R.id.txpztxt);
		tptxt = (TextView) view.findViewById(R.id.txtptxt);
		qxtxt = (TextView) view.findViewById(R.id.txqxtxt);
		pztxt.setOnClickListener(this);
		tptxt.setOnClickListener(this);
		qxtxt.setOnClickListener(this);
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Moves the window down by the display width, with width set to fill and height to wrap
		// the content.
		wl.y = getWindowManager().getDefaultDisplay().getWidth();
		// 设置窗口高度为包裹内容
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// 设置窗口宽度为充满全屏
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// 将属性设置给窗体
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
		dialog.show();

	}

	/**
	 * Album picks an image from external media storage; camera captures into the file at path;
	 * clip targets HeadActivity explicitly. Any other type returns an empty Intent.
	 */
	private Intent getPictureIntent(int type)
	{
		Intent imageCaptureIntent = new Intent();
		if (type == TYPE_ALBUM)
		{
			imageCaptureIntent.setAction(Intent.ACTION_PICK);
			imageCaptureIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		}
		else if (type == TYPE_CAMERA)
		{
			imageCaptureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
		}
		else if (type == TYPE_CLIP)
		{
			imageCaptureIntent.setClass(this, HeadActivity.class);

		}
		return imageCaptureIntent;
	}

	/**
	 * Resolves a content URI to a file path through its DATA column. Returns null when the cursor
	 * has no row, and the cursor is closed either way.
	 */
	private String getFilePathFromContentUri(Uri selectedVideoUri)
	{
		String filePath;
		String[] filePathColumn =
		{
			MediaStore.Video.Media.DATA
		};

		Cursor cursor = getContentResolver().query(selectedVideoUri, filePathColumn, null, null, null);
		filePath = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(filePathColumn[0])) : null;
		cursor.close();

		return filePath;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// No resultCode check here: a null data Intent is what stops the chain when nothing was
		// picked.
		if (requestCode == TYPE_ALBUM)
		{// 如果是直接从相册选择的图片
			if (data != null)
			{
				picUri = data.getData();
				Intent mIntent = getPictureIntent(TYPE_CLIP);
				if (viewname.equals("iv_photo1"))
				{
					mIntent.putExtra(SAVE_PATH, businesslicensePath);
				}
				else if (viewname.equals("iv_photo2"))
				{

					mIntent.putExtra(SAVE_PATH, IDcardpositivePath);
				}
				else if (viewname.equals("iv_photo3"))
				{

					mIntent.putExtra(SAVE_PATH, IDcardoppositePath);
				}
				// The picked image is previewed in its slot at once from the URI. The crop step
				// starts only if a real file path resolves, and the upload flag is set only after
				// that step returns.
				String dir = getFilePathFromContentUri(picUri);
				try
				{
					// 读取uri所在的图片
					Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), picUri);
					if (bitmap != null)
					{
						if (viewname.equals("iv_photo1"))
						{
							iv_photo1.setImageBitmap(bitmap);
						}
						else if (viewname.equals("iv_photo2"))
						{
							iv_photo2.setImageBitmap(bitmap);
						}
						else if (viewname.equals("iv_photo3"))
						{
							iv_photo3.setImageBitmap(bitmap);
						}
					}

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				if (!StringUtil.isNullOrEmpty(dir))
				{
					mIntent.putExtra(EXTRA_PATH, dir);
					startActivityForResult(mIntent, TYPE_CLIP);
				}
			}
		}
		else if (requestCode == TYPE_CAMERA)
		{
			// After a successful capture the image is at path, so that file goes to HeadActivity
			// with the slot's save path.
			if (resultCode == RESULT_OK)
			{
				Intent mIntent = getPictureIntent(TYPE_CLIP);
				if (viewname.equals("iv_photo1"))
				{
					mIntent.putExtra(SAVE_PATH, businesslicensePath);
				}
				else if (viewname.equals("iv_photo2"))
				{

					mIntent.putExtra(SAVE_PATH, IDcardpositivePath);
				}
				else if (viewname.equals("iv_photo3"))
				{

					mIntent.putExtra(SAVE_PATH, IDcardoppositePath);
				}
				mIntent.putExtra(EXTRA_PATH, path);
				startActivityForResult(mIntent, TYPE_CLIP);
			}
		}
		else if (requestCode == TYPE_CLIP)
		{
			// HeadActivity has written the slot's file. It is decoded into the view and its flag
			// set, and that flag alone lets getJsonObject include the file.
			if (resultCode == RESULT_OK)
			{
				if (viewname.equals("iv_photo1"))
				{
					Bitmap bitmap = BitmapFactory.decodeFile(businesslicensePath);
					iv_photo1.setImageBitmap(bitmap);
					PlatformConfig.setValue("pic1", Boolean.TRUE);
				}
				else if (viewname.equals("iv_photo2"))
				{
					Bitmap bitmap = BitmapFactory.decodeFile(IDcardpositivePath);
					iv_photo2.setImageBitmap(bitmap);
					PlatformConfig.setValue("pic2", Boolean.TRUE);
				}
				else if (viewname.equals("iv_photo3"))
				{
					Bitmap bitmap = BitmapFactory.decodeFile(IDcardoppositePath);
					iv_photo3.setImageBitmap(bitmap);
					PlatformConfig.setValue("pic3", Boolean.TRUE);
				}
			}
		}
	}

	/**
	 * Builds the form fields and signs them with an MD5 of a fixed string holding the appid, the
	 * random nonce and the timestamp. The nonce comes from StringUtil.getRandomString(6) and the
	 * timestamp is in seconds from genTimeStamp. It then streams the multipart body and returns
	 * the response text only for HTTP 200. Any other status and each caught exception return null,
	 * which EditProfileThread turns into a toast.
	 */
	public String getJsonObject()
	{
		String randoms = StringUtil.getRandomString(6);
		String timestamp = String.valueOf(genTimeStamp());
		param = new HashMap<String, String>();
		param.put("act", "order_comment");
		param.put("type", "1");
		param.put("token", PlatformConfig.getString("token"));
		param.put("op", "add");
		param.put("orderid", order.orderid);
		param.put("goodsid", order.goodsid);
		param.put("comment", et_content.getText().toString());
		param.put("comment_rank", user_rating);
		param.put("submodule", "8834woda");
		param.put("appid", "YOUR_APP_ID");
		param.put("noncestr", randoms);
		param.put("timestamp", timestamp);
		String sign = "appid=YOUR_APP_ID&noncestr=" + randoms + "&timestamp=" + timestamp + "&key=YOUR_API_KEY";
		param.put("sign", MD5.getMessageDigest(sign.getBytes()));
		URL url;
		HttpURLConnection conn = null;
		try
		{
			url = new URL("http://203.0.113.10/webapi.php");
			conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(readTimeOut);
			conn.setConnectTimeout(connectTimeout);
			conn.setDoInput(true); // 允许输入流
			conn.setDoOutput(true); // 允许输出流
			conn.setUseCaches(false); // 不允许使用缓存
			conn.setRequestMethod("POST"); // 请求方式

			conn.setRequestProperty("Charset", CHARSET);
			conn.setRequestProperty("connection", "keep-alive"); // 设置来保持长连接
			conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
			// The server finds part borders from the boundary given in this header, so it must
			// match what is written below.
			conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			// 将普通字符串表单参数写入
			if (param != null && param.size() > 0)
			{
				// Each field becomes one part; for example act is sent as "--" + BOUNDARY + CRLF,
				// then the Content-Disposition line with name="act", then an empty line, then
				// order_comment and CRLF. HashMap order is unspecified, so fields may arrive in
				// any order.
				for (Iterator<String> iterator = param.keySet().iterator(); iterator.hasNext();)
				{
					StringBuffer sb = new StringBuffer();
					String name = iterator.next();
					String value = param.get(name);
					sb.append(PREFIX).append(BOUNDARY).append(LINE_END);
					sb.append("Content-Disposition: form-data; name=\"").append(name).append("\"").append(LINE_END).append(LINE_END);
					sb.append(value).append(LINE_END);
					String paramsInfo = sb.toString();
					Log.i(TAG, name + "##");
					dos.write(paramsInfo.getBytes());
				}
			}

			// photo1参数UpLoadFile
			if (!StringUtil.isEmpty(businesslicensePath) && PlatformConfig.getBoolean("pic1"))
			{

				// Photo 1 is sent only if its path is non-empty and its flag was set this visit.
				// The part header comes first, then the raw file bytes copied in 1024-byte chunks,
				// then CRLF to end the part.
				File file = new File(businesslicensePath);
				Log.i("tag", "picpath===>" + businesslicensePath);
				StringBuffer fileParams = new StringBuffer();
				fileParams.append(PREFIX).append(BOUNDARY).append(LINE_END);
				fileParams.append("Content-Disposition: form-data; name=\"uploadpic_1\"; filename=\"" + file.getName() + "\"").append(LINE_END); // 设置注册的图片参数名
				fileParams.append("Content-Type: image/png; charset=utf-8").append(LINE_END);
				fileParams.append(LINE_END);
				dos.write(fileParams.toString().getBytes());

				InputStream is = new FileInputStream(file);
				try
				{
					byte[] buffer = new byte[1024];
					int len = 0;
					while ((len = is.read(buffer)) != -1)
					{
						dos.write(buffer, 0, len);
					}
				}
				finally
				{
					is.close();
				}
				dos.write(LINE_END.getBytes());
				Log.i("tag", "chb===>" + file.getName());
			}
			// The closing delimiter is built here but written only after the last file part;
			// nothing may follow it.
			byte[] endData = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
			dos.flush();
			// photo2参数UpLoadFile
			if (!StringUtil.isEmpty(IDcardpositivePath) && PlatformConfig.getBoolean("pic2"))
			{
				// Same part layout as photo 1, under field name uploadpic_2, gated by the pic2
				// flag.
				File file = new File(IDcardpositivePath);
				StringBuffer fileParams = new StringBuffer();
				fileParams.append(PREFIX).append(BOUNDARY).append(LINE_END);
				fileParams.append("Content-Disposition: form-data; name=\"uploadpic_2\"; filename=\"" + file.getName() + "\"")
				        .append(LINE_END); // 设置注册的图片参数名
				fileParams.append("Content-Type: image/png; charset=utf-8").append(LINE_END);
				fileParams.append(LINE_END);
				dos.write(fileParams.toString().getBytes());

				InputStream is = new FileInputStream(file);
				try
				{
					byte[] buffer = new byte[1024];
					int len = 0;
					while ((len = is.read(buffer)) != -1)
					{
						dos.write(buffer, 0, len);
					}
				}
				finally
				{
					is.close();
				}
				dos.write(LINE_END.getBytes());
				Log.i("tag", "chb===>" + file.getName());
			}
			dos.flush();
			// photo3参数UpLoadFile
			if (!StringUtil.isEmpty(IDcardoppositePath) && PlatformConfig.getBoolean("pic3"))
			{
				// Same part layout, under field name uploadpic_3, gated by the pic3 flag.
				File file = new File(IDcardoppositePath);
				StringBuffer fileParams = new StringBuffer();
				fileParams.append(PREFIX).append(BOUNDARY).append(LINE_END);
				fileParams.append("Content-Disposition: form-data; name=\"uploadpic_3\"; filename=\"" + file.getName() + "\"")
				        .append(LINE_END); // 设置注册的图片参数名
				fileParams.append("Content-Type: image/png; charset=utf-8").append(LINE_END);
				fileParams.append(LINE_END);
				dos.write(fileParams.toString().getBytes());

				InputStream is = new FileInputStream(file);
				try
				{
					byte[] buffer = new byte[1024];
					int len = 0;
					while ((len = is.read(buffer)) != -1)
					{
						dos.write(buffer, 0, len);
					}
				}
				finally
				{
					is.close();
				}
				dos.write(LINE_END.getBytes());
				Log.i("tag", "chb===>" + file.getName());
			}
			dos.write(endData);
			dos.flush();
			/**
			 * 获取响应码 200=成功 当响应成功，获取响应的流
			 */
			int res = conn.getResponseCode();
			// Only status 200 yields a result. The body is decoded as UTF-8 and read one char at a
			// time into a single string.
			if (res == 200)
			{
				Log.i(TAG, "request success");
				InputStream input = conn.getInputStream();
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(input, "utf-8"));
				StringBuffer resultBuffer = new StringBuffer();
				int res1 = 0;
				while ((res1 = bufferedReader.read()) != -1)
				{
					resultBuffer.append((char) res1);
				}
				bufferedReader.close();
				String result = resultBuffer.toString();
				Log.i("tag", "results:" + result);
				return result;
			}
			else
			{
				Log.i(TAG, "result : 不成功");
			}
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
		catch (ProtocolException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Runs on every path, including returns and caught exceptions, so the connection is
			// always released.
			if (conn != null)
			{
				conn.disconnect();
			}
		}
		return null;

	}

	/**
	 * 获取当前系统时间戳（秒）
	 */
	private long genTimeStamp()
	{
		// Whole seconds, truncated: 1,700,000,123,456 ms gives 1,700,000,123.
		return System.currentTimeMillis() / 1000;
	}

}

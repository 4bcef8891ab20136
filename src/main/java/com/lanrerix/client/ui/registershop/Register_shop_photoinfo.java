/*
 * Collects a shop applicant's legal-person name, ID number and licence name plus three photos
 * (licence, ID front, ID back), then posts them all as one multipart form and opens the next
 * registration screen. Tapping a photo slot stores the slot name in viewname and opens a bottom
 * dialog. The camera or album result goes to HeadActivity for cropping into that slot's fixed save
 * path, and a successful crop sets the slot's PlatformConfig flag pic1, pic2 or pic3. Submit stays
 * disabled until the agree icon is tapped. After checkdata passes, EditProfileThread runs
 * getJsonObject off the UI thread and hands a non-null response to handleStateMessage through
 * sendMessage.
 */
package com.lanrerix.client.ui.registershop;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.common.ClientConfig;
import com.lanrerix.client.common.Util;
import com.lanrerix.client.component.widget.ClearEditText;
import com.lanrerix.client.component.wx.MD5;
import com.lanrerix.client.logic.i.IUserLogic;
import com.lanrerix.client.ui.membership.HeadActivity;
import com.lanrerix.platform.base.LogicFactory;
import com.lanrerix.platform.config.PlatformConfig;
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

public class Register_shop_photoinfo extends BaseActivity implements View.OnClickListener {

	private Button btn_submit;// 提交
	private ClearEditText tv_user_name;
	private ClearEditText tv_business_license;
	private ClearEditText tv_ID_card;

	private ImageView iv_business_license;
	private ImageView iv_IDcard_positive;
	private ImageView iv_IDcard_opposite;
	private ImageView iv_agree;

	private TextView tv_user_agreement;

	// 拍照
	private TextView pztxt;// 拍摄照片
	private TextView tptxt;// 从相册选取
	private TextView qxtxt;// 取消
	public static final String EXTRA_PATH = "extra_path";
	public static final String SAVE_PATH = "save_path";
	/**
	 * Camera captures are written here through EXTRA_OUTPUT, and this same path is then passed to
	 * the cropper as EXTRA_PATH.
	 */
	public static String path = ClientConfig.Path.UserCameraPicPath;// 拍照
	/**
	 * Each of the three slot paths is the cropper's SAVE_PATH, the file decoded for the preview
	 * after cropping, and the file uploaded in getJsonObject.
	 */
	public static String IDcardpositivePath = ClientConfig.Path.IDcardpositivePath;//图片身份证正面地址
	public static String IDcardoppositePath = ClientConfig.Path.IDcardoppositePath;//图片身份证反面地址
	public static String businesslicensePath = ClientConfig.Path.businesslicensePath;//图片经营执照地址
	private String user_name;
	private String ID_card;
	private String business_license;
	private Dialog dialog;
	private Uri picUri;
	private String viewname;
	private IUserLogic mUserLogic;
	/**
	 * Read after a successful submit: "offline" opens Register_shop_end, "online" opens
	 * Register_package_choose, and any other value opens nothing.
	 */
	public static String pay_online = "offline";//默认线下
	public static String protocol_URL = "";//协议地址

	/**
	 * These values serve both as startActivityForResult request codes and as selectors in
	 * getPictureIntent.
	 */
	private static final int TYPE_ALBUM = 1; // 从相册选取
	private static final int TYPE_CAMERA = 2; // 拍照
	private static final int TYPE_CLIP = 3; // 裁切

	private static final String PREFIX = "--";
	private static final String LINE_END = "\r\n";
	private static final String CONTENT_TYPE = "multipart/form-data"; // 内容类型
	/**
	 * Static and generated once per class load, so every request from this process shares it; it
	 * is declared in the Content-Type header, separates each part and, with a trailing "--", ends
	 * the body.
	 */
	private static final String BOUNDARY = UUID.randomUUID().toString();
	private static final String CHARSET = "utf-8"; // 设置编码
	private int readTimeOut = 10 * 1000; // 读取超时
	private int connectTimeout = 10 * 1000; // 超时时间
	/**
	 * Rebuilt on each getJsonObject call and holds only the text fields; photos are written
	 * separately.
	 */
	private Map<String, String> param;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.register_shop_photoinfo);
		View left_ll = this.findViewById(R.id.left_ll);
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.center);
		title.setText(R.string.registerphotoinfo);
		title.setVisibility(View.VISIBLE);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
		tv_user_name = (ClearEditText) findViewById(R.id.tv_user_name);
		tv_ID_card = (ClearEditText) findViewById(R.id.tv_ID_card);
		tv_business_license = (ClearEditText) findViewById(R.id.tv_business_license);
		iv_IDcard_positive = (ImageView) findViewById(R.id.iv_IDcard_positive);
		iv_IDcard_opposite = (ImageView) findViewById(R.id.iv_IDcard_opposite);
		iv_business_license = (ImageView) findViewById(R.id.iv_business_license);
		iv_agree = (ImageView) findViewById(R.id.iv_agree);
		iv_IDcard_positive.setOnClickListener(this);
		iv_IDcard_opposite.setOnClickListener(this);
		iv_business_license.setOnClickListener(this);
		iv_agree.setOnClickListener(this);
		tv_user_agreement = (TextView) findViewById(R.id.tv_user_agreement);
		tv_user_agreement.setOnClickListener(this);//用户协议
		btn_submit.setEnabled(false);//默认不可点击
		//设置图片上传状态
		PlatformConfig.setValue("pic1",false);
		PlatformConfig.setValue("pic2",false);
		PlatformConfig.setValue("pic3",false);
	}
	
	@Override
	protected void initLogics() {
		super.initLogics();
		mUserLogic = LogicFactory.getLogicByClass(IUserLogic.class);
	}
	
	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
		// EditProfileThread sends this same code with the raw response string. The BOM is stripped
		// so that JSONObject can parse the text. A code of 1 means accepted; any other code shows
		// the server's msg. Any parse failure is only logged, and the progress dialog has already
		// been dismissed by then.
		if (msg.what == 1879048229) {
			dismissDialog(progressDialog);
			try {
				String json = Util.removeUtf8_BOM((String) msg.obj);
				JSONObject data = new JSONObject(json);
				int code = data.getInt("code");
				if(code ==1){
					if(pay_online.equals("offline")){
						this.startActivity(new Intent(this, Register_shop_end.class));
					} else if(pay_online.equals("online")){
						this.startActivity(new Intent(this, Register_package_choose.class));
					}
				} else {
					showToast(data.getString("msg").toString());
				}
			} catch (Exception e) {
				Log.i("tag", "错误");
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_submit://提交
			// checkdata stores the trimmed field values that getJsonObject later reads, so it must
			// run before the thread starts.
			if(checkdata()){
				progressDialog = showProgressDialog(R.string.dlg_wating);
				progressDialog.show();
				new Thread(new EditProfileThread()).start();//上传数据
			}
			break;
		case R.id.left_ll:
			finish();
			break;
		case R.id.iv_IDcard_positive://身份证正面
			// The slot name passed here is the exact string that onActivityResult compares to
			// choose the save path, the preview view and the upload flag.
			getPhotoShow("iv_IDcard_positive");
			break;
		case R.id.iv_IDcard_opposite://身份证反面
			getPhotoShow("iv_IDcard_opposite");
			break;
		case R.id.iv_business_license://经营执照
			getPhotoShow("iv_business_license");
			break;
		case R.id.iv_agree://是否同意相关协议
			// Tapping this only switches agreement on; nothing here switches it back off or
			// disables submit again.
			iv_agree.setImageResource(R.drawable.registershop_agree);
			btn_submit.setBackgroundColor(getResources().getColor(R.color.red));
			btn_submit.setEnabled(true);
			break;
		case R.id.tv_user_agreement: //用户协议
			if(!StringUtil.isNullOrEmpty(Register_shop_photoinfo.protocol_URL)){
				Util.openByWebView(this,Register_shop_photoinfo.protocol_URL,"开店用户协议");
			}
			break;
		// These three ids belong to the dialog built in getPhotoShow, so dialog is always set when
		// they are clicked.
		case R.id.txpztxt://拍照
			startActivityForResult(getPictureIntent(TYPE_CAMERA), TYPE_CAMERA);
			dialog.dismiss();
			break;
		case R.id.txtptxt:// 从相册选择
			startActivityForResult(getPictureIntent(TYPE_ALBUM), TYPE_ALBUM);
			dialog.dismiss();
			break;
		case R.id.txqxtxt: // 关闭 拍照底部选择框
			dialog.dismiss();
			break;
		}

	}

	/**
	 * 判断信息是否为空
	 * @return
	 */
	private boolean checkdata() {
		// The checks run in order and stop at the first empty value; with a blank name and a blank
		// ID number, only the name prompt is shown.
		user_name = tv_user_name.getText().toString().trim();
		ID_card = tv_ID_card.getText().toString().trim();
		business_license = tv_business_license.getText().toString().trim();
		if (StringUtil.isNullOrEmpty(user_name)) {
			showToast("请输入法人姓名");
			return false;
		} else if (StringUtil.isNullOrEmpty(ID_card)) {
			showToast("请输入身份证号");
			return false;
		} else if (StringUtil.isNullOrEmpty(business_license)) {
			showToast("请输入营业执照名称");
			return false;
		}
		return true;
	}

	// 图片来源选择框（拍照/相册）
	private void getPhotoShow(String name) {
		// 记下点击的图片控件名
		viewname = name;
		// A new dialog and new view are created on every tap, and the pztxt, tptxt and qxtxt
		// fields are rebound to the new instance each time.
		View alterd_headicon_dialog = getLayoutInflater().inflate(R.layout.shezhitouxiang, null);
		dialog = new Dialog(this,R.style.Translucent_NoTitle);// 创建自定义样式dialog
		dialog.setContentView(alterd_headicon_dialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		pztxt = (TextView) alterd_headicon_dialog.findViewById(R.id.txpztxt);
		tptxt = (TextView) alterd_headicon_dialog.findViewById(R.id.txtptxt);
		qxtxt = (TextView) alterd_headicon_dialog.findViewById(R.id.txqxtxt);

		pztxt.setOnClickListener(Register_shop_photoinfo.this);
		tptxt.setOnClickListener(Register_shop_photoinfo.this);
		qxtxt.setOnClickListener(Register_shop_photoinfo.this);
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		// 设置尺寸
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// The vertical offset is set to the display width in pixels, for example 1080 on a screen
		// 1080 pixels wide.
		int y = getWindowManager().getDefaultDisplay().getWidth();
		wl.y = y;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true); // 点击周围，窗口消失
		dialog.show();
	}
	//手机图片intent
	private Intent getPictureIntent(int type) {
		Intent pictureIntent = new Intent();
		// TYPE_CLIP only sets the target activity, and callers add SAVE_PATH and EXTRA_PATH
		// afterward; any other type returns an empty intent.
		if (type == TYPE_ALBUM) { // 从图片库中获取图片
			pictureIntent.setAction(Intent.ACTION_PICK);
			pictureIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		} else if (type == TYPE_CAMERA) { // 点击拍照
			pictureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
		} else if (type == TYPE_CLIP) { // 点击确定之后执行的动作，切图
			pictureIntent.setClass(this, HeadActivity.class);

		}
		return pictureIntent;
	}

	//本地相册选图片
	private String getFilePathFromContentUri(Uri selectedVideoUri) {
		// Resolves a content Uri to a file-system path through the DATA column; if the cursor has
		// no rows, it returns null.
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(selectedVideoUri, filePathColumn, null, null, null);
		String filePath = null;
		if (cursor.moveToFirst()) {
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			filePath = cursor.getString(columnIndex);
		}
		cursor.close();
		return filePath;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For album picks, only a null data intent is checked, not resultCode. The picked image is
		// shown right away as a preview, and the cropper starts only when a file path can be
		// resolved; a successful crop later replaces that preview.
		if (requestCode == TYPE_ALBUM) { // 相册
			if (data != null) {
				picUri = data.getData();
				Intent intent = getPictureIntent(TYPE_CLIP);
				if (viewname.equals("iv_business_license")) {
					intent.putExtra(SAVE_PATH, businesslicensePath);
				} else if (viewname.equals("iv_IDcard_positive")) {
					intent.putExtra(SAVE_PATH, IDcardpositivePath);
				} else if (viewname.equals("iv_IDcard_opposite")) {
					intent.putExtra(SAVE_PATH, IDcardoppositePath);
				}

				// If this lookup returns null or an empty string, no crop runs and the slot flag
				// stays false, so the preview image is not uploaded.
				String filepath = getFilePathFromContentUri(picUri);
				
				try {
					Bitmap bmpImg = MediaStore.Images.Media.getBitmap(getContentResolver(), picUri);
					if (bmpImg != null) {
						if (viewname.equals("iv_business_license")) {
							iv_business_license.setImageBitmap(bmpImg);
							
						} else if (viewname.equals("iv_IDcard_positive")) {
							iv_IDcard_positive.setImageBitmap(bmpImg);
							
						} else if (viewname.equals("iv_IDcard_opposite")) {
							iv_IDcard_opposite.setImageBitmap(bmpImg);
							
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if (!StringUtil.isNullOrEmpty(filepath)) {
					intent.putExtra(EXTRA_PATH, filepath);
					startActivityForResult(intent, TYPE_CLIP);
				}
			}
		} else if (requestCode == TYPE_CAMERA) { // 拍照
			// A cancelled capture starts nothing. After a successful one, the cropper reads the
			// shared camera file and writes to the slot's own path.
			if (resultCode == RESULT_OK) {
				Intent intent = getPictureIntent(TYPE_CLIP);
				// 如果将裁切过的图片给回来，应该是覆盖原来的图片
				if (viewname.equals("iv_business_license")) {
					intent.putExtra(SAVE_PATH, businesslicensePath);
				} else if (viewname.equals("iv_IDcard_positive")) {
					intent.putExtra(SAVE_PATH, IDcardpositivePath);
				} else if (viewname.equals("iv_IDcard_opposite")) {
					intent.putExtra(SAVE_PATH, IDcardoppositePath);
				}
				intent.putExtra(EXTRA_PATH, path);
				startActivityForResult(intent, TYPE_CLIP);
			}

		} else if (requestCode == TYPE_CLIP) { // 裁切
			// The crop output is read back from the slot path it was saved to. The flag set here
			// is the only thing that lets getJsonObject include that file.
			if (resultCode == RESULT_OK) {
				if (viewname.equals("iv_business_license")) {
					Bitmap bitmap = BitmapFactory.decodeFile(businesslicensePath);
					iv_business_license.setImageBitmap(bitmap);
					PlatformConfig.setValue("pic1",true);
				} else if (viewname.equals("iv_IDcard_positive")) {
					Bitmap bitmap = BitmapFactory.decodeFile(IDcardpositivePath);
					iv_IDcard_positive.setImageBitmap(bitmap);
					PlatformConfig.setValue("pic2",true);
				} else if (viewname.equals("iv_IDcard_opposite")) {
					Bitmap bitmap = BitmapFactory.decodeFile(IDcardoppositePath);
					iv_IDcard_opposite.setImageBitmap(bitmap);
					PlatformConfig.setValue("pic3",true);
				}

			}
		}

	}
	
	public String getJsonObject(){
		// The signature covers only appid, noncestr and timestamp, in that fixed order with the
		// key appended, and not the form fields themselves.
		String noncestr = StringUtil.getRandomString(6);
		String timestamp = String.valueOf(genTimeStamp());
		param = new HashMap<String,String>();
		param.put("act","apply_wechat");//开店
		param.put("step","2");//步骤
		param.put("token", PlatformConfig.getString("token"));
		param.put("op","apply");
		param.put("weid", PlatformConfig.getString("wedid"));
		param.put("artificial_person", user_name);//法人姓名
		param.put("Idcardno", ID_card);//身份证号
		param.put("business_licence", business_license);//营业执照名称
		param.put("submodule", "8834woda");
		param.put("appid", "YOUR_APP_ID");
		param.put("noncestr", noncestr);
		param.put("timestamp",timestamp);
		String data1 = "appid=" + "YOUR_APP_ID" + "&noncestr=" + noncestr + "&timestamp=" +timestamp + "&key="
				+ "YOUR_SIGN_KEY";
		// The sign parameter is the result of MD5.getMessageDigest over the concatenated string's
		// default-charset bytes.
		String sign = MD5.getMessageDigest(data1.getBytes());
		param.put("sign", sign);
		HttpURLConnection conn = null;
		InputStream is = null;
		String result = null;
		
		try {
			// The request is a POST with no caching and 10-second connect and read timeouts. The
			// body is built by hand as multipart/form-data using the static BOUNDARY.
			URL url = new URL("http://203.0.113.10/webapi.php");
			conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(readTimeOut);
			conn.setConnectTimeout(connectTimeout);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			// 不允许使用缓存
			conn.setUseCaches(false); 
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", CHARSET);
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
			conn.setRequestProperty("Content-Type",CONTENT_TYPE+";boundary="+BOUNDARY);
			// 建立输出流，并写入数据
			DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
			// 发送文本格式的数据
			if (param != null && param.size() > 0) {
				// map键值对类型
				Iterator<String> iterator = param.keySet().iterator(); // 转换为迭代器
				// Each text part is written as "--BOUNDARY\r\nContent-Disposition: form-data;
				// name=\"key\"\r\n\r\nvalue\r\n". HashMap iteration order is unspecified, so parts
				// may be sent in any order.
				while (iterator.hasNext()) {
					StringBuffer sb = new StringBuffer();
					String key = iterator.next();//拼接成name="abc"
					String value = param.get(key);
					sb.append(PREFIX).append(BOUNDARY).append(LINE_END)
					  .append("Content-Disposition: form-data; name=\"")
					  .append(key).append("\"").append(LINE_END)
					  .append(LINE_END).append(value).append(LINE_END);
					Log.i(TAG, key + "##");
					outStream.write(sb.toString().getBytes());
				}
			}

			// 表明是要上传的文件
			if (!StringUtil.isEmpty(businesslicensePath) && PlatformConfig.getBoolean("pic1")) {
				File file = new File(businesslicensePath);
				Log.i("tag", "picpath===>"+businesslicensePath);
				StringBuffer sb = new StringBuffer();
				sb.append(PREFIX).append(BOUNDARY).append(LINE_END)
				  .append("Content-Disposition: form-data; name=\"business_licence_thumb\"; filename=\"" + file.getName() + "\"" + LINE_END)
				  .append("Content-Type: image/png; charset=" + CHARSET + LINE_END)
				  .append(LINE_END);// 参数头设置完以后需要两个换行，然后才是参数内容
				outStream.write(sb.toString().getBytes());
				// 开始上传
				InputStream readStream = new FileInputStream(file);
				// The file is copied in chunks of up to 1024 bytes; a 2500-byte file is written as
				// 1024, 1024 and then 452 bytes.
				byte[] bytes = new byte[1024];
				int len = 0;
				try {
					while ((len = readStream.read(bytes)) != -1) {
						outStream.write(bytes, 0, len);
					}
				} finally {
					readStream.close();
				}
				// The CRLF after the file bytes ends this part before the next boundary or the
				// closing delimiter.
				outStream.write(LINE_END.getBytes());
				Log.i("tag", "chb===>"+file.getName());
			}
			
			//身份证正面
			if (!StringUtil.isEmpty(IDcardpositivePath) && PlatformConfig.getBoolean("pic2")) {
				File file = new File(IDcardpositivePath);
				StringBuffer sb = new StringBuffer();
				sb.append(PREFIX).append(BOUNDARY).append(LINE_END)
				  .append("Content-Disposition: form-data; name=\"Idcard_thumb\"; filename=\"" + file.getName() + "\"" + LINE_END)
				  .append("Content-Type: image/png; charset=" + CHARSET + LINE_END)
				  .append(LINE_END);// 参数头设置完以后需要两个换行，然后才是参数内容
				outStream.write(sb.toString().getBytes());
				// 开始上传
				InputStream readStream = new FileInputStream(file);
				byte[] bytes = new byte[1024];
				int len = 0;
				try {
					while ((len = readStream.read(bytes)) != -1) {
						outStream.write(bytes, 0, len);
					}
				} finally {
					readStream.close();
				}
				outStream.write(LINE_END.getBytes());
				Log.i("tag", "chb===>"+file.getName());
			}
			//身份证反面
			if (!StringUtil.isEmpty(IDcardoppositePath) && PlatformConfig.getBoolean("pic3")) {
				File file = new File(IDcardoppositePath);
				StringBuffer sb = new StringBuffer();
				sb.append(PREFIX).append(BOUNDARY).append(LINE_END)
				  .append("Content-Disposition: form-data; name=\"Idcardno_back_thumb\"; filename=\"" + file.getName() + "\"" + LINE_END)
				  .append("Content-Type: image/png; charset=" + CHARSET + LINE_END)
				  .append(LINE_END);// 参数头设置完以后需要两个换行，然后才是参数内容
				outStream.write(sb.toString().getBytes());
				// 开始上传
				InputStream readStream = new FileInputStream(file);
				byte[] bytes = new byte[1024];
				int len = 0;
				try {
					while ((len = readStream.read(bytes)) != -1) {
						outStream.write(bytes, 0, len);
					}
				} finally {
					readStream.close();
				}
				outStream.write(LINE_END.getBytes());
				Log.i("tag", "chb===>"+file.getName());
			}
			// 数据结束标志
			byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
			outStream.write(end_data);
			outStream.flush();
            // 得到响应码
            int res = conn.getResponseCode();
            // Only an HTTP 200 response body is read. Other status codes and any caught exception
            // leave result null, and EditProfileThread then shows a failure toast instead of
            // posting a message.
            if(res==200){
            	Log.i(TAG, "request success");
            	is = conn.getInputStream();
            	//把is写入到string中
            	  BufferedReader br = new BufferedReader(new InputStreamReader(is, "utf-8"));
            	  int ch;
            	  StringBuffer sb2 = new StringBuffer();
            	  // The response is decoded as UTF-8 and collected one character at a time until
            	  // end of stream.
            	  while((ch = br.read()) != -1){
            		  sb2.append((char)ch);
            	  }
            	  br.close();
            	  result = sb2.toString();
            	  Log.i("tag", "results:"+result);
            }else{
                	Log.i(TAG, "result : 不成功");
            }
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		
		return result;
	}
	
	/**
	 * 获取当前的系统时间（秒）
	 * @return
	 */
	private long genTimeStamp() {
		 // Integer division drops the milliseconds, so 12,345 ms becomes 12 seconds.
		 long time = System.currentTimeMillis()/1000;//获取系统时间的10位的时间戳   

		 return time;  
	} 

	/**
	 * This dialog is created in onClick on the UI thread and is dismissed by handleStateMessage or
	 * by the failure path in EditProfileThread.
	 */
	private Dialog progressDialog;

	/**
	 * 开启上传子线程
	 */
	class EditProfileThread implements Runnable {
		@Override
		public void run() {
			// This network call blocks, which is why it runs on this worker thread. UI work
			// happens only through sendMessage or runOnUiThread.
			String result = getJsonObject();
			if(result !=null){
				sendMessage(1879048229, result);
			} else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissDialog(progressDialog);
						showToast("上传数据不匹配");
					}
				});
			}
		}
	}
}

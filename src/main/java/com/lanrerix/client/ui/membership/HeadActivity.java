/*
 * Displays the image at the extra_path path, downsampled to about screen size and turned upright,
 * inside a RoundView. Tapping Save writes the RoundView's output to the save_path extra and
 * returns RESULT_OK, while the back control finishes with no result. onCreate calls init, which
 * sets up the title bar and then calls setupView.
 */
package com.lanrerix.client.ui.membership;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.RoundView;
import com.lanrerix.platform.utils.DensityUtil;
import com.lanrerix.platform.utils.ImageUtil;
import com.lanrerix.shop5_sm8834_2.R;

public class HeadActivity extends BaseActivity implements View.OnClickListener {
	private RoundView roundView;
	private LinearLayout right_ll;

	private String savePath;

	private void init() {
		setContentView(R.layout.activity_head);
		
		right_ll = (LinearLayout) findViewById(R.id.right_ll);
		right_ll.setVisibility(View.VISIBLE);
		TextView right = (TextView) findViewById(R.id.right);
		right.setText(R.string.save);
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(this);
		
		((ImageView)findViewById(R.id.right_image)).setVisibility(View.GONE);
		((ImageView)findViewById(R.id.right_share)).setVisibility(View.GONE);
		View left_ll=findViewById(R.id.left_ll);
		// 设置左侧返回键
		left_ll.setVisibility(View.VISIBLE);
		left_ll.setOnClickListener(this);

		roundView = (RoundView) findViewById(R.id.img);
		savePath=getIntent().getStringExtra("save_path");
		// setupView must come after roundView is looked up, because it hands the decoded bitmap to
		// that view.
		setupView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_ll:
			this.finish();
			break;
		case R.id.right:
			clipImage();
			// The file is written before RESULT_OK is set, so the caller can read save_path as
			// soon as it sees the result.
			setResult(RESULT_OK);
			this.finish();
			
			break;
		default:
			break;
		}
	}

	private void setupView() {
		String path = getIntent().getStringExtra("extra_path");
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// This decode only fills outWidth and outHeight without allocating pixels, and the bitmap
		// it returns is discarded.
		opts.inJustDecodeBounds = true;

		Bitmap bm = BitmapFactory.decodeFile(path, opts);

		opts.inJustDecodeBounds = false;
		int w = opts.outWidth / DensityUtil.getDisplayWidth(this);
		int h = opts.outHeight / DensityUtil.getDisplayHeight(this);
		// Each side uses integer division and the larger ratio wins. A 4000x3000 photo on a
		// 1080x1920 screen gives w=3 and h=1, so scale is 3. An image smaller than the screen
		// gives 0, which is raised to 1 (full size).
		int scale = w > h ? w : h;
		if (scale < 1) {
			scale = 1;
		}
		opts.inSampleSize = scale;
		bm = BitmapFactory.decodeFile(path, opts);

		int degree=ImageUtil.readPictureDegree(path);
		if(degree%360!=0){
			bm=ImageUtil.rotaingImageView(degree, bm);
		}
		
		roundView.setBitmap(bm);
	}

	private void clipImage() {

		roundView.saveFile(savePath);
	}
}

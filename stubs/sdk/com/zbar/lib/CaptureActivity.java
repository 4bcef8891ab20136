// Stand-in for the zbar QR-code scanner screen (com.zbar.lib.CaptureActivity), which is not served.
// Device stand-in: there is no camera to scan with, so it opens and returns at once with nothing
// scanned (RESULT_CANCELED, no data).
package com.zbar.lib;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}

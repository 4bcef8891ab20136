/*
 * Shows a Baidu map with the location marker at the static lat and lng and a text label carrying
 * name just below it. The map SDK is initialised before the layout is set, and the MapView is told
 * of each resume, pause and destroy of the activity. Any exception while placing the marker and
 * label ends in a failure toast instead of a crash. State messages from the base class are checked
 * for a failed account result, whose message is toasted.
 */
package com.lanrerix.client.ui.map;

import android.os.Bundle;
import android.os.Message;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.platform.request.distribution.data.AccountAllResult;
import com.lanrerix.shop5_sm8834_2.R;

public class BaidumapActivity extends BaseActivity {

    /**
     * Static, so the values present when onCreate runs are used; if never set they are 0.0 and
     * null.
     */
    public static double lng;// 经度
    public static double lat;// 纬度
    public static String name;// 经营部的名字
    MapView mMapView = null;
    // 定位相关
    private BaiduMap mBaiduMap;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private LocationClient mLocClient;
    private BitmapDescriptor mCurrentMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since the layout inflates the MapView that needs the
        // initialised SDK.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.baidu_map);
        mMapView = (MapView) findViewById(R.id.baidu_map);

        mBaiduMap = mMapView.getMap();
        // 设置地图类型
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mCurrentMode = MyLocationConfiguration.LocationMode.FOLLOWING;
        // 显示定位
        try {
            mBaiduMap.setMyLocationEnabled(true);
            // Accuracy and direction are fixed at 0; only the position comes from the static
            // fields.
            MyLocationData locData = new MyLocationData.Builder().accuracy(0)
                    .direction(0) // 此处设置开发者获取到的方向信息，顺时针0-360
                    .latitude(lat).longitude(lng) // 中心点的经度，纬度
                    .build();
            mBaiduMap.setMyLocationData(locData);
            mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
            MyLocationConfiguration config = new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker);
            mBaiduMap.setMyLocationConfigeration(config);
            // The label sits 0.0003 degrees of latitude south of the marker, e.g. lat 30.0 puts it
            // at 29.9997, so it shows under the marker rather than over it.
            LatLng llText = new LatLng(lat - 0.0003, lng);
            TextOptions textOption = new TextOptions().bgColor(0xAAFFFF00).fontSize(60).fontColor(0xFFFF00FF).text(name).rotate(0).position(llText);
            mBaiduMap.addOverlay(textOption);
        } catch (Exception e) {
            showToast("定位失败，请确保网络正常");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void initLogics() {
        super.initLogics();
    }

    @Override
    protected void handleStateMessage(Message msg) {
        super.handleStateMessage(msg);
        AccountAllResult mAccountAllResult;
        switch (msg.what) {
            case 268435548:
                mAccountAllResult = (AccountAllResult) msg.obj;
                // Any code other than 1 is treated as a failure and its msg is shown.
                if (mAccountAllResult.code != 1) {
                    showToast(mAccountAllResult.msg);
                }
                break;
        }
    }

}

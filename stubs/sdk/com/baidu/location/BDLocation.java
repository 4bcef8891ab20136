// Stand-in for the Baidu location SDK (com.baidu.location.BDLocation), which is not served.
package com.baidu.location;

public class BDLocation {
	private String city;
	private String district;
	private double longitude;
	private double latitude;

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}
}

// Stand-in for Google Maps: a marker on the map.
package com.google.android.gms.maps.model;

public class Marker {
	private final LatLng position;
	private String title;

	public Marker(LatLng position) {
		this.position = position;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}

/*
 * Callbacks for a map location lookup: finished, failed with an error code, or resolved to a
 * LatLng along with its map.
 */
package unnamed;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;

public interface MapViewListener {

	void onLocationFinished();

	void onLocationFailed(int errorCode);

	void onLocationResolved(MapView mapView, AMap mapContext, LatLng latLng);
}

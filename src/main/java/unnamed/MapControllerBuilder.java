/*
 * Fluent builder that writes settings straight into one MapController, created with the builder.
 * getController returns that same instance on every call, so a setter called afterwards still
 * changes a controller that was already handed out.
 */
package unnamed;

import com.eltatro.cvs.module.address.amap.MapController;

public class MapControllerBuilder {

	private final MapController controller = new MapController();

	public MapControllerBuilder setEnableMyLocation(boolean enableMyLocation) {
		controller.enableMyLocation = enableMyLocation;
		return this;
	}

	public MapControllerBuilder setRootLayoutId(int rootLayoutId) {
		controller.rootLayoutId = rootLayoutId;
		return this;
	}

	public MapControllerBuilder setMapViewId(int mapViewId) {
		controller.mapViewId = mapViewId;
		return this;
	}

	public MapControllerBuilder setShowDefaultBluePoint(boolean isShowDefaultBluePoint) {
		controller.isShowDefaultBluePoint = isShowDefaultBluePoint;
		return this;
	}

	public MapController getController() {
		return controller;
	}
}

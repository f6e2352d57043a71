/*
 * Location hooks a presenter exposes: start, listener registration, and resume, pause and destroy
 * forwarding.
 */
package unnamed;

import com.amap.api.location.AMapLocationListener;

public interface LocationLifecycle {

        void startLocation();

        void setLocationListener(AMapLocationListener listener);

        void onResume();

        void onPause();

        void onDestroy();
}

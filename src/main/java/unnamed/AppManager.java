/*
 * Keeps a list of activities that join through addActivity and leave through removeActivity, so
 * finishAll can call finish on each and then end the process with System.exit(0).
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

public class AppManager extends Application {
    private List<Activity> activities = new LinkedList<>();

    public void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
        System.exit(0);
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}

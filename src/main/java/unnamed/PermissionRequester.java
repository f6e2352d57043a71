package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func0;
import rx.subjects.AsyncSubject;

/**
 * Asks for permissions through the given activity (which must be a FragmentActivity) and reports
 * one {@link PermissionResult} per permission, in the order given; the stream completes after the
 * last one. Permissions already granted are reported at once; the others are asked for in one
 * system request, through a headless fragment that receives the answer.
 */
public class PermissionRequester {

    private static final String FRAGMENT_TAG = "PermissionRequester";
    private static final int REQUEST_CODE = 42;

    private final Activity activity;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    /**
     * The request is made when the returned stream is subscribed to.
     */
    public Observable<PermissionResult> requestEach(final String... permissions) {
        return Observable.defer(new Func0<Observable<PermissionResult>>() {
            @Override
            public Observable<PermissionResult> call() {
                return request(permissions);
            }
        });
    }

    private Observable<PermissionResult> request(String... permissions) {
        List<Observable<PermissionResult>> results = new ArrayList<>(permissions.length);
        List<String> toRequest = new ArrayList<>();
        RequestFragment fragment = null;
        for (String permission : permissions) {
            if (PermissionUtils.hasPermissions(activity, permission)) {
                results.add(Observable.just(new PermissionResult(permission, true, false)));
                continue;
            }
            if (fragment == null) {
                fragment = getFragment();
            }
            // A permission whose answer is still pending shares that answer.
            AsyncSubject<PermissionResult> subject = fragment.pending.get(permission);
            if (subject == null) {
                subject = AsyncSubject.create();
                fragment.pending.put(permission, subject);
                toRequest.add(permission);
            }
            results.add(subject);
        }
        if (!toRequest.isEmpty()) {
            fragment.requestPermissions(toRequest.toArray(new String[toRequest.size()]), REQUEST_CODE);
        }
        return Observable.concat(Observable.from(results));
    }

    private RequestFragment getFragment() {
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    /**
     * Headless fragment that receives the system's answer and hands it to the waiting streams.
     */
    public static class RequestFragment extends Fragment {

        final Map<String, AsyncSubject<PermissionResult>> pending = new HashMap<>();

        public RequestFragment() {
            setRetainInstance(true);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                AsyncSubject<PermissionResult> subject = pending.remove(permissions[i]);
                if (subject == null) {
                    continue;
                }
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                boolean rationale = !granted && shouldShowRequestPermissionRationale(permissions[i]);
                subject.onNext(new PermissionResult(permissions[i], granted, rationale));
                subject.onCompleted();
            }
        }
    }
}

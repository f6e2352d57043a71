package com.eltatro.cvs;

import unnamed.AppManager;

/**
 * The application: AppManager's activity list under the name the manifest and the screens use.
 */
public class CvsApplication extends AppManager {

    public void exit() {
        finishAll();
    }

    public void exitApp() {
        exit();
    }
}

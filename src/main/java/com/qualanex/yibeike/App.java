/*
 * Keeps the running Application in a static field set in onCreate, so getInstance returns null if
 * it is called before the Application has been created.
 */
package com.qualanex.yibeike;

import android.app.Application;

public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    // LocationHelper 等没有 Context 的地方用
    public static App getInstance() {
        return instance;
    }
}

// Stand-in for the Mob (ShareSDK) application base class, which no registry serves: a plain Application.
package com.mob;

import android.app.Application;

public class MobApplication extends Application {
}

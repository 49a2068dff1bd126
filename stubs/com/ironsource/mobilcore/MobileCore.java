/*
 * Stand-in for the MobileCore ad SDK (com.ironsource.mobilcore), which no registry serves and which
 * is not rebuilt here: it shows no ad and only logs each call.
 */
package com.ironsource.mobilcore;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

public class MobileCore {

    private static final String TAG = "MobileCore";

    public enum LOG_TYPE { PRODUCTION }

    public enum AD_UNITS { OFFERWALL }

    public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... adUnits) {
        Log.i(TAG, "init " + devHash + " " + logType + " " + Arrays.toString(adUnits));
    }

    public static void showOfferWall(Activity activity, Object callback, boolean showToast) {
        Log.i(TAG, "showOfferWall");
    }
}

package com.ZalmeRa.shoudiantong.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

public class AppStoreUtils {
    public static void openAppStore(Context con, String storeurl) {
        String pkg_name = "com.android.vending";
        String market_url = "https://play.google.com/store/apps/details?id=";
        Intent intentToOpenApp = new Intent(Intent.ACTION_VIEW);
        // For example, a details link for id=a.b becomes "a.b"; any other http link still starts
        // with http and is opened unchanged.
        if (storeurl.startsWith("http")) {
            storeurl = storeurl.replace(market_url, "");
            if (storeurl.startsWith("http")) {
                launchIntent(con, storeurl, intentToOpenApp);
                return ;
            }
        }
        // If the store package is missing, the exception is only printed, so the https URL is used
        // with no target package.
        try {
            PackageManager pkg_manager = con.getPackageManager();
            int settings = pkg_manager.getApplicationEnabledSetting(pkg_name);
            if (settings == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
                market_url = "market://details?id=";
                intentToOpenApp.setPackage(pkg_name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        launchIntent(con, market_url + storeurl, intentToOpenApp);
    }






    public static void launchIntent(Context context, String url, Intent intentToOpenApp) {
        intentToOpenApp.setData(Uri.parse(url));
        try {
            // Outside an Activity, FLAG_ACTIVITY_NEW_TASK is required to start an activity; a
            // failure to start is shown as a toast of the exception message.
            if (context instanceof Activity) {
                context.startActivity(intentToOpenApp);
            } else {
                intentToOpenApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentToOpenApp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}

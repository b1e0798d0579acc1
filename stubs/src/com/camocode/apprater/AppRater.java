// Replacement for the app-rating library: counts launches in its own preferences and, once there
// have been enough launches over enough days, asks for a rating and posts one reminder notification.
package com.camocode.apprater;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.Random;

public class AppRater {
    public static final String PREFS_NAME = "apprater";
    public static final String LAUNCH_COUNT = "launch_count";
    public static final String FIRST_LAUNCH = "first_launch";
    public static final String DONT_SHOW_AGAIN = "dont_show_again";
    public static final String NOTIFIED = "notified";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final Context context;
    private final SharedPreferences prefs;
    private int minDays;
    private int minLaunches;
    private String[] notifications = new String[0];
    private String iconResource;
    private String flatIconResource;
    private String launchingActivity;
    private String appTitle;
    private boolean showNotifications;
    private boolean showRateDialog;

    public AppRater(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public AppRater setMinDays(int minDays) {
        this.minDays = minDays;
        return this;
    }

    public AppRater setMinLaunches(int minLaunches) {
        this.minLaunches = minLaunches;
        return this;
    }

    public AppRater setNotifications(String[] notifications) {
        this.notifications = notifications;
        return this;
    }

    public AppRater setIconResource(String iconResource) {
        this.iconResource = iconResource;
        return this;
    }

    public AppRater setFlatIconResource(String flatIconResource) {
        this.flatIconResource = flatIconResource;
        return this;
    }

    public AppRater setLaunchingActivity(String launchingActivity) {
        this.launchingActivity = launchingActivity;
        return this;
    }

    public AppRater setAppTitle(String appTitle) {
        this.appTitle = appTitle;
        return this;
    }

    public AppRater setShowNotifications(boolean showNotifications) {
        this.showNotifications = showNotifications;
        return this;
    }

    public AppRater setShowRateDialog(boolean showRateDialog) {
        this.showRateDialog = showRateDialog;
        return this;
    }

    public void init() {
        if (prefs.getBoolean(DONT_SHOW_AGAIN, false)) {
            return;
        }
        long now = System.currentTimeMillis();
        int launches = prefs.getInt(LAUNCH_COUNT, 0) + 1;
        long firstLaunch = prefs.getLong(FIRST_LAUNCH, 0);
        if (firstLaunch == 0) {
            firstLaunch = now;
        }
        prefs.edit().putInt(LAUNCH_COUNT, launches).putLong(FIRST_LAUNCH, firstLaunch).apply();
        if (launches < minLaunches || now - firstLaunch < minDays * DAY_MILLIS) {
            return;
        }
        if (showRateDialog) {
            showRateDialog();
        }
        if (showNotifications && !prefs.getBoolean(NOTIFIED, false) && notifications.length > 0) {
            postNotification();
        }
    }

    private void showRateDialog() {
        new AlertDialog.Builder(context)
                .setTitle(appTitle)
                .setMessage("If you enjoy " + appTitle + ", please take a moment to rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).apply();
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName()));
                        context.startActivity(intent);
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putInt(LAUNCH_COUNT, 0).putLong(FIRST_LAUNCH, System.currentTimeMillis()).apply();
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).apply();
                    }
                })
                .show();
    }

    private void postNotification() {
        String packageName = context.getPackageName();
        Intent intent = new Intent().setComponent(new ComponentName(packageName, packageName + "." + launchingActivity));
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        String icon = flatIconResource != null ? flatIconResource : iconResource;
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(context.getResources().getIdentifier(icon, "drawable", packageName))
                .setContentTitle(appTitle)
                .setContentText(notifications[new Random().nextInt(notifications.length)])
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(PREFS_NAME.hashCode(), notification);
        prefs.edit().putBoolean(NOTIFIED, true).apply();
    }
}

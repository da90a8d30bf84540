/*
 * Robolectric tests of how the app deals with the device. They cover the storage permission
 * request and the dialogs that follow a denial, where stats are kept once storage is granted, how
 * the messaging service turns an incoming intent into a notification, and the rating prompt on the
 * sixth start. Each test launches through AppDriver or builds the service directly. It then checks
 * shadow state of the activity, package manager and notification manager.
 */
package com.obrilio.wordland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.obrilio.wordland.android.MyFirebaseMessagingService;
import com.obrilio.wordland.android.WordLandAndroidApplication;
import com.obrilio.wordland.android.WordLandApplication;
import com.obrilio.wordland.android.model.Stats;
import com.obrilio.wordland.utils.ProfileInfoSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    /**
     * The order matches the result arrays passed back: write access first, then read.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void aDeniedStoragePermissionExplainsItselfAndAsksAgain() {
        AppDriver app = AppDriver.launch();
        // About a second after start, the app asks for storage, with write access as the first
        // requested permission.
        app.runFor(1200);
        ShadowActivity.PermissionsRequest request = shadowOf(app.activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        // With the rationale flag set for write access, denying both permissions brings up the
        // titled warning dialog.
        shadowOf(app.activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        app.activity.onRequestPermissionsResult(request.requestCode, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Uyar\u0131", shadowOf(dialog).getTitle().toString());
        // The positive button closes the dialog and, a second or so later, leads to a new
        // permission request that differs from the first.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.frames(16);
        assertTrue(!dialog.isShowing());
        app.runFor(1200);
        assertNotEquals(request, shadowOf(app.activity).getLastRequestedPermission());

        app.activity.onRequestPermissionsResult(request.requestCode, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertNotEquals(dialog, second);
        // A second denial opens a new dialog, whose negative button closes it.
        second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        app.frames(16);
        assertTrue(!second.isShowing());
    }

    @Test
    public void withStoragePermissionTheStatsAreKeptInTheStatsFile() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        AppDriver.profile().edit().putBoolean("isTutorialShown", true).putBoolean("isLevelDialogShown", true).commit();
        AppDriver app = AppDriver.launch();
        app.play();
        app.guess("ELMA");
        app.waitFor(() -> app.shows("Devam"));
        // With storage granted, the score and unlocked count land in the static stats object,
        // while the profile's local score stays 0.
        long score = WordLandApplication.stats.score;
        assertTrue(score > 0);
        assertEquals(1, WordLandApplication.stats.unlockedWordCount);
        assertEquals(0, ProfileInfoSharedPreferences.getProfileLocalScore());
        app.close();

        // A static field keeps its values within the same process. Resetting it here means the
        // restarted menu's labels can only show what the launch reads back from the stats file.
        WordLandApplication.stats = new Stats();
        AppDriver restarted = AppDriver.launch();
        assertEquals("" + score, ((Label) restarted.field("scoreCountLabel")).getText().toString());
        assertEquals("1", ((Label) restarted.field("unlockedWordCountLabel")).getText().toString());
    }

    @Test
    public void aPushMessageWithANotificationPartPostsOneNotification() {
        Intent message = new Intent().putExtra("title", "Yeni kelimeler").putExtra("body", "Hemen oyna")
                .putExtra("type", MyFirebaseMessagingService.INFO_ACTION_POPUP_TYPE)
                .putExtra("actionLink", "market://details?id=com.obrilio.wordland").putExtra("positiveButtonText", "Oyna");
        // startCommand hands the intent to the service as a delivered message would arrive.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getNotification(100);
        assertEquals("Yeni kelimeler", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Hemen oyna", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.wordland, notification.getSmallIcon().getResId());
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        // Tapping the notification opens the game activity with the message's fields as string
        // extras; the popup type arrives as "2".
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(WordLandAndroidApplication.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("type"));
        assertEquals("Hemen oyna", open.getStringExtra("body"));
        assertEquals("Yeni kelimeler", open.getStringExtra("title"));
        assertEquals("market://details?id=com.obrilio.wordland", open.getStringExtra("actionLink"));
        assertEquals("Oyna", open.getStringExtra("positiveButtonText"));

        // After clearing, a message of type "0" with no title or body posts no notification.
        manager.cancelAll();
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent().putExtra("type", "0"))
                .create().startCommand(0, 2);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void theSixthStartAsksForARatingThatOpensTheMarket() {
        // Each launch adds one to the stored start count, so 5 becomes the sixth start, which
        // shows the rating dialog.
        AppDriver.profile().edit().putInt("startCount", 5).commit();
        AppDriver app = AppDriver.launch();
        app.waitFor(() -> app.shows("Oy Ver!"));
        app.tap("\u015eimdi Oyla");
        // Choosing to rate starts the store intent, records the dialog as shown and removes it
        // from the stage.
        Intent market = shadowOf(app.activity).getNextStartedActivity();
        assertEquals("market://details?id=com.obrilio.wordland", market.getDataString());
        assertTrue(ProfileInfoSharedPreferences.isRateDialogShown());
        assertTrue(!app.shows("Oy Ver!"));
    }
}

/*
 * Checks that the manifest routes BOOT_COMPLETED to BootReceiver and requests
 * RECEIVE_BOOT_COMPLETED, then delivers the broadcast and checks that receiving it starts no
 * activity.
 */
package com.talrabex.funnybaby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    @Test
    public void bootCompletedReachesBootReceiver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(BootReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(boot, 0).get(0).activityInfo.name);
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(permissions).contains(Manifest.permission.RECEIVE_BOOT_COMPLETED));

        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(boot);
        assertTrue(receivers.get(0) instanceof BootReceiver);
        app.sendBroadcast(boot);
        // The broadcast reaches onReceive through the main looper, so without this idle the null
        // check below would pass without the receiver ever running.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

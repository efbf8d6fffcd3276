/*
 * Checks the order of PermissionActivity's runtime permission requests. A storage check that is
 * not granted sends a request with code 123. Denying every permission in that request must lead to
 * a second request, with code 125, that asks only for READ_PHONE_STATE.
 */
package com.pelvavo.novel.view.actvitity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The permission base: storage is asked for first; when it is refused, the phone permission is
 * asked for next.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    @Test
    public void refusedStorageLeadsToThePhonePermission() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // Robolectric grants no runtime permission unless a test grants it, so the check returns
        // false and sends the storage request.
        assertFalse(activity.checkStoragePermissions(true));
        ShadowActivity.PermissionsRequest storage = shadow.getLastRequestedPermission();
        assertEquals(123, storage.requestCode);

        // The result is fed back by hand with the same code and permissions. The array holds three
        // entries, every one of them denied.
        activity.onRequestPermissionsResult(123, storage.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // getLastRequestedPermission now returns the newer request, so code 125 shows that the
        // refusal triggered the phone request.
        ShadowActivity.PermissionsRequest phone = shadow.getLastRequestedPermission();
        assertEquals(125, phone.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, phone.requestedPermissions);
    }
}

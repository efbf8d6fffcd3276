/*
 * Gives activities built on it storage and phone-state permission handling through
 * EasyPermissions. checkStoragePermissions reports whether all three permissions in
 * storagePermissions are held and can start the request with code 123; results pass to
 * EasyPermissions in onRequestPermissionsResult, which calls back onPermissionsGranted or
 * onPermissionsDenied. A denial that includes write-storage moves on to asking for phone state
 * alone with code 125. A grant that includes it calls onStoragePermissionGranted, which does
 * nothing here.
 */
package com.pelvavo.novel.view.actvitity;

import android.Manifest;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.pelvavo.novel.R;
import com.pelvavo.novel.view.base.BaseActivity;
import com.tencent.common.util.Abase;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class PermissionActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * READ_PHONE_STATE is also in this group, so a storage check needs it too; phonePermission
     * asks for it alone.
     */
    private final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,};
    String phonePermission = Manifest.permission.READ_PHONE_STATE;

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only the storage request (123) triggers the hook, and only when write-storage is among
        // the granted permissions.
        if (requestCode == 123 && perms.contains(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            onStoragePermissionGranted();
        }
    }

    @Override
    public void onPermissionsDenied(int i, List<String> list) {
        if (i == 123 && list.contains(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //sd权限关闭后提示电话权限
            readPhonePermissionTask();
        }
    }

    public void onStoragePermissionGranted() {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the result comes back with request code 16061 and storage is still missing, a
        // settings dialog explains the permission; checkStoragePermissions(false) only checks and
        // never asks.
        if (requestCode == 16061) {
            if (!checkStoragePermissions(false)) {
                new AppSettingsDialog.Builder(PermissionActivity.this)
                        .setTitle(getString(R.string.storage_permission_title))
                        .setRationale(getString(R.string.storage_permission_rationale))
                        .build()
                        .show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to EasyPermissions so onPermissionsGranted, onPermissionsDenied and the
        // @AfterPermissionGranted methods get called.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    public boolean checkStoragePermissions(boolean isRequest) {
        if (!EasyPermissions.hasPermissions(this, storagePermissions)) {
            // Both branches return false while any permission is missing; with isRequest true the
            // request is also started, and its outcome arrives later through the callbacks.
            if (isRequest) {
                sdcardPermissionTask();
                return false;
            }
            return false;
        } else {
            return true;
        }
    }


    @AfterPermissionGranted(125)
    public void readPhonePermissionTask() {
        if (!EasyPermissions.hasPermissions(this, phonePermission)) {
            EasyPermissions.requestPermissions(this,
                    Abase.getResources().getString(R.string.permission_phone_info_tip),
                    125, phonePermission);
        }
    }

    /**
     * Same pattern with code 123, which onPermissionsGranted and onPermissionsDenied also check.
     */
    @AfterPermissionGranted(123)
    public void sdcardPermissionTask() {
        if (!EasyPermissions.hasPermissions(this, storagePermissions)) {
            EasyPermissions.requestPermissions(this,
                    Abase.getResources().getString(R.string.permission_storage_tip),
                    123, storagePermissions);
        }
    }
}

package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for XXPermissions (not served by Maven Central): asks for runtime permissions through a
 * headless fragment and opens the app's system permission screen with request code 1025.
 */
public final class XXPermissions {
    public static final int REQUEST_CODE = 1025;
    private final FragmentActivity activity;
    private String[] permissions = {};

    private XXPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(FragmentActivity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (isGranted(activity, permissions)) {
            callback.onGranted(Arrays.asList(permissions), true);
            return;
        }
        activity.getSupportFragmentManager().beginTransaction()
                .add(new RequestFragment(permissions, callback), null).commitAllowingStateLoss();
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * This stub ignores the permissions argument and always opens the app's details settings page,
     * whereas the library picks the settings screen from the permissions it is given.
     */
    public static void startPermissionActivity(Activity activity, String[] permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static final class RequestFragment extends Fragment {
        private final String[] permissions;
        private final ActivityResultLauncher<String[]> launcher;

        public RequestFragment() {
            this(new String[0], (permissions, all) -> { });
        }

        RequestFragment(String[] permissions, OnPermissionCallback callback) {
            this.permissions = permissions;
            launcher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                List<String> granted = new ArrayList<>();
                List<String> denied = new ArrayList<>();
                boolean never = false;
                for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                    if (entry.getValue()) {
                        granted.add(entry.getKey());
                    } else {
                        denied.add(entry.getKey());
                        never |= !ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), entry.getKey());
                    }
                }
                if (!granted.isEmpty()) {
                    callback.onGranted(granted, denied.isEmpty());
                }
                if (!denied.isEmpty()) {
                    callback.onDenied(denied, never);
                }
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            });
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions.length > 0) {
                launcher.launch(permissions);
            }
        }
    }
}

/*
 * Checks foreground location access on creation, then either opens the map at once or first asks
 * for fine and coarse location. The permission answer is turned into grant codes and passed to
 * permissionsListener, and getOutdoorMap posts the map step to the main thread.
 */
package com.alnovex.mapsmanager.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.fragments.EmkitMapOutdoorFragment;
import com.lanmefen.utils.android.AndroidPermissions;
import com.lanmefen.utils.android.PermissionsListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The course (outdoor) map of an event, opened by EmkitMapsMaster.openOutdoorMap: asks for the
 * location permissions first and shows the map whatever the answer.
 */
public class OpenPgaMapActivity extends AppCompatActivity {
    EmkitMapOutdoorFragment fragment;
    private final PermissionsListener permissionsListener = new OpenPgaMapActivity$3(this);
    /**
     * Registered as a field so it exists before the activity starts; registerForActivityResult
     * throws if called after that point.
     */
    private final ActivityResultLauncher<String[]> permissionRequest = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), granted -> {
                // Turns each true or false answer into PERMISSION_GRANTED or PERMISSION_DENIED.
                // Example: fine true and coarse false give GRANTED and DENIED, for a listener that
                // expects int codes.
                Map<String, Integer> results = new HashMap<>();
                for (Map.Entry<String, Boolean> entry : granted.entrySet()) {
                    results.put(entry.getKey(), entry.getValue() ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                }
                permissionsListener.onResult(results);
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_pga_map);
        findViewById(R.id.closeIcon).setOnClickListener(new OpenPgaMapActivity$1(this));
        if (AndroidPermissions.hasForegroundAccessToLocations()) {
            getOutdoorMap();
        } else {
            // Both location permissions are asked in one request, and the answer arrives in
            // permissionRequest's callback.
            permissionRequest.launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
        }
    }

    void getOutdoorMap() {
        // Posting defers the map step to a later pass of the main thread, even when called from
        // the permission callback.
        new Handler(Looper.getMainLooper()).post(new OpenPgaMapActivity$2(this));
    }
}

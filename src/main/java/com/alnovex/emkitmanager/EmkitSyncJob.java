/*
 * Runs as a WorkManager background job that reads the app's proximity settings and starts
 * whichever features they enable. doWork builds an InitCore, then asks it three times for
 * application data. A value of "1" in the radius BLE or Gimbal BLE field of ProximityServices
 * posts a start event on the default EventBus, and a "1" in the low-battery field registers a
 * one-shot battery receiver. That receiver hands the level to updateBatteryStatus, which keeps a
 * threshold in the "emkit_info" preferences and submits a low-battery sighting at most once per
 * crossing.
 */
package com.alnovex.emkitmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.alnovex.emkitmanager.utils.EmkitUtility;
import com.alnovex.emkitproximity.holder.BeaconProximityConfig;
import com.alnovex.emkitproximity.holder.BeaconProximityEnum;
import com.alnovex.emkitproximity.holder.GimbalProximityConfig;
import com.alnovex.initv2.EmkitInstance;
import com.alnovex.initv2.core.ApplicationDataListener;
import com.alnovex.initv2.core.InitConfig;
import com.alnovex.initv2.core.InitCore;
import com.alnovex.initv2.holder.EmkitSightingsNotifier;
import com.alnovex.initv2.model.EmkitSightingObject;
import com.alnovex.initv2.model.EmkitSightingsResponse;
import com.alnovex.initv2.new_model.ApplicationData;
import com.alnovex.initv2.new_model.ProximityServices;
import com.alnovex.initv2.retrofit.InitGeneralAPIService;
import com.alnovex.initv2.utility.InitV2Utility;
import com.lanmefen.utils.logs.Logger;
import com.lanmefen.utils.utils.VzCalendar;

import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class EmkitSyncJob extends Worker {

    public static final String TAG = "EmkitSyncJob";

    /**
     * Built lazily in doWork and read by all three settings lookups. WorkManager creates a fresh
     * Worker for each run, so each run builds its own.
     */
    private InitCore initManager = null;
    /**
     * Static, so it is shared across worker instances. The receiver callback unregisters whatever
     * instance was assigned here last.
     */
    private static BroadcastReceiver mReceiver;
    /**
     * Receives one proximity setting. success gets the non-null field value, and failure covers a
     * lookup error or a missing field.
     */
    private interface ProximityValueCallback {
        void success(String value);

        void failure();
    }

    public EmkitSyncJob(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current battery
     * state at once. Because this receiver unregisters itself after that delivery, each
     * registration yields one reading.
     */
    private class BatteryBroadcastReceiver extends BroadcastReceiver {

        private static final String BATTERY_LEVEL = "level";

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "level" extra reads as 0. That counts as at or below 40 in
            // updateBatteryStatus.
            int batteryLevel = intent.getIntExtra(BATTERY_LEVEL, 0);
            updateBatteryStatus(batteryLevel);
            // Any exception from unregistering, such as the receiver already being gone, is
            // swallowed so the reading is still processed.
            try {
                if (mReceiver != null) {
                    EmkitInstance.getContext().unregisterReceiver(mReceiver);
                }
            } catch (Exception e) {

            }
        }
    }

    private void executeBeaconProximityLogic() {
        // EventBus throws when the same subscriber registers twice, so registration of the
        // application context is guarded and happens only once. It must precede the post so the
        // context can receive the event.
        if (!EventBus.getDefault().isRegistered(EmkitInstance.getContext().getApplicationContext())) {
            EventBus.getDefault().register(EmkitInstance.getContext().getApplicationContext());
        }
        BeaconProximityConfig beaconProximityConfig = new BeaconProximityConfig();
        beaconProximityConfig.setMode(BeaconProximityEnum.START.getTypeCode());
        // Delivers the start mode to subscribers of BeaconProximityConfig.
        EventBus.getDefault().post(beaconProximityConfig);
    }

    private void executeGimbalProximityLogic () {
        if (!EventBus.getDefault().isRegistered(EmkitInstance.getContext().getApplicationContext())) {
            EventBus.getDefault().register(EmkitInstance.getContext().getApplicationContext());
        }
        GimbalProximityConfig gimbalProximityConfig = new GimbalProximityConfig();
        // Reuses the START code from BeaconProximityEnum as the mode for the Gimbal config.
        gimbalProximityConfig.setMode(BeaconProximityEnum.START.getTypeCode());
        EventBus.getDefault().post(gimbalProximityConfig);
    }

    @NonNull
    @Override
    public Result doWork() {

        // Must run before the three lookups. getLowBattery calls initManager without a null check.
        if (initManager == null) {
            initManager = InitConfig.buildInitCore(EmkitInstance.getContext());
        }
        System.out.println("Emkitsyncjob running");
        getRadiusBle(new ProximityValueCallback() {
            @Override
            public void success(String value) {
                // Only the exact value "1" enables the feature. Any other value, or a failure,
                // leaves the beacon logic off.
                if (value.equalsIgnoreCase("1")) {
                    executeBeaconProximityLogic();
                }
            }

            @Override
            public void failure() {

            }
        });

        getGimbalBle(new ProximityValueCallback() {
            @Override
            public void success(String value) {
                if (value.equalsIgnoreCase("1")) {
                    executeGimbalProximityLogic();
                }

            }

            @Override
            public void failure() {

            }
        });

        getLowBattery(new ProximityValueCallback() {
            @Override
            public void success(String value) {
                if (value.equalsIgnoreCase("1")) {
                    //Executing low battery sighting
                    mReceiver = new BatteryBroadcastReceiver();
                    try {
                        EmkitInstance.getContext().unregisterReceiver(mReceiver);
                    } catch (Exception e) {

                    }
                    // RECEIVER_NOT_EXPORTED restricts delivery to broadcasts from the system or
                    // this app. This is enough for the system battery broadcast.
                    ContextCompat.registerReceiver(EmkitInstance.getContext(), mReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), ContextCompat.RECEIVER_NOT_EXPORTED);
                }
            }

            @Override
            public void failure() {

            }
        });


        // Returned no matter what the callbacks report, so WorkManager reschedules the job under
        // its backoff policy.
        return Result.retry();
    }

    /**
     * Builds a sighting whose transmitter is the fixed "LowBatteryBeacon-1" label and whose
     * receiver is the current user id. It sends the sighting only when the stored threshold logic
     * sets execute.
     */
    private void updateBatteryStatus(int batteryLevel) {
        SharedPreferences sharedPreferences = EmkitInstance.getContext().getSharedPreferences("emkit_info", Context.MODE_PRIVATE);
        String emkitAPIKey = EmkitInstance.getContext().getString(R.string.emkitAPIKey);
        EmkitSightingObject mEmkitSightingObject = new EmkitSightingObject();
        mEmkitSightingObject.setBattery_level("" + batteryLevel);
        mEmkitSightingObject.setReceiver_id(InitV2Utility.getInstance(EmkitInstance.getContext()).getEmp2UserId());
        mEmkitSightingObject.setReceiver_owner_id(InitV2Utility.getInstance(EmkitInstance.getContext()).getEmp2UserId());
        mEmkitSightingObject.setTime(getUTCTime());
        mEmkitSightingObject.setEmKitApiKey(emkitAPIKey);
        mEmkitSightingObject.setReceiver_name("");
        mEmkitSightingObject.setTransmitter_name("LowBatteryBeacon-1");
        mEmkitSightingObject.setTransmitter_id("LowBatteryBeacon-1");
        mEmkitSightingObject.setTransmitter_owner_id("LowBatteryBeacon-1");
        mEmkitSightingObject.setTriggering_event("Sighted");
        boolean execute = false;
        // Above 40 the state resets: the level is stored and the flag cleared, so the next drop to
        // 40 or below reports again. SharedPreferences.apply updates the in-memory values at once,
        // so the reads that follow see these writes.
        if (batteryLevel > 40) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("batteryInitialValue", batteryLevel);
            editor.putBoolean("batteryInitialFlag", false);
            editor.apply();
        }
        // Traced example: at 50 the state resets and nothing is sent. At 38 the flag is false, so
        // 38 is stored, the flag is set and a sighting is sent. At 30 nothing happens, because 30
        // > 38 - 10. At 28 a sighting is sent and 28 becomes the new threshold.
        if (!sharedPreferences.getBoolean("batteryInitialFlag", false)) {
            if (batteryLevel <= 40) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("batteryInitialValue", batteryLevel);
                editor.putBoolean("batteryInitialFlag", true);
                editor.apply();
                execute = true;
            }
        } else {
            // The -1 default means no threshold has been stored yet. In that case no drop
            // comparison is made.
            if (sharedPreferences.getInt("batteryInitialValue", -1) != -1) {
                if (batteryLevel <= sharedPreferences.getInt("batteryInitialValue", -1) - 10) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("batteryInitialValue", batteryLevel);
                    editor.apply();
                    execute = true;
                }
            }
        }
        if (execute) {
            InitGeneralAPIService initGeneralAPIService = new InitGeneralAPIService(EmkitInstance.getContext());
            // The sighting is sent as Gson JSON.
            initGeneralAPIService.submitSightings(new Gson().toJson(mEmkitSightingObject), new EmkitSightingsNotifier() {
                @Override
                public void onTraceMessageId(String traceMessageId) {
                    if (traceMessageId != null) {
                        Logger.i("Trace", traceMessageId);
                    }
                }

                @Override
                public void onSuccess(String success) {
                    try {
                        EmkitSightingsResponse response_obj = new Gson().fromJson(success, EmkitSightingsResponse.class);
                        // Only a response without an error code is handed to EmkitUtility for
                        // notification handling. Parse errors are caught and printed below.
                        if (response_obj.getErrorCode() == null){
                            EmkitUtility.getInstance(EmkitInstance.getContext()).handleNotification(response_obj);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure() {
                }
            });
        }

    }

    /**
     * Unlike the other two lookups, it relies on doWork having set initManager. When data is null,
     * neither callback is invoked.
     */
    private void getLowBattery(ProximityValueCallback proximityValueCallback) {
        initManager.getApplicationInfo(new ApplicationDataListener() {
            @Override
            public void onSuccess(ApplicationData data) {
                if (data != null) {
                    ProximityServices proximityServices = data.getProximityServices();
                    if (proximityServices != null && proximityServices.getLowBattery() != null) {
                        proximityValueCallback.success(proximityServices.getLowBattery());
                    } else {
                        proximityValueCallback.failure();
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                proximityValueCallback.failure();

            }
        });
    }

    /**
     * Skips the lookup entirely when initManager is null. A null data object or a null radiusBle
     * field reports failure.
     */
    private void getRadiusBle(ProximityValueCallback proximityValueCallback) {
        if (null != initManager) {
            initManager.getApplicationInfo(new ApplicationDataListener() {
                @Override
                public void onSuccess(ApplicationData data) {
                    if (data != null) {
                        ProximityServices proximityServices = data.getProximityServices();
                        if (proximityServices != null && proximityServices.getRadiusBle() != null) {
                            proximityValueCallback.success(proximityServices.getRadiusBle());
                        } else {
                            proximityValueCallback.failure();
                        }
                    } else {
                        proximityValueCallback.failure();
                    }
                }

                @Override
                public void onFailure(String error) {
                    proximityValueCallback.failure();
                }
            });
        }

    }

    /**
     * Same flow as getRadiusBle, but it reads the gimbalBle field of ProximityServices.
     */
    private void getGimbalBle(ProximityValueCallback proximityValueCallback) {
        if (null != initManager) {
            initManager.getApplicationInfo(new ApplicationDataListener() {
                @Override
                public void onSuccess(ApplicationData data) {
                    if (data != null) {
                        ProximityServices proximityServices = data.getProximityServices();
                        if (proximityServices != null && proximityServices.getGimbalBle() != null) {
                            proximityValueCallback.success(proximityServices.getGimbalBle());
                        } else {
                            proximityValueCallback.failure();
                        }
                    } else {
                        proximityValueCallback.failure();
                    }
                }

                @Override
                public void onFailure(String error) {
                    proximityValueCallback.failure();
                }
            });
        }

    }

    /**
     * Sets the sighting time by formatting a new VzCalendar with the pattern "yyyy-MM-dd HH:mm:ss"
     * in the UTC zone.
     */
    private String getUTCTime() {
        VzCalendar now = new VzCalendar();
        return now.toString("yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
    }

    /**
     * Detects by reflection whether VenueWalletManager is on the classpath. ClassNotFoundException
     * leaves the reference null, which yields false.
     */
    private boolean isWalletModuleAvailable () {
        Class emvenueWalletClass = null;
        try {
            emvenueWalletClass = Class.forName("com.alnovex.venuewallet.VenueWalletManager");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return emvenueWalletClass != null;
    }

}

package com.ivy.flashlight;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

/**
 * Stand-in for the SDK's torch controller, which no registry serves: a small working replacement
 * that switches the torch through Android's CameraManager torch mode (API 23 and up), with only
 * the members the app calls.
 */
public class c {
    private static c instance;
    private final Context context;
    private CameraManager manager;
    private String cameraId;
    private boolean torchOn;
    private CameraManager.TorchCallback torchCallback;

    private c(Context context) {
        this.context = context;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : manager.getCameraIdList()) {
                if (Boolean.TRUE.equals(manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    cameraId = id;
                    break;
                }
            }
        } catch (Exception e) {
            return;
        }
        if (cameraId != null) {
            torchCallback = new CameraManager.TorchCallback() {
                @Override
                public void onTorchModeChanged(String id, boolean enabled) {
                    if (id.equals(cameraId)) {
                        torchOn = enabled;
                    }
                }
            };
            manager.registerTorchCallback(torchCallback, null);
        }
    }

    /** One instance for the application. */
    public static synchronized c a(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new c(appContext);
        }
        return instance;
    }

    /** Whether the torch can be switched here: API 23 and up, and a camera with a flash. */
    public boolean d() {
        return cameraId != null;
    }

    /** Torch on; returns whether the switch succeeded. */
    public boolean b() {
        return setTorch(true);
    }

    /** Torch off; returns whether the switch succeeded. */
    public boolean c() {
        return setTorch(false);
    }

    /** Whether the torch is on now. */
    public boolean e() {
        return torchOn;
    }

    /** Releases the controller; the next a() makes a new one. */
    public void f() {
        if (torchCallback != null) {
            manager.unregisterTorchCallback(torchCallback);
        }
        synchronized (c.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private boolean setTorch(boolean on) {
        if (cameraId == null) {
            return false;
        }
        try {
            manager.setTorchMode(cameraId, on);
            torchOn = on;
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

/*
 * Holds one legacy Camera for the process, reopening it on every getInstance call. It lights the
 * flash by setting torch flash mode and running a preview onto an offscreen texture. Callers check
 * isAvailable, call switchFlash to turn the light on or off, and call release to give the camera
 * back; a later getInstance or openCamera opens it again.
 */
package com.seldevo.flashlight.free.utils;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;
import java.util.List;

/**
 * 闪光灯控制（旧版Camera接口）
 *
 * @Description Used where the torch controller of the SDK is not supported: switches the flash
 * through android.hardware.Camera's FLASH_MODE_TORCH, with the preview that the torch needs.
 */
public class FlashlightManager {
    private static FlashlightManager instance;
    private final Context context;
    private Camera camera;

    private FlashlightManager(Context context) {
        this.context = context;
    }

    /**
     * One instance for the application, which opens the camera where it can.
     */
    public static synchronized FlashlightManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Keyed on the application context, so every caller in one application shares the
        // instance, and a different application context gets a fresh one.
        if (instance == null || instance.context != appContext) {
            instance = new FlashlightManager(appContext);
        }
        instance.openCamera();
        return instance;
    }

    public boolean isAvailable() {
        return camera != null;
    }

    /**
     * Opens the camera if it is not open yet; it stays closed where there is none or the CAMERA
     * permission is missing.
     */
    public void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera != null) {
                // The preview needs a target, and an offscreen texture lets startPreview run
                // without any visible surface.
                camera.setPreviewTexture(new SurfaceTexture(0));
            }
        } catch (RuntimeException | IOException e) {
            // Any failure leaves the field null, so isAvailable stays false and switchFlash
            // returns false.
            release();
        }
    }

    /**
     * @return whether the flash was switched; false where no camera is open or it refuses
     */
    public boolean switchFlash(boolean on) {
        if (camera == null) {
            return false;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
            // Checked before setFlashMode, so an unsupported mode returns false without touching
            // the camera.
            if (modes == null || !modes.contains(mode)) {
                return false;
            }
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
            if (on) {
                camera.startPreview();
            } else {
                camera.stopPreview();
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public void release() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}

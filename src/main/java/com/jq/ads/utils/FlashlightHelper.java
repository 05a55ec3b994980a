/*
 * init must run first. It finds the first camera that reports a flash unit and keeps its id.
 * turnOn and turnOff both go through setTorch, which does nothing while that id is null. Camera
 * errors are printed rather than thrown.
 */
package com.jq.ads.utils;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;

/**
 * Switches the camera torch. Without a camera that has a flash unit (or below API 23) turnOn and
 * turnOff do nothing, so they are safe to call from finish() at any time.
 */
public class FlashlightHelper {

    private CameraManager cameraManager;
    private String cameraId;

    public void init(Context context) {
        // setTorchMode exists only from API 23, so older systems leave both fields null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : cameraManager.getCameraIdList()) {
                Boolean flash = cameraManager.getCameraCharacteristics(id)
                        .get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(flash)) {
                    cameraId = id;
                    break;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    public void turnOn() {
        setTorch(true);
    }

    public void turnOff() {
        setTorch(false);
    }

    private void setTorch(boolean on) {
        // This covers init not having run, no camera with a flash, or an old system. cameraManager
        // is used only once an id has been found.
        if (cameraId == null) {
            return;
        }
        try {
            cameraManager.setTorchMode(cameraId, on);
        } catch (CameraAccessException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Counts accelerometer jolts to detect a shake. The only state is the count and the time of the
 * last jolt. resume resets the count and registers the listener, and pause unregisters it, so
 * calls must come in pairs or the sensor stays registered.
 */
package fr.valretia.android.builder4apps.builder.widgets;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import fr.valretia.android.builder4apps.utils.Config;

/**
 * Tells of a shake of the device from the accelerometer: SHAKE_COUNT jolts above
 * SHAKE_THRESHOLD g, each at least JOLT_GAP_MS after the one before and at most SHAKE_TIMEOUT_MS.
 * Listens only between resume() and pause().
 */
public class ShakeListener implements SensorEventListener {

    private static final float SHAKE_THRESHOLD = 2.5f;
    private static final int SHAKE_COUNT = 3;
    private static final long JOLT_GAP_MS = 100;
    private static final long SHAKE_TIMEOUT_MS = 1000;

    public interface OnShakeListener {
        void onShake();
    }

    private final SensorManager mSensorManager;
    private OnShakeListener mShakeListener;
    private long mLastJolt;
    private int mJoltCount;

    public ShakeListener(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        mShakeListener = listener;
    }

    public void resume() {
        // With no sensor service or no accelerometer, nothing is registered and onShake is never
        // called.
        Sensor accelerometer = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer == null) {
            Config.log("ShakeListener => no accelerometer");
            return;
        }
        // The count restarts so that jolts from before a pause do not count toward a new shake.
        mJoltCount = 0;
        mSensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    public void pause() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings are scaled to g, so a device at rest measures about 1 and only strong movement
        // reaches 2.5.
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        if (Math.sqrt(x * x + y * y + z * z) < SHAKE_THRESHOLD) {
            return;
        }
        // The event timestamp is in nanoseconds; dividing by 1,000,000 gives milliseconds.
        long now = event.timestamp / 1000000L;
        // Example: jolts at 0, 50, 300 and 700 ms. The one at 50 is skipped because it comes under
        // 100 ms after the last, 300 counts as the second and 700 as the third, which fires
        // onShake.
        if (mJoltCount > 0 && now - mLastJolt < JOLT_GAP_MS) {
            return;
        }
        // A jolt more than 1000 ms after the previous one starts a fresh count, at 1 once it is
        // counted below.
        if (mJoltCount > 0 && now - mLastJolt > SHAKE_TIMEOUT_MS) {
            mJoltCount = 0;
        }
        mLastJolt = now;
        if (++mJoltCount >= SHAKE_COUNT) {
            // Reset after firing, so the next shake needs three new jolts.
            mJoltCount = 0;
            if (mShakeListener != null) {
                mShakeListener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

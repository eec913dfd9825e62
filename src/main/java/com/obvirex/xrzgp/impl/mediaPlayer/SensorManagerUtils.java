/*
 * Wraps the default accelerometer and passes its readings and accuracy changes on to one listener
 * that the caller sets. onResume registers this object for events at UI rate and onPause
 * unregisters it. The two must be called in step with the host's lifecycle so that events stop
 * while the host is paused.
 */
package com.obvirex.xrzgp.impl.mediaPlayer;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensorManagerUtils implements SensorEventListener {
    private final SensorManager mSensorManager;
    private final Sensor mAccelerometer;

    private Context context;

    public SensorManagerUtils(Context context) {

        this.context = context;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public void onResume() {
        mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    public void onPause() {
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // While no listener is set the event is dropped, and the listener can be swapped or
        // cleared at any time.
        if (null != sensorEventListener) {
            sensorEventListener.onSensorChanged(event);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (null != sensorEventListener) {
            sensorEventListener.onAccuracyChanged(sensor, accuracy);
        }
    }

    /**
     * Downstream receiver for both callbacks, null until setSensorEventListener is called.
     */
    private SensorEventListener sensorEventListener;

    public void setSensorEventListener(SensorEventListener sensorEventListener) {
        this.sensorEventListener = sensorEventListener;
    }
}

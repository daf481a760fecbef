/*
 * Keeps the latest accelerometer reading for FreeCell.GetAcceleration to poll. The listener
 * registers in onResume and unregisters in onPause. If the sensor manager or the accelerometer is
 * missing, it only logs this and never registers, so the reading stays null.
 */
package com.garnolia.freecell;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

class OrientationListener implements SensorEventListener {
	public static final String TAG = FreeCell.TAG;
	/**
	 * Replaced with a fresh array on each sensor event and stays null until the first one arrives.
	 */
	private float[] lastAccelValues;
	
	private SensorManager sm = null;
	private Sensor accelerometer = null;
	
	public OrientationListener(Context context) {
		sm = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
		if (sm == null) {
			Log.i(TAG, "Could not access the sensor manager");
		}
		else {
			accelerometer = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (accelerometer == null) {
				Log.i(TAG, "Could not access an Accelerometer");
			}
		}
	}
	public void onPause() {
		if(sm != null)
			sm.unregisterListener(this);
	}
	public void onResume() {
		if (!register()) {
			Log.i(TAG, "Could not register OrientationListener as a sensor listener");
		}
	}
	private boolean register() {
		boolean result = false;
		// Returns false without registering if either the manager or the sensor is missing.
		if(sm != null && accelerometer != null)
			result = sm.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
		return result;
	}
	
	public float[] GetAcceleration() {
		if(lastAccelValues != null)
			return lastAccelValues.clone();
		return null;
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// not implemented yet
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		switch(event.sensor.getType())
		{
		case Sensor.TYPE_ACCELEROMETER:
			// Copied, because the event and its values array belong to the sensor framework rather
			// than to this listener.
			lastAccelValues = event.values.clone();
			break;
		}
	}
}

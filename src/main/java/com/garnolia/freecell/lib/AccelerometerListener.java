/*
 * Keeps the latest reading from the device's default accelerometer so callers can poll it. The
 * constructor looks up the sensor manager and sensor once. startListening registers for
 * normal-rate updates, and onSensorChanged copies each event's values. getAccelValues hands out a
 * copy, or null until a first event arrives, and stopListening unregisters.
 */
package com.garnolia.freecell.lib;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

class AccelerometerListener implements SensorEventListener {
	private SensorManager sensorManager = null;
	private Sensor accelerometer = null;
	/**
	 * Holds a copy of the last event's values, because the platform may reuse the event's array.
	 */
	private float[] accelValues;

	public AccelerometerListener(Context context) {
		this.sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
		if(sensorManager == null) {
			Log.i("FreeCell", "Could not access the sensor manager");
		}
		else {
			accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if(accelerometer == null) {
				Log.i("FreeCell", "Could not access an Accelerometer");
			}
		}
	}

	private boolean registerSensor() {
		// False when either lookup in the constructor failed or the registration is refused;
		// short-circuiting keeps a null sensor from being registered.
		return sensorManager != null
				&& accelerometer != null
				&& sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
	}

	public float[] getAccelValues() {
		return this.accelValues != null ? this.accelValues.clone() : null;
	}
	
	public void stopListening() {
		if(this.sensorManager != null) {
			this.sensorManager.unregisterListener(this);
		}
	}
	
	public void startListening() {
		if(!registerSensor()) {
			Log.i("FreeCell", "Could not register OrientationListener as a sensor listener");
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
	    if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
	        this.accelValues = event.values.clone();
	    }		
	}
}

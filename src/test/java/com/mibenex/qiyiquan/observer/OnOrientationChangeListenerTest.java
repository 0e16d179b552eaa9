/*
 * Feeds accelerometer readings through Robolectric's sensor manager to an
 * OnOrientationChangeListener and records each orientation it reports. tilt() builds an event from
 * gravity components and sends it to every registered listener, so the listener must have
 * registered itself when setEnabled(true) ran. The readings walk through portrait, both
 * landscapes, a diagonal gap, a flat reading and upside down. The test then disables the listener
 * and checks that a later reading is ignored.
 */
package com.mibenex.qiyiquan.observer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnOrientationChangeListenerTest {

    /**
     * Both fields are set inside the test before the first tilt(), and tilt() depends on each of
     * them.
     */
    private Sensor accelerometer;
    private ShadowSensorManager sensors;

    /** Gravity along the screen's x / y axes, as the accelerometer reports it. */
    private void tilt(float x, float y, float z) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{x, y, z}).build());
    }

    /** Reports each band (portrait, landscapes, upside down) once on entering it; gaps and flat change nothing. */
    @Test
    public void reportsOrientationOnlyWhenItChanges() {
        Context context = RuntimeEnvironment.getApplication();
        sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        // Added to the shadow manager before setEnabled(true) runs; tilt() sends its events under
        // this same sensor object.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        final List<Integer> changes = new ArrayList<>();
        OnOrientationChangeListener listener = new OnOrientationChangeListener(context) {
            @Override
            protected void onOrientationChange(int orientation) {
                changes.add(orientation);
            }
        }.setEnabled(true);

        tilt(0, 9.8f, 0);      // 0 degrees: already portrait
        tilt(9.8f, 0, 0);      // 270
        tilt(9.8f, 0.5f, 0);   // about 273, same band
        tilt(6.9f, 6.9f, 0);   // 315, a gap
        tilt(0, 0, 9.8f);      // flat: unknown
        tilt(-9.8f, 0, 0);     // 90
        tilt(0, -9.8f, 0);     // 180
        // The last reading landed in reverse portrait, and getOrientation returns the band entered
        // most recently.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, listener.getOrientation());
        // Once disabled, the portrait reading below must not add a fourth entry to changes.
        listener.setEnabled(false);
        tilt(0, 9.8f, 0);
        // The opening portrait reading is never reported because the listener already counts as
        // portrait. The near-270 reading, the 315-degree gap and the flat reading add nothing,
        // which leaves exactly three changes.
        assertEquals(java.util.Arrays.asList(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT), changes);
    }
}

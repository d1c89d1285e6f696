/*
 * Opens TelevisionActivity with a title extra and taps its buttons, judging each tap by the shadow
 * vibrator and by the selected state of the power light and the mute icon. tapVibrates() first
 * advances the main looper 100 ms so any earlier 60 ms vibration has ended, asserts the vibrator
 * is idle, then clicks; a tap counts only if a vibration of exactly 60 ms has begun. While the
 * power is off only the power button vibrates and the rest show a toast.
 */
package com.ym.ykq.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;

import com.ym.ykq.R;
import com.ym.ykq.activity.TelevisionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.time.Duration;

/** The remote screen: power, mute and the other buttons, each tap felt as a 60 ms vibration. */
@RunWith(RobolectricTestRunner.class)
public class TelevisionActivityTest {
    /**
     * Rebuilt for each test in open(), so every test starts with the power off.
     */
    private TelevisionActivity remote;
    private ShadowVibrator vibrator;

    @Before
    public void open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelevisionActivity.class).putExtra("title", "电视遥控器");
        remote = Robolectric.buildActivity(TelevisionActivity.class, intent).setup().get();
        vibrator = shadowOf((Vibrator) remote.getSystemService(Context.VIBRATOR_SERVICE));
    }

    /** Taps a button and tells whether it gave the 60 ms vibration. */
    private boolean tapVibrates(int id) {
        // 100 ms is longer than one 60 ms vibration, so after this the shadow vibrator reports
        // idle again and the next check measures only the coming tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(vibrator.isVibrating());
        remote.findViewById(id).performClick();
        return vibrator.isVibrating() && vibrator.getMilliseconds() == 60;
    }

    @Test
    public void powerTogglesTheLight() {
        assertEquals("电视遥控器", remote.tv_title.getText().toString());
        assertTrue(tapVibrates(R.id.img_power));
        assertTrue(remote.powerLightView.isSelected());
        assertTrue(tapVibrates(R.id.img_power));
        assertFalse(remote.powerLightView.isSelected());
    }

    @Test
    public void muteTogglesOnceThePowerIsOn() {
        // Only switches the power on; whether it vibrated is checked in the power test.
        tapVibrates(R.id.img_power);
        assertTrue(tapVibrates(R.id.img_voice));
        assertTrue(remote.img_voice.isSelected());
        assertTrue(tapVibrates(R.id.img_voice));
        assertFalse(remote.img_voice.isSelected());
    }

    @Test
    public void otherButtonsOnlyVibrateOnceThePowerIsOn() {
        tapVibrates(R.id.img_power);
        assertTrue(tapVibrates(R.id.tv_ok));
        // A tap with the power on must not toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyButtonButPowerIsRefusedWhileOff() {
        assertFalse(tapVibrates(R.id.tv_ok));
        assertEquals("请先打开开关！", ShadowToast.getTextOfLatestToast());
        // The refused mute tap neither vibrates nor changes the icon state.
        assertFalse(tapVibrates(R.id.img_voice));
        assertFalse(remote.img_voice.isSelected());
    }
}

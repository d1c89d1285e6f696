/*
 * Runs the noise meter against Robolectric's audio record shadow. With RECORD_AUDIO granted and
 * every sample fixed at 1000, the reading settles at 60, which sets the marker rotation and
 * selects one of six level labels. A denied or empty permission result shows a toast and starts no
 * recording. The controller field lets close() pause and destroy the activity after each test, and
 * the fake source is cleared so it cannot reach another test.
 */
package com.ym.ykq.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioRecord;

import com.ym.ykq.activity.TestNoiceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The noise meter reads the microphone once RECORD_AUDIO is granted; a denial gives the toast. */
@RunWith(RobolectricTestRunner.class)
public class TestNoiceActivityTest {
    private ActivityController<TestNoiceActivity> controller;

    @After
    public void close() {
        // Null when a test failed before building the activity, hence the check.
        if (controller != null) controller.pause().destroy();
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void grantedMicrophoneShowsLevelArcAndLabel() throws Exception {
        // Granted before setup so the activity finds the permission when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // every sample 1000: mean square 10^6, so 60 dB
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                // Fills only the requested range and reports the whole size as read.
                Arrays.fill(buffer, offset, offset + size, (short) 1000);
                return size;
            }
        });
        controller = Robolectric.buildActivity(TestNoiceActivity.class).setup();
        final TestNoiceActivity activity = controller.get();
        // The reading is produced off the main thread, so waitFor polls until the text shows it.
        Tools.waitFor(() -> activity.tv_result.getText().toString().equals("60"));
        // 37 × 240 / 100 is 88 in integer math, so the marker must sit at 148 degrees for a
        // reading of 60.
        assertEquals(60 + 37 * 240 / 100, (int) activity.img_marker.getRotation());
        for (int i = 0; i < 6; i++) assertEquals("label " + i, i == 1, activity.textViews.get(i).isSelected());
        // 141-160 has the sixth label
        activity.audioRecordForNoice.noiceListener.getNoiceValue(150);
        for (int i = 0; i < 6; i++) assertEquals("label " + i, i == 5, activity.textViews.get(i).isSelected());

        // leaving and coming straight back: the first recorder is released, not taken over
        final AudioRecord first = activity.audioRecordForNoice.mAudioRecord;
        controller.pause().resume();
        // Pausing must release the first recorder, leaving it uninitialized, and resuming must
        // start a new running one.
        Tools.waitFor(() -> first.getState() == AudioRecord.STATE_UNINITIALIZED);
        assertTrue(activity.audioRecordForNoice.mAudioRecord != first && activity.audioRecordForNoice.isGetVoiceRun);
    }

    @Test
    public void deniedOrCancelledPermissionRecordsNothing() {
        controller = Robolectric.buildActivity(TestNoiceActivity.class).setup();
        TestNoiceActivity activity = controller.get();
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));
        // A denial and the empty arrays of a cancelled request both give the same toast; reset()
        // in between proves the second toast is new.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请到系统设置中同意录音权限后，再进行操作！", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        activity.onRequestPermissionsResult(0, new String[0], new int[0]);
        assertEquals("请到系统设置中同意录音权限后，再进行操作！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.audioRecordForNoice.isGetVoiceRun);
    }
}

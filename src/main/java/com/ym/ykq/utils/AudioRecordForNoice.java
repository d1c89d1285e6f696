/*
 * Samples the microphone on a background thread and reports a rough decibel level to a listener at
 * paced intervals. getNoiseLevel opens an 8 kHz, 16-bit recorder and starts a worker that reads
 * PCM blocks. For each block the worker turns the mean square into 10 times log10 and posts the
 * whole-number part through MyHandle to the thread that built this object. The shared
 * isGetVoiceRun flag gates both starting and stopping.
 */
package com.ym.ykq.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ym.ykq.interceptors.NoiceListener;

import java.lang.ref.WeakReference;

public class AudioRecordForNoice {
    private static final String TAG = "AudioRecord";
    public AudioRecord mAudioRecord;
    public boolean isGetVoiceRun;
    public Object mLock = new Object();
    public MyHandle myHandle;
    public Context context;
    public NoiceListener noiceListener;

    public static final int SAMPLE_RATE_IN_HZ = 8000;
    public static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);

    /**
     * context must be an Activity, since MyHandle casts it. The handler binds to the Looper of the
     * constructing thread, so that thread receives the readings.
     */
    public AudioRecordForNoice(Context context, NoiceListener noiceListener) {
        this.context = context;
        this.noiceListener = noiceListener;
        myHandle = new MyHandle(context);
    }

    /**
     * 销毁资源
     */
    public void destroy() {
        // Only clears the flag. The worker sees it at its next loop check, after the current read
        // and up to 100 ms of waiting, and then stops and releases the recorder itself.
        isGetVoiceRun = false;
    }

    /**
     * 分贝计算,开启线程获取噪音
     */
    public void getNoiseLevel() {
        if (isGetVoiceRun) {
            Log.e(TAG, "还在录着呢");
            return;
        }
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ,
                AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);
        // When initialization fails the flag stays false, so a later call can try again.
        if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.e("sound", "mAudioRecord初始化失败");
            mAudioRecord.release();
            return;
        }
        isGetVoiceRun = true;
        // The thread keeps this local reference, so it reads and releases its own recorder even if
        // the field is reassigned.
        final AudioRecord record = mAudioRecord;
        new Thread(new Runnable() {
            @Override
            public void run() {
                record.startRecording();
                short[] buffer = new short[BUFFER_SIZE];
                // A thread whose recorder was replaced by a later start ends, so one thread runs.
                while (isGetVoiceRun && mAudioRecord == record) {
                    int noiseSize = record.read(buffer, 0, BUFFER_SIZE);
                    //noiseSize是实际读取的数据长度，一般而言会小于buffer的长度
                    long v = 0;
                    // Squares only the noiseSize samples this read returned.
                    for (int i = 0; i < noiseSize; i++) {
                        // Each product fits in an int, at most 32768 squared, and the long sum
                        // keeps a whole block from overflowing.
                        v += buffer[i] * buffer[i];
                    }
                    // A read of 0 gives NaN (sent as 0); a negative error code gives -infinity.
                    double mean = v / (double) noiseSize;
                    // Example: samples of plus or minus 1000 give a mean square of 1,000,000, so
                    // the volume is 10 × 6 = 60.
                    double volume = 10 * Math.log10(mean);

                    Message msg = new Message();
                    // The cast drops the fraction, so 59.9 is sent as 59.
                    msg.what = (int) volume;
                    myHandle.sendMessage(msg);

                    Log.d(TAG, "分贝值:" + volume);
                    // 大概一秒十次
                    synchronized (mLock) {
                        try {
                            mLock.wait(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Each thread stops and releases only its own recorder, here on the worker thread.
                record.stop();
                record.release();
                if (mAudioRecord == record) mAudioRecord = null;
            }
        }).start();
    }

    public class MyHandle extends Handler {

        public WeakReference<Activity> weakReference;

        public MyHandle(Context context) {
            this.weakReference = new WeakReference<Activity>((Activity) context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Readings are dropped once the Activity has been collected, and also when no listener
            // is set.
            Activity activity = weakReference.get();
            if (activity != null) {
                int value = msg.what;
                if (noiceListener != null) {
                    noiceListener.getNoiceValue(value);
                }
            }
        }


    }
}

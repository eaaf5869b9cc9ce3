/*
 * Job run by the JobScheduler that PushClient schedules from API 27. It reads the pushEngine
 * preferences and, unless stopPushEngine is true, builds a config from this service and starts the
 * push engine.
 */
package com.talrivex.client.intl.push;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import app.push.JobSchedulerPushConfig;
import app.push.PushEngineHelper;

import app.net.Logger;

@TargetApi(Build.VERSION_CODES.O_MR1)
public class PushJobSchedulerService extends JobService {
    public SharedPreferences  preferences;
    /**
     * Returning false tells the system the job's work is already finished, so no jobFinished call
     * follows.
     */
    @Override
    public final boolean onStartJob(JobParameters params) {
        Logger.log(Log.DEBUG, "JobService  加入JobScheduler成功");
        if (!preferences.getBoolean("stopPushEngine", false)){
            preferences.edit().remove("stopPushEngine").apply();
            PushEngineHelper.pushConfig = new JobSchedulerPushConfig(this);
            PushEngineHelper.startPushEngine(getBaseContext());
        }
        return false;
    }

    /**
     * Returning false asks the system not to reschedule a stopped job.
     */
    @Override
    public final boolean onStopJob(JobParameters params) {
        return false;
    }

    @Override
    public final void onCreate(){
        Logger.print("JobService  onCreate");
        // preferences is set here, before any job callback, and onStartJob relies on it being
        // non-null.
        preferences = getBaseContext().getSharedPreferences("pushEngine", Context.MODE_PRIVATE);
        super.onCreate();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("onStartJob", "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }
}

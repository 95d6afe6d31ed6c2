/*
 * Gives the framework job scheduler service the JobManager held by the QuarerioApplication
 * instance, so jobs it starts run through that manager.
 */
package com.quarerio.pos.service;

import androidx.annotation.NonNull;

import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;
import com.quarerio.pos.controller.QuarerioApplication;

import com.birbit.android.jobqueue.JobManager;

public class ServiceJob extends FrameworkJobSchedulerService {
    @Override
    @NonNull
    public JobManager getJobManager() {
        return QuarerioApplication.getInstance().getJobManager();
    }
}

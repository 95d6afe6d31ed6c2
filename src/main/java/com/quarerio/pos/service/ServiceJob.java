package com.quarerio.pos.service;

import androidx.annotation.NonNull;

import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;
import com.quarerio.pos.controller.QuarerioApplication;

import q.j_2;

public class ServiceJob extends FrameworkJobSchedulerService {
    @Override
    @NonNull
    public j_2 getJobManager() {
        return QuarerioApplication.getInstance().getJobManager();
    }
}

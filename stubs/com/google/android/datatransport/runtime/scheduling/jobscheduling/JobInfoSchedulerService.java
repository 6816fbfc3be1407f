// Replacement of the Google datatransport JobInfoSchedulerService: the job service that uploads
// queued events; nothing is queued here, so a started job is finished at once through step a,
// which tells the system the job is done and needs no retry.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        a(this, params);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    public static void a(JobInfoSchedulerService service, JobParameters params) {
        service.jobFinished(params, false);
    }
}

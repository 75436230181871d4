// Stand-in for ACRA's JobSenderService: the scheduled job sends the approved reports in the background.
package org.acra.sender;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import org.acra.ACRA;
import org.acra.config.CoreConfiguration;

public class JobSenderService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        new Thread(() -> {
            send(this, new Bundle(params.getExtras()));
            jobFinished(params, false);
        }).start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }

    /** Sends through the background senders of the configuration that the extras carry. */
    static void send(Context context, Bundle extras) {
        byte[] config = Base64.decode(extras.getString("acraConfig"), Base64.DEFAULT);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(config))) {
            new SendingConductor(context, (CoreConfiguration) in.readObject()).sendReports(false, extras);
        } catch (IOException | ClassNotFoundException e) {
            ACRA.log.w(ACRA.LOG_TAG, "Could not read the configuration: " + e);
        }
    }
}

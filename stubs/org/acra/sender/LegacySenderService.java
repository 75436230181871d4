// Stand-in for ACRA's LegacySenderService: before API 22 the started service sends the approved reports.
package org.acra.sender;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LegacySenderService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(() -> {
            JobSenderService.send(this, intent.getExtras());
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Bound service whose onBind returns a BatchBinder with no methods of its own; it also holds a
 * BatchLimiter built with the arguments 1 and 1.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import batch.BatchLimiter;

public class BatchService extends Service {
    public final IBinder binder = new BatchBinder();
    public BatchLimiter batchLimiter = new BatchLimiter(1, 1);

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }


    public class BatchBinder extends Binder {
    }
}

package com.welvilix.teachercast.BroadCastReceiver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A background service for the video screen (VideoActivity keeps a field of this type but neither
 * starts nor binds it, and checks the network itself). It offers no binding.
 */
public class ReceiveMsgService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

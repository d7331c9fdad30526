/*
 * Android service that, on creation, fills its three fields through AudioService_MembersInjector,
 * passing a constructor reference for each. onBind returns null, so clients cannot bind to it.
 */
package com.garvalix.labs.androidquran.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.garvalix.data.core.QuranInfo;
import com.garvalix.labs.androidquran.data.QuranDisplayData;
import com.garvalix.labs.androidquran.util.AudioUtils;

/**
 * The reader's audio service; its dependencies are set by AudioService_MembersInjector when it is
 * created.
 */
public class AudioService extends Service {
  QuranInfo quranInfo;
  QuranDisplayData quranDisplayData;
  AudioUtils audioUtils;

  @Override
  public void onCreate() {
    super.onCreate();
    // Runs after super.onCreate, so the fields are still null while the base class is being
    // created.
    AudioService_MembersInjector.create(QuranInfo::new, QuranDisplayData::new, AudioUtils::new)
        .injectMembers(this);
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}

/*
 * Screen that, once the base onCreate has run, has SheikhAudioManagerActivity_MembersInjector fill
 * its four fields, given a constructor reference for each.
 */
package com.garvalix.labs.androidquran.ui;

import android.os.Bundle;

import com.garvalix.data.core.QuranInfo;
import com.garvalix.labs.androidquran.data.QuranDisplayData;
import com.garvalix.labs.androidquran.util.AudioUtils;
import com.garvalix.labs.androidquran.util.QuranFileUtils;

public class SheikhAudioManagerActivity extends QuranActionBarActivity {
  QuranInfo quranInfo;
  QuranDisplayData quranDisplayData;
  QuranFileUtils quranFileUtils;
  AudioUtils audioUtils;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // All four fields are null until this line runs.
    SheikhAudioManagerActivity_MembersInjector.create(QuranInfo::new, QuranDisplayData::new,
        QuranFileUtils::new, AudioUtils::new).injectMembers(this);
  }
}

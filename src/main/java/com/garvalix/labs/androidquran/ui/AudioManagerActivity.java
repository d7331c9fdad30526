/*
 * Screen whose onCreate, after the base setup, has AudioManagerActivity_MembersInjector fill its
 * three fields, passing a constructor reference for each of AudioUtils, QuranInfo and
 * QuranFileUtils.
 */
package com.garvalix.labs.androidquran.ui;

import android.os.Bundle;

import com.garvalix.data.core.QuranInfo;
import com.garvalix.labs.androidquran.util.AudioUtils;
import com.garvalix.labs.androidquran.util.QuranFileUtils;

public class AudioManagerActivity extends QuranActionBarActivity {
  AudioUtils audioUtils;
  QuranInfo quranInfo;
  QuranFileUtils quranFileUtils;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AudioManagerActivity_MembersInjector.create(AudioUtils::new, QuranInfo::new, QuranFileUtils::new)
        .injectMembers(this);
  }
}

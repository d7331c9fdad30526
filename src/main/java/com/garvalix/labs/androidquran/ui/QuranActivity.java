/*
 * Screen whose onCreate hands QuranActivity_MembersInjector one constructor reference per field
 * (settings, audio utils, recent pages, translation presenter and index logger) and asks it to
 * inject them into this activity.
 */
package com.garvalix.labs.androidquran.ui;

import android.os.Bundle;

import com.garvalix.labs.androidquran.model.bookmark.RecentPageModel;
import com.garvalix.labs.androidquran.presenter.data.QuranIndexEventLogger;
import com.garvalix.labs.androidquran.presenter.translation.TranslationManagerPresenter;
import com.garvalix.labs.androidquran.util.AudioUtils;
import com.garvalix.labs.androidquran.util.QuranSettings;

public class QuranActivity extends QuranActionBarActivity {
  QuranSettings settings;
  AudioUtils audioUtils;
  RecentPageModel recentPageModel;
  TranslationManagerPresenter translationManagerPresenter;
  QuranIndexEventLogger quranIndexEventLogger;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so the fields are still null while the base class is being
    // created.
    QuranActivity_MembersInjector.create(QuranSettings::new, AudioUtils::new, RecentPageModel::new,
        TranslationManagerPresenter::new, QuranIndexEventLogger::new).injectMembers(this);
  }
}

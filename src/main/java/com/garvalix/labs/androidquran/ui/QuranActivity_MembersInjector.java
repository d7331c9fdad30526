/*
 * Populates five fields of a QuranActivity from Dagger providers. The constructor and create only
 * store the providers, and nothing is fetched until injectMembers runs. injectMembers calls get on
 * each provider once and passes the result to the matching static setter. Fields are set in
 * declaration order: settings, audio utilities, recent-page model, translation manager presenter,
 * index event logger. Each static setter assigns one non-private activity field directly, so it
 * can be used on its own when only one dependency must be set.
 */
package com.garvalix.labs.androidquran.ui;

import com.garvalix.labs.androidquran.model.bookmark.RecentPageModel;
import com.garvalix.labs.androidquran.presenter.data.QuranIndexEventLogger;
import com.garvalix.labs.androidquran.presenter.translation.TranslationManagerPresenter;
import com.garvalix.labs.androidquran.util.AudioUtils;
import com.garvalix.labs.androidquran.util.QuranSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuranActivity_MembersInjector implements MembersInjector<QuranActivity> {
  private final Provider<QuranSettings> settingsProvider;

  private final Provider<AudioUtils> audioUtilsProvider;

  private final Provider<RecentPageModel> recentPageModelProvider;

  private final Provider<TranslationManagerPresenter> translationManagerPresenterProvider;

  private final Provider<QuranIndexEventLogger> quranIndexEventLoggerProvider;

  /**
   * The providers are held instead of their values, so each injection receives whatever the
   * providers return at that moment.
   */
  public QuranActivity_MembersInjector(Provider<QuranSettings> settingsProvider,
      Provider<AudioUtils> audioUtilsProvider, Provider<RecentPageModel> recentPageModelProvider,
      Provider<TranslationManagerPresenter> translationManagerPresenterProvider,
      Provider<QuranIndexEventLogger> quranIndexEventLoggerProvider) {
    this.settingsProvider = settingsProvider;
    this.audioUtilsProvider = audioUtilsProvider;
    this.recentPageModelProvider = recentPageModelProvider;
    this.translationManagerPresenterProvider = translationManagerPresenterProvider;
    this.quranIndexEventLoggerProvider = quranIndexEventLoggerProvider;
  }

  public static MembersInjector<QuranActivity> create(Provider<QuranSettings> settingsProvider,
      Provider<AudioUtils> audioUtilsProvider, Provider<RecentPageModel> recentPageModelProvider,
      Provider<TranslationManagerPresenter> translationManagerPresenterProvider,
      Provider<QuranIndexEventLogger> quranIndexEventLoggerProvider) {
    return new QuranActivity_MembersInjector(settingsProvider, audioUtilsProvider, recentPageModelProvider, translationManagerPresenterProvider, quranIndexEventLoggerProvider);
  }

  /**
   * If a provider throws, injection stops partway: the earlier fields are already set and the
   * later ones keep their previous values.
   */
  @Override
  public void injectMembers(QuranActivity instance) {
    injectSettings(instance, settingsProvider.get());
    injectAudioUtils(instance, audioUtilsProvider.get());
    injectRecentPageModel(instance, recentPageModelProvider.get());
    injectTranslationManagerPresenter(instance, translationManagerPresenterProvider.get());
    injectQuranIndexEventLogger(instance, quranIndexEventLoggerProvider.get());
  }

  /**
   * No null check is made, so a null argument is stored as is and overwrites any earlier value.
   */
  public static void injectSettings(QuranActivity instance, QuranSettings settings) {
    instance.settings = settings;
  }

  public static void injectAudioUtils(QuranActivity instance, AudioUtils audioUtils) {
    instance.audioUtils = audioUtils;
  }

  public static void injectRecentPageModel(QuranActivity instance, RecentPageModel recentPageModel) {
    instance.recentPageModel = recentPageModel;
  }

  public static void injectTranslationManagerPresenter(QuranActivity instance,
      TranslationManagerPresenter translationManagerPresenter) {
    instance.translationManagerPresenter = translationManagerPresenter;
  }

  public static void injectQuranIndexEventLogger(QuranActivity instance,
      QuranIndexEventLogger quranIndexEventLogger) {
    instance.quranIndexEventLogger = quranIndexEventLogger;
  }
}

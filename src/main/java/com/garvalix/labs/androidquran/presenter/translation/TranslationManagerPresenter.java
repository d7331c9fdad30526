package com.garvalix.labs.androidquran.presenter.translation;

/**
 * Manages the reader's translations, handed to QuranActivity by its injector.
 */
public class TranslationManagerPresenter {
}

package com.garvalix.labs.androidquran.presenter.data;

/**
 * Logs the reader's index events, handed to QuranActivity by its injector.
 */
public class QuranIndexEventLogger {
}

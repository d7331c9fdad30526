/*
 * Turns ViewPager page selections into page numbers emitted on an RxJava stream.
 */
package com.garvalix.labs.androidquran.ui;

import androidx.viewpager.widget.ViewPager;

import io.reactivex.ObservableEmitter;

class PagerActivityPageListener extends ViewPager.SimpleOnPageChangeListener {
  final PagerActivity pagerActivity;
  final ObservableEmitter<? super Integer> emitter;

  PagerActivityPageListener(PagerActivity pagerActivity,
      ObservableEmitter<? super Integer> emitter) {
    this.pagerActivity = pagerActivity;
    this.emitter = emitter;
  }

  @Override
  public void onPageSelected(int position) {
    // Dual-page visibility is read at each selection rather than stored, so the position-to-page
    // mapping follows the activity's current layout.
    int page = pagerActivity.quranInfo.getPageFromPosition(position,
        pagerActivity.isDualPageVisible());
    emitter.onNext(page);
  }
}

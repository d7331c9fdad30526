/*
 * Shows the mushaf as a ViewPager of plain TextViews, each holding the page number that QuranInfo
 * computes for its position, and keeps a separate label on the selected page. The label is fed by
 * an Observable that, on subscription, attaches a PagerActivityPageListener holding the emitter,
 * and each value emitted is written to the label. Disposing the subscription in onDestroy removes
 * that listener again.
 */
package com.garvalix.labs.androidquran.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garvalix.data.core.QuranInfo;
import com.garvalix.labs.androidquran.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Pages through the mushaf and shows the number of the page that is selected, as it arrives from
 * PagerActivityPageListener.
 */
public class PagerActivity extends QuranActionBarActivity {
  QuranInfo quranInfo;
  private Disposable pageChanges;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pager);
    // Set before setAdapter, because instantiateItem reads it.
    quranInfo = new QuranInfo();
    TextView pageNumber = findViewById(R.id.page_number);
    ViewPager viewPager = findViewById(R.id.pager);
    viewPager.setAdapter(new PagesAdapter());
    pageChanges = Observable.<Integer>create(emitter -> {
      PagerActivityPageListener listener = new PagerActivityPageListener(this, emitter);
      viewPager.addOnPageChangeListener(listener);
      // Runs on dispose, so the pager drops the listener and, with it, the emitter.
      emitter.setCancellable(() -> viewPager.removeOnPageChangeListener(listener));
    }).subscribe(page -> pageNumber.setText(String.valueOf(page)));
  }

  /** Two pages show side by side in landscape. */
  public boolean isDualPageVisible() {
    return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
  }

  @Override
  protected void onDestroy() {
    pageChanges.dispose();
    super.onDestroy();
  }

  private class PagesAdapter extends PagerAdapter {
    @Override
    public int getCount() {
      // Portrait gives 604 positions; landscape gives 302, one per pair of pages.
      return isDualPageVisible() ? QuranInfo.NUMBER_OF_PAGES / 2 : QuranInfo.NUMBER_OF_PAGES;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
      TextView page = new TextView(PagerActivity.this);
      // In portrait, position 0 shows page 604; in landscape it shows 603, the pair 603 and 604.
      page.setText(String.valueOf(quranInfo.getPageFromPosition(position, isDualPageVisible())));
      container.addView(page);
      return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
      container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
      return view == object;
    }
  }
}

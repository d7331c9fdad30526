package com.garvalix.data.core;

/**
 * The mushaf's page numbering as the reader's pager sees it: the pager runs right to left, so its
 * position 0 holds the last page.
 */
public class QuranInfo {
  /**
   * The pager's item count is derived from this: 302 positions with two pages each, 604 with one.
   */
  public static final int NUMBER_OF_PAGES = 604;

  /**
   * With two pages side by side each position holds a pair, and the first page of the pair is
   * returned: position 0 gives 603 (pages 603 and 604), the last position gives 1.
   */
  public int getPageFromPosition(int position, boolean isDualPagesVisible) {
    if (isDualPagesVisible) {
      // Valid positions run 0 to 301 here (301 gives 1) and 0 to 603 below; larger ones give pages
      // below 1.
      return (NUMBER_OF_PAGES / 2 - position) * 2 - 1;
    }
    return NUMBER_OF_PAGES - position;
  }
}

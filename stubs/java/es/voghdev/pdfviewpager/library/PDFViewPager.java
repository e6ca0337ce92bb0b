/*
 * Stand-in for PdfViewPager's PDFViewPager: the library is not served on Maven Central, and its
 * pages are drawn by the platform's PdfRenderer, which does not render off a device. A plain
 * ViewPager, inflated from XML, that shows whatever PDFPagerAdapter it is given.
 */
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PDFViewPager extends ViewPager {

    public PDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

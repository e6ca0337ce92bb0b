package com.lm.client.ysw.ui.main.activity;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import okio.BufferedSource;
import okio.Okio;

/**
 * Shows a document file under the lesson video. Its owner hands it the file when asked through
 * OnGetFilePathListener (show()). Office documents need a reader engine that cannot be had here,
 * so the display is plain: a PDF through the PDF pager, a text file as text, others by a notice;
 * a path that is no file shows nothing.
 */
public class SuperFileView2 extends FrameLayout {

    public interface OnGetFilePathListener {
        void onGetFilePath(SuperFileView2 superFileView2);
    }

    private OnGetFilePathListener mOnGetFilePathListener;

    public SuperFileView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnGetFilePathListener(OnGetFilePathListener listener) {
        mOnGetFilePathListener = listener;
    }

    public void show() {
        if (mOnGetFilePathListener != null) {
            mOnGetFilePathListener.onGetFilePath(this);
        }
    }

    public void displayFile(File file) {
        removeAllViews();
        String name = file.getName().toLowerCase();
        if (!file.isFile()) {
            return;
        }
        if (name.endsWith(".pdf")) {
            PDFViewPager pager = new PDFViewPager(getContext(), null);
            pager.setAdapter(new PDFPagerAdapter(getContext(), file.getPath()));
            addView(pager);
            return;
        }
        TextView text = new TextView(getContext());
        text.setMovementMethod(new ScrollingMovementMethod());
        text.setText("暂时不支持此种文档！");
        if (name.endsWith(".txt")) {
            try {
                BufferedSource in = Okio.buffer(Okio.source(file));
                text.setText(in.readUtf8());
                in.close();
            } catch (IOException e) {
                Log.w("SuperFileView2", "cannot read " + file + ": " + e);
            }
        }
        addView(text);
    }

    public void onStopDisplay() {
        removeAllViews();
    }
}

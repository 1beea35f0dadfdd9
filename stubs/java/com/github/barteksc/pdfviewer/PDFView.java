// Stand-in for the PDF renderer view (com.github.barteksc.pdfviewer.PDFView), not the vendor's code:
// it checks the file, counts its pages and draws "page N / M"; a tap on the right or left half turns the page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page\\b");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPageChangeListener onPageChange;
    private int currentPage;
    private int pageCount;

    public PDFView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * getResources().getDisplayMetrics().density);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Pages are counted from 0. */
    public void jumpTo(int page) {
        if (pageCount == 0) return;
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        invalidate();
        if (onPageChange != null) onPageChange.onPageChanged(currentPage, pageCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            jumpTo(currentPage + (event.getX() > getWidth() / 2f ? 1 : -1));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageCount > 0) {
            canvas.drawText("page " + (currentPage + 1) + " / " + pageCount, getWidth() / 2f, getHeight() / 2f, paint);
        }
    }

    public class Configurator {
        private final File file;
        private String password;
        private int defaultPage;
        private OnPageChangeListener onPageChange;
        private OnErrorListener onError;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChange) {
            this.onPageChange = onPageChange;
            return this;
        }

        public Configurator onError(OnErrorListener onError) {
            this.onError = onError;
            return this;
        }

        /**
         * Reads and checks the file synchronously on the calling thread, and any non-null password
         * passes unchecked; the library decodes the document in a background task and reports a
         * wrong password through onError.
         */
        public void load() {
            int count = 0;
            try {
                byte[] bytes = new byte[(int) file.length()];
                try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                    in.readFully(bytes);
                }
                String text = new String(bytes, "ISO-8859-1");
                if (!text.startsWith("%PDF")) throw new IOException("not a PDF file: " + file);
                if (password == null && text.contains("/Encrypt")) throw new IOException("password required");
                for (Matcher m = PAGE.matcher(text); m.find(); ) count++;
                if (count == 0) throw new IOException("no pages in " + file);
            } catch (IOException e) {
                if (onError != null) onError.onError(e);
                return;
            }
            pageCount = count;
            PDFView.this.onPageChange = onPageChange;
            jumpTo(defaultPage);
        }
    }
}

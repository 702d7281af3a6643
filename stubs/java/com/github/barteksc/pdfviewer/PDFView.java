// Stand-in for com.github.barteksc.pdfviewer.PDFView (AndroidPdfViewer, not served by the registry).
// Shows a PDF file with android.graphics.pdf.PdfRenderer. Vertical swipe: pages stacked top to
// bottom, each the view's width. Horizontal: pages side by side, each fitted into the view. Only the
// visible pages are rendered (on the UI thread) and kept. Drag and fling scroll when swipe is
// enabled. A file that cannot be opened shows nothing and does not call the load listener.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.File;
import java.io.IOException;

/**
 * Draws with the platform PdfRenderer and moves by the View's own scroll offset, whereas the
 * library draws through its Pdfium binding; there is no zoom here, so each page is only scaled to
 * the view's width or to fit inside the view.
 */
public class PDFView extends View {

    private static final String TAG = "PDFView";

    private final GestureDetector mGestures;
    private final OverScroller mScroller;
    private final SparseArray<Bitmap> mBitmaps = new SparseArray<Bitmap>();

    private boolean mSwipeVertical = true;
    private boolean mSwipeEnabled = true;
    private File mFile;
    private ParcelFileDescriptor mFd;
    private PdfRenderer mRenderer;
    // Page sizes in PDF points.
    private int[] mPageWidths = new int[0];
    private int[] mPageHeights = new int[0];
    private int mCurrentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        // Only down, drag and fling are handled; the library's view also zooms on double tap and
        // pinch, which this stub ignores.
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                scrollToClamped(getScrollX() + Math.round(dx), getScrollY() + Math.round(dy));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                mScroller.fling(getScrollX(), getScrollY(), -Math.round(vx), -Math.round(vy),
                        0, maxScrollX(), 0, maxScrollY());
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setSwipeVertical(boolean swipeVertical) {
        mSwipeVertical = swipeVertical;
        jumpTo(mCurrentPage);
    }

    public void enableSwipe(boolean enableSwipe) {
        mSwipeEnabled = enableSwipe;
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void jumpTo(int page) {
        if (mPageWidths.length == 0) {
            return;
        }
        int target = Math.max(0, Math.min(page, mPageWidths.length - 1));
        scrollToClamped(mSwipeVertical ? 0 : target * getWidth(), mSwipeVertical ? pageRect(target).top : 0);
        // The asked page, even where the scroll stops short of its start (the last pages).
        mCurrentPage = target;
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {

        private final File mConfiguredFile;
        private OnLoadCompleteListener mOnLoad;

        private Configurator(File file) {
            mConfiguredFile = file;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            mOnLoad = listener;
            return this;
        }

        public void load() {
            mFile = mConfiguredFile;
            mCurrentPage = 0;
            scrollTo(0, 0);
            // The file is opened and measured on the calling thread, and the listener runs before
            // load returns; the library decodes in a background task and calls the listener later.
            if (open() && mOnLoad != null) {
                mOnLoad.loadComplete(mPageWidths.length);
            }
        }
    }

    private boolean open() {
        close();
        try {
            mFd = ParcelFileDescriptor.open(mFile, ParcelFileDescriptor.MODE_READ_ONLY);
            mRenderer = new PdfRenderer(mFd);
            int count = mRenderer.getPageCount();
            mPageWidths = new int[count];
            mPageHeights = new int[count];
            for (int i = 0; i < count; i++) {
                PdfRenderer.Page page = mRenderer.openPage(i);
                mPageWidths[i] = page.getWidth();
                mPageHeights[i] = page.getHeight();
                page.close();
            }
            invalidate();
            return true;
        } catch (IOException | RuntimeException | LinkageError e) {
            // A failure is only logged here; the library hands it to the error listener set on its
            // Configurator.
            Log.w(TAG, "Cannot open " + mFile, e);
            close();
            return false;
        }
    }

    private void close() {
        for (int i = 0; i < mBitmaps.size(); i++) {
            mBitmaps.valueAt(i).recycle();
        }
        mBitmaps.clear();
        if (mRenderer != null) {
            mRenderer.close();
            mRenderer = null;
        }
        if (mFd != null) {
            try {
                mFd.close();
            } catch (IOException ignored) {
            }
            mFd = null;
        }
        mPageWidths = new int[0];
        mPageHeights = new int[0];
    }

    /** Where page i lies in content coordinates. */
    private Rect pageRect(int i) {
        int width = getWidth();
        if (mSwipeVertical) {
            int top = 0;
            for (int p = 0; p < i; p++) {
                top += pageHeightAtWidth(p, width);
            }
            return new Rect(0, top, width, top + pageHeightAtWidth(i, width));
        }
        float scale = Math.min(width / (float) mPageWidths[i], getHeight() / (float) mPageHeights[i]);
        int w = Math.round(mPageWidths[i] * scale);
        int h = Math.round(mPageHeights[i] * scale);
        int left = i * width + (width - w) / 2;
        int top = (getHeight() - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    private int pageHeightAtWidth(int i, int width) {
        return Math.round(width * mPageHeights[i] / (float) mPageWidths[i]);
    }

    private int maxScrollX() {
        return mSwipeVertical ? 0 : Math.max(0, (mPageWidths.length - 1) * getWidth());
    }

    private int maxScrollY() {
        if (!mSwipeVertical || mPageWidths.length == 0) {
            return 0;
        }
        return Math.max(0, pageRect(mPageWidths.length - 1).bottom - getHeight());
    }

    private void scrollToClamped(int x, int y) {
        scrollTo(Math.max(0, Math.min(x, maxScrollX())), Math.max(0, Math.min(y, maxScrollY())));
        // The current page is the one under the middle of the view.
        int middleX = getScrollX() + getWidth() / 2;
        int middleY = getScrollY() + getHeight() / 2;
        for (int i = 0; i < mPageWidths.length; i++) {
            Rect rect = pageRect(i);
            if (mSwipeVertical ? middleY < rect.bottom : middleX < (i + 1) * getWidth()) {
                mCurrentPage = i;
                break;
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        jumpTo(mCurrentPage);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mSwipeEnabled || mRenderer == null) {
            return super.onTouchEvent(event);
        }
        return mGestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollToClamped(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRenderer == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Rect visible = new Rect(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
        for (int i = 0; i < mPageWidths.length; i++) {
            Rect rect = pageRect(i);
            Bitmap bitmap = mBitmaps.get(i);
            if (!Rect.intersects(rect, visible)) {
                if (bitmap != null) {
                    bitmap.recycle();
                    mBitmaps.remove(i);
                }
                continue;
            }
            if (bitmap == null || bitmap.getWidth() != rect.width() || bitmap.getHeight() != rect.height()) {
                bitmap = render(i, rect.width(), rect.height());
            }
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, rect, null);
            }
        }
    }

    private Bitmap render(int index, int width, int height) {
        Bitmap old = mBitmaps.get(index);
        if (old != null) {
            old.recycle();
            mBitmaps.remove(index);
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        try {
            PdfRenderer.Page page = mRenderer.openPage(index);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
        } catch (RuntimeException e) {
            Log.w(TAG, "Cannot render page " + index, e);
        }
        mBitmaps.put(index, bitmap);
        return bitmap;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reopens a document that was closed when the view left the window.
        if (mFile != null && mRenderer == null) {
            open();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        close();
        super.onDetachedFromWindow();
    }
}

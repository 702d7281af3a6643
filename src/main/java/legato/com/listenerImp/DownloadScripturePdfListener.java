/*
 * When a scripture PDF download succeeds, hides the text view, shows the PDF view and loads the
 * downloaded file. ScriptureUsecase builds the file path from the context and the ScriptureDetail.
 * The context and views are held weakly.
 */
package legato.com.listenerImp;

import android.content.Context;
import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;

import java.lang.ref.WeakReference;

import legato.com.Bean.ScriptureDetail;
import legato.com.Interface.DownloadFinish;
import legato.com.usecases.ScriptureUsecase;

public class DownloadScripturePdfListener implements DownloadFinish {

    private WeakReference<Context> mContextRef;
    private WeakReference<PDFView> mPdfView;
    private WeakReference<View> mContentTextV;
    private ScriptureDetail mScriptureDetail;

    public DownloadScripturePdfListener(Context context, PDFView pdfView, View contentText, ScriptureDetail scriptureDetail) {
        mContextRef = new WeakReference<>(context);
        mPdfView = new WeakReference<>(pdfView);
        mContentTextV = new WeakReference<>(contentText);
        this.mScriptureDetail = scriptureDetail;
    }

    @Override
    public void onDownloadFinish(boolean success) {
        Context context = mContextRef.get();
        PDFView pdfView = mPdfView.get();
        View contentTextV = mContentTextV.get();
        // All three weak references must still resolve; if any has been collected, the method
        // returns, so the screen is never left half updated.
        if (null == context || null == pdfView || null == contentTextV) {
            return;
        }

        // On failure, both views are left as they were.
        if (success) {
            contentTextV.setVisibility(View.GONE);
            pdfView.setVisibility(View.VISIBLE);
            // Loads from the local path, which points at the file this download reported as
            // written.
            pdfView.fromFile(ScriptureUsecase.getPdfFilePath(context, mScriptureDetail))
                    .load();
        }
    }

}

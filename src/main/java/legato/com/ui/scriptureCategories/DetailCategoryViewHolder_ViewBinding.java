/*
 * Wires the detail row's bookmark and download image fields and attaches click listeners for
 * bookmark, download and continue that call the holder's matching methods. The base class binding
 * runs first in the constructor, and in unbind the base unbind runs last, after this class has
 * removed its listeners. The three views are kept in fields so their listeners can be detached.
 */
package legato.com.ui.scriptureCategories;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import legato.com.pom.R;
import legato.com.ui.history.ScriptureCategoryViewHolder_ViewBinding;

public class DetailCategoryViewHolder_ViewBinding extends ScriptureCategoryViewHolder_ViewBinding {
  private DetailCategoryViewHolder target;

  private View bookmarkView;
  private View downloadView;
  private View continueView;

  public DetailCategoryViewHolder_ViewBinding(final DetailCategoryViewHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bookmarkIv, "field 'mBookmarkIv' and method 'onBookmarkClicked'");
    target.mBookmarkIv = Utils.castView(view, R.id.bookmarkIv, "field 'mBookmarkIv'", ImageView.class);
    bookmarkView = view;
    // DebouncingOnClickListener ignores taps that arrive before the main thread has finished with
    // the previous one, so a quick double tap toggles only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBookmarkClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.downloadIv, "field 'mDownloadIv' and method 'onDownloadClicked'");
    target.mDownloadIv = Utils.castView(view, R.id.downloadIv, "field 'mDownloadIv'", ImageView.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadClicked(p0);
      }
    });
    // For continueBtn only a listener is attached; no field is assigned here.
    view = Utils.findRequiredView(source, R.id.continueBtn, "method 'onContinueClicked'");
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DetailCategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBookmarkIv = null;
    target.mDownloadIv = null;

    // Removing the listeners stops the views from holding references back to the holder.
    bookmarkView.setOnClickListener(null);
    bookmarkView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    continueView.setOnClickListener(null);
    continueView = null;

    super.unbind();
  }
}

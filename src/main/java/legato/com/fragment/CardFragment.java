/*
 * Shows a horizontal strip of greeting card thumbnails read from the database, with a large
 * preview of the selected card that Picasso loads from the card's link. onCreateView sets mContext
 * before setUpActionBar, checkfile and add_image use it. add_image builds one thumbnail per card
 * and selects the first. Selecting a card stores its file path and id in static Setting fields.
 * The shared send button then opens InputTextFragment. The action bar views, tab host and page
 * code are statics shared through Setting and TabsFragment.
 */
package legato.com.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import legato.com.Bean.CardImage;
import legato.com.Setting.ImageHelper;
import legato.com.Setting.MyUtil;
import legato.com.Setting.Setting;
import legato.com.db.DatabaseHelper;
import legato.com.pom.MainActivity;
import legato.com.pom.R;
import legato.com.pom.TabsFragment;
import legato.com.usecases.SettingsUsecase;

public class CardFragment extends BaseFrag implements BaseFragment {
	Context mContext;
	LinearLayout llc;
	HorizontalScrollView hsv;
	Bitmap bmp, bmpsmall;
	ImageView iv;
	TabHost th;
	ImageView[] iv_add;
	View[] border;
	RelativeLayout[] cardrl;
	int[] imageid;
	String[] imageF;
	ProgressDialog downloader;
	/**
	 * Keeps a strong reference to every Picasso Target created here, because Picasso holds targets
	 * only weakly and an unreferenced target can be collected before its bitmap arrives.
	 */
	List<Target> targets = new ArrayList<Target>();
	ProgressBar pb;
	TabHost tabhost;
	Bitmap bitmap;
	ArrayList<CardImage> cards = new ArrayList<CardImage>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflates through a clone themed with Setting.currentFont, so the layout's views pick up
		// that theme.
		LayoutInflater lf = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), Setting.currentFont));
		View view = lf.inflate(R.layout.choose_card, container, false);
		// mContext has to be assigned here, because setUpActionBar, checkfile and add_image all
		// dereference it.
		mContext = getActivity();
		setUpActionBar();
		checkfile();
		pb = view.findViewById(R.id.image_loading);
		hsv = view.findViewById(R.id.hsv);
		th = TabsFragment.getTabHost();
		llc = view.findViewById(R.id.choose_card);
		iv = view.findViewById(R.id.iv);
		Setting.send.setVisibility(View.VISIBLE);
		// Runs after llc, iv and pb are looked up, since it adds thumbnails to llc and its Picasso
		// callbacks write to iv and pb.
		add_image();
		Setting.editing = false;
		Setting.send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears any earlier text before switching the tab_4 container to the text input
				// screen.
				Setting.imageText = "";
				getFragmentManager().beginTransaction().replace(R.id.tab_4, new InputTextFragment()).commit();
			}
		});
		return view;
	}
	
	@Override
	public void setUpActionBar() {
		Setting.send.setText(mContext.getResources().getString(R.string.next));
		Setting.send.setVisibility(View.VISIBLE);
		Setting.title.setText(mContext.getResources().getString(R.string.card));
		Setting.back.setVisibility(View.GONE);
		Setting.settingIv.setVisibility(View.VISIBLE);
		tabhost = TabsFragment.getTabHost();
		tabhost.getTabWidget().setVisibility(View.VISIBLE);
	}
	
	/**
	 * Rebuilds the three view arrays at the size of the database result. With no cards nothing is
	 * added, nothing is selected, and the Setting choice fields keep their previous values.
	 */
	public void add_image() {
		cards = DatabaseHelper.getInstance(mContext).getCard();
		iv_add = new ImageView[cards.size()];
		border = new View[cards.size()];
		cardrl = new RelativeLayout[cards.size()];
		
		for (int i = 0; i < cards.size(); i++) {
			iv_add[i] = new ImageView(mContext);
			border[i] = new View(mContext);
			cardrl[i] = new RelativeLayout(mContext);

			int resImage = mContext.getResources().getIdentifier("card", "mipmap", mContext.getPackageName());
			// The thumbnail is decoded from the card's local file, while the large preview is
			// fetched from the card's link.
			bmpsmall = BitmapFactory.decodeFile(cards.get(i).getCardFilePath(mContext));
			Bitmap bm = ImageHelper.getRoundedCornerBitmap(bmpsmall, MyUtil.dpToPx(5,mContext));
			iv_add[i].setImageBitmap(bm);
			iv_add[i].setBackground(mContext.getResources().getDrawable(R.drawable.card_image_background));
			iv_add[i].setPadding(5, 5, 5, 5);
			iv_add[i].setAdjustViewBounds(true);
			iv_add[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					llc.getLayoutParams());
			params.height = LinearLayout.LayoutParams.MATCH_PARENT;
			params.width = params.height;
			params.setMargins(10, 10, 10, 10);
			llc.addView(iv_add[i], params);

			RectF rect = new RectF();
			rect.right = iv_add[i].getDrawable().getIntrinsicWidth();
			rect.bottom = iv_add[i].getDrawable().getIntrinsicHeight();
			iv_add[i].getImageMatrix().mapRect(rect);

			float width = rect.width();
			float height = rect.height();
			border[i].setBackgroundDrawable(mContext.getResources()
					.getDrawable(R.drawable.card_background));
			// The first card starts selected and its preview is requested at once. Every border
			// view is hidden in both branches.
			if (i == 0) {
				border[i].setVisibility(View.GONE);
				iv_add[i].setSelected(true);

				Target target = new Target() {

					@Override
					public void onPrepareLoad(Drawable arg0) {
						// Shows the blank background and the spinner while loading. onBitmapFailed
						// leaves them as they are.
						iv.setImageDrawable(getResources().getDrawable(R.mipmap.blank_bg));
						pb.setVisibility(View.VISIBLE);
					}

					@Override
					public void onBitmapFailed(Drawable arg0) {
					}

					@Override
					public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom arg1) {
						pb.setVisibility(View.GONE);
						iv.setImageBitmap(bitmap);

					}

				};
				targets.add(target);
				Picasso.with(mContext).load(cards.get(i).getCardLink())
						.into(target);
				// Integer.parseInt throws NumberFormatException if the stored card image id is not
				// a number.
				Setting.choose_image_path = cards.get(i).getCardFilePath(mContext);
				Setting.choose_image_id = Integer.parseInt(cards.get(i).getCard_image_id());

			} else {
				border[i].setVisibility(View.GONE);
				iv_add[i].setSelected(false);
			}
			final int position = i;
			// Each listener captures its own index in position. A tap walks all cards: the tapped
			// one is selected, its preview is reloaded and its path and id are stored, and every
			// other thumbnail is deselected.
			iv_add[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					for (int i = 0; i < cards.size(); i++) {
						if (position == i) {
							iv_add[i].setSelected(true);
							Target target = new Target() {

								@Override
								public void onPrepareLoad(Drawable arg0) {
									iv.setImageDrawable(getResources()
											.getDrawable(R.mipmap.blank_bg));
									pb.setVisibility(View.VISIBLE);
								}

								@Override
								public void onBitmapFailed(Drawable arg0) {
								}

								@Override
								public void onBitmapLoaded(Bitmap bitmap,
										Picasso.LoadedFrom arg1) {
									pb.setVisibility(View.GONE);
									iv.setImageBitmap(bitmap);

								}

							};
							targets.add(target);
							Picasso.with(mContext)
									.load(cards.get(i).getCardLink())
									.into(target);
							Setting.choose_image_path = cards.get(i).getCardFilePath(mContext);
							Setting.choose_image_id = Integer.parseInt(cards.get(i).getCard_image_id());
						} else {
							iv_add[i].setSelected(false);
						}
					}
				}
			});
		}
	}
	
	private void checkfile() {
		File greetingFolder = SettingsUsecase.getCardFolder(mContext);
		// Creates the card folder and any missing parent folders the first time it is needed.
		if (!greetingFolder.exists()) {
            greetingFolder.mkdirs();
        }

	}

	@Override
	public void onResume() {
		super.onResume();
		((MainActivity)mContext).closeProgressDialog();
		Setting.settingQ = true;
		Setting.Form_Tab = false;
		sendScreen("Greeting Card");
		// Page code 3000 marks this screen as current. The early return only skips writing the
		// same value again.
		if (Setting.currentPage == 3000) {
			return;
		}
		Setting.currentPage = 3000;
	}
}

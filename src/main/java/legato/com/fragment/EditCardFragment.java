/*
 * Lets the user place a text block over the chosen card image, set its font, colour, alignment and
 * size, and share the result as a JPEG. onCreateView wires the views and starts ChangeFont, whose
 * onPostExecute applies the app font and calls setimage; setimage runs checkfile to mark which
 * font files are on disk, then builds one tile per active font row. The selected tile is held in
 * choosefont, and the strip is rebuilt by clearing word_mid and calling setimage again, both after
 * a local choice and after DownloadFont saves a missing file. setbigimage loads the image, and
 * addnewtext builds the draggable block from the shared Setting.imageText. Sharing hides the
 * block's frame, and SavePhoto then writes the drawing cache of Riv to the share folder before the
 * frame is restored.
 */
package legato.com.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;

import legato.com.Setting.MyUtil;
import legato.com.Setting.Setting;
import legato.com.db.DatabaseHelper;
import legato.com.network.NetworkUtils;
import legato.com.pom.MainActivity;
import legato.com.pom.R;
import legato.com.pom.TabsFragment;
import legato.com.usecases.SettingsUsecase;

/**
 * Hosts the editor. Listeners and AsyncTasks share state through instance fields, and the rest of
 * the app shares state through static fields in Setting, such as imageText, choose_image_path,
 * editing and the action-bar views.
 */
public class EditCardFragment extends BaseFrag implements BaseFragment {

    /**
     * The activity is captured in onCreateView. Every resource lookup, database call and dialog
     * here goes through it, and the casts to MainActivity assume the host is that activity.
     */
    Context mContext;


    /**
     * imgriv is the draggable block that wraps imageText and its close icon; it is placed inside
     * Riv by absolute coordinates.
     */
    RelativeLayout rootll, imgriv;
    /**
     * Riv holds the card image and the text block, so its drawing cache is the picture that
     * saveimage writes when sharing.
     */
    AbsoluteLayout Riv;
    /**
     * imgclose sits at the top-left corner of imgriv and clears the text; it stays null until
     * addnewtext builds a block.
     */
    ImageView iv, imgclose;
    /**
     * imageText stays null when Setting.imageText was empty at setup, which is why the alignment,
     * size, colour and font handlers all test it first.
     */
    TextView tv, tv2, tv3, imageText, demo2, wordless, wordplus;
    /**
     * Eight colour swatches built by setcolor; a swatch's index is passed to changecolor to pick
     * the text colour.
     */
    ImageView[] coloradd;
    /**
     * One row per font tile, holding font_id, file_path, ttf_path, preview URL, white preview URL
     * and byte size. setimage fills rows from 1 in the same order as checkfile, and row 0 is the
     * built-in font, filled with "0".
     */
    String[][] demo;
    /**
     * aim collects each tile's background image, tagged with its slot index; a tile click rebuilds
     * ncaim from the tiles whose tag differs.
     */
    ArrayList<ImageView> word, ncword, aim, ncaim;
    ImageView wordleft, wordcenter, wordright;

    RelativeLayout font, choose_word, choose_color, rl_text, rl_font, rl_color;

    LinearLayout word_mid, color_mid, ll_edit;

    /**
     * add, add2 and add3 are reassigned for each tile setimage builds, so after the loop they
     * point at the last tile until a click reassigns add.
     */
    ImageView close, closecolor, add, add2, add3;
    ImageView iv_change2;
    ProgressDialog pd;
    /**
     * Filled by checkfile as title, file_id, file_path and font_id for each active font; the title
     * names the font file on disk.
     */
    String[][] font_file;
    TabHost tabhost;

    //檢查字是否存在
    boolean[] filee;
    /**
     * Slot of the selected font in demo and filee, where 0 is the bundled asset font. It survives
     * rebuilds of the strip because setimage reads it to highlight the tile.
     */
    int choosefont = 0;

    int image_w, image_h;

    /**
     * Drag state for the text block. ltX and ltY are the grab point inside the block at
     * ACTION_DOWN, and GX and GY the step since then. pX and pY are the proposed top-left, and prX
     * and prY the last accepted top-left in Riv.
     */
    float ltX, ltY, viewX, viewY, viewr, viewl, pX, pY, GX, GY, prX, prY;
    boolean saveORdownload = false;
    /**
     * Millisecond timestamp taken when sharing, used as the saved JPEG's name.
     */
    String time;
    /**
     * Kept so that onDestroyView can remove the same listener this view added.
     */
    FragmentManager.OnBackStackChangedListener backStackListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflater is cloned with a theme wrapper built from Setting.currentFont, so the views
        // in this layout are inflated under that theme.
        View view = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), Setting.currentFont))
                .inflate(R.layout.edit_card_fragment, container, false);

        // mContext must be set before setUpActionBar, which reads string resources through it.
        mContext = getActivity();
        setUpActionBar();
        // Registered on the activity's fragment manager, so it outlives this view unless
        // onDestroyView removes it.
        backStackListener = getListener();
        ((MainActivity) mContext).getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
        // The tab bar is shared with other tabs; the tool panels hide it while open and restore it
        // when closed.
        tabhost = TabsFragment.getTabHost();
        rootll = view.findViewById(R.id.rootll);
        Riv = view.findViewById(R.id.Riv);
        Riv.setDrawingCacheEnabled(true);
        iv = view.findViewById(R.id.iv);
        choose_word = view.findViewById(R.id.choose_text);
        choose_color = view.findViewById(R.id.choose_color);
        iv_change2 = view.findViewById(R.id.iv_change2);
        word_mid = view.findViewById(R.id.word_mid);
        color_mid = view.findViewById(R.id.color_mid);
        ll_edit = view.findViewById(R.id.ll_edit);
        tv = view.findViewById(R.id.tv1_ec);
        tv2 = view.findViewById(R.id.tv2_ec);
        tv3 = view.findViewById(R.id.tv3_ec);
        demo2 = view.findViewById(R.id.demo);

        wordleft = view.findViewById(R.id.wordleft);
        wordcenter = view.findViewById(R.id.wordcenter);
        wordright = view.findViewById(R.id.wordright);

        close = view.findViewById(R.id.close_word_btn);
        closecolor = view.findViewById(R.id.close_color_btn);

        rl_text = view.findViewById(R.id.rl_text);
        rl_font = view.findViewById(R.id.rl_font);
        rl_color = view.findViewById(R.id.rl_color);
        wordless = view.findViewById(R.id.wordless);
        wordplus = view.findViewById(R.id.wordplus);

        // These lists must exist before setimage runs, since it adds every tile's background to
        // aim.
        ncaim = new ArrayList<>();

        word = new ArrayList<>();
        ncword = new ArrayList<>();
        aim = new ArrayList<>();

        // ChangeFont's onPostExecute is posted to the main thread, so it runs only after this
        // method returns; by then setbigimage has created imageText.
        setfont();
        // Loads the card image into iv and creates the text block; iv must already be found above,
        // or nothing happens.
        setbigimage();
        Log.d("Edit Card Fragment" , "cal text "+ (( Setting.monWidth/3 ) - MyUtil.dpToPx(35,mContext)));

        // Builds the eight swatches and marks the first as selected.
        setcolor();

        rl_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                sendAction("Edit Card", "Edit Text", "card_id = " + Setting.choose_image_id);

                // Text editing happens in InputTextFragment, which replaces this fragment in tab_4
                // without a back-stack entry.
                getFragmentManager().beginTransaction().replace(R.id.tab_4, new InputTextFragment()).commit();

            }
        });

        rl_font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Slides the font panel up with a half-second animation. Fill-after holds the end
                // frame until onAnimationEnd clears it, which leaves the panel at its laid-out
                // position.
                Animation a = AnimationUtils.loadAnimation(mContext, R.anim.edit_tools_slidup);
                a.setFillAfter(true);
                a.setDuration(500);
                choose_word.setAnimation(a);
                choose_word.startAnimation(a);

                // The tab bar and edit bar are hidden while the panel is open; the close button
                // restores both.
                tabhost.getTabWidget().setVisibility(View.GONE);
                choose_word.setVisibility( View.VISIBLE);

                ll_edit.setVisibility(View.GONE);
                a.setAnimationListener(new Animation.AnimationListener(){
                    @Override
                    public void onAnimationEnd(Animation animation){
                        choose_word.clearAnimation();
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation){}
                    @Override
                    public void onAnimationStart(Animation animation){}
                });

                Log.d("EditCardFragment", " " +choose_word.getHeight());
            }
        });

        rl_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same slide-up as the font panel, here for the colour swatches.
                Animation a = AnimationUtils.loadAnimation(mContext, R.anim.edit_tools_slidup);
                a.setFillAfter(true);
                a.setDuration(500);
                choose_color.setAnimation(a);
                choose_color.startAnimation(a);

                tabhost.getTabWidget().setVisibility(View.GONE);
                choose_color.setVisibility( View.VISIBLE);

                ll_edit.setVisibility(View.GONE);
                a.setAnimationListener(new Animation.AnimationListener(){
                    @Override
                    public void onAnimationEnd(Animation animation){
                        choose_color.clearAnimation();
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation){}
                    @Override
                    public void onAnimationStart(Animation animation){}
                });

                Log.d("EditCardFragment", " " +choose_color.getHeight());
            }
        });


        closecolor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The panel is hidden in onAnimationEnd rather than here, so it stays visible
                // while it slides down; hiding it at once would skip the animation.
                Animation a = AnimationUtils.loadAnimation(mContext, R.anim.edit_tools_sliddown);
                a.setFillAfter(true);
                a.setDuration(500);
                choose_color.setAnimation(a);
                choose_color.startAnimation(a);
                a.setAnimationListener(new Animation.AnimationListener(){
                    @Override
                    public void onAnimationEnd(Animation animation){
                        tabhost.getTabWidget().setVisibility(View.VISIBLE);
                        choose_color.setVisibility(View.GONE);
                        ll_edit.setVisibility(View.VISIBLE);
                        choose_color.clearAnimation();
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation){}
                    @Override
                    public void onAnimationStart(Animation animation){}
                });
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Mirrors the colour panel's close. The font panel is hidden, and the tab and edit
                // bars shown, only after the slide-down finishes.
                Animation a = AnimationUtils.loadAnimation(mContext, R.anim.edit_tools_sliddown);
                a.setFillAfter(true);
                a.setDuration(500);
                choose_word.setAnimation(a);
                choose_word.startAnimation(a);
                a.setAnimationListener(new Animation.AnimationListener(){
                    @Override
                    public void onAnimationEnd(Animation animation){
                        Log.d("EditCardFragment", "Animation End");
                       choose_word.setVisibility(View.GONE);
                        ll_edit.setVisibility(View.VISIBLE);
                        tabhost.getTabWidget().setVisibility(View.VISIBLE);
                        choose_word.clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation){ }
                    @Override
                    public void onAnimationStart(Animation animation){
                        Log.d("EditCardFragment", "Animation Start");
                    }


                });
            }
        });

        wordleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each alignment tap sets all three icons, so their look reflects only the latest
                // tap.
                wordcenter.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.wordcenter));
                wordright.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.wordright));
                wordleft.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.wordleft));


                // imageText is null when there was no text to place; in that case only the icons
                // change.
                if( imageText != null){
                    imageText.setGravity(Gravity.LEFT);
                }
            }
        });
        wordcenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wordcenter.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.wordcenter_choose));
                wordright.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.wordright));
                wordleft.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.wordleft_unchoose));

                if( imageText != null){
                    imageText.setGravity(Gravity.CENTER_HORIZONTAL);
                }
            }
        });
        wordright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wordcenter.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.wordcenter));
                wordright.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.wordright_choose));
                wordleft.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.wordleft_unchoose));

                if( imageText != null){
                    imageText.setGravity(Gravity.RIGHT);
                }
            }
        });


        // This click listener does nothing. The touch listener below returns true for every event,
        // so it consumes the touch, and resizing happens there on ACTION_UP.
        wordless.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });
        wordless.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(imageText != null ) {

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // getTextSize is in pixels, so each step removes 5 px; for example, 40 px
                        // becomes 35 px. The new size is applied in COMPLEX_UNIT_PX so it stays in
                        // the same unit.
                        float old = imageText.getTextSize();
                        float textSize = old - 5;
                        Log.d("ECF", "TextSize old " + old + " new " + textSize + " small text " +MyUtil.dpToPx(5,mContext));


                        // Any size under the 265 px cap re-enables the plus button, in case it was
                        // disabled at the cap.
                        if(textSize < 265 ){
                            wordplus.setEnabled(true);
                            wordplus.setTextColor(getResources().getColor(R.color.choosewords));
                        }


                        // The floor is 5 dp converted to pixels. If that were 15 px, a step from
                        // 18 to 13 fails the test, so the text is pinned at 15 px and the minus
                        // button is disabled and greyed until plus is used.
                        if(textSize > MyUtil.dpToPx(5,mContext)) {
                            imageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        }else{

                            wordless.setEnabled(false);
                            wordless.setTextColor(   getResources().getColor(R.color.textsize) );
                            imageText.setTextSize(TypedValue.COMPLEX_UNIT_PX,MyUtil.dpToPx(5,mContext));
                        }

                    }
                }
                return true;
            }
        });
        wordplus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

            }
        });
        wordplus.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (imageText != null) {

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Mirrors the minus button: 5 px per step, capped at 265 px. From 262 px
                        // the result is 267, which is not under 265, so the size is set to exactly
                        // 265 and plus is disabled.
                        float old = imageText.getTextSize();
                        float textSize = old + 5;
                        Log.d("ECF", "TextSize old " + old + " new " + textSize);

                        // Any size above the floor re-enables minus, which may have been disabled
                        // at the floor.
                        if(textSize > MyUtil.dpToPx(5,mContext)){
                            wordless.setEnabled(true);
                            wordless.setTextColor(getResources().getColor(R.color.choosewords));
                        }


                        if(textSize < 265 ) {
                            imageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        }else{
                            wordplus.setEnabled(false);
                            wordplus.setTextColor(   getResources().getColor(R.color.textsize) );
                            imageText.setTextSize(TypedValue.COMPLEX_UNIT_PX,265);
                        }
                    }
                }
                    return true;
                }
            });




            return view;
        }

         /**
          * Points the shared action-bar views in Setting at this screen: the share button, the
          * card title and the back arrow, with the settings icon hidden. onResume re-runs it so
          * that the button listeners belong to this fragment again.
          */
         @Override
    public void setUpActionBar() {
        setHasOptionsMenu(true);
        Setting.send.setEnabled(true);
        Setting.send.setText(mContext.getResources().getString(R.string.share));
        Setting.send.setVisibility(View.VISIBLE);
        Setting.title.setText(mContext.getResources().getString(R.string.card));
        Setting.back.setVisibility(View.VISIBLE);
        Setting.settingIv.setVisibility(View.GONE);
        Setting.back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // With Setting.editing false, onResume skips copying Setting.imageText into
                // imageText.
                Setting.editing = false;
                tabhost.getTabWidget().setVisibility(View.VISIBLE);

                // Back returns to text input rather than to the card list; the home menu item goes
                // to CardFragment instead.
                getFragmentManager().beginTransaction().replace(R.id.tab_4, new InputTextFragment()).commit();
            }
        });
        Setting.send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                sendAction("Edit Card", "Share card", "card_id = " + Setting.choose_image_id);
                // Share stays disabled until SavePhoto.onPostExecute re-enables it, so repeated
                // taps cannot start overlapping saves.
                Setting.send.setEnabled(false);

                // The drag frame and close icon are removed before capture, so the saved picture
                // shows only the image and text; SavePhoto restores them afterwards.
                if(imageText != null ) {
                    imageText.setBackground(null);
                }

                if(imgclose != null ) {
                    if(imgclose.getVisibility() == View.VISIBLE) {
                        imgclose.setVisibility(View.GONE);
                    }
                }

                // The millisecond timestamp becomes the file name, giving each share its own file
                // unless two shares fall in the same millisecond.
                Calendar c = Calendar.getInstance();
                time = String.valueOf(c.getTimeInMillis());
                new SavePhoto().execute(time);

            }
        });


    }


    /**
     * The home item leaves the editor for CardFragment and restores the tab bar that the panels
     * may have hidden.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                tabhost.getTabWidget().setVisibility(View.VISIBLE);

                getFragmentManager().beginTransaction().replace(R.id.tab_4, new CardFragment()).commit();
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Runs ChangeFont, which applies the app font to the labels and then builds the font strip.
     */
    public void setfont() {
        new ChangeFont().execute();
    }

    /**
     * Rebuilds the font strip from the database, adding one tile per slot in demo. It only appends
     * tiles, so callers clear word_mid first.
     */
    public void setimage() {

        // checkfile runs first because it sets filee and writes ttf_path for fonts found on disk,
        // and the query below reads ttf_path back into demo.
        checkfile();

        DatabaseHelper dbh = DatabaseHelper.getInstance(mContext);
        SQLiteDatabase sdb = dbh.getPOMDataBase();

        Cursor c = null;
        // Uses the same filter and seq order as checkfile, so slot i in demo and in filee describe
        // the same font. With three active fonts, both arrays have four slots, and slot 2 is the
        // second font by seq.
        c = sdb.rawQuery("SELECT font_id,file_path,ttf_path,preview_image_file_id,preview_image_white_file_id,size FROM table_pom_font WHERE status='Active' ORDER BY seq ASC", null);

        // row 0 is the built-in default font
        demo = new String[c.getCount()+1][6];
        Log.d("ECF", "Demo Count "+c.getCount());
        demo[0][0] = "0";
        demo[0][1] = "0";
        demo[0][2] = "0";
        demo[0][3] = "0";
        demo[0][4] = "0";
        demo[0][5] = "0";

        int i = 1;
        while (c.moveToNext()){
            // Preview URLs are formed by appending each preview file id to the image endpoint; the
            // size column feeds the download dialog.
            demo[i][0] = String.valueOf(c.getInt(0));
            demo[i][1] = c.getString(1);
            demo[i][2] = c.getString(2);
            demo[i][3] = "https://api.example/pom/image/get/"+c.getString(3);
            demo[i][4] = "https://api.example/pom/image/get/"+c.getString(4);
            demo[i][5] = String.valueOf(c.getInt(5));


            Log.d("ECF", "Demo file "+demo[i][5]  );

            i ++;
        }
        c.close();

        // Each tile stacks three views in a RelativeLayout: a background frame tagged with the
        // slot, a not-downloaded overlay of the same size, and the preview image centred on top.
        for (int i2 = 0; i2 < demo.length; i2 ++) {

            font = new RelativeLayout(mContext);
            add = new ImageView(mContext);
            add2 = new ImageView(mContext);
            add3 = new ImageView(mContext);

            add.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.fontbgw));
            add.setScaleType(ImageView.ScaleType.FIT_CENTER);
            add.setTag(Integer.valueOf(i2));

            aim.add(add);


            add2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.notdownload));
            add2.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // Slot 0 has no remote preview, so its tile uses bundled drawables.
            if(i2 != 0) {
                Picasso.with(mContext).load(demo[i2][3]).into(add3);
            }else{
                Picasso.with(mContext).load(R.mipmap.deffontb).into(add3);
            }


            add3.setAdjustViewBounds(true);
            // The 50 px padding keeps the preview inside its 200 px frame.
            add3.setPadding( 50, 50, 50, 50 );
            add3.setScaleType(ImageView.ScaleType.FIT_CENTER);


            LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(
                    word_mid.getLayoutParams());
            par.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            par.height = LinearLayout.LayoutParams.WRAP_CONTENT;


            word_mid.addView(font, par);

            RelativeLayout.LayoutParams par2 = new RelativeLayout.LayoutParams(font.getLayoutParams());
            // Frames and overlays are 200 px wide with 5 px margins; the preview has the same
            // width but wraps its height and is centred.
            par2.width = 200;
            par2.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            par2.rightMargin = 5;
            par2.leftMargin = 5;
            par2.bottomMargin = 5;
            par2.topMargin = 5;

            font.addView(add, par2);
            font.addView(add2, par2);

            RelativeLayout.LayoutParams par3 = new RelativeLayout.LayoutParams(font.getLayoutParams());
            par3.width = 200;
            par3.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            par3.addRule(RelativeLayout.CENTER_VERTICAL);
            par3.addRule(RelativeLayout.CENTER_HORIZONTAL);


            font.addView(add3, par3);

            final int finalJ = i2;
            // The selected tile loses its overlay and takes the dark background and the white
            // preview. For any slot other than 0, its typeface is loaded again from that row's
            // ttf_path, so a rebuild after a download shows the font in the text.
            if(i2 == choosefont){

                add2.setVisibility(View.GONE);

                add.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.fontbgd));

                if( choosefont != 0 ) {
                    Picasso.with(mContext).load(demo[i2][4]).into(add3);
                    Typeface tp = Typeface.createFromFile(demo[choosefont][2]);

                    if(imageText != null ) {
                        imageText.setTypeface(tp);
                    }
                }else{
                    Picasso.with(mContext).load(R.mipmap.deffontw).into(add3);
                }

            }

            // Slot 0, and any font whose file checkfile found, shows no overlay.
            if(filee[i2]){
                add2.setVisibility(View.GONE);
            }

            // The listener captures finalJ, the tile's slot, because i2 keeps changing as the loop
            // runs.
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ncaim.clear();
                    ncword.clear();
                    // Sorts the tiles by tag: the tapped one becomes add, and the rest go into
                    // ncaim.
                    for(ImageView jj : aim){


                            if( jj.getTag().equals( Integer.valueOf(finalJ)) ){
                                add = jj;

                            } else {
                                ncaim.add(jj);
                            }


                    }

                    // A downloaded font applies at once, a font without a file asks before
                    // downloading, and slot 0 uses the bundled asset font.
                    if(finalJ != 0) {

                        if (filee[finalJ]) {
                            sendAction("Edit Card", "Change Font", "card_id = " + Setting.choose_image_id);

                            Typeface tp = Typeface.createFromFile(demo[finalJ][2]);
                            if(imageText != null ) {
                                imageText.setTypeface(tp);
                            }

                            // The strip is cleared and rebuilt so that the highlight and preview
                            // colours move to the new choice.
                            choosefont = finalJ;
                            word_mid.removeAllViews();
                            setimage();
                        } else {

                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle(R.string.downloadmt);
                            // The message wraps the stored byte size, formatted by
                            // MyUtil.humanReadableByteCount, between two string resources.
                            builder.setMessage(mContext.getResources().getString(R.string.downloads) + MyUtil.humanReadableByteCount(Long.parseLong(demo[finalJ][5]), true) + mContext.getResources().getString(R.string.downloads2));
                            builder.setPositiveButton(mContext.getResources().getString(R.string.download), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // DownloadFont.onPostExecute marks this font as selected once
                                    // its file is saved, and the rebuild then applies its typeface
                                    // from the new ttf_path.
                                    if (NetworkUtils.isOnline(mContext))
                                    {
                                        new DownloadFont().execute(demo[finalJ][0], String.valueOf(finalJ));
                                    }
                                    else {
                                        Toast.makeText(mContext, getString(R.string.sErrorNetworkNotAvailable), Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                    dialog.dismiss();
                                }
                            });
                            builder.setNegativeButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.dismiss();
                                }
                            });


                            AlertDialog dialog = builder.create();

                            dialog.show();
                        }

                    } else {
                        // Slot 0's typeface comes from a font file bundled in assets rather than
                        // from the database.
                        Typeface tp = Typeface.createFromAsset(mContext.getAssets(),
                                "fonts/WeibeiTC-Bold.otf");
                        if(imageText != null ) {
                            imageText.setTypeface(tp);
                        }

                        choosefont = finalJ;
                        word_mid.removeAllViews();
                        setimage();
                    }

                }
            });
        }

    }

    /**
     * Builds eight swatches whose drawables are looked up by name at runtime. Swatch i uses mipmap
     * color(i+1), or color(i+1)_choose when selected. Every one of those names must exist, since
     * getIdentifier returns 0 for a missing name.
     */
    public void setcolor() {

        coloradd = new ImageView[8];
        int kk = 1;
        for( int i = 0 ; i < coloradd.length; i ++ ){
            String mDrawableName = "color"+kk;
            kk=kk+1;

            coloradd[i] = new ImageView(mContext);


            int resId = mContext.getResources().getIdentifier(mDrawableName , "mipmap", mContext.getPackageName());
            coloradd[i].setImageDrawable(mContext.getResources().getDrawable(resId));
            coloradd[i].setScaleType(ImageView.ScaleType.FIT_CENTER);


            LinearLayout.LayoutParams cpar = new LinearLayout.LayoutParams(
                    color_mid.getLayoutParams());
            cpar.width = 200;
            cpar.height = LinearLayout.LayoutParams.MATCH_PARENT;
            cpar.rightMargin = 5;
            cpar.leftMargin = 5;
            cpar.bottomMargin = 5;

            color_mid.addView(coloradd[i],cpar);



            // At setup, the first swatch is shown selected and iv_change2 shows its colour; the
            // text's own colour is not changed here.
            if( i == 0 ) {
                int j = i+1;
                String mDrawableName2 = "color"+j+"_choose";
                int rid2 = mContext.getResources().getIdentifier(mDrawableName2 , "mipmap", mContext.getPackageName());

                String mDrawableName3 = "color"+j;
                int rid3 = mContext.getResources().getIdentifier(mDrawableName3 , "mipmap", mContext.getPackageName());

                coloradd[i].setImageDrawable(mContext.getResources().getDrawable(rid2));
                iv_change2.setImageDrawable(mContext.getResources().getDrawable(rid3));
            }

            final int finalI = i;
            coloradd[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                sendAction("Edit Card", "Change Color", "card_id = " + Setting.choose_image_id);

                // Every swatch is reset on each tap. The tapped one gets its _choose drawable and
                // the others their plain one, so only one looks selected.
                String mDrawableName2 = "color"+(finalI+1)+"_choose";
                int rid2 = mContext.getResources().getIdentifier(mDrawableName2 , "mipmap", mContext.getPackageName());


                for(int m = 0 ; m <8 ; m ++){

                    if( finalI == m){

                        String mDrawableName3 = "color"+(m+1);
                        int rid3 = mContext.getResources().getIdentifier(mDrawableName3 , "mipmap", mContext.getPackageName());

                        coloradd[m].setImageDrawable(mContext.getResources().getDrawable(rid2));
                        iv_change2.setImageDrawable(mContext.getResources().getDrawable(rid3));

                        if(imageText != null ){
                            // The text colour comes from changecolor, whose order differs from the
                            // swatch names; for example, swatch 0 (color1) maps to R.color.color7.
                            imageText.setTextColor( changecolor(m) );
                        }
                    }else {


                        String mDrawableName3 = "color"+(m+1);
                        int rid3 = mContext.getResources().getIdentifier(mDrawableName3 , "mipmap", mContext.getPackageName());
                        coloradd[m].setImageDrawable(mContext.getResources().getDrawable(rid3));
                    }
                }

                }
            });


        }
    }

    /**
     * Creates the draggable block only when Setting.imageText holds text; otherwise imageText,
     * imgriv and imgclose are left as they were. The parameter shadows the mContext field.
     */
    public void addnewtext(final Context mContext) {
        // Resets the saved position, so the block starts at the top-left of Riv and the first drag
        // is measured from there.
        prX = 0;
        prY = 0;


        if(Setting.imageText != null && !Setting.imageText.equals("") ) {

            imageText = new TextView(mContext);
            imgriv = new RelativeLayout(mContext);
            imgclose = new ImageView(mContext);


            imageText.setText(Setting.imageText);


            imageText.setTextSize(MyUtil.dpToPx(10,mContext));
            imageText.setBackground(mContext.getResources().getDrawable(R.drawable.dragtextb));

            imgclose.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.borderclose));


            imgclose.setScaleType(ImageView.ScaleType.FIT_CENTER);


            // Riv is an AbsoluteLayout, so the block's x and y live in its layout params; dragging
            // moves it by replacing those params.
            Riv.addView(imgriv, new AbsoluteLayout.LayoutParams(
                    AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                    AbsoluteLayout.LayoutParams.WRAP_CONTENT, (int) prX, (int) prY));



            RelativeLayout.LayoutParams impar = new RelativeLayout.LayoutParams(imgriv.getLayoutParams());
            impar.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            impar.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

            // The 20 px margins leave room for the close icon, which is aligned to the top-left of
            // imgriv and overlaps the corner of the text frame.
            impar.setMargins(20,20,20,20);
            imgriv.addView(imageText, impar);

            RelativeLayout.LayoutParams impar2 = new RelativeLayout.LayoutParams(imgriv.getLayoutParams());
            impar2.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            impar2.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            impar2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            impar2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            imgriv.addView(imgclose, impar2);


            // drag the text block around inside the image bounds
            imgriv.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // ACTION_DOWN records where the finger landed inside the block, since event
                    // coordinates are relative to the block.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:


                            ltX = event.getX();
                            ltY = event.getY();

                            viewX = v.getX();
                            viewY = v.getY();

                            viewl = viewX + v.getWidth();
                            viewr = viewY + v.getHeight();

                            break;

                        case MotionEvent.ACTION_MOVE:

                            // Any drag brings back the frame and close icon if sharing hid them,
                            // unless the text was deleted.
                            if(    !imageText.getText().equals("") ) {
                                imageText.setBackground(mContext.getResources().getDrawable(R.drawable.dragtextb));
                                imgclose.setVisibility(View.VISIBLE);
                            }

                            // Because the block moves with the finger, the event position stays
                            // near the grab point. GX and GY are therefore the step since the last
                            // accepted move, and that step is added to prX and prY.
                            GX = event.getX() - ltX;
                            GY = event.getY() - ltY;

                            pX = prX + GX;
                            pY = prY + GY;


                            // A move is accepted only while at least 50 px of the block overlaps
                            // the image on every side. With iv 1000 px wide and the block 300 px
                            // wide, pX must lie between -250 and 950; outside that range, the
                            // block stays where it was.
                            if ( ( pX + v.getWidth() ) > 50 && ( pY + v.getHeight() ) > 50 &&
                                    (iv.getWidth() - pX) > 50 && (iv.getHeight() - pY) > 50) {

                                v.setLayoutParams(new AbsoluteLayout.LayoutParams(
                                        AbsoluteLayout.LayoutParams.WRAP_CONTENT,
                                        AbsoluteLayout.LayoutParams.WRAP_CONTENT, (int) pX, (int) pY));
                                prX = pX;
                                prY = pY;


                            }


                            break;
                    }
                    // Returning true keeps the rest of the gesture's events, including every MOVE,
                    // coming to this listener.
                    return true;


                }
            });

            // Deleting clears both the on-screen text and Setting.imageText but keeps the empty
            // block in Riv. With empty text, SavePhoto no longer restores the frame after sharing.
            imgclose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    sendAction("Edit Card", "Delete Text", "card_id = " + Setting.choose_image_id);
                    imageText.setBackground(null);

                    Setting.imageText = "";
                    imageText.setText("");
                    imgclose.setVisibility(View.GONE);

                }
            });

        }

    }

    /**
     * Refreshes the screen when it shows again; getListener also calls this on back-stack changes.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("POM", "EditText onResume");
                // When Setting.editing is set, the text typed on the input screen is copied into
                // the block.
                if(Setting.editing) {
                    if(imageText != null ) {
                        imageText.setText(Setting.imageText);
                    }
                }


        sendScreen("Edit Card");

        // Page code 3002 is this screen's marker. If it is already set, the share button and
        // action-bar listeners are re-applied; otherwise only the marker is recorded, since
        // onCreateView already ran setUpActionBar.
        if (Setting.currentPage == 3002) {
        Setting.send.setEnabled(true);
        Setting.settingQ = true;
        this.setUpActionBar();

        }else{
            Setting.currentPage =3002;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view of the editor adds its own listener.
        ((MainActivity) mContext).getSupportFragmentManager().removeOnBackStackChangedListener(backStackListener);
    }

    /**
     * Maps a swatch index to a colour resource in a fixed, non-sequential order. Any index outside
     * 0 to 7 returns 0, which as an ARGB colour is fully transparent.
     */
    public int changecolor(int a ) {

        int b = 0;
        switch (a) {
            case 0:
                b = mContext.getResources().getColor(R.color.color7);
                break;
            case 1:
                b = mContext.getResources().getColor(R.color.color0);
                break;
            case 2:
                b = mContext.getResources().getColor(R.color.color4);
                break;
            case 3:
                b = mContext.getResources().getColor(R.color.color5);
                break;
            case 4:
                b = mContext.getResources().getColor(R.color.color6);
                break;
            case 5:
                b = mContext.getResources().getColor(R.color.color3);
                break;
            case 6:
                b = mContext.getResources().getColor(R.color.color2);
                break;
            case 7:
                b = mContext.getResources().getColor(R.color.color1);
                break;

        }

        return b;
    }



    /**
     * Runs on SavePhoto's background thread. If the fragment is detached, getContext is null and
     * nothing is written.
     */
    public void saveimage(String name){
        if(getContext()!= null) {
            File folder = SettingsUsecase.getShareFolder(getContext());

            if (!folder.exists()) {
                folder.mkdirs();
            }

            // The drawing cache of Riv holds the image with the text block, as the share handler
            // left it.
            Bitmap bitmap = Riv.getDrawingCache();
            FileOutputStream fos = null;
            try {

            File savefile = new File(folder, name + ".jpg");
            fos = new FileOutputStream(savefile);
            // Writes a JPEG at quality 100, named name plus ".jpg", in the share folder. An
            // IOException is only logged, and SavePhoto still completes.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Marks which fonts exist on disk and records their paths. Slot 0 is always marked present.
     * Each row's file is looked up by its title, and when it exists its path is written to
     * ttf_path for setimage and the typeface loaders to read.
     */
    public void checkfile() {

        File folder = SettingsUsecase.getFontFolder(mContext);

        if (!folder.exists()) {
            folder.mkdirs();

        }

        DatabaseHelper dbh = DatabaseHelper.getInstance(mContext);
        SQLiteDatabase sdb = dbh.getPOMDataBase();

        Cursor c = null;
        c = sdb.rawQuery("SELECT title,file_id,file_path,font_id FROM table_pom_font WHERE status='Active' ORDER BY seq ASC", null);
        Log.d("ECF", "font count " + c.getCount());

        font_file = new String[c.getCount() + 1][4];
        filee = new boolean[c.getCount() + 1];

        font_file[0][0] = "0";
        font_file[0][1] = "0";
        font_file[0][2] = "0";
        font_file[0][3] = "0";

        filee[0] = true;

        int i = 1;
        while (c.moveToNext()) {

            font_file[i][0] = c.getString(0);
            font_file[i][1] = c.getString(1);
            font_file[i][2] = c.getString(2);
            font_file[i][3] = String.valueOf( c.getInt(3) );

            File file = SettingsUsecase.getFontFile(mContext,font_file[i][0]);

            if (file.exists()) {
                filee[i] = true;

                ContentValues values = new ContentValues();
                values.put("ttf_path", file.getPath());

                // The font_id is an integer read from the row and placed directly into the where
                // clause.
                sdb.update("table_pom_font", values, "font_id =" + font_file[i][3], null);
            } else {
                filee[i] = false;

            }
            i++;

        }
        c.close();


    }

    /**
     * Any back-stack change re-runs onResume on whatever EditCardFragment sits in tab_4, which
     * re-applies the text and the action bar; that instance may differ from the one that
     * registered the listener.
     */
    private FragmentManager.OnBackStackChangedListener getListener() {
        return new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {
                FragmentManager manager = ((MainActivity) mContext).getSupportFragmentManager();
                Fragment currFrag = manager.findFragmentById(R.id.tab_4);
                if (currFrag instanceof EditCardFragment) {
                    currFrag.onResume();
                }
            }
        };
    }


    /**
     * Picasso loads the chosen image file into iv asynchronously, so iv may still be empty when
     * addnewtext adds the text block.
     */
    public void setbigimage(){

        if(iv != null) {
            File temimg = new File(Setting.choose_image_path);
            Picasso.with(mContext).load(Uri.fromFile(temimg)).into(this.iv);

            addnewtext(mContext);
        }

    }


    /**
     * The background step does nothing. The task only shows a progress dialog and defers the font
     * work until after onCreateView returns.
     */
    private class ChangeFont extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(mContext);
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.show();

        }

        @Override
        protected String doInBackground(String... strings) {
            return null;
        }

        @Override
        protected void onPostExecute(String string) {
            super.onPostExecute(string);
            MyUtil.changefont(tv, mContext);
            MyUtil.changefont(tv2, mContext);
            MyUtil.changefont(tv3, mContext);
            MyUtil.changefont(demo2, mContext);
            // Uses the same condition addnewtext uses to create imageText, so imageText is
            // non-null whenever it is passed here.
            if(Setting.imageText != null && !Setting.imageText.equals("") ) {
                MyUtil.changefont(imageText, mContext);
            }
            if(pd.isShowing()){
                pd.dismiss();
            }
            // The strip is cleared first because setimage only appends tiles.
            word_mid.removeAllViews();
            setimage();
        }

    }

    /**
     * The parameters are a font_id and its slot in demo. Each matching row's file is downloaded
     * into the font file named by its title, with progress reported as bytes read out of the
     * content length. ttf_path is then updated, and the slot is the result.
     */
    private class DownloadFont extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if(pd.isShowing()){
                pd.dismiss();
            }

            // result is the font's slot when its file was saved, else null.
            if (result != null) {
                choosefont = Integer.parseInt(result);
            }
            // The strip is rebuilt even when nothing was saved, so it reflects what checkfile
            // finds on disk.
            word_mid.removeAllViews();
            setimage();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each task replaces the shared pd field, so later dismissals act on the newest
            // dialog.
            pd = new ProgressDialog(mContext);

            pd.setMessage(mContext.getResources().getString(R.string.downloadfont));
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.show();

        }


        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

            // Shows bytes read over content length. getContentLength returns -1 when the server
            // sends no length, and that value is shown as the total.
            pd.setMessage(mContext.getResources().getString(R.string.downloadfont) +
                    "("+MyUtil.humanReadableByteCount(values[0], true)+"/"+MyUtil.humanReadableByteCount(values[1], true)+")");
        }

        /**
         * Looks up the font by the given font_id. Each matching row's file is fetched by file_id
         * and saved under the row's title, the same name checkfile looks for.
         */
        @Override
        protected String doInBackground(String... FontID) {

            int lenghtOfFile = 0;
            String saved = null;

            SQLiteDatabase sdb = DatabaseHelper.getInstance(mContext).getPOMDataBase();

            Log.d("POM", "Download Font id : "+FontID[0]);

            Cursor c = DatabaseHelper.getInstance(mContext).getPOMDataBase().rawQuery("SELECT title,file_id,font_id FROM table_pom_font WHERE status='Active' AND font_id=? ORDER BY seq ASC", new String[]{FontID[0]});


            String[][] row = new String[c.getCount()][3];
            Log.d("POM", "Download Font count : "+c.getCount());

                if (c.getCount() != 0) {


                    int i = 0;
                    while (c.moveToNext()){
                        row[i][0] = c.getString(0);
                        row[i][1] = String.valueOf(c.getInt(1));
                        row[i][2] = String.valueOf(c.getInt(2));
                        i ++;
                    }


            for(int j = 0; j < c.getCount(); j++) {
                try {
                    // The content length comes from one connection, and the bytes come from a
                    // second openConnection on the same URL.
                    URL url = new URL("https://api.example/pom/image/get/"+row[j][1]);
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    lenghtOfFile = connection.getContentLength();

                    InputStream input = url.openConnection().getInputStream();
                    File file  = SettingsUsecase.getFontFile(mContext, row[j][0]);

                    OutputStream output = new FileOutputStream(file);

                    byte data[] = new byte[4096];

                    int total = 0;
                    int count = 0;
                    // Progress is published after each read of up to 4096 bytes, carrying the
                    // running total and the content length.
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        output.write(data, 0, count);
                        publishProgress(total,lenghtOfFile);
                    }

                    output.flush();
                    output.close();
                    input.close();

                    ContentValues values = new ContentValues();
                    values.put("ttf_path",file.getPath());

                    // ttf_path is updated for the requested font_id, and saved becomes the slot
                    // only after a full copy, so a failed download leaves choosefont unchanged.
                    sdb.update("table_pom_font",values, "font_id =?",new String[]{FontID[0]});
                    saved = FontID[1];

                } catch (MalformedURLException em) {
                    em.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A partial file would count as downloaded.
                    SettingsUsecase.getFontFile(mContext, row[j][0]).delete();
                }

            }
            }
            c.close();
            return saved;


        }
    }


    /**
     * Fetches each active font's preview image and re-encodes it as a PNG at quality 90 in the
     * demo folder, named by the preview id. The path is then recorded in file_path for rows with
     * the matching file_id.
     */
    private class DownloadFontPhoto extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if(pd != null && pd.isShowing()){
                pd.dismiss();
            }
            setimage();
        }

        @Override
        protected String doInBackground(String... params) {

            SQLiteDatabase sdb = DatabaseHelper.getInstance(mContext).getPOMDataBase();

            Cursor c = DatabaseHelper.getInstance(mContext).getPOMDataBase().rawQuery("SELECT title,preview_image_file_id,file_id FROM table_pom_font WHERE status='Active' ORDER BY seq ASC", null);

            String[][] row;
            if (c.getCount() != 0) {

                row = new String[c.getCount()][3];

                int i = 0;
                while (c.moveToNext()){
                    row[i][0] = c.getString(0);
                    row[i][1] = String.valueOf(c.getInt(1));
                    row[i][2] = String.valueOf(c.getInt(2));
                    i ++;
                }

                for(int j = 0; j < c.getCount(); j++) {
                    try {
                        URL url = new URL("https://api.example/pom/image/get/"+row[j][1]);
                        Log.d("ECF", "url https://api.example/pom/image/get/"+row[j][1]);

                        InputStream input = url.openConnection().getInputStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(new BufferedInputStream(input, 8192));

                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        byte data[] = new byte[1024];
                        int count = 0;
                        while ((count = input.read(data)) != -1) {
                            output.write(data, 0, count);
                        }
                        output.close();
                        input.close();

                        File file = new File(SettingsUsecase.getDemoFolder(mContext), row[j][1] + ".png");
                        FileOutputStream fos = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                        fos.close();

                        ContentValues values = new ContentValues();
                        values.put("file_path", file.getPath());

                        sdb.update("table_pom_font", values, "file_id =" + row[j][2], null);

                    } catch (MalformedURLException em) {
                        em.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                row = new String[0][0];
            }
            return row[0][0];
        }
    }


    /**
     * Saves the edited card off the main thread: the dialog is shown first, saveimage writes the
     * file, and onPostExecute dismisses the dialog and re-enables share.
     */
    private class SavePhoto extends AsyncTask<String, Void, String> {

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if(pd.isShowing()){
                pd.dismiss();
            }
            Setting.send.setEnabled(true);
            // Restores the drag frame and close icon that were hidden before capture, but only
            // when text remains.
            if(Setting.imageText != null && !Setting.imageText.equals("") ) {
                imageText.setBackground(mContext.getResources().getDrawable(R.drawable.dragtextb));
                imgclose.setVisibility(View.VISIBLE);
            }


        }

        @Override
        protected String doInBackground(String... params) {

            // The timestamp from the share handler names the file and is returned unchanged.
            saveimage(params[0]);

            return params[0];
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(mContext);
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.show();


        }
    }


}

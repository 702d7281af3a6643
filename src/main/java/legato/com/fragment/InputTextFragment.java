/*
 * Edits the card text kept in Setting.imageText, using the shared action bar views held in
 * Setting. The field opens filled with the current text and the keyboard forced up. Send saves the
 * text, then either replaces tab_4 with EditCardFragment (when Setting.editing is false) or pops
 * the back stack through the "editText" entry (when it is true). Back and home take similar
 * routes. onResume uses Setting.currentPage to decide whether to rebuild the action bar.
 */
package legato.com.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import legato.com.Setting.Setting;
import legato.com.pom.R;

public class InputTextFragment extends BaseFrag implements BaseFragment {

    EditText imagetext;

    Context mContext;

    View rootView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater
                .cloneInContext(new ContextThemeWrapper(getActivity(), Setting.currentFont))
                .inflate(R.layout.input_text_fragment, container, false);

        mContext = getActivity();

        // setUpActionBar reads its strings through mContext, so it must run after mContext is set.
        setUpActionBar();

        imagetext = rootView.findViewById(R.id.imagetext);
        imagetext.setText(Setting.imageText);

        imagetext.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED raises the keyboard without waiting for a tap. The send button, the back
        // button and onStop hide it again.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);


        // setOnClickListener replaces whatever listener another screen put on the shared send
        // button.
        Setting.send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!Setting.editing) {
                    // Disabling send blocks a second tap from committing another replacement;
                    // setUpActionBar and onResume enable it again.
                    Setting.send.setEnabled(false);
                    Setting.imageText = imagetext.getText().toString();

                    getFragmentManager().beginTransaction().replace(R.id.tab_4, new EditCardFragment()).commit();

                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                } else {

                    // In editing mode the text is stored before the pop, and Setting.editing is
                    // left unchanged here, unlike on the back button.
                    Setting.imageText = imagetext.getText().toString();


                    Setting.currentPage = 3002;

                    getFragmentManager().popBackStack("editText", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }


            }

        });
        return rootView;
    }

    public void setUpActionBar() {
        Setting.send.setEnabled(true);
        Setting.settingIv.setVisibility(View.GONE);

        // Non-empty text gives the Change labels, and empty text gives the Add labels; both
        // branches show send and enable the options menu.
        if (!Setting.imageText.equals("")) {
            setHasOptionsMenu(true);
            Setting.send.setText(mContext.getResources().getString(R.string.change));
            Setting.send.setVisibility(View.VISIBLE);
            Setting.title.setText(mContext.getResources().getString(R.string.changeword));
        } else {
            setHasOptionsMenu(true);
            Setting.send.setText(mContext.getResources().getString(R.string.add));
            Setting.send.setVisibility(View.VISIBLE);
            Setting.title.setText(mContext.getResources().getString(R.string.addword));
        }
        Setting.back.setVisibility(View.VISIBLE);

        Setting.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);

                // Back in editing mode returns to the "editText" entry and clears the editing
                // flag; otherwise tab_4 goes to CardFragment.
                if (Setting.editing) {
                    Setting.currentPage = 3002;
                    getFragmentManager().popBackStack("editText", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    Setting.editing = false;


                } else {
                    getFragmentManager().beginTransaction().replace(R.id.tab_4, new CardFragment()).commit();
                }


            }

        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home picks the target from the editing flag without touching the back stack or the flag
        // itself.
        if (item.getItemId() == android.R.id.home) {
            if (Setting.editing) {
                getFragmentManager().beginTransaction().replace(R.id.tab_4, new EditCardFragment()).commit();
            } else {
                getFragmentManager().beginTransaction().replace(R.id.tab_4, new CardFragment()).commit();
            }
            return true;

        } else {
            return super.onOptionsItemSelected(item);
        }

    }

    public void onResume() {
        super.onResume();
        Setting.send.setEnabled(true);
        sendScreen("Insert Text");

        // When the page code is already 3001, the action bar is rebuilt; otherwise only the code
        // is set, and the bar stays as onCreateView built it.
        if (Setting.currentPage == 3001) {
            setUpActionBar();
        } else {
            Setting.currentPage = 3001;
        }

    }

    public void onStop() {
        super.onStop();

        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);

    }

}

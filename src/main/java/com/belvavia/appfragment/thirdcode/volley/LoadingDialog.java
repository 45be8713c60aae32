/*
 * A fragment dialog with no title that the user cannot cancel, holding one line of text. show adds
 * it and sets the showing flag, and dismiss clears the flag and removes it if it is still
 * attached. A message set before the view exists is stored and applied in onCreateView.
 */
package com.belvavia.appfragment.thirdcode.volley;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavia.appfragment.AppResources;

/**
 * The loading dialog shown while a request that asks for it runs.
 */
public class LoadingDialog extends DialogFragment {
    private String message;
    private TextView messageView;
    /**
     * Set by show and cleared by dismiss alone, not by the fragment's lifecycle; RequestManager
     * reads it before dismissing.
     */
    private boolean showing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, AppResources.Style.MyLoadDialog);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.Layout.fragment_loading, container, false);
        messageView = (TextView) view.findViewById(AppResources.Id.loading_text);
        // Applies a message stored before the view existed, as RequestManager's call right after
        // show does.
        setMessage(message);
        return view;
    }

    public void show(FragmentManager manager, String tag) {
        showing = true;
        // commitAllowingStateLoss lets the add go through after the activity has saved its state,
        // where commit would throw.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    /** Kept until the view exists, then shown under the spinner. */
    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            // A null or empty message shows the default loading text.
            messageView.setText(message == null || message.length() == 0 ? "加载中..." : message);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    @Override
    public void dismiss() {
        showing = false;
        // getFragmentManager is null once the fragment is detached, and then there is nothing to
        // remove.
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}

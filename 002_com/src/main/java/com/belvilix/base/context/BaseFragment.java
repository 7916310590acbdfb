/*
 * Fragment base that records whether it is paused and shows or dismisses the shared LoadingDialog.
 */
package com.belvilix.base.context;

import androidx.fragment.app.Fragment;

import com.belvilix.util.LoadingDialog;

public class BaseFragment extends Fragment {

   private volatile boolean isActivityPaused;

    @Override
    public void onResume() {
        super.onResume();
        isActivityPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isActivityPaused = true;
        // Pausing dismisses any loading dialog, so one shown by loading() does not stay up behind
        // a paused screen.
        cancelLoading();
    }

    public void loading() {
        LoadingDialog.createDefault(getActivity()).show();
    }

    public void cancelLoading() {
        // Acts on whatever dialog LoadingDialog currently holds, and does nothing when it holds
        // none.
        LoadingDialog dialog = LoadingDialog.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}

/*
 * Binds the activity's annotated views and click handlers by hand, in the ButterKnife Unbinder
 * pattern. The constructor looks up the recycler view, empty view and title, then wires the hint
 * text and the back button to existUserHint and onClickBack through debouncing listeners. unbind
 * clears those fields and listeners and may run only once.
 */
package com.belvilix.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class AddExistUserActivity_ViewBinding  implements Unbinder {
    private AddExistUserActivity target;

    /**
     * The clicked views are kept so that unbind can detach their listeners.
     */
    private View view2131297316;
    private View view2131296522;

    /**
     * Uses the window's decor view as the lookup root, so the content view must already be set
     * when binding.
     */
    public AddExistUserActivity_ViewBinding(AddExistUserActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddExistUserActivity_ViewBinding(final AddExistUserActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired lookups throw if an id is missing or has the wrong type, and the
        // message names the field or method.
        target.mRecyclerView = Utils.findRequiredViewAsType(source,  R.id.recyclerview_faceuser, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
        target.mEmpty_view = Utils.findRequiredViewAsType(source,  R.id.empty_view, "field 'mEmpty_view'", TextView.class);
        target.msgTitle = Utils.findRequiredViewAsType(source,  R.id.velravik_socket_title_text, "field 'msgTitle'", TextView.class);
        view = Utils.findRequiredView(source,  R.id.txt_exist_face_hint, "method 'existUserHint'");
        view2131297316 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.existUserHint();
            }
        });
        view = Utils.findRequiredView(source,  R.id.velravik_socket_title_back, "method 'onClickBack'");
        view2131296522 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        AddExistUserActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a repeated unbind fails the null check above.
        this.target = null;

        target.mRecyclerView = null;
        target.mEmpty_view = null;
        target.msgTitle = null;

        view2131297316.setOnClickListener(null);
        view2131297316 = null;
        view2131296522.setOnClickListener(null);
        view2131296522 = null;
    }
}

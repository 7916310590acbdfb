/*
 * Keeps the Context and ApSearchView passed to its constructor and defines no other behavior.
 */
package com.velravik.video.mainpage.main.presenter;

import android.content.Context;

import com.velravik.video.aplink.view.ApSearchView;

public class ApLinkPresenter{

    private Context mContext;
    private ApSearchView mView;

    public ApLinkPresenter(Context context, ApSearchView view){
        this.mContext = context;
        this.mView = view;
    }

}

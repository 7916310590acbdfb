/*
 * Reads the repeat_plan string array from the application resources, copies it into a list in
 * resource order, and passes it to the bound view's onGetPlanList within the same call.
 */
package com.velravik.video.settings.repeat.presenter;

import app.HQApplication;

import com.garviza.smarthome.R;
import com.velravik.video.settings.repeat.RepeatPlanView;

import java.util.ArrayList;
import java.util.List;

public class RepeatPlanPresenterImpl implements RepeatPlanPresenter {

    RepeatPlanView view;

    public RepeatPlanPresenterImpl(RepeatPlanView view) {
        this.view = view;
    }

    @Override
    public void loadList() {
        String[] planArray = HQApplication.get().getResources().getStringArray(R.array.repeat_plan);
        List<String> datas = new ArrayList<>();
        for (String string : planArray) {
            datas.add(string);
        }
        view.onGetPlanList(datas);
    }
}

/*
 * Reads the repeat_plan string array from the application's resources, copies it into a list and
 * hands that list to the view given to the constructor through onGetPlanList.
 */
package com.zendanor.video.settings.repeat.presenter;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.zendanor.video.settings.repeat.RepeatPlanView;

import java.util.ArrayList;
import java.util.List;

public class RepeatPlanPresenterImpl implements RepeatPlanPresenter {

    RepeatPlanView view;

    public RepeatPlanPresenterImpl(RepeatPlanView view) {
        this.view = view;
    }

    /**
     * 加载repeat_plan的内容
     */
    @Override
    public void loadList() {
        String[] strings = VelravikApplication.get().getResources().getStringArray(R.array.repeat_plan);
        List<String> list = new ArrayList<>();
        for (String string : strings) {
            list.add(string);
        }
        // The list is delivered even when the array is empty, so the view always gets a callback.
        view.onGetPlanList(list);

    }
}

package com.garviza.common.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garviza.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** H13 SD pages: the tip view's storage error, which the stand-in card never reports, so no job run reaches it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecordTipsViewTest {

    @Test
    public void sdCardErrorShowsItsTitleAndTipInPlaceAndItsFormatButtonTakesTheTap() {
        Context ctx = RuntimeEnvironment.getApplication();
        RecordTipsView tips = new RecordTipsView(ctx);
        View[] tapped = new View[1];
        tips.showSdError(4, v -> tapped[0] = v);
        View block = tips.binding.picTextTextBtn.getRoot();
        assertEquals(ctx.getString(R.string.sd_card_error), ((TextView) block.findViewById(R.id.tv_tip)).getText().toString());
        assertEquals(ctx.getString(R.string.storage_other_error), ((TextView) block.findViewById(R.id.tv_tip2)).getText().toString());
        block.findViewById(R.id.tv_re_format).performClick();
        assertEquals(R.id.tv_re_format, tapped[0] == null ? View.NO_ID : tapped[0].getId());
    }
}

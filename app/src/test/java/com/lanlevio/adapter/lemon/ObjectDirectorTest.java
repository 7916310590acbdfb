package com.lanlevio.adapter.lemon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** Screens' presenters: the director makes an instance from its provider's public method of that return type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ObjectDirectorTest {

    public static class NameProvider extends ObjectProvider {
        public String name() {
            return "made";
        }
    }

    @Test
    public void aProviderMethodWithoutParametersMakesTheInstanceAskedWithoutParameters() {
        ObjectDirector director = new ObjectDirector(null);
        director.addItem(new NameProvider());
        assertEquals("made", director.createInstance(String.class));
    }
}

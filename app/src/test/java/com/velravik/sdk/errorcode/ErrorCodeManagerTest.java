package com.velravik.sdk.errorcode;

import android.content.Context;

import com.velravik.sdk.errorcode.db.ErrorCode;
import com.velravik.sdk.errorcode.db.ErrorCodePortDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;

/** Error texts shown for cloud/device codes: table lookup per code, type and language, else "PlatformError: n". */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ErrorCodeManagerTest {

    private ErrorCodeManager manager;

    @Before
    public void open() {
        Context context = RuntimeEnvironment.getApplication();
        ErrorCodeManager.init(context);
        ErrorCodePortDb.init(context);
        manager = ErrorCodeManager.getInstance();
    }

    @After
    public void close() throws Exception {
        ErrorCodePortDb.getInstance().close();
        Field instance = ErrorCodePortDb.class.getDeclaredField("mErrorCodePortDb");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static void add(int num, ErrorCode.CodeType type, String language, String text) {
        ErrorCode code = new ErrorCode();
        code.setCodeNum(num);
        code.setCodeType(type);
        code.setLanguageType(language);
        code.setCodeString(text);
        ErrorCodePortDb.getInstance().addItem(code);
    }

    @Test
    public void textIsKeptApartByLanguageAndTypeEvenOnceCached() {
        add(5, ErrorCode.CodeType.PLATFORM, "en", "Wrong password");
        assertEquals("Wrong password", manager.getPlatformErrorCodeString(5));
        assertEquals("PlatformError: 5", manager.getDeviceErrorCodeString(5));
        manager.setIsFollowSystemLanguage(false);
        manager.setDefaultLanguageType("fr");
        assertEquals("PlatformError: 5", manager.getPlatformErrorCodeString(5));
        manager.setIsFollowSystemLanguage(true);
        assertEquals("Wrong password", manager.getPlatformErrorCodeString(5));
        assertEquals("PlatformError: 6", manager.getPlatformErrorCodeString(6));
    }

    @Test
    public void duplicateRowsDropTheirTypeAndLanguageSet() {
        add(7, ErrorCode.CodeType.PLATFORM, "en", "A");
        add(7, ErrorCode.CodeType.PLATFORM, "en", "B");
        add(8, ErrorCode.CodeType.PLATFORM, "en", "C");
        add(8, ErrorCode.CodeType.PLATFORM, "fr", "D");
        assertEquals("PlatformError: 7", manager.getPlatformErrorCodeString(7));
        assertEquals("PlatformError: 8", manager.getPlatformErrorCodeString(8));
        manager.setIsFollowSystemLanguage(false);
        manager.setDefaultLanguageType("fr");
        assertEquals("D", manager.getPlatformErrorCodeString(8));
    }
}

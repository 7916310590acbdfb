package com.lanlevio.adapter.lemon;

import java.util.List;

/**
 * オブジェクトを単一要素のListに丸めます。
 */
public final class ObjectListUtil {
    /**
     * 単体要素のList形式にする。
     * @param object 対象オブジェクト
     * @return List形式。
     */
    public static List wrapInList(Object object) {
        // A fresh one-slot array is built on each call and handed to ListUtils.
        return ListUtils.toUnmodifiableList(new Object[]{object});
    }
}

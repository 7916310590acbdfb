/*
 * Holds string constants, each produced by StringDecoder.decode when the interface is first
 * initialized. None of them is a compile-time constant, so the first read of any field runs every
 * initializer, in declaration order. If a decode call throws, initialization fails with
 * ExceptionInInitializerError and the interface cannot be used. Interface fields are implicitly
 * public, static and final, so fields with and without those modifiers behave the same.
 */
package cn.ad.code;

public interface ConfigKeys {

    /**
     * Assigned exactly once, at interface initialization. Later code can read it but cannot
     * reassign it.
     */
    public static String key1 = StringDecoder.decode("");

    public static String key2 = StringDecoder.decode("");

    /**
     * The helper is declared below the field, which is allowed because a method call is not a
     * forward reference to a field.
     */
    public static String key3 = initKey3();

    // only the last decoded part is kept
    static String initKey3() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    public static String key4 = StringDecoder.decode("");

    public static String key5 = StringDecoder.decode("");

    public static String key6 = initKey6();

    /**
     * Three decode calls, of which the last supplies the value.
     */
    static String initKey6() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    /**
     * Implicitly public static final, the same as the fields declared with modifiers.
     */
    String key7 = StringDecoder.decode("");

    String key8 = StringDecoder.decode("");

    String key9 = StringDecoder.decode("");

    String key10 = StringDecoder.decode("");

    String key11 = StringDecoder.decode("");

    public static String key12 = StringDecoder.decode("");

    public static String key13 = StringDecoder.decode("");

    public static String key14 = StringDecoder.decode("");

    public static String key15 = StringDecoder.decode("");

    public static String key16 = initKey16();

    /**
     * Seven decode calls run here, and the earlier six only take effect through whatever decode
     * itself does.
     */
    static String initKey16() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    public static String key17 = StringDecoder.decode("");

    public static String key18 = initKey18();

    static String initKey18() {
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    public static String key19 = initKey19();

    static String initKey19() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    public static String key20 = initKey20();

    static String initKey20() {
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    public static String key21 = StringDecoder.decode("");

    public static String key22 = initKey22();

    static String initKey22() {
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    /**
     * These fields follow the single-call pattern and are initialized one after another in this
     * order.
     */
    String key23 = StringDecoder.decode("");
    String key24 = StringDecoder.decode("");
    String key25 = StringDecoder.decode("");
    String key26 = StringDecoder.decode("");
    String key27 = StringDecoder.decode("");
    String key28 = StringDecoder.decode("");
    String key29 = StringDecoder.decode("");
    String key30 = StringDecoder.decode("");
    String key31 = StringDecoder.decode("");
    String key32 = StringDecoder.decode("");
    String key33 = StringDecoder.decode("");
    String key34 = StringDecoder.decode("");
    String key35 = StringDecoder.decode("");
    String key36 = StringDecoder.decode("");
    String key37 = StringDecoder.decode("");
    String key38 = StringDecoder.decode("");
    String key39 = StringDecoder.decode("");
    String key40 = StringDecoder.decode("");
    String key41 = StringDecoder.decode("");
    String key42 = StringDecoder.decode("");
    String key43 = StringDecoder.decode("");
    String key44 = StringDecoder.decode("");
    String key45 = StringDecoder.decode("");
    String key46 = StringDecoder.decode("");
    String key47 = StringDecoder.decode("");
    String key48 = StringDecoder.decode("");
    String key49 = StringDecoder.decode("");
    String key50 = StringDecoder.decode("");
    String key51 = StringDecoder.decode("");
    String key52 = StringDecoder.decode("");
    String key53 = StringDecoder.decode("");
    String key54 = StringDecoder.decode("");
    String key55 = StringDecoder.decode("");
    String key56 = StringDecoder.decode("");
    String key57 = StringDecoder.decode("");
    String key58 = StringDecoder.decode("");
    String key59 = StringDecoder.decode("");
    String key60 = StringDecoder.decode("");
    String key61 = StringDecoder.decode("");
    String key62 = StringDecoder.decode("");
    String key63 = StringDecoder.decode("");
    String key64 = StringDecoder.decode("");
    public static String key65 = initKey65();

    /**
     * Four calls, with the final one supplying the value.
     */
    static String initKey65() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    String key66 = StringDecoder.decode("");

    String key67 = initKey67();

    static String initKey67() {
        StringDecoder.decode("");
        return StringDecoder.decode("");
    }

    String key68 = StringDecoder.decode("");
    String key69 = StringDecoder.decode("");
    String key70 = StringDecoder.decode("");
    String key71 = StringDecoder.decode("");
    String key72 = StringDecoder.decode("");
    String key73 = StringDecoder.decode("");
    String key74 = StringDecoder.decode("");

    String key75 = StringDecoder.decode("");

    /**
     * These four are initialized last and are read by name, like the rest.
     */
    String EXTRA = StringDecoder.decode("");
    String SENSOR_FLAG = StringDecoder.decode("");
    String IMEI_FLAG = StringDecoder.decode("");
    String OAID_FLAG = StringDecoder.decode("");
}

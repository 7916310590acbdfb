package cn.ad.code;

/**
 * The app's price reporter, null when it set none.
 */
public class ReporterFactory {
    private static final ReporterFactory instance = new ReporterFactory();
    public PriceReporter reporter;

    public static ReporterFactory getInstance() {
        return instance;
    }

    public PriceReporter getReporter() {
        return reporter;
    }
}

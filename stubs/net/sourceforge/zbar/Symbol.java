/* Stand-in for ZBar's Symbol (net.sourceforge.zbar, native, not served on Maven Central): one decoded code. */
package net.sourceforge.zbar;

public class Symbol {
    private final String data;

    Symbol(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}

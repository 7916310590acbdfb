/* Stand-in for ZBar's ImageScanner (net.sourceforge.zbar, native, not served on Maven Central). The
 * native ZBar decoder is not available here (and the camera only gives blank frames), so a scan
 * finds no symbols: scanImage returns 0 and getResults is empty. */
package net.sourceforge.zbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageScanner {
    private final Map<Integer, Integer> config = new HashMap<>();
    private final List<Symbol> results = new ArrayList<>();

    public void setConfig(int symbology, int config, int value) {
        this.config.put(config, value);
    }

    public int scanImage(Image image) {
        results.clear();
        return results.size();
    }

    public SymbolSet getResults() {
        return new SymbolSet(new ArrayList<>(results));
    }
}

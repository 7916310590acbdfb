/*
 * Abstract series node holding one AdResult item plus a lazily created PointValue.
 */
package cn.ad.code;

public abstract class ResultNode<T> extends BaseSeries<AdResult<T>> {
    public PointValue pointValue;
    public AdResult<T> dataItem;

    /**
     * Climbs through ResultNode parents before touching this node; only key 1 records x, and d2 is
     * unused.
     */
    public void setPoint(double d, double d2) {
        BaseSeries parent = this.parent;
        if (parent != null) {
            if (parent instanceof ResultNode) {
                ((ResultNode) parent).setPoint(d, d2);
            }
        }
        if (this.key == 1) {
            if (this.pointValue == null) {
                this.pointValue = new PointValue();
            }
            this.pointValue.x = d;
        }
    }

    public class PointValue {
        public double x = 0.0d;

        public PointValue() {
        }
    }
}

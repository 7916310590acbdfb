/* Stand-in for the data-binding runtime's generated DataBindingComponent (not served on Maven Central): the program declares no instance binding adapters, so it has no getters. */
package androidx.databinding;

public interface DataBindingComponent {
}

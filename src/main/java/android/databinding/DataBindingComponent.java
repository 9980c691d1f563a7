package android.databinding;

/**
 * The component that bindings get their binding adapters from; the app's bindings need none.
 */
public interface DataBindingComponent {
}

package androidx.databinding;

/**
 * The component that data binding passes to bindings; the app binds no instance adapters, so it
 * declares nothing (data binding's code generator writes this interface for each app).
 */
public interface DataBindingComponent {
}

package app.media;

/**
 * The app's binding component under the name its bindings use; it adds nothing to the library's.
 */
public interface DataBindingComponent extends androidx.databinding.DataBindingComponent {
}

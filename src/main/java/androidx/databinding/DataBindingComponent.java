package androidx.databinding;

/**
 * The component type the binding classes take. Every binding adapter in the app is static, so it
 * has no getters.
 */
public interface DataBindingComponent {
}

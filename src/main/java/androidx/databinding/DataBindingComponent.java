package androidx.databinding;

/**
 * The app's binding component. No binding adapter of this app needs an instance, so it declares
 * none (data binding's annotation processor would generate it).
 */
public interface DataBindingComponent {
}

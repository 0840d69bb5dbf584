package androidx.databinding;

/**
 * The app's data binding component (generated form): the app declares no binding adapters with
 * instance methods, so it has no getters.
 */
public interface DataBindingComponent {
}

package app.callback;

/**
 * Same contract as DefaultProvider.
 */
public interface LocalizedProvider extends DefaultProvider {
}

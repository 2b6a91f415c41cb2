package app.callback;

/**
 * Same contract as DefaultProvider.
 */
public interface AltDefaultProvider extends DefaultProvider {
}

package app.callback;

/**
 * Same contract as DefaultProvider.
 */
public interface CopyDefaultProvider extends DefaultProvider {
}

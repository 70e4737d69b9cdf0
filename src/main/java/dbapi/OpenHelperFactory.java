package dbapi;

/**
 * Builds an OpenHelper from a configuration.
 */
public interface OpenHelperFactory {
    OpenHelper create(OpenHelperConfig configuration);
}

/*
 * Holds one Config in a final field assigned at construction.
 */
package unnamed;

public final class ConfigHolder {

    public final Config config;

    public ConfigHolder(Config config) {
        this.config = config;
    }
}

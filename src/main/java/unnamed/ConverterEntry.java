/*
 * Immutable entry that holds an input class, an output class and a ResourceConverter, each set
 * once in the constructor.
 */
package unnamed;

public final class ConverterEntry {
    public final ResourceConverter converter;
    public final Class inputType;
    public final Class outputType;

    public ConverterEntry(Class inputType, Class outputType, ResourceConverter converter) {
        this.inputType = inputType;
        this.outputType = outputType;
        this.converter = converter;
    }
}

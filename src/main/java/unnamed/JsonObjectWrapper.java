package unnamed;

/**
 * JSON object node whose equality and hash depend only on its member map.
 */
public final class JsonObjectWrapper extends JsonElement {
    public final JsonObjectMap members = new JsonObjectMap(false);

    /**
     * Creates an empty object.
     */
    public JsonObjectWrapper() {
    }

    @Override
    public final boolean equals(Object obj) {
        // Two wrappers are equal exactly when their member maps are equal. hashCode uses the same
        // map, so the two stay consistent.
        return obj == this || (obj instanceof JsonObjectWrapper && ((JsonObjectWrapper) obj).members.equals(members));
    }

    /**
     * Adds a member, which is a name-value pair, to self. The name must be
     * a String, but the value can be an arbitrary JsonElement, thereby
     * allowing you to build a full tree of JsonElements rooted at this node.
     * A null value is stored as the null element.
     * @param property name of the member.
     * @param value the member object.
     */
    public final void put(String property, JsonElement value) {
        // A null value becomes the shared null element, so the map never stores a Java null.
        if (value == null) {
            value = JsonNullHolder.INSTANCE;
        }

        members.put(property, value);
    }

    /**
     * Adds a member, which is a name-value pair, to self. The name must be
     * a String, but the value can be a Boolean, thereby
     * allowing you to build a full tree of JsonElements rooted at this node.
     * @param property name of the member.
     * @param value the member object.
     */
    public final void addBoolean(String property, Boolean value) {
        // Unlike addString, a null Boolean is not mapped to the null element here; it goes into
        // the primitive wrapper as is.
        put(property, new JsonPrimitiveWrapper(value));
    }

    /**
     * Adds a member, which is a name-value pair, to self. The name must be
     * a String, but the value can be a Number, thereby
     * allowing you to build a full tree of JsonElements rooted at this node.
     * @param property name of the member.
     * @param value the member object.
     */
    public final void addNumber(String property, Number value) {
        // A null Number likewise goes into the primitive wrapper rather than becoming the null
        // element.
        put(property, new JsonPrimitiveWrapper(value));
    }

    @Override
    public final int hashCode() {
        return members.hashCode();
    }

    /**
     * Adds a member, which is a name-value pair, to self. The name must be
     * a String, but the value can be a String, thereby
     * allowing you to build a full tree of JsonElements rooted at this node.
     * @param property name of the member.
     * @param value the member object.
     */
    public final void addString(String property, String value) {
        // A null string is stored as the null element, the same as put does.
        put(property, (value == null)
                ? JsonNullHolder.INSTANCE
                : new JsonPrimitiveWrapper(value));
    }
}

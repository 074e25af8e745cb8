/*
 * Mutable bean holding a single string value, which is null until set.
 */
package app.bus.model;

public class Payload {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

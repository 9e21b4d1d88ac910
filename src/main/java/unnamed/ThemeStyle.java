/*
 * Carries the three colours a switch is drawn with; the fields are public and mutable, so a style
 * can be recoloured in place after it is made.
 */
package unnamed;

/**
 * A switch's colours (SwitchButton): the thumb when on (accentColor), the track when on
 * (secondaryAccentColor) and the thumb and track when off (baseColor).
 */
public class ThemeStyle {
    public int accentColor;
    public int secondaryAccentColor;
    public int baseColor;

    public ThemeStyle(int accentColor, int secondaryAccentColor, int baseColor) {
        this.accentColor = accentColor;
        this.secondaryAccentColor = secondaryAccentColor;
        this.baseColor = baseColor;
    }
}

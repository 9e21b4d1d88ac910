package unnamed;

/** A form its caller fills. */
public class FormRequest {
}

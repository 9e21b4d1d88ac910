/*
 * Empty type with no fields, used by ProductDTO as its audioBook member.
 */
package ir.quadebex.android.objects;

public class AudioBookDTO {
}

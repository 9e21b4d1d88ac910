package ir.quadebex.android.objects;

/**
 * The publication type of a product (ProductDTO.publicationType). Nothing reads its fields, so it
 * declares none.
 */
public class PublicationTypeDTO {
}

/*
 * Describes a purchasable product by its id. It holds a publication type, a price, an attached
 * AudioBookDTO and a trial flag.
 */
package ir.quadebex.android.objects;

public class ProductDTO {
    public String productId;
    public PublicationTypeDTO publicationType;
    /**
     * Price is a Long here, while LibraryBook holds its price as a Double.
     */
    public Long price;
    public AudioBookDTO audioBook;
    /**
     * Primitive, so it defaults to false when not set.
     */
    public boolean hasTrial;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public PublicationTypeDTO getPublicationType() {
        return publicationType;
    }

    public void setPublicationType(PublicationTypeDTO publicationType) {
        this.publicationType = publicationType;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public AudioBookDTO getAudioBook() {
        return audioBook;
    }

    public void setAudioBook(AudioBookDTO audioBook) {
        this.audioBook = audioBook;
    }

    /**
     * Getter named isHasTrial mirrors the field name hasTrial.
     */
    public boolean isHasTrial() {
        return hasTrial;
    }

    public void setHasTrial(boolean hasTrial) {
        this.hasTrial = hasTrial;
    }
}

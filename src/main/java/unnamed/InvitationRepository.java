package unnamed;

/**
 * The API provider as the invitation flow holds it; ir.privazo.apiprovider.ApiProviderImpl
 * implements it.
 */
public interface InvitationRepository {
}

package ir.privazo.dataprovider.data.response;

/** The server's demand that this version be updated, kept as JSON in the prefs until it is. */
public class ForceUpdateData {
}

package ir.quadebex.android.model.pojo.notification;

/**
 * The body (key "d") of a RemoteMessageModel push. Nothing reads its fields, so it declares
 * none.
 */
public class bodyMessage {
}

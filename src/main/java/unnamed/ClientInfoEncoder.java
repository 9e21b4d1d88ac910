/*
 * Serializes a ClientInfoValue through the Firebase encoders API into two named fields: a fixed
 * client type and the value's Android client info. INSTANCE is the shared encoder, and both field
 * descriptors are built once when the class loads.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

/** Encoder for {@link ClientInfoValue}. */
public final class ClientInfoEncoder implements ObjectEncoder {

    public static final ClientInfoEncoder INSTANCE;

    public static final FieldDescriptor CLIENT_TYPE;

    public static final FieldDescriptor ANDROID_CLIENT_INFO;

    static {
        INSTANCE = new ClientInfoEncoder();

        CLIENT_TYPE = FieldDescriptor.of("clientType");

        ANDROID_CLIENT_INFO = FieldDescriptor.of("androidClientInfo");
    }

    @Override
    public final void encode(Object obj, Object objectEncoderContext)
            throws IOException {
        ObjectEncoderContext objectEncoderContext2 = (ObjectEncoderContext) objectEncoderContext;
        ClientInfoValue clientInfo = (ClientInfoValue) obj;
        // Dereferencing the value here makes a null input fail with NullPointerException before
        // any field is written.
        clientInfo.getClass();
        // The client type is always ANDROID_FIREBASE, whatever the input holds.
        objectEncoderContext2.add(
                CLIENT_TYPE, ClientType.ANDROID_FIREBASE);
        objectEncoderContext2.add(
                ANDROID_CLIENT_INFO,
                clientInfo.androidClientInfo);
    }
}

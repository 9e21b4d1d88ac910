package com.lorredex.push;

/** A push message of the older GCM path, as a bus event. */
public class GcmMessage {
}

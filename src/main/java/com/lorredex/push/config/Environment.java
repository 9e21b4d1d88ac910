/*
 * Lists the environments whose lower-cased names select a config asset.
 */
package com.lorredex.push.config;

/** The push service's environment the app runs against; its config is the asset Chabok.<name>.json. */
public enum Environment {
    PRODUCTION
}

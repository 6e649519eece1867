package net.welnolix.hotlovesdk.base;

import java.io.Serializable;

/**
 * Base of the server's replies and their items; Serializable so they can go into an Intent.
 */
public class BaseEntity implements Serializable {
}

/*
 * Supplies a developer key string on request.
 */
package com.galveno.buzz.youtube;

public interface DeveloperKeyListener {
    String getOnDeveloperKey();
}

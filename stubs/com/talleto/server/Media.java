package com.talleto.server;

/**
 * Part of the API stand-in (see ApiServer): the user's album photos, honour photos and works.
 */
class Media {
    static void register(ApiServer server) {
    }
}

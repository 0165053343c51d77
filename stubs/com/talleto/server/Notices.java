package com.talleto.server;

/**
 * Part of the API stand-in (see ApiServer): publishing, listing and searching notices, and picking artists for a notice of type 1.
 */
class Notices {
    static void register(ApiServer server) {
    }
}

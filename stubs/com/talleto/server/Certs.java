package com.talleto.server;

/**
 * Part of the API stand-in (see ApiServer): personal and company certification.
 */
class Certs {
    static void register(ApiServer server) {
    }
}

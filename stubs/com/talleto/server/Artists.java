package com.talleto.server;

/**
 * Part of the API stand-in (see ApiServer): the artist list with its filters, and an artist's detail.
 */
class Artists {
    static void register(ApiServer server) {
    }
}

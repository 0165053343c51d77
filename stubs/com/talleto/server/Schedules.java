package com.talleto.server;

/**
 * Part of the API stand-in (see ApiServer): the user's schedules.
 */
class Schedules {
    static void register(ApiServer server) {
    }
}

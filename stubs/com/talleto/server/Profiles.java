package com.talleto.server;

/**
 * Part of the API stand-in (see ApiServer): the user's profile: basic info, study, tags, album, honours and works.
 */
class Profiles {
    static void register(ApiServer server) {
    }
}

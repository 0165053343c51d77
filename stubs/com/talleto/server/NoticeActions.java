package com.talleto.server;

/**
 * Part of the API stand-in (see ApiServer): a notice's detail and the actions its status allows: apply, cancel, choose, chosen artists, reviews.
 */
class NoticeActions {
    static void register(ApiServer server) {
    }
}

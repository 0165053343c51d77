package com.talleto.android.me;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talleto.server.ApiServer;

import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** What the Me tests share: a logged-in user, the API called directly, and dialog answers. */
final class Profile {
    /**
     * Only static helpers live here; the class is never instantiated.
     */
    private Profile() {
    }

    /** Calls the API stand-in: a GET without a body, else a JSON POST; answers the reply. */
    static JsonObject api(String path, String body) throws Exception {
        // path is appended to the server URL as given and carries any query string, as basicData
        // does.
        HttpURLConnection c = (HttpURLConnection) new URL(ApiServer.start().url() + path).openConnection();
        // A null body makes a GET. setDoOutput(true) makes HttpURLConnection send a POST.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws on an HTTP error status, so a failing call ends the test instead
        // of being parsed.
        try (InputStream in = c.getInputStream()) {
            // The reply must be a JSON object; anything else makes getAsJsonObject throw.
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The basicData personal/basic answers for the user. */
    static JsonObject basicData(int tuId) throws Exception {
        // If detail or basicData is missing, getAsJsonObject gives null and the chained call
        // throws.
        return api("personal/basic?tuId=" + tuId, null).getAsJsonObject("detail").getAsJsonObject("basicData");
    }

    static MaterialDialog dialog() {
        // Throws ClassCastException if the latest dialog is not a MaterialDialog.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Types into the open input dialog and presses its positive button. */
    static void input(String text) {
        // Both calls look up the latest dialog again, so nothing may open another dialog between
        // them.
        dialog().getInputEditText().setText(text);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Chooses one item of the open single-choice dialog and presses its positive button. */
    static void choose(int index) {
        dialog().setSelectedIndex(index);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
    }
}

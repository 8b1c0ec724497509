// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): the server
// cannot be reached here, so the database is a local JSON file named by the system property
// "firebase.database". This class hands out references and reads that file.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FirebaseDatabase {

    static final String FILE_PROPERTY = "firebase.database";

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    /**
     * Needs no FirebaseApp here, whereas Firebase's getInstance throws IllegalStateException when
     * the default app is not initialized.
     */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * Any path is accepted here, while Firebase throws for paths that contain '.', '#', '$', '['
     * or ']'.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }

    /** Reads the whole tree from the file; the exception message says why it could not. */
    JsonElement readTree() throws IOException {
        String name = System.getProperty(FILE_PROPERTY);
        if (name == null || name.trim().isEmpty()) {
            throw new IOException("System property " + FILE_PROPERTY + " (the database file) is not set");
        }
        Path file = Paths.get(name);
        if (!Files.exists(file)) {
            throw new IOException("Database file " + file + " does not exist");
        }
        if (!Files.isRegularFile(file)) {
            throw new IOException("Database file " + file + " is not a regular file");
        }
        String text;
        try {
            text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IOException("Cannot read database file " + file + ": " + e, e);
        }
        if (text.trim().isEmpty()) {
            throw new IOException("Database file " + file + " is empty");
        }
        try {
            return JsonParser.parseString(text);
        } catch (JsonParseException e) {
            throw new IOException("Cannot parse database file " + file + ": " + e.getMessage(), e);
        }
    }
}

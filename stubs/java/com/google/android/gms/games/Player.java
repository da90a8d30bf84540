// Plain stand-in for Google Play services' Player, written for this project (no real service):
// the signed-in account's name, and a small avatar PNG the stand-in writes into the app's cache
// dir, given as a file:// URL.
package com.google.android.gms.games;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class Player {

    private static final int AVATAR_SIZE = 64;

    private final Context context;
    private final String displayName;

    Player(Context context, String displayName) {
        this.context = context;
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Unlike the real Player, whose image URL points to the account's picture on the Play Games
     * servers, this stub reuses the cached file when it exists and is not empty, otherwise first
     * writes the drawn avatar there, and gives null if writing fails.
     */
    public String getHiResImageUrl() {
        File file = new File(context.getCacheDir(), "play_games_avatar.png");
        try {
            if (!file.isFile() || file.length() == 0) {
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(avatarPng());
                }
            }
        } catch (IOException e) {
            return null;
        }
        return Uri.fromFile(file).toString();
    }

    // A 64x64 RGB PNG: a light head and shoulders on a teal square.
    private static byte[] avatarPng() throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < AVATAR_SIZE; y++) {
                deflate.write(0); // filter: none
                for (int x = 0; x < AVATAR_SIZE; x++) {
                    double head = sq(x - 31.5) + sq(y - 24) - sq(12);
                    double shoulders = sq((x - 31.5) / 22) + sq((y - 64) / 20.0) - 1;
                    boolean figure = head <= 0 || shoulders <= 0;
                    deflate.write(figure ? 0xE0 : 0x26);
                    deflate.write(figure ? 0xF2 : 0xA6);
                    deflate.write(figure ? 0xF1 : 0x9A);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream ihdr = new DataOutputStream(header);
        ihdr.writeInt(AVATAR_SIZE);
        ihdr.writeInt(AVATAR_SIZE);
        ihdr.write(new byte[] {8, 2, 0, 0, 0}); // 8 bits, RGB, deflate, no filter, no interlace
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static double sq(double v) {
        return v * v;
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
